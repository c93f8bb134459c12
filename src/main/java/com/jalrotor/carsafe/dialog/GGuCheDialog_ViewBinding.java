/*
 * Connects GGuCheDialog's annotated fields and click handler to its layout views. The constructor
 * looks up the car RecyclerView and the submit and close views, fails if any is missing, and sends
 * their clicks to onViewClicked. unbind clears those fields and listeners, and a second call
 * throws.
 */
package com.jalrotor.carsafe.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class GGuCheDialog_ViewBinding implements Unbinder {
  private GGuCheDialog target;

  private View tvSubmitOkView;

  private View ivDialogCloseView;

  public GGuCheDialog_ViewBinding(GGuCheDialog target) {
    // Uses the dialog's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GGuCheDialog_ViewBinding(final GGuCheDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field when the id is missing from the layout.
    target.rl_guche_clerview = Utils.findRequiredViewAsType(source, R.id.rl_guche_clerview, "field 'rl_guche_clerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_ok, "field 'tv_submit_ok' and method 'onViewClicked'");
    target.tv_submit_ok = Utils.castView(view, R.id.tv_submit_ok, "field 'tv_submit_ok'", TextView.class);
    tvSubmitOkView = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onViewClicked'");
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GGuCheDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_guche_clerview = null;
    target.tv_submit_ok = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    tvSubmitOkView.setOnClickListener(null);
    tvSubmitOkView = null;
    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
  }
}
