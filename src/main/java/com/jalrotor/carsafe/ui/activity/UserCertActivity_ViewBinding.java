/*
 * Wires UserCertActivity's fields and click handler to real views. The constructor looks up five
 * required views under the root view and routes both fl_back and btn_exit clicks to onClick
 * through debouncing listeners, which drop repeat clicks in quick succession. unbind nulls the
 * fields and removes both listeners, and calling it a second time throws.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class UserCertActivity_ViewBinding implements Unbinder {
  private UserCertActivity target;

  private View viewFlBack;

  private View viewBtnExit;

  public UserCertActivity_ViewBinding(UserCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCertActivity_ViewBinding(final UserCertActivity target, View source) {
    this.target = target;

    View view;
    target.ivWhiteBack = Utils.findRequiredViewAsType(source, R.id.iv_white_back, "field 'ivWhiteBack'", ImageView.class);
    // One lookup serves both the flBack field and its click listener. The description names both
    // uses so that a missing view gives a clear exception.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
    // btn_exit is looked up once and used both as the btnExit field and for the submit click.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserCertActivity target = this.target;
    // Once target has been cleared, a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWhiteBack = null;
    target.flBack = null;
    target.name = null;
    target.card = null;
    target.btnExit = null;

    // The listeners are removed through the views saved here, because the activity's fields were
    // already set to null above.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
  }
}
