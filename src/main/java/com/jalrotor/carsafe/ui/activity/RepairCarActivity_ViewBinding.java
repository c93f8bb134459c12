/*
 * Binds a RepairCarActivity to its layout using ButterKnife. The constructor fills eight activity
 * fields from required views under the source view. It also attaches debounced click listeners to
 * six views, all of which forward to target.onViewClicked, so that method must branch on view id.
 * Only tv_title_ok is both a field and a click target. Unbind nulls the fields and then detaches
 * the listeners, and it throws IllegalStateException if called a second time.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class RepairCarActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private RepairCarActivity target;
    /**
     * Each of these six views is held only so unbind can remove its listener afterwards.
     */
    private View tvTitleOkView;
    private View ivWhiteBackView;
    private View llAdressView;
    private View llPaixuView;
    private View llZizhiView;
    private View flBackView;

    public RepairCarActivity_ViewBinding(RepairCarActivity target) {
        // Searches from the window's decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public RepairCarActivity_ViewBinding(final RepairCarActivity target, View source) {
        this.target = target;

        target.rl_car_celerview = Utils.findRequiredViewAsType(source, R.id.rl_car_celerview, "field 'rl_car_celerview'", RecyclerView.class);
        // The field name and the layout id differ here; a rename on either side must keep the id
        // swipe_refresh_view and the field mswipe_refresh_view matched.
        target.mswipe_refresh_view = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'mswipe_refresh_view'", SwipeRefreshLayout.class);
        target.tv_title_info = Utils.findRequiredViewAsType(source, R.id.tv_title_info, "field 'tv_title_info'", TextView.class);
        // The view is found once and used twice: it is cast into the tv_title_ok field and also
        // given a click listener.
        View view = Utils.findRequiredView(source, R.id.tv_title_ok, "field 'tv_title_ok' and method 'onViewClicked'");
        target.tv_title_ok = Utils.castView(view, R.id.tv_title_ok, "field 'tv_title_ok'", TextView.class);
        tvTitleOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, so
        // layout changes surface at bind time.
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_zizhi = Utils.findRequiredViewAsType(source, R.id.tv_zizhi, "field 'tv_zizhi'", TextView.class);
        target.tv_paixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tv_paixu'", TextView.class);
        // From here on the clickable views have no activity field; only the local references are
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
        ivWhiteBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_adress, "method 'onViewClicked'");
        llAdressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_paixu, "method 'onViewClicked'");
        llPaixuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zizhi, "method 'onViewClicked'");
        llZizhiView = view;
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
        // A local copy is needed because this.target is set to null before the activity's eight
        // fields are cleared through it.
        RepairCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_car_celerview = null;
        target.mswipe_refresh_view = null;
        target.tv_title_info = null;
        target.tv_title_ok = null;
        target.ll_view = null;
        target.tv_city = null;
        target.tv_zizhi = null;
        target.tv_paixu = null;

        // The listeners capture target, so removing them stops these views from keeping the
        // activity alive after unbind.
        tvTitleOkView.setOnClickListener(null);
        tvTitleOkView = null;
        ivWhiteBackView.setOnClickListener(null);
        ivWhiteBackView = null;
        llAdressView.setOnClickListener(null);
        llAdressView = null;
        llPaixuView.setOnClickListener(null);
        llPaixuView = null;
        llZizhiView.setOnClickListener(null);
        llZizhiView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
