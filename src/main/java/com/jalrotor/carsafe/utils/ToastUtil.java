/*
 * Shows short or long toasts, one of them centred. Each method returns without showing anything
 * when the context is null.
 */
package com.jalrotor.carsafe.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast helpers.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** A short toast in the middle of the screen. */
    public static void showToastCenter(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // setGravity has to be called before show. On recent Android versions, text toasts ignore
        // it and appear in the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
