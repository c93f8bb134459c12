/*
 * Binds the three RecyclerView fields of AdressDialog from a view tree and clears them again on
 * unbind. unbind can run only once per binder.
 */
package com.jalrotor.carsafe.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class AdressDialog_ViewBinding implements Unbinder {
  private AdressDialog target;

  public AdressDialog_ViewBinding(AdressDialog target) {
    // With no source given, the dialog's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public AdressDialog_ViewBinding(AdressDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a RecyclerView. A bad layout
    // fails here instead of later as a null field.
    target.rl_adress_sheng = Utils.findRequiredViewAsType(source, R.id.rl_adress_sheng, "field 'rl_adress_sheng'", RecyclerView.class);
    target.rl_adress_shi = Utils.findRequiredViewAsType(source, R.id.rl_adress_shi, "field 'rl_adress_shi'", RecyclerView.class);
    target.rl_adress_qu = Utils.findRequiredViewAsType(source, R.id.rl_adress_qu, "field 'rl_adress_qu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdressDialog target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_adress_sheng = null;
    target.rl_adress_shi = null;
    target.rl_adress_qu = null;
  }
}
