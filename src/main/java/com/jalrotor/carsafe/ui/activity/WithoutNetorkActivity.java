/*
 * The page shown when the network is lost. The setwork button opens the system's network
 * settings; the page closes itself when the network is back (EventNetworkChange of type 1).
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.event.EventUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithoutNetorkActivity extends BaseActivity {

    @BindView(R.id.setwork)
    ImageView setwork;

    @Override
    public int getLayoutContentId() {
        return R.layout.without_network_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the page keeps hearing network changes
        // while the settings screen covers it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.setwork)
    void onClick() {
        try {
            // If no activity handles the wireless settings action, the general settings screen is
            // opened instead.
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * MAIN thread mode makes finish() run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(EventUtil.EventNetworkChange event) {
        // Only type 1 closes the page; any other type leaves it open.
        if (event.getType() == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops the bus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
