/*
 * Connects XieyiActivity's title and content TextViews to its fields and sends debounced clicks on
 * fl_back to onViewClicked(View), which finishes the activity. The request callback in
 * XieyiActivity writes to these two fields, and unbind sets them back to null.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class XieyiActivity_ViewBinding implements Unbinder {
    private XieyiActivity target;

    private View backView;

    public XieyiActivity_ViewBinding(XieyiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XieyiActivity_ViewBinding(final XieyiActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Both lookups are required and throw if an id is missing or the view is not a TextView.
        target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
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
        XieyiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_title_info = null;

        // Removing the listener drops its captured reference to the activity, and backView is
        // nulled with it.
        backView.setOnClickListener(null);
        backView = null;
    }
}
