/*
 * Connects MyRewardActivity's view fields and click handler to its layout, and later disconnects
 * them. The constructor looks up each view by id, which fails if the view is missing or has
 * another type, and stores it in the activity's field. It also attaches debounced listeners on
 * five views, each forwarding to onViewClicked. unbind nulls those fields, removes the listeners,
 * and throws IllegalStateException when called a second time.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MyRewardActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private MyRewardActivity target;

    /**
     * The click views are kept so that unbind can remove their listeners.
     */
    private View flBackClick;
    private View rewardWithdrawClick;
    private View llTixianClick;
    private View llQianbaoClick;
    private View llTuiguangClick;

    public MyRewardActivity_ViewBinding(MyRewardActivity myRewardActivity) {
        // Uses the window's decor view as the root for every id lookup.
        this(myRewardActivity, myRewardActivity.getWindow().getDecorView());
    }

    public MyRewardActivity_ViewBinding(final MyRewardActivity myRewardActivity, View view) {
        this.target = myRewardActivity;
        myRewardActivity.rl_reward_clerview = Utils.findRequiredViewAsType(view, R.id.rl_reward_clerview, "field 'rl_reward_clerview'", RecyclerView.class);
        myRewardActivity.tv_money = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'tv_money'", TextView.class);
        myRewardActivity.iv_qianbao = Utils.findRequiredViewAsType(view, R.id.iv_qianbao, "field 'iv_qianbao'", ImageView.class);
        myRewardActivity.iv_tixian = Utils.findRequiredViewAsType(view, R.id.iv_tixian, "field 'iv_tixian'", ImageView.class);
        myRewardActivity.iv_tuiguang = Utils.findRequiredViewAsType(view, R.id.iv_tuiguang, "field 'iv_tuiguang'", ImageView.class);
        myRewardActivity.tv_tixian = Utils.findRequiredViewAsType(view, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
        myRewardActivity.tv_qianbao = Utils.findRequiredViewAsType(view, R.id.tv_qianbao, "field 'tv_qianbao'", TextView.class);
        myRewardActivity.tv_tuiguang = Utils.findRequiredViewAsType(view, R.id.tv_tuiguang, "field 'tv_tuiguang'", TextView.class);
        myRewardActivity.swipe_refresh_view = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_view, "field 'swipe_refresh_view'", SwipeRefreshLayout.class);
        // fl_back is both a field and a click target, so it is found once, cast to FrameLayout for
        // the field, and given a listener.
        View flBackClick = Utils.findRequiredView(view, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        myRewardActivity.flBack = Utils.castView(flBackClick, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        this.flBackClick = flBackClick;
        // The debouncing listener keeps rapid repeated taps from each reaching onViewClicked.
        flBackClick.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myRewardActivity.onViewClicked(view);
            }
        });
        // The remaining four click views have no field; they are looked up only to attach
        // listeners, and the activity's switch handles them by id.
        View rewardWithdrawClick = Utils.findRequiredView(view, R.id.tv_reward_tixian, "method 'onViewClicked'");
        this.rewardWithdrawClick = rewardWithdrawClick;
        rewardWithdrawClick.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myRewardActivity.onViewClicked(view);
            }
        });
        View llTixianClick = Utils.findRequiredView(view, R.id.ll_tixian, "method 'onViewClicked'");
        this.llTixianClick = llTixianClick;
        llTixianClick.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myRewardActivity.onViewClicked(view);
            }
        });
        View llQianbaoClick = Utils.findRequiredView(view, R.id.ll_qianbao, "method 'onViewClicked'");
        this.llQianbaoClick = llQianbaoClick;
        llQianbaoClick.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myRewardActivity.onViewClicked(view);
            }
        });
        View llTuiguangClick = Utils.findRequiredView(view, R.id.ll_tuiguang, "method 'onViewClicked'");
        this.llTuiguangClick = llTuiguangClick;
        llTuiguangClick.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                myRewardActivity.onViewClicked(view);
            }
        });
    }

    /**
     * Clears the view fields first, then removes each stored listener and drops the view
     * reference.
     */
    public void unbind() {
        MyRewardActivity myRewardActivity = this.target;
        if (myRewardActivity != null) {
            this.target = null;
            myRewardActivity.rl_reward_clerview = null;
            myRewardActivity.tv_money = null;
            myRewardActivity.iv_qianbao = null;
            myRewardActivity.iv_tixian = null;
            myRewardActivity.iv_tuiguang = null;
            myRewardActivity.tv_tixian = null;
            myRewardActivity.tv_qianbao = null;
            myRewardActivity.tv_tuiguang = null;
            myRewardActivity.swipe_refresh_view = null;
            myRewardActivity.flBack = null;
            this.flBackClick.setOnClickListener(null);
            this.flBackClick = null;
            this.rewardWithdrawClick.setOnClickListener(null);
            this.rewardWithdrawClick = null;
            this.llTixianClick.setOnClickListener(null);
            this.llTixianClick = null;
            this.llQianbaoClick.setOnClickListener(null);
            this.llQianbaoClick = null;
            this.llTuiguangClick.setOnClickListener(null);
            this.llTuiguangClick = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
