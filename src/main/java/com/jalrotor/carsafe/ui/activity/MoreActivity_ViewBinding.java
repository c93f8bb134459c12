/*
 * Finds MoreActivity's four views under a root view and stores them in its fields; unbind nulls
 * them again. The one-argument constructor searches the window's decor view, so the layout must
 * already be set.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    // Throws if an id is missing under source or the view has a different class.
    target.rl_more_view = Utils.findRequiredViewAsType(source, R.id.rl_more_view, "field 'rl_more_view'", RecyclerView.class);
    target.swipe_refresh_view = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipe_refresh_view'", SwipeRefreshLayout.class);
    target.iv_white_back = Utils.findRequiredViewAsType(source, R.id.iv_white_back, "field 'iv_white_back'", ImageView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_more_view = null;
    target.swipe_refresh_view = null;
    target.iv_white_back = null;
    target.fl_back = null;
  }
}
