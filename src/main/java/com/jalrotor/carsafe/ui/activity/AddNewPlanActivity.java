/*
 * Displays the add_new_plan_activity layout through BaseActivity, and leaves both its view and
 * data setup hooks empty.
 */
package com.jalrotor.carsafe.ui.activity;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;

public class AddNewPlanActivity extends BaseActivity {
    @Override
    public int getLayoutContentId() {
        return R.layout.add_new_plan_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
