/*
 * Binds TabPublicityFragment's list, swipe-refresh layout and back button from its layout.
 * Back-button clicks go through a debouncing listener to the fragment's onClick. unbind clears
 * these three fields and the listener, and throws if it is called twice.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class TabPublicityFragment_ViewBinding implements Unbinder {
    private TabPublicityFragment target;

    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View viewFlBack;

    public TabPublicityFragment_ViewBinding(final TabPublicityFragment target, View source) {
        this.target = target;

        View view;
        target.rl_gongshi_clerview = Utils.findRequiredViewAsType(source, R.id.rl_gongshi_clerview, "field 'rl_gongshi_clerview'", RecyclerView.class);
        target.swipe_refresh_view = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipe_refresh_view'", SwipeRefreshLayout.class);
        // fl_back is both the flBack field and the click source, so it is found once as a View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onClick, so the clicked view is not passed on.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        TabPublicityFragment target = this.target;
        // target is nulled first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rl_gongshi_clerview = null;
        target.swipe_refresh_view = null;
        target.flBack = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
    }
}
