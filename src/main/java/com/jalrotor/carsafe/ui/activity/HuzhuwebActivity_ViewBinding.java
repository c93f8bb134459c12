/*
 * Binds the view with id webview to HuzhuwebActivity.mWebView as a DWebView, searching the
 * activity's decor view by default, and clears that field on unbind.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.wight.DWebView;

public class HuzhuwebActivity_ViewBinding implements Unbinder {
  private HuzhuwebActivity target;

  @UiThread
  public HuzhuwebActivity_ViewBinding(HuzhuwebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuzhuwebActivity_ViewBinding(HuzhuwebActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", DWebView.class);
  }

  @Override
  public void unbind() {
    HuzhuwebActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
