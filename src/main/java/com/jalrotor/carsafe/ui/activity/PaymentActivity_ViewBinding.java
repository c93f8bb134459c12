/*
 * Binds PaymentActivity's price TextView and routes clicks on the back icon and the confirm button
 * to onViewClicked, using the decor view as the search root when no view is given. Clicks go
 * through DebouncingOnClickListener, so a quick second tap is dropped. unbind nulls the field,
 * removes both listeners and refuses a second call.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View ivWhiteBackView;

  private View ivZhifuOkView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view there is not a TextView.
    target.tv_zhifu_money = Utils.findRequiredViewAsType(source, R.id.tv_zhifu_money, "field 'tv_zhifu_money'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    ivWhiteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhifu_ok, "method 'onViewClicked'");
    ivZhifuOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_zhifu_money = null;

    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    ivZhifuOkView.setOnClickListener(null);
    ivZhifuOkView = null;
  }
}
