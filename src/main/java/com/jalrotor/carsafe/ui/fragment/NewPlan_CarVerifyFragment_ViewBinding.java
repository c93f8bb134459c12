/*
 * Binds the fragment's view fields and its click handler to the inflated layout. The constructor
 * finds each required view in source, casts the view where a field needs it, and writes it into
 * the target. Clicks on four views are routed to target.onClick through a debouncing listener.
 * unbind undoes all of it, and a second call to unbind throws.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlan_CarVerifyFragment_ViewBinding implements Unbinder {
  private NewPlan_CarVerifyFragment target;

  /**
   * Kept so that unbind can detach click listeners from views that have no field on the target.
   */
  private View laststepView;
  private View nextstepView;
  private View peopleXieyiView;
  private View yinsiXieyiView;

  public NewPlan_CarVerifyFragment_ViewBinding(final NewPlan_CarVerifyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.laststep, "field 'laststep' and method 'onClick'");
    target.laststep = Utils.castView(view, R.id.laststep, "field 'laststep'", TextView.class);
    laststepView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'onClick'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", TextView.class);
    nextstepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.msgLayout = Utils.findRequiredViewAsType(source, R.id.msg_layout, "field 'msgLayout'", LinearLayout.class);
    target.cbCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cbCheckbox'", CheckBox.class);
    // These agreement links only get a click handler; no field is assigned on the target.
    view = Utils.findRequiredView(source, R.id.tv_people_xieyi, "method 'onClick'");
    peopleXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi_xieyi, "method 'onClick'");
    yinsiXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlan_CarVerifyFragment target = this.target;
    // A second call to unbind is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the target's fields can be nulled through the local copy.
    this.target = null;

    target.laststep = null;
    target.nextstep = null;
    target.price = null;
    target.msg = null;
    target.msgLayout = null;
    target.cbCheckbox = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    laststepView.setOnClickListener(null);
    laststepView = null;
    nextstepView.setOnClickListener(null);
    nextstepView = null;
    peopleXieyiView.setOnClickListener(null);
    peopleXieyiView = null;
    yinsiXieyiView.setOnClickListener(null);
    yinsiXieyiView = null;
  }
}
