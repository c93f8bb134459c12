/*
 * Binds TabHomeFragment's views to its fields and routes taps on seventeen views to the fragment's
 * single onViewClicked handler, then undoes all of it in unbind. The constructor does every lookup
 * against the given root view. It assigns typed references into the fragment and keeps each
 * clickable view in a private field of its own. unbind clears the fragment's view references,
 * detaches every click listener and nulls those private fields. It may run only once per binding,
 * and after it the fragment's bound fields must not be used.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;
import com.youth.banner.Banner;

public class TabHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TabHomeFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove the listener set on it; the last
   * eleven are never stored on the fragment, so this is the only reference the binding holds to
   * them.
   */
  private View layoutPlanView;
  private View layoutAppRunView;
  private View layoutNowHelpView;
  private View layoutNowShareView;
  private View carshopbannerView;
  private View llJiayouView;
  private View llHuzhujihuaView;
  private View llXiulichangView;
  private View llChanpinBaikeView;
  private View ivAddHuzhuView;
  private View ivKefuView;
  private View llHuzhuView;
  private View llShenqinghuzhuView;
  private View tvGengduoView;
  private View llBaoyangView;
  private View llJiuyuanView;
  private View tvGongshiView;

  /**
   * source must be the inflated root that contains every id used below; each lookup throws
   * IllegalStateException with the quoted description when a view is absent, so removing or
   * renaming one of these ids in the layout fails at bind time rather than later.
   */
  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    // The typed lookup also fails if the view exists but is not of the given class, for example a
    // layout in which banner is a plain ImageView.
    target.rl_recyview = Utils.findRequiredViewAsType(source, R.id.rl_recyview, "field 'rl_recyview'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_plan_count = Utils.findRequiredViewAsType(source, R.id.tv_plan_count, "field 'tv_plan_count'", TextView.class);
    target.tv_app_run_info = Utils.findRequiredViewAsType(source, R.id.tv_app_run_info, "field 'tv_app_run_info'", TextView.class);
    target.tv_now_help_event = Utils.findRequiredViewAsType(source, R.id.tv_now_help_event, "field 'tv_now_help_event'", TextView.class);
    target.tv_now_share_price = Utils.findRequiredViewAsType(source, R.id.tv_now_share_price, "field 'tv_now_share_price'", TextView.class);
    target.tv_publish_year = Utils.findRequiredViewAsType(source, R.id.tv_publish_year, "field 'tv_publish_year'", TextView.class);
    target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
    target.tv_startdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'tv_startdate'", TextView.class);
    target.tv_huzhu_money = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_money, "field 'tv_huzhu_money'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.rl_riqi = Utils.findRequiredViewAsType(source, R.id.rl_riqi, "field 'rl_riqi'", RelativeLayout.class);
    target.ll_jine = Utils.findRequiredViewAsType(source, R.id.ll_jine, "field 'll_jine'", LinearLayout.class);
    // One local is reused for every clickable view: find it, cast it into the fragment field where
    // there is one, remember it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_plan, "field 'layoutPlan' and method 'onViewClicked'");
    // Finding and casting are split so the same untyped view can be both stored in layoutPlan and
    // used as the listener target; a view that is not a LinearLayout is reported against the field
    // name.
    target.layoutPlan = Utils.castView(view, R.id.layout_plan, "field 'layoutPlan'", LinearLayout.class);
    layoutPlanView = view;
    // Every listener below forwards to the same onViewClicked, so the fragment must tell the
    // sources apart by v.getId(), and a new clickable id also needs a branch there; the debouncing
    // base class drops repeat clicks that arrive in quick succession before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_run, "field 'layoutAppRun' and method 'onViewClicked'");
    target.layoutAppRun = Utils.castView(view, R.id.layout_app_run, "field 'layoutAppRun'", LinearLayout.class);
    layoutAppRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_now_help, "field 'layoutNowHelp' and method 'onViewClicked'");
    target.layoutNowHelp = Utils.castView(view, R.id.layout_now_help, "field 'layoutNowHelp'", LinearLayout.class);
    layoutNowHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_now_share, "field 'layoutNowShare' and method 'onViewClicked'");
    target.layoutNowShare = Utils.castView(view, R.id.layout_now_share, "field 'layoutNowShare'", LinearLayout.class);
    layoutNowShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // carshopbanner is the only clickable view bound as an ImageView; the other five stored ones
    // are LinearLayouts.
    view = Utils.findRequiredView(source, R.id.carshopbanner, "field 'carshopbanner' and method 'onViewClicked'");
    target.carshopbanner = Utils.castView(view, R.id.carshopbanner, "field 'carshopbanner'", ImageView.class);
    carshopbannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiayou, "field 'llJiayou' and method 'onViewClicked'");
    target.llJiayou = Utils.castView(view, R.id.ll_jiayou, "field 'llJiayou'", LinearLayout.class);
    llJiayouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are wired only for clicks, so the description names just the method
    // and no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_huzhujihua, "method 'onViewClicked'");
    llHuzhujihuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiulichang, "method 'onViewClicked'");
    llXiulichangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chanpin_baike, "method 'onViewClicked'");
    llChanpinBaikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_huzhu, "method 'onViewClicked'");
    ivAddHuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onViewClicked'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huzhu, "method 'onViewClicked'");
    llHuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenqinghuzhu, "method 'onViewClicked'");
    llShenqinghuzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gengduo, "method 'onViewClicked'");
    tvGengduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_baoyang, "method 'onViewClicked'");
    llBaoyangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiuyuan, "method 'onViewClicked'");
    llJiuyuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongshi, "method 'onViewClicked'");
    tvGongshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local, then clears the field before anything else, so a second call hits
   * the null check and throws instead of running on released views.
   */
  @Override
  public void unbind() {
    TabHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's nineteen view references lets the old view tree be released while
    // the fragment lives on; any of these fields read after unbind is null.
    target.rl_recyview = null;
    target.banner = null;
    target.tv_plan_count = null;
    target.tv_app_run_info = null;
    target.tv_now_help_event = null;
    target.tv_now_share_price = null;
    target.tv_publish_year = null;
    target.tv_car_card = null;
    target.tv_startdate = null;
    target.tv_huzhu_money = null;
    target.tv_info = null;
    target.rl_riqi = null;
    target.ll_jine = null;
    target.layoutPlan = null;
    target.layoutAppRun = null;
    target.layoutNowHelp = null;
    target.layoutNowShare = null;
    target.carshopbanner = null;
    target.llJiayou = null;

    // Each anonymous listener captured target, so removing it stops the views from keeping the
    // fragment reachable; all seventeen fields were set by the constructor, so none is null here.
    layoutPlanView.setOnClickListener(null);
    layoutPlanView = null;
    layoutAppRunView.setOnClickListener(null);
    layoutAppRunView = null;
    layoutNowHelpView.setOnClickListener(null);
    layoutNowHelpView = null;
    layoutNowShareView.setOnClickListener(null);
    layoutNowShareView = null;
    carshopbannerView.setOnClickListener(null);
    carshopbannerView = null;
    llJiayouView.setOnClickListener(null);
    llJiayouView = null;
    llHuzhujihuaView.setOnClickListener(null);
    llHuzhujihuaView = null;
    llXiulichangView.setOnClickListener(null);
    llXiulichangView = null;
    llChanpinBaikeView.setOnClickListener(null);
    llChanpinBaikeView = null;
    ivAddHuzhuView.setOnClickListener(null);
    ivAddHuzhuView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    llHuzhuView.setOnClickListener(null);
    llHuzhuView = null;
    llShenqinghuzhuView.setOnClickListener(null);
    llShenqinghuzhuView = null;
    tvGengduoView.setOnClickListener(null);
    tvGengduoView = null;
    llBaoyangView.setOnClickListener(null);
    llBaoyangView = null;
    llJiuyuanView.setOnClickListener(null);
    llJiuyuanView = null;
    tvGongshiView.setOnClickListener(null);
    tvGongshiView = null;
  }
}
