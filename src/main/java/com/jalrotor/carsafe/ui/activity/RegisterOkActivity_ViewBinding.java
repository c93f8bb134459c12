/*
 * Wires click handling for RegisterOkActivity with ButterKnife. Three views get debounced
 * listeners, and each one calls target.onViewClicked, which branches on the clicked view's id. No
 * activity fields are assigned, so the binding keeps just the three views, which unbind needs in
 * order to detach their listeners. Unbind may run only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class RegisterOkActivity_ViewBinding implements Unbinder {
    private RegisterOkActivity target;
    private View tvRegisterOkView;
    private View ivBackView;
    private View flBackView;

    public RegisterOkActivity_ViewBinding(RegisterOkActivity target) {
        // Looks up ids from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterOkActivity_ViewBinding(final RegisterOkActivity target, View source) {
        this.target = target;

        // findRequiredView throws if this id is absent from the layout; the quoted text names the
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_register_ok, "method 'onViewClicked'");
        tvRegisterOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        flBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike bindings that also null activity fields, this one does not need a local copy of
        // target, because only its own view references are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvRegisterOkView.setOnClickListener(null);
        tvRegisterOkView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
