/*
 * Looks up the activity's header and container views by id in the given root view, stores them in
 * the activity's fields, and sends clicks on fl_back to the activity's onClick. unbind reverses
 * this by clearing the fields and the listener, and it may run only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlan_NewActivity_ViewBinding implements Unbinder {
  private NewPlan_NewActivity target;

  private View flBackView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public NewPlan_NewActivity_ViewBinding(NewPlan_NewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPlan_NewActivity_ViewBinding(final NewPlan_NewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has a different type.
    target.ivWhiteBack = Utils.findRequiredViewAsType(source, R.id.iv_white_back, "field \'ivWhiteBack\'", ImageView.class);
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field \'tabContent\'", FrameLayout.class);
    target.ivCarinfo = Utils.findRequiredViewAsType(source, R.id.iv_carinfo, "field \'ivCarinfo\'", ImageView.class);
    target.ivCarappearance = Utils.findRequiredViewAsType(source, R.id.iv_carappearance, "field \'ivCarappearance\'", ImageView.class);
    target.ivCarinsurance = Utils.findRequiredViewAsType(source, R.id.iv_carinsurance, "field \'ivCarinsurance\'", ImageView.class);
    target.ivCariverify = Utils.findRequiredViewAsType(source, R.id.iv_cariverify, "field \'ivCariverify\'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field \'line1\'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field \'line2\'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field \'line3\'");
    target.carinfo = Utils.findRequiredViewAsType(source, R.id.carinfo, "field \'carinfo\'", TextView.class);
    target.carappearance = Utils.findRequiredViewAsType(source, R.id.carappearance, "field \'carappearance\'", TextView.class);
    target.carinsurance = Utils.findRequiredViewAsType(source, R.id.carinsurance, "field \'carinsurance\'", TextView.class);
    target.cariverify = Utils.findRequiredViewAsType(source, R.id.cariverify, "field \'cariverify\'", TextView.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field \'nestedscrollview\'", NestedScrollView.class);
    // The fl_back view is fetched once and used both for the field and as the click source; it is
    // kept in flBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field \'flBack\' and method \'onClick\'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field \'flBack\'", FrameLayout.class);
    flBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewPlan_NewActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWhiteBack = null;
    target.tabContent = null;
    target.ivCarinfo = null;
    target.ivCarappearance = null;
    target.ivCarinsurance = null;
    target.ivCariverify = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.carinfo = null;
    target.carappearance = null;
    target.carinsurance = null;
    target.cariverify = null;
    target.nestedscrollview = null;
    target.flBack = null;

    // Removing the listener drops the listener's reference to the activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
