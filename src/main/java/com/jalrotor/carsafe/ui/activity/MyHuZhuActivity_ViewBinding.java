/*
 * Binds MyHuZhuActivity's recycler view, swipe-refresh layout and price label into its fields, and
 * routes clicks on fl_back to onViewClicked. findRequiredViewAsType and findRequiredView throw if
 * a view is missing from the layout or has the wrong type.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MyHuZhuActivity_ViewBinding implements Unbinder {
  private MyHuZhuActivity target;

  /**
   * Kept so unbind can detach the click listener; the other views only need their fields cleared.
   */
  private View flBackView;

  public MyHuZhuActivity_ViewBinding(MyHuZhuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHuZhuActivity_ViewBinding(final MyHuZhuActivity target, View source) {
    this.target = target;

    target.rl_huzhu_clerview = Utils.findRequiredViewAsType(source, R.id.rl_huzhu_clerview, "field 'rl_huzhu_clerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    // DebouncingOnClickListener drops further taps until the main thread has run the re-enable it
    // posts after each click, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyHuZhuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the views again.
    this.target = null;

    target.rl_huzhu_clerview = null;
    target.mSwipeRefreshLayout = null;
    target.tv_price = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
