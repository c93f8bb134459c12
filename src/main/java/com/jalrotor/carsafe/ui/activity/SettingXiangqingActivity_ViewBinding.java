/*
 * Wires SettingXiangqingActivity's annotated fields and back handler to real views. The
 * constructor looks up three required views under the root view, which defaults to the window's
 * decor view. It routes fl_back clicks to onViewClicked through ButterKnife's debouncing listener,
 * which drops repeat clicks in quick succession. unbind nulls the fields and removes the listener,
 * and it may run only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class SettingXiangqingActivity_ViewBinding implements Unbinder {
  private SettingXiangqingActivity target;

  private View viewFlBack;

  public SettingXiangqingActivity_ViewBinding(SettingXiangqingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingXiangqingActivity_ViewBinding(final SettingXiangqingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wedview, "field 'webView'", WebView.class);
    // fl_back has no field on the activity, so it is kept here only so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingXiangqingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_info = null;
    target.webView = null;

    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
