/*
 * Reacts to connectivity broadcasts. When an active network exists and is reported available, it
 * posts an EventNetworkChange carrying 1 on the default EventBus for its subscribers. Otherwise it
 * opens WithoutNetorkActivity.
 */
package com.jalrotor.carsafe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.ui.activity.WithoutNetorkActivity;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    private static final String TAG = "NetworkChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network (nothing connected) is treated as lost, the same as a network
        // reported unavailable.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
        {
            System.out.println("网络----正常33");
            EventBus.getDefault().post(new EventUtil.EventNetworkChange(1));
        } else
        {
            System.out.println("网络----异常33");
            Intent noNetworkIntent = new Intent(context, WithoutNetorkActivity.class);
            // The receiver's context may not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            noNetworkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(noNetworkIntent);
        }
    }
}
