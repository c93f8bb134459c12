/*
 * Connects MutualActivity's views and back-button clicks by resource id and can undo that
 * connection. The constructors look up required views in the source, which defaults to the
 * window's decor view. They assign the two fields and attach debouncing listeners that forward to
 * onViewClicked. unbind clears the fields and listeners, and it works only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MutualActivity_ViewBinding implements Unbinder {
  private MutualActivity target;

  /**
   * Kept so that unbind can detach the listener from this view.
   */
  private View view866;

  private View view952;

  public MutualActivity_ViewBinding(MutualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MutualActivity_ViewBinding(final MutualActivity target, View source) {
    this.target = target;

    View view;
    target.rl_mutual_clerview = Utils.findRequiredViewAsType(source, R.id.rl_mutual_clerview, "field 'rl_mutual_clerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    view866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MutualActivity target = this.target;
    // A second call to unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_mutual_clerview = null;
    target.swipeRefreshLayout = null;

    view866.setOnClickListener(null);
    view866 = null;
    view952.setOnClickListener(null);
    view952 = null;
  }
}
