/*
 * Binds HuzhubianjiActivity's views and click handlers with ButterKnife and releases them on
 * unbind. The constructor finds ten fields under a root view, including two EditTexts, three
 * RecyclerViews and a TextView that is also clickable. It wires eight debouncing click listeners
 * that all forward to the activity's onViewClicked. unbind clears the target reference, nulls
 * those fields, detaches every listener and may run only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class HuzhubianjiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value here means unbind already ran.
   */
  private HuzhubianjiActivity target;

  /**
   * These eight view fields let unbind detach the listeners; apart from tv_applyHelp, these views
   * are not stored on the activity.
   */
  private View tvApplyHelpView;

  private View rlRepairCarView;

  private View rlHuzhuSelectAdressView;

  private View ivDingweiView;

  private View ivWhiteBackView;

  private View flBackView;

  private View ivCailiaoCarmerView;

  private View ivShousunCarmerView;

  /**
   * Looks up ids under the window's decor view, so the content view must be set before this runs.
   */
  public HuzhubianjiActivity_ViewBinding(HuzhubianjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HuzhubianjiActivity_ViewBinding(final HuzhubianjiActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing or the view is
    // not of the requested class.
    target.rl_cailiao_clerview = Utils.findRequiredViewAsType(source, R.id.rl_cailiao_clerview, "field 'rl_cailiao_clerview'", RecyclerView.class);
    target.rl_shousun_clerview = Utils.findRequiredViewAsType(source, R.id.rl_shousun_clerview, "field 'rl_shousun_clerview'", RecyclerView.class);
    target.rl_mutual_car_clerview = Utils.findRequiredViewAsType(source, R.id.rl_mutual_car_clerview, "field 'rl_mutual_car_clerview'", RecyclerView.class);
    target.et_accident_desc = Utils.findRequiredViewAsType(source, R.id.et_accident_desc, "field 'et_accident_desc'", EditText.class);
    target.et_by_loss = Utils.findRequiredViewAsType(source, R.id.et_by_loss, "field 'et_by_loss'", EditText.class);
    target.tv_shigu_count = Utils.findRequiredViewAsType(source, R.id.tv_shigu_count, "field 'tv_shigu_count'", TextView.class);
    target.tv_adress_info = Utils.findRequiredViewAsType(source, R.id.tv_adress_info, "field 'tv_adress_info'", TextView.class);
    target.tv_repairer_name = Utils.findRequiredViewAsType(source, R.id.tv_repairer_name, "field 'tv_repairer_name'", TextView.class);
    target.tv_shousun_count = Utils.findRequiredViewAsType(source, R.id.tv_shousun_count, "field 'tv_shousun_count'", TextView.class);
    View view;
    // tv_applyHelp is both a field and a click source, so one lookup serves both purposes:
    // castView checks that the found view is a TextView before it is stored on the activity, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_applyHelp, "field 'tv_applyHelp' and method 'onViewClicked'");
    target.tv_applyHelp = Utils.castView(view, R.id.tv_applyHelp, "field 'tv_applyHelp'", TextView.class);
    tvApplyHelpView = view;
    // The listener filters rapid repeat taps and passes the clicked view on, so onViewClicked must
    // branch on v for all eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repair_car, "method 'onViewClicked'");
    rlRepairCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_huzhu_select_adress, "method 'onViewClicked'");
    rlHuzhuSelectAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dingwei, "method 'onViewClicked'");
    ivDingweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.iv_cailiao_carmer, "method 'onViewClicked'");
    ivCailiaoCarmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shousun_carmer, "method 'onViewClicked'");
    ivShousunCarmerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The reverse of the constructor; calling it again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HuzhubianjiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_cailiao_clerview = null;
    target.rl_shousun_clerview = null;
    target.rl_mutual_car_clerview = null;
    target.et_accident_desc = null;
    target.et_by_loss = null;
    target.tv_shigu_count = null;
    target.tv_adress_info = null;
    target.tv_repairer_name = null;
    target.tv_shousun_count = null;
    // The activity's reference to tv_applyHelp is cleared here, but its listener stays attached
    // until tvApplyHelpView is handled below.
    target.tv_applyHelp = null;

    // Detaching each listener releases the captured activity from the view, and the field is
    // nulled afterwards.
    tvApplyHelpView.setOnClickListener(null);
    tvApplyHelpView = null;
    rlRepairCarView.setOnClickListener(null);
    rlRepairCarView = null;
    rlHuzhuSelectAdressView.setOnClickListener(null);
    rlHuzhuSelectAdressView = null;
    ivDingweiView.setOnClickListener(null);
    ivDingweiView = null;
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    ivCailiaoCarmerView.setOnClickListener(null);
    ivCailiaoCarmerView = null;
    ivShousunCarmerView.setOnClickListener(null);
    ivShousunCarmerView = null;
  }
}
