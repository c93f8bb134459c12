package com.jalrotor.carsafe.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The short toast the permission helpers show.
 */
public class CommonToast {

    public static void showShot(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
