/*
 * Binds the views and the click handling that MyShareDetailsActivity declares by annotation. One
 * constructor looks up the list, the refresh layout and the two text views by id and stores them
 * in the activity's fields. It also routes clicks on the two back views to onViewClicked. unbind
 * reverses all of this and can run only once.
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

public class MyShareDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees the null and throws.
   */
  private MyShareDetailsActivity target;

  /**
   * The two back views are kept only so unbind can remove their click listeners.
   */
  private View viewIvWhiteBack;

  private View viewFlBack;

  public MyShareDetailsActivity_ViewBinding(MyShareDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyShareDetailsActivity_ViewBinding(final MyShareDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type. The quoted text names the
    // field in that error.
    target.rl_share_details_clerview = Utils.findRequiredViewAsType(source, R.id.rl_share_details_clerview, "field 'rl_share_details_clerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_fendan_num = Utils.findRequiredViewAsType(source, R.id.tv_fendan_num, "field 'tv_fendan_num'", TextView.class);
    target.tv_heji_money = Utils.findRequiredViewAsType(source, R.id.tv_heji_money, "field 'tv_heji_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    viewIvWhiteBack = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyShareDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views.
    target.rl_share_details_clerview = null;
    target.swipeRefreshLayout = null;
    target.tv_fendan_num = null;
    target.tv_heji_money = null;

    viewIvWhiteBack.setOnClickListener(null);
    viewIvWhiteBack = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
