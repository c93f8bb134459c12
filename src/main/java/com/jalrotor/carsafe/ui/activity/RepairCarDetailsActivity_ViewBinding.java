/*
 * Wires RepairCarDetailsActivity to its layout with ButterKnife. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields. It also attaches
 * debouncing click listeners that all forward to the activity's single onViewClicked(View), which
 * tells the views apart by id. The six clickable views are also kept in fields here so unbind can
 * detach their listeners. unbind works once: it nulls the activity's view fields and the
 * listeners, and a second call throws.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;
import com.youth.banner.Banner;

public class RepairCarDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private RepairCarDetailsActivity target;

  /**
   * Each view7f… field holds one clickable view so unbind can clear its listener. Each listener
   * captured target, so while attached it keeps the activity reachable from the view.
   */
  private View view7f0800fd;

  private View view7f080166;

  private View view7f080353;

  private View view7f08030a;

  private View view7f080243;

  private View view7f080188;

  /**
   * Searches the activity's whole window, so the content view must already be set before this
   * runs; otherwise every required lookup fails.
   */
  public RepairCarDetailsActivity_ViewBinding(RepairCarDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairCarDetailsActivity_ViewBinding(final RepairCarDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout has no view with
    // that id or the view is of another type.
    target.rl_anli_clerview = Utils.findRequiredViewAsType(source, R.id.rl_anli_clerview, "field 'rl_anli_clerview'", RecyclerView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tv_adress'", TextView.class);
    target.iv_red_xing1 = Utils.findRequiredViewAsType(source, R.id.iv_red_xing1, "field 'iv_red_xing1'", ImageView.class);
    target.iv_red_xing2 = Utils.findRequiredViewAsType(source, R.id.iv_red_xing2, "field 'iv_red_xing2'", ImageView.class);
    target.iv_red_xing3 = Utils.findRequiredViewAsType(source, R.id.iv_red_xing3, "field 'iv_red_xing3'", ImageView.class);
    target.iv_red_xing4 = Utils.findRequiredViewAsType(source, R.id.iv_red_xing4, "field 'iv_red_xing4'", ImageView.class);
    target.iv_red_xing5 = Utils.findRequiredViewAsType(source, R.id.iv_red_xing5, "field 'iv_red_xing5'", ImageView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    target.tv_tag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tv_tag4'", TextView.class);
    // The field name and the id differ here: field banner is bound to R.id.bn_banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.bn_banner, "field 'banner'", Banner.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_jiesao_imae = Utils.findRequiredViewAsType(source, R.id.iv_jiesao_imae, "field 'iv_jiesao_imae'", ImageView.class);
    target.iv_anli_imae = Utils.findRequiredViewAsType(source, R.id.iv_anli_imae, "field 'iv_anli_imae'", ImageView.class);
    target.tv_juli = Utils.findRequiredViewAsType(source, R.id.tv_juli, "field 'tv_juli'", TextView.class);
    target.ll_jilu = Utils.findRequiredViewAsType(source, R.id.ll_jilu, "field 'll_jilu'", LinearLayout.class);
    // fl_back is both stored in flBack and made clickable. It is found once with findRequiredView
    // and then cast, so the same View gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view7f0800fd = view;
    // The debouncing listener drops further clicks that arrive before it is re-enabled on the main
    // thread. The clicked view is passed on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining clickable views have no field on the activity; they are kept only in this
    // binding so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    view7f080166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jieshao, "method 'onViewClicked'");
    view7f080353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anli, "method 'onViewClicked'");
    view7f08030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daohang, "method 'onViewClicked'");
    view7f080243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daohang, "method 'onViewClicked'");
    view7f080188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairCarDetailsActivity target = this.target;
    // Guards against a second unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Nulls the activity's view fields so it holds no views after unbind; code that reads them
    // afterwards gets null.
    target.rl_anli_clerview = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_adress = null;
    target.iv_red_xing1 = null;
    target.iv_red_xing2 = null;
    target.iv_red_xing3 = null;
    target.iv_red_xing4 = null;
    target.iv_red_xing5 = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.tv_tag4 = null;
    target.banner = null;
    target.tv_desc = null;
    target.iv_jiesao_imae = null;
    target.iv_anli_imae = null;
    target.tv_juli = null;
    target.ll_jilu = null;
    target.flBack = null;

    // Detaching each listener drops the anonymous object that captured target, and then the stored
    // view is released.
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f080353.setOnClickListener(null);
    view7f080353 = null;
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f080188.setOnClickListener(null);
    view7f080188 = null;
  }
}
