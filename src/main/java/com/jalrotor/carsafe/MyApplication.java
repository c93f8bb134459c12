package com.jalrotor.carsafe;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;

/**
 * The application object. Besides the start-up work (OkGo init, the application context) it
 * holds the state several screens share through static fields: the last location fix, the
 * customer-service phone number and the price of the plan being paid.
 */
public class MyApplication extends Application {

    /** Application context, a fallback for fragments that are no longer attached. */
    public static Context mContext;

    /** Last location fix, written by MainActivity. */
    public static double mlatitude;
    public static double mlongitude;
    /** Address of the last location fix (province, city, district and street). */
    public static String startAddress;

    /** Customer-service phone number from the home info reply. */
    public static String app_kf_phone;

    /** Price of the plan whose WeChat payment was started; empty when none. */
    public static String hz_price = "";

    /** Set when the payment was started from the Me tab. */
    public static boolean backyCenter;

    /** Help claim id handed to MainActivity for editing. */
    public static String help_id;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        OkGo.getInstance().init(this);
    }
}
