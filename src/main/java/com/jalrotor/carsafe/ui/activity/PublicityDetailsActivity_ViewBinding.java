/*
 * Binds a PublicityDetailsActivity to its layout using ButterKnife. The constructor finds each
 * required view by id under the source view, casts it, and stores it in the matching activity
 * field. Four views also get debounced click listeners, and every one of them forwards to
 * target.onViewClicked, which must tell them apart by view id. The binding keeps the target and
 * three clickable views so that unbind can later null the activity's fields and detach those
 * listeners. Unbind may run only once; a second call throws IllegalStateException.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class PublicityDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    private PublicityDetailsActivity target;
    /**
     * These three views are kept only so unbind can remove their listeners; none of them is stored
     * on the activity.
     */
    private View pastpromulgateView;
    private View ivShopWhiteBackView;
    private View flBackView;

    public PublicityDetailsActivity_ViewBinding(PublicityDetailsActivity target) {
        // Searches from the window's decor view, so every id is looked up across the whole window;
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PublicityDetailsActivity_ViewBinding(final PublicityDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.rl_huzhu_shijian_view = Utils.findRequiredViewAsType(source, R.id.rl_huzhu_shijian_view, "field 'rl_huzhu_shijian_view'", RecyclerView.class);
        target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_share_price = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'tv_share_price'", TextView.class);
        target.tv_pub_count = Utils.findRequiredViewAsType(source, R.id.tv_pub_count, "field 'tv_pub_count'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // pastpromulgate is both a field and a click target, so it is found once, cast for the
        // field, and the same view is kept for its listener.
        View view = Utils.findRequiredView(source, R.id.pastpromulgate, "field 'pastpromulgate' and method 'onViewClicked'");
        target.pastpromulgate = Utils.castView(view, R.id.pastpromulgate, "field 'pastpromulgate'", ImageView.class);
        pastpromulgateView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before its posted
        // re-enable runs, so quick double taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.runType = Utils.findRequiredViewAsType(source, R.id.run_type, "field 'runType'", TextView.class);
        target.runDay = Utils.findRequiredViewAsType(source, R.id.run_day, "field 'runDay'", TextView.class);
        target.totalmoney = Utils.findRequiredViewAsType(source, R.id.totalmoney, "field 'totalmoney'", TextView.class);
        target.cashdeposit = Utils.findRequiredViewAsType(source, R.id.cashdeposit, "field 'cashdeposit'", TextView.class);
        target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.endtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endtime'", TextView.class);
        target.shareCount = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'shareCount'", TextView.class);
        // This view has no field on the activity, so only the local reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_shop_white_back, "method 'onViewClicked'");
        ivShopWhiteBackView = view;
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
        // A local copy is needed because this.target is cleared before the activity's fields are
        // nulled through it.
        PublicityDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_huzhu_shijian_view = null;
        target.tv_year = null;
        target.tv_time = null;
        target.tv_share_price = null;
        target.tv_pub_count = null;
        target.tv_title = null;
        target.pastpromulgate = null;
        target.runType = null;
        target.runDay = null;
        target.totalmoney = null;
        target.cashdeposit = null;
        target.percentage = null;
        target.progress = null;
        target.endtime = null;
        target.shareCount = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the activity reachable.
        pastpromulgateView.setOnClickListener(null);
        pastpromulgateView = null;
        ivShopWhiteBackView.setOnClickListener(null);
        ivShopWhiteBackView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
