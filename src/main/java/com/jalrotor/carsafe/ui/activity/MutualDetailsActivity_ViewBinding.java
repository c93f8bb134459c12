/*
 * Binds MutualDetailsActivity's annotated fields to views found by id under a given root view, and
 * routes clicks on the cancel button and both back controls to onViewClicked. The constructor does
 * every lookup at once and unbind reverses them, so each runs once, in that order.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MutualDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MutualDetailsActivity target;

  /**
   * The three click views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvCancelPlanView;

  private View flBackView;

  private View ivWhiteBackView;

  public MutualDetailsActivity_ViewBinding(MutualDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // for the lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public MutualDetailsActivity_ViewBinding(final MutualDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.rl_service_view = Utils.findRequiredViewAsType(source, R.id.rl_service_view, "field 'rl_service_view'", RecyclerView.class);
    target.tv_top_money = Utils.findRequiredViewAsType(source, R.id.tv_top_money, "field 'tv_top_money'", TextView.class);
    target.iv_car_img = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'iv_car_img'", ImageView.class);
    target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
    target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
    target.tv_huzhu_money = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_money, "field 'tv_huzhu_money'", TextView.class);
    target.tv_jon_time = Utils.findRequiredViewAsType(source, R.id.tv_jon_time, "field 'tv_jon_time'", TextView.class);
    target.tv_time_date = Utils.findRequiredViewAsType(source, R.id.tv_time_date, "field 'tv_time_date'", TextView.class);
    target.tv_people_name = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tv_people_name'", TextView.class);
    target.tv_people_card = Utils.findRequiredViewAsType(source, R.id.tv_people_card, "field 'tv_people_card'", TextView.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_brand_name2 = Utils.findRequiredViewAsType(source, R.id.tv_brand_name2, "field 'tv_brand_name2'", TextView.class);
    target.tv_frame_num = Utils.findRequiredViewAsType(source, R.id.tv_frame_num, "field 'tv_frame_num'", TextView.class);
    target.tv_people_phone = Utils.findRequiredViewAsType(source, R.id.tv_people_phone, "field 'tv_people_phone'", TextView.class);
    target.tv_plan_sn = Utils.findRequiredViewAsType(source, R.id.tv_plan_sn, "field 'tv_plan_sn'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
    // tv_cancel_Plan is both a field and a click target, so it is looked up untyped first, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel_Plan, "field 'tv_cancel_Plan' and method 'onViewClicked'");
    target.tv_cancel_Plan = Utils.castView(view, R.id.tv_cancel_Plan, "field 'tv_cancel_Plan'", TextView.class);
    tvCancelPlanView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // gives one onViewClicked call and one getMsg request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_info_status = Utils.findRequiredViewAsType(source, R.id.tv_info_status, "field 'tv_info_status'", TextView.class);
    target.ll_quxiao_jihua = Utils.findRequiredViewAsType(source, R.id.ll_quxiao_jihua, "field 'll_quxiao_jihua'", LinearLayout.class);
    target.tv_quxiao_time = Utils.findRequiredViewAsType(source, R.id.tv_quxiao_time, "field 'tv_quxiao_time'", TextView.class);
    // iv_white_back and fl_back have no field; they are bound only for their click listeners.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    ivWhiteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MutualDetailsActivity target = this.target;
    // A second unbind call fails here instead of nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound view field of the activity is null.
    target.rl_service_view = null;
    target.tv_top_money = null;
    target.iv_car_img = null;
    target.tv_brand_name = null;
    target.tv_series_name = null;
    target.tv_huzhu_money = null;
    target.tv_jon_time = null;
    target.tv_time_date = null;
    target.tv_people_name = null;
    target.tv_people_card = null;
    target.tv_car_number = null;
    target.tv_brand_name2 = null;
    target.tv_frame_num = null;
    target.tv_people_phone = null;
    target.tv_plan_sn = null;
    target.tv_city = null;
    target.tv_addTime = null;
    target.tv_cancel_Plan = null;
    target.tv_info_status = null;
    target.ll_quxiao_jihua = null;
    target.tv_quxiao_time = null;

    // Listeners are removed so these views no longer reach the target through them.
    tvCancelPlanView.setOnClickListener(null);
    tvCancelPlanView = null;
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
