/*
 * Connects City_RegistActivity to its layout: it finds the three lists and the back button by id,
 * stores them in the activity's fields, and routes back-button clicks to onClick. unbind undoes
 * all of this.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class City_RegistActivity_ViewBinding implements Unbinder {
    private City_RegistActivity target;

    private View flBackView;

    public City_RegistActivity_ViewBinding(City_RegistActivity target) {
        // Uses the window's decor view as the root in which the ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public City_RegistActivity_ViewBinding(final City_RegistActivity target, View source) {
        this.target = target;

        target.rl_adress_sheng = Utils.findRequiredViewAsType(source, R.id.rl_adress_sheng, "field 'rl_adress_sheng'", RecyclerView.class);
        target.rl_adress_shi = Utils.findRequiredViewAsType(source, R.id.rl_adress_shi, "field 'rl_adress_shi'", RecyclerView.class);
        target.rl_adress_qu = Utils.findRequiredViewAsType(source, R.id.rl_adress_qu, "field 'rl_adress_qu'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        // The back button's view is kept so unbind can remove its listener.
        flBackView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so onClick sets the result and finishes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        City_RegistActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_adress_sheng = null;
        target.rl_adress_shi = null;
        target.rl_adress_qu = null;
        target.flBack = null;

        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
