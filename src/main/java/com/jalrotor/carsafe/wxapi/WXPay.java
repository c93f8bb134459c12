/*
 * Starts a WeChat app payment. pay records the app id in a static field for WXPayEntryActivity and
 * registers the app with the SDK. If the WeChat app is installed, it sends a PayReq built from the
 * server-signed fields.
 */
package com.jalrotor.carsafe.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the parameters the server signed. WeChat answers to
 * WXPayEntryActivity.
 */
public class WXPay {

    /** The app id of the last payment started, for WXPayEntryActivity. */
    static String appId;

    private final Context context;

    public WXPay(Context context) {
        this.context = context;
    }

    public void pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        // Stored before any check, so the entry activity builds its API with the id of the latest
        // call.
        appId = appid;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // A fixed literal the app pay request carries, not a server field.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // True only means the request was handed to WeChat; a false result is shown as a toast.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "无法打开微信支付", Toast.LENGTH_SHORT).show();
        }
    }
}
