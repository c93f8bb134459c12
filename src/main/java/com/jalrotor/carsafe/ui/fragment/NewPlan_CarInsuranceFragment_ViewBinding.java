/*
 * Binds the insurance step of its fragment: back and forward step buttons, an image, a time picker
 * area and several display views are looked up in a root view and written into the fragment's
 * fields. Four of the views forward clicks to the fragment's onClick(View) through debouncing
 * listeners, and these four are also kept privately so unbind() can remove the listeners. unbind()
 * nulls the fragment's fields first, then the listeners, and throws if called again.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlan_CarInsuranceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); the null check there depends on it.
   */
  private NewPlan_CarInsuranceFragment target;

  private View viewLaststep;

  private View viewNextstep;

  private View viewIvShangyeBaodan;

  private View viewTimeLayout;

  /**
   * A missing id or wrong view type throws from the Utils calls, and fields assigned before that
   * point stay assigned, leaving the fragment partly bound.
   */
  public NewPlan_CarInsuranceFragment_ViewBinding(final NewPlan_CarInsuranceFragment target,
      View source) {
    this.target = target;

    View view;
    // laststep and nextstep are looked up by the same ids as in the appearance step's binding, so
    // each fragment gets the buttons from its own source view.
    view = Utils.findRequiredView(source, R.id.laststep, "field 'laststep' and method 'onClick'");
    target.laststep = Utils.castView(view, R.id.laststep, "field 'laststep'", TextView.class);
    viewLaststep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'onClick'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", TextView.class);
    viewNextstep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shangye_baodan, "field 'ivShangyeBaodan' and method 'onClick'");
    target.ivShangyeBaodan = Utils.castView(view, R.id.iv_shangye_baodan, "field 'ivShangyeBaodan'", ImageView.class);
    viewIvShangyeBaodan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.timeIv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'timeIv'", ImageView.class);
    // timeLayout is both a field and a click target, so its view is cast to RelativeLayout and
    // also saved in viewTimeLayout.
    view = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    viewTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining three views are display-only and get no listeners.
    target.llPlanBaodan = Utils.findRequiredViewAsType(source, R.id.ll_plan_baodan, "field 'llPlanBaodan'", LinearLayout.class);
    target.tvTimeData = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'tvTimeData'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPlan_CarInsuranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laststep = null;
    target.nextstep = null;
    target.ivShangyeBaodan = null;
    target.timeTv = null;
    target.timeIv = null;
    target.timeLayout = null;
    target.llPlanBaodan = null;
    target.tvTimeData = null;
    target.tvMsg = null;

    viewLaststep.setOnClickListener(null);
    viewLaststep = null;
    viewNextstep.setOnClickListener(null);
    viewNextstep = null;
    // Each click target's listener is removed so the captured fragment is no longer reachable from
    // its view.
    viewIvShangyeBaodan.setOnClickListener(null);
    viewIvShangyeBaodan = null;
    viewTimeLayout.setOnClickListener(null);
    viewTimeLayout = null;
  }
}
