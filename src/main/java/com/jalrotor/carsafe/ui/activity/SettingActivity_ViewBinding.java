/*
 * Wires SettingActivity to its layout with ButterKnife. Five views are looked up into the
 * activity's fields, and five clickable views get debouncing listeners that forward to
 * onViewClicked(View). The clickable views are kept here so unbind can detach them. unbind works
 * once and throws on a second call.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Each of these fields holds a clickable view only so unbind can remove its listener.
   */
  private View view7f080265;

  private View view7f080173;

  private View view7f080166;

  private View view7f0800fd;

  private View view7f08024d;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before this
   * constructor runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rl_recycler_view, "field 'rl_recycler_view'", RecyclerView.class);
    target.tvUploadtype = Utils.findRequiredViewAsType(source, R.id.tv_uploadtype, "field 'tvUploadtype'", TextView.class);
    // rl_upload is both a field and a click target, so it is found once and cast, and the same
    // View gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_upload, "field 'rlUpload' and method 'onViewClicked'");
    target.rlUpload = Utils.castView(view, R.id.rl_upload, "field 'rlUpload'", RelativeLayout.class);
    view7f080265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A lookup fails if the id is missing or the view has another type, and the error names the
    // field.
    target.tvVersionname = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tvVersionname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_login_out, "field 'layoutLoginOut' and method 'onViewClicked'");
    target.layoutLoginOut = Utils.castView(view, R.id.layout_login_out, "field 'layoutLoginOut'", RelativeLayout.class);
    view7f080173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_white_back, fl_back and rl_kefu have no field on the activity; they only receive click
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    view7f080166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "method 'onViewClicked'");
    view7f08024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_recycler_view = null;
    target.tvUploadtype = null;
    target.rlUpload = null;
    target.tvVersionname = null;
    target.layoutLoginOut = null;

    // Removing the listeners drops their captured reference to the activity before the stored
    // views are released.
    view7f080265.setOnClickListener(null);
    view7f080265 = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f08024d.setOnClickListener(null);
    view7f08024d = null;
  }
}
