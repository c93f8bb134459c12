/*
 * Connects a WithdrawalActivity to its layout by storing three EditTexts and one TextView in the
 * activity's fields. It also attaches a debounced click listener to five views, and every one of
 * them calls the same onViewClicked(View), so that handler must branch on the view's id. Each
 * click source is kept in a field of its own so that unbind can detach it later. Every lookup is
 * required, so this binding has to run after the activity's content view is set.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as already cleared.
     */
    private WithdrawalActivity target;

    private View bandNumView;
    private View whiteBackView;
    private View allTixianView;
    private View okTixianView;
    private View backView;

    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // Uses the window's decor view as the search root, so views are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field in its message, if the id is absent or the
        // view is not of the given type.
        target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
        target.et_band_card = Utils.findRequiredViewAsType(source, R.id.et_band_card, "field 'et_band_card'", EditText.class);
        target.et_band_name = Utils.findRequiredViewAsType(source, R.id.et_band_name, "field 'et_band_name'", EditText.class);
        // tv_band_num is both a field target and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_band_num, "field 'tv_band_num' and method 'onViewClicked'");
        target.tv_band_num = Utils.castView(view, R.id.tv_band_num, "field 'tv_band_num'", TextView.class);
        bandNumView = view;
        // The debouncing listener ignores clicks until the main thread re-enables it, so a quick
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_white_back has no field; only its listener is bound, and the view is kept so unbind
        // can remove that listener.
        view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
        whiteBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_tixian, "method 'onViewClicked'");
        allTixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok_tixian, "method 'onViewClicked'");
        okTixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawalActivity target = this.target;
        // Because target is nulled just below, a second call to unbind fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_money = null;
        target.et_band_card = null;
        target.et_band_name = null;
        target.tv_band_num = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity.
        bandNumView.setOnClickListener(null);
        bandNumView = null;
        whiteBackView.setOnClickListener(null);
        whiteBackView = null;
        allTixianView.setOnClickListener(null);
        allTixianView = null;
        okTixianView.setOnClickListener(null);
        okTixianView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
