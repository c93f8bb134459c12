/*
 * Shows a confirmation screen with no view or data setup. Both back controls just finish it, while
 * the confirm control first returns result code 1008.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;

public class RegisterOkActivity extends BaseActivity {


    @Override
    public int getLayoutContentId() {
        return R.layout.register_ok_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.tv_register_ok, R.id.iv_back, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_ok:
                // The caller can check for 1008 to tell confirmation apart from leaving through a
                // back control.
                setResult(1008);
                finish();
                break;
        }
    }
}
