/*
 * Looks up the views of a MainActivity window by resource id, stores them in the activity's
 * fields, and forwards check changes from four radio buttons to the activity's single
 * onCheckedChanged handler. The constructor must run after the activity's layout is in place,
 * because each required lookup fails when its id is absent. unbind reverses everything: it clears
 * the activity's fields, detaches the listeners and drops the held views. The four View fields
 * exist so unbind can still reach the buttons after the activity's references are nulled.
 */
package com.jalrotor.carsafe;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null here marks the bindings as already cleared.
     */
    private MainActivity target;

    private View enterpriseButtonView;

    private View wanButtonView;

    private View centerButtonView;

    private View seaButtonView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Reused for each button: it is found once as a plain View, cast to RadioButton for the
        // activity field, and kept as it is for the listener.
        View view;
        target.firstTabContainer = Utils.findRequiredViewAsType(source, R.id.first_tab_container, "field 'firstTabContainer'", FrameLayout.class);
        // The description string is only the text reported if the view is missing or has the wrong
        // type.
        view = Utils.findRequiredView(source, R.id.rb_enterprise_button, "field 'rbenterprisebutton' and method 'onCheckedChanged'");
        target.rbenterprisebutton = Utils.castView(view, R.id.rb_enterprise_button, "field 'rbenterprisebutton'", RadioButton.class);
        // Kept so unbind can remove the listener installed next.
        enterpriseButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // All four buttons call the same activity method, which receives the changed
                // button as its first argument.
                target.onCheckedChanged(button,isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_wan_button, "field 'rbwanbutton' and method 'onCheckedChanged'");
        target.rbwanbutton = Utils.castView(view, R.id.rb_wan_button, "field 'rbwanbutton'", RadioButton.class);
        wanButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button,isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_center_button, "field 'rbcenterbutton' and method 'onCheckedChanged'");
        target.rbcenterbutton = Utils.castView(view, R.id.rb_center_button, "field 'rbcenterbutton'", RadioButton.class);
        centerButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button,isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_sea_button, "field 'rbseabutton' and method 'onCheckedChanged'");
        target.rbseabutton = Utils.castView(view, R.id.rb_sea_button, "field 'rbseabutton'", RadioButton.class);
        seaButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckedChanged(button,isChecked);
            }
        });
        target.iv_add_huzhu_jia = Utils.findRequiredViewAsType(source, R.id.iv_add_huzhu_jia, "field 'iv_add_huzhu_jia'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so any later unbind call hits the check above.
        this.target = null;

        target.firstTabContainer = null;
        target.rbenterprisebutton = null;
        target.rbwanbutton = null;
        target.rbcenterbutton = null;
        target.rbseabutton = null;
        target.iv_add_huzhu_jia = null;

        ((CompoundButton) enterpriseButtonView).setOnCheckedChangeListener(null);
        enterpriseButtonView = null;
        ((CompoundButton) wanButtonView).setOnCheckedChangeListener(null);
        wanButtonView = null;
        ((CompoundButton) centerButtonView).setOnCheckedChangeListener(null);
        centerButtonView = null;
        ((CompoundButton) seaButtonView).setOnCheckedChangeListener(null);
        seaButtonView = null;
    }
}
