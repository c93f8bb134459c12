/*
 * Finds LoginActivity's bound views under a root view, stores them in the activity's fields and
 * sends clicks on nine views to its onViewClicked; unbind later undoes both. The constructor
 * checks that each required id exists and has the declared type, then assigns it to the matching
 * target field. The clickable views are also kept in private fields, because unbind needs them to
 * detach the listeners. Construction comes first, and unbind may run only once, since the target
 * is cleared on the first call.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These private fields exist only so unbind can remove listeners. Two of the views (both
   * get-code buttons) are also exposed on the target as TextViews; the other seven are bound for
   * clicks alone.
   */
  private View etLoginGetcodeView;

  private View tvRegisterGetcodeView;

  private View tvLoginView;

  private View tvRegisterView;

  private View tvRegisterSubmitView;

  private View tvLoginSubmitView;

  private View rlSelectAdressView;

  private View tvPeopleXieyiView;

  private View tvYinsiXieyiView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.tv_login_xian = Utils.findRequiredViewAsType(source, R.id.tv_login_xian, "field 'tv_login_xian'", TextView.class);
    target.tv_register_xian = Utils.findRequiredViewAsType(source, R.id.tv_register_xian, "field 'tv_register_xian'", TextView.class);
    target.ll_register = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'll_register'", LinearLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    target.et_register_tuiguangcode = Utils.findRequiredViewAsType(source, R.id.et_register_tuiguangcode, "field 'et_register_tuiguangcode'", EditText.class);
    target.tv_register_city = Utils.findRequiredViewAsType(source, R.id.tv_register_city, "field 'tv_register_city'", TextView.class);
    // The lookup and the cast are split so one view instance gets both the field assignment and
    // the click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.et_login_getcode, "field 'et_login_getcode' and method 'onViewClicked'");
    target.et_login_getcode = Utils.castView(view, R.id.et_login_getcode, "field 'et_login_getcode'", TextView.class);
    etLoginGetcodeView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks. All nine listeners call
    // the same onViewClicked, so the activity must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_getcode, "field 'tv_register_getcode' and method 'onViewClicked'");
    target.tv_register_getcode = Utils.castView(view, R.id.tv_register_getcode, "field 'tv_register_getcode'", TextView.class);
    tvRegisterGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cb_checkbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cb_checkbox'", CheckBox.class);
    // From here on, views are bound only for clicks and are not written to any target field.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_submit, "method 'onViewClicked'");
    tvRegisterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_submit, "method 'onViewClicked'");
    tvLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_adress, "method 'onViewClicked'");
    rlSelectAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_xieyi, "method 'onViewClicked'");
    tvPeopleXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi_xieyi, "method 'onViewClicked'");
    tvYinsiXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the check and the clearing act on one reference. Nulling this.target
    // first makes any second call throw.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity stops referring to its views after unbind, so any
    // later use of these fields is a null dereference.
    target.tv_login_xian = null;
    target.tv_register_xian = null;
    target.ll_register = null;
    target.ll_login = null;
    target.et_login_phone = null;
    target.et_login_code = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.et_register_tuiguangcode = null;
    target.tv_register_city = null;
    target.et_login_getcode = null;
    target.tv_register_getcode = null;
    target.cb_checkbox = null;

    // Each anonymous listener captures target, so listeners are removed before the references are
    // dropped; otherwise the views would keep the activity reachable.
    etLoginGetcodeView.setOnClickListener(null);
    etLoginGetcodeView = null;
    tvRegisterGetcodeView.setOnClickListener(null);
    tvRegisterGetcodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvRegisterSubmitView.setOnClickListener(null);
    tvRegisterSubmitView = null;
    tvLoginSubmitView.setOnClickListener(null);
    tvLoginSubmitView = null;
    rlSelectAdressView.setOnClickListener(null);
    rlSelectAdressView = null;
    tvPeopleXieyiView.setOnClickListener(null);
    tvPeopleXieyiView = null;
    tvYinsiXieyiView.setOnClickListener(null);
    tvYinsiXieyiView = null;
  }
}
