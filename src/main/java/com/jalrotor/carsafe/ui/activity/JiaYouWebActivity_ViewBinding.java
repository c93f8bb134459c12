/*
 * Connects JiaYouWebActivity's annotated fields and click handler to its views. The constructor
 * looks up the two web views and the title by id, failing if any is missing or has the wrong type.
 * It also routes clicks on fl_back to onClick. unbind clears those fields and the listener and may
 * run only once; a second call throws IllegalStateException.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.wight.DWebView;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class JiaYouWebActivity_ViewBinding implements Unbinder {
  private JiaYouWebActivity target;

  private View flBackView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public JiaYouWebActivity_ViewBinding(JiaYouWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JiaYouWebActivity_ViewBinding(final JiaYouWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", DWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.jswebview, "field 'webview'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // DebouncingOnClickListener ignores click events that arrive while an earlier click is still
    // being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    JiaYouWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;
    target.webview = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
