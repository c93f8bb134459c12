/*
 * Connects NewPlanActivity's annotated fields and click handler to its layout. The constructor
 * finds the three text fields by id and stores them in the activity. It also attaches one click
 * listener to each of four views: back, submit and the two image slots. Every listener forwards to
 * onViewClicked, which tells them apart by view id. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is caught.
   */
  private NewPlanActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners.
   */
  private View viewIvWhiteBack;

  private View viewTvNewPlanSubmit;

  private View viewIvXingshizheng;

  private View viewIvShangyeBaodan;

  public NewPlanActivity_ViewBinding(NewPlanActivity target) {
    // Searches from the window's decor view, so this works only after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NewPlanActivity_ViewBinding(final NewPlanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText. The quoted field
    // name appears in that error.
    target.et_car_owner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'et_car_owner'", EditText.class);
    target.et_user_card = Utils.findRequiredViewAsType(source, R.id.et_user_card, "field 'et_user_card'", EditText.class);
    target.et_frame_num = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'et_frame_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    viewIvWhiteBack = view;
    // The debouncing listener drops a repeat click that arrives before the last one has been
    // handled. This stops the picker dialog from opening twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_plan_submit, "method 'onViewClicked'");
    viewTvNewPlanSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xingshizheng, "method 'onViewClicked'");
    viewIvXingshizheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shangye_baodan, "method 'onViewClicked'");
    viewIvShangyeBaodan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_car_owner = null;
    target.et_user_card = null;
    target.et_frame_num = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    viewIvWhiteBack.setOnClickListener(null);
    viewIvWhiteBack = null;
    viewTvNewPlanSubmit.setOnClickListener(null);
    viewTvNewPlanSubmit = null;
    viewIvXingshizheng.setOnClickListener(null);
    viewIvXingshizheng = null;
    viewIvShangyeBaodan.setOnClickListener(null);
    viewIvShangyeBaodan = null;
  }
}
