/*
 * Assigns the three region RecyclerViews of CityActivity from the layout and clears those fields
 * on unbind.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  public CityActivity_ViewBinding(CityActivity target) {
    // Searches from the window's decor view, which needs the activity's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type throws, and the message names the field.
    target.rl_adress_sheng = Utils.findRequiredViewAsType(source, R.id.rl_adress_sheng, "field 'rl_adress_sheng'", RecyclerView.class);
    target.rl_adress_shi = Utils.findRequiredViewAsType(source, R.id.rl_adress_shi, "field 'rl_adress_shi'", RecyclerView.class);
    target.rl_adress_qu = Utils.findRequiredViewAsType(source, R.id.rl_adress_qu, "field 'rl_adress_qu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_adress_sheng = null;
    target.rl_adress_shi = null;
    target.rl_adress_qu = null;
  }
}
