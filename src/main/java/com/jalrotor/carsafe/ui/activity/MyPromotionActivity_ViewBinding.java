/*
 * Binds MyPromotionActivity's recycler view, back image and back frame into its fields; no click
 * listeners are attached here. The one-argument constructor looks in the window's decor view, and
 * each lookup throws if the view is missing or has a different type.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MyPromotionActivity_ViewBinding implements Unbinder {
  private MyPromotionActivity target;

  public MyPromotionActivity_ViewBinding(MyPromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPromotionActivity_ViewBinding(MyPromotionActivity target, View source) {
    this.target = target;

    target.rl_recyview = Utils.findRequiredViewAsType(source, R.id.rl_recyview, "field 'rl_recyview'", RecyclerView.class);
    target.iv_white_back = Utils.findRequiredViewAsType(source, R.id.iv_white_back, "field 'iv_white_back'", ImageView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyPromotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind throw rather than clear them twice.
    this.target = null;

    target.rl_recyview = null;
    target.iv_white_back = null;
    target.fl_back = null;
  }
}
