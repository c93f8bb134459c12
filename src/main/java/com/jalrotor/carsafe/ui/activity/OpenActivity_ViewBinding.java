/*
 * Connects OpenActivity's three RecyclerView fields and its onViewClicked handler to views found
 * by id, and undoes this in unbind. The one-argument constructor searches the window's decor view.
 * Both back views forward clicks through DebouncingOnClickListener, which lets one click through
 * and drops rapid repeats. After unbind the activity's fields are null, and a second unbind throws
 * IllegalStateException.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class OpenActivity_ViewBinding implements Unbinder {
  private OpenActivity target;

  private View ivWhiteBackView;

  private View flBackView;

  public OpenActivity_ViewBinding(OpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenActivity_ViewBinding(final OpenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view there is not
    // a RecyclerView, so the layout and the field type must match.
    target.rl_adress_sheng = Utils.findRequiredViewAsType(source, R.id.rl_adress_sheng, "field 'rl_adress_sheng'", RecyclerView.class);
    target.rl_adress_shi = Utils.findRequiredViewAsType(source, R.id.rl_adress_shi, "field 'rl_adress_shi'", RecyclerView.class);
    target.rl_adress_qu = Utils.findRequiredViewAsType(source, R.id.rl_adress_qu, "field 'rl_adress_qu'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    ivWhiteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_adress_sheng = null;
    target.rl_adress_shi = null;
    target.rl_adress_qu = null;

    // Listeners are removed so these views no longer hold the anonymous listeners that capture the
    // activity.
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
