/*
 * Connects the car-information form of its fragment to the views in a root view: six text inputs,
 * the submit button, an image, and the address, type, brand and time areas. The constructor looks
 * up each id once, casts it to the field type and writes it into the fragment, and six of these
 * views also forward clicks to the fragment's onClick(View). The private view* fields keep those
 * six clickable views so unbind() can detach their listeners after the fragment's own fields are
 * cleared. Construction fails fast on any missing id or wrong widget type, and unbind() works only
 * once.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlan_CarInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value marks a binding that has already been
   * cleared.
   */
  private NewPlan_CarInfoFragment target;

  /**
   * Retains the clickable iv_xingshizheng view for listener removal; viewTvNewPlanSubmit,
   * viewAddressLayout, viewRlCartypeId, viewRlBrandId and viewTimeLayout do the same for their
   * views.
   */
  private View viewIvXingshizheng;

  private View viewTvNewPlanSubmit;

  private View viewAddressLayout;

  private View viewRlCartypeId;

  private View viewRlBrandId;

  private View viewTimeLayout;

  /**
   * target is final because each anonymous click listener below captures it and calls its onClick.
   */
  public NewPlan_CarInfoFragment_ViewBinding(final NewPlan_CarInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it appears in the
    // IllegalStateException that findRequiredView throws when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_xingshizheng, "field 'ivXingshizheng' and method 'onClick'");
    target.ivXingshizheng = Utils.castView(view, R.id.iv_xingshizheng, "field 'ivXingshizheng'", ImageView.class);
    viewIvXingshizheng = view;
    // All six listeners call the same onClick(View), so onClick must tell the clicks apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_plan_submit, "field 'tvNewPlanSubmit' and method 'onClick'");
    target.tvNewPlanSubmit = Utils.castView(view, R.id.tv_new_plan_submit, "field 'tvNewPlanSubmit'", TextView.class);
    viewTvNewPlanSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines lookup and cast; these inputs get no listeners, so unbind()
    // only nulls their fields.
    target.etCarOwner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'etCarOwner'", EditText.class);
    target.etUserCard = Utils.findRequiredViewAsType(source, R.id.et_user_card, "field 'etUserCard'", EditText.class);
    target.etFrameNum = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'etFrameNum'", EditText.class);
    target.etUseType = Utils.findRequiredViewAsType(source, R.id.et_use_type, "field 'etUseType'", EditText.class);
    target.etEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'etEngineNum'", EditText.class);
    target.edCarnum = Utils.findRequiredViewAsType(source, R.id.ed_carnum, "field 'edCarnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    // addressLayout is typed as RelativeLayout, while rlCartypeId and rlBrandId below are
    // LinearLayout; changing any of these containers in the layout without changing the field type
    // makes castView throw here.
    target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cartype_id, "field 'rlCartypeId' and method 'onClick'");
    target.rlCartypeId = Utils.castView(view, R.id.rl_cartype_id, "field 'rlCartypeId'", LinearLayout.class);
    viewRlCartypeId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // spCartypeTv is bound as EditText while spBrandTv is bound as TextView, matching the field
    // types in the fragment.
    target.spCartypeTv = Utils.findRequiredViewAsType(source, R.id.sp_cartype_tv, "field 'spCartypeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_brand_id, "field 'rlBrandId' and method 'onClick'");
    target.rlBrandId = Utils.castView(view, R.id.rl_brand_id, "field 'rlBrandId'", LinearLayout.class);
    viewRlBrandId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spBrandTv = Utils.findRequiredViewAsType(source, R.id.sp_brand_tv, "field 'spBrandTv'", TextView.class);
    target.tvTimeData = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'tvTimeData'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // time_layout has no field in the fragment, so viewTimeLayout is the only reference held to
    // it.
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onClick'");
    viewTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlan_CarInfoFragment target = this.target;
    // Throws on a second call, since the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivXingshizheng = null;
    target.tvNewPlanSubmit = null;
    target.etCarOwner = null;
    target.etUserCard = null;
    target.etFrameNum = null;
    target.etUseType = null;
    target.etEngineNum = null;
    target.edCarnum = null;
    target.addressLayout = null;
    target.rlCartypeId = null;
    target.spCartypeTv = null;
    target.rlBrandId = null;
    target.spBrandTv = null;
    target.tvTimeData = null;
    target.tvAddress = null;

    // Detaching the listeners breaks the link from these views back to the fragment through the
    // captured target.
    viewIvXingshizheng.setOnClickListener(null);
    viewIvXingshizheng = null;
    viewTvNewPlanSubmit.setOnClickListener(null);
    viewTvNewPlanSubmit = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewRlCartypeId.setOnClickListener(null);
    viewRlCartypeId = null;
    viewRlBrandId.setOnClickListener(null);
    viewRlBrandId = null;
    viewTimeLayout.setOnClickListener(null);
    viewTimeLayout = null;
  }
}
