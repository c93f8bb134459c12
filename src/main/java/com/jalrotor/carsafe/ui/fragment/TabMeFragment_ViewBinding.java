/*
 * Connects TabMeFragment to its inflated layout. The constructor looks up each required view by id
 * in source and stores eleven of them in the fragment's fields. It gives ten clickable views a
 * debouncing listener that forwards the clicked view to the fragment's one onViewClicked method.
 * Views that only take clicks are kept in this class's own fields so that unbind can detach their
 * listeners later. unbind clears the fragment's view fields and every listener, and a second call
 * throws.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class TabMeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private TabMeFragment target;

    /**
     * Each of these fields holds a clickable view only so unbind can remove its listener;
     * newsetLayout and pay are also stored on the fragment, the others are not.
     */
    private View viewNewsetLayout;

    private View viewPay;

    private View viewIvAddJihua;

    private View viewLlMeJiangli;

    private View viewLlMeFentan;

    private View viewLlMeHuzhu;

    private View viewLlMeTuiguang;

    private View viewLlMeShezhi;

    private View viewLlMeHuzhuInfo;

    private View viewLlMeChengshi;

    public TabMeFragment_ViewBinding(final TabMeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the quoted field when the layout lacks
        // the id or the view has another type, so a renamed id shows up when the binding is made
        // rather than later as a null field.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.rl_riqi = Utils.findRequiredViewAsType(source, R.id.rl_riqi, "field 'rl_riqi'", RelativeLayout.class);
        target.ll_jine = Utils.findRequiredViewAsType(source, R.id.ll_jine, "field 'll_jine'", LinearLayout.class);
        target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
        target.tv_startdate = Utils.findRequiredViewAsType(source, R.id.tv_startdate, "field 'tv_startdate'", TextView.class);
        target.tv_huzhu_money = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_money, "field 'tv_huzhu_money'", TextView.class);
        // Found as a plain View first because this view is both a field, cast on the next line,
        // and a click source; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.newset_layout, "field 'newsetLayout' and method 'onViewClicked'");
        target.newsetLayout = Utils.castView(view, R.id.newset_layout, "field 'newsetLayout'", LinearLayout.class);
        viewNewsetLayout = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not run onViewClicked twice; the listener calls the final constructor
        // parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
        target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views only take clicks, so nothing is stored on the fragment; each view
        // is kept in this class for unbind.
        view = Utils.findRequiredView(source, R.id.iv_add_jihua, "method 'onViewClicked'");
        viewIvAddJihua = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_jiangli, "method 'onViewClicked'");
        viewLlMeJiangli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_fentan, "method 'onViewClicked'");
        viewLlMeFentan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_huzhu, "method 'onViewClicked'");
        viewLlMeHuzhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_tuiguang, "method 'onViewClicked'");
        viewLlMeTuiguang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_shezhi, "method 'onViewClicked'");
        viewLlMeShezhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_huzhu_info, "method 'onViewClicked'");
        viewLlMeHuzhuInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me_chengshi, "method 'onViewClicked'");
        viewLlMeChengshi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls the field before clearing anything, so a second call
        // finds null and throws instead of clearing again.
        TabMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clears the fragment's view references so it does not hold the old view tree after the
        // view is gone.
        target.iv_head = null;
        target.tv_phone = null;
        target.tv_name = null;
        target.tv_info = null;
        target.rl_riqi = null;
        target.ll_jine = null;
        target.tv_car_card = null;
        target.tv_startdate = null;
        target.tv_huzhu_money = null;
        target.newsetLayout = null;
        target.pay = null;

        // The listeners capture the fragment, so each one is removed as well as the reference to
        // its view.
        viewNewsetLayout.setOnClickListener(null);
        viewNewsetLayout = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewIvAddJihua.setOnClickListener(null);
        viewIvAddJihua = null;
        viewLlMeJiangli.setOnClickListener(null);
        viewLlMeJiangli = null;
        viewLlMeFentan.setOnClickListener(null);
        viewLlMeFentan = null;
        viewLlMeHuzhu.setOnClickListener(null);
        viewLlMeHuzhu = null;
        viewLlMeTuiguang.setOnClickListener(null);
        viewLlMeTuiguang = null;
        viewLlMeShezhi.setOnClickListener(null);
        viewLlMeShezhi = null;
        viewLlMeHuzhuInfo.setOnClickListener(null);
        viewLlMeHuzhuInfo = null;
        viewLlMeChengshi.setOnClickListener(null);
        viewLlMeChengshi = null;
    }
}
