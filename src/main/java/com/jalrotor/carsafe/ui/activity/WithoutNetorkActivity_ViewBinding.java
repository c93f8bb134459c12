/*
 * Connects the setwork ImageView of a WithoutNetorkActivity to its field and sends debounced
 * clicks on it to the no-argument onClick(), which therefore never receives the view. unbind
 * clears both the field and the listener, and it throws if it is called a second time.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class WithoutNetorkActivity_ViewBinding implements Unbinder {
    private WithoutNetorkActivity target;

    private View setworkView;

    public WithoutNetorkActivity_ViewBinding(WithoutNetorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithoutNetorkActivity_ViewBinding(final WithoutNetorkActivity target, View source) {
        this.target = target;

        View view;
        // A single required lookup serves both the field and the click listener, and it throws if
        // the id is missing.
        view = Utils.findRequiredView(source, R.id.setwork, "field 'setwork' and method 'onClick'");
        target.setwork = Utils.castView(view, R.id.setwork, "field 'setwork'", ImageView.class);
        setworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        WithoutNetorkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setwork = null;

        // Clearing the listener frees its captured reference to the activity.
        setworkView.setOnClickListener(null);
        setworkView = null;
    }
}
