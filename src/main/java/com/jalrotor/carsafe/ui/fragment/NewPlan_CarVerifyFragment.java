/*
 * Implements the last step of a plan flow in one of two modes, chosen by the "ifChange" argument
 * read in initView. In change mode, the confirm button sends the stored car details to the
 * plan-update endpoint. Otherwise the fragment shows a price and requests payment parameters,
 * which it passes to WXPay. On init it fetches a server message and reveals it in msgLayout. The
 * canSubmit flag is shared between onClick and the callbacks of both submit requests, so a second
 * submit cannot start while one is still pending.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.CarInfoBean;
import com.jalrotor.carsafe.bean.PayBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MutualActivity;
import com.jalrotor.carsafe.ui.activity.SettingXiangqingActivity;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.jalrotor.carsafe.wxapi.WXPay;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPlan_CarVerifyFragment extends BaseFragment {


    @BindView(R.id.laststep)
    TextView laststep;
    @BindView(R.id.nextstep)
    TextView nextstep;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Picks the mode. When true, only carInfoBean is filled from arguments; when false, only
     * plan_id3 and hz_price are, and the other fields keep their defaults.
     */
    private boolean ifChange = false;
    private CarInfoBean carInfoBean;
    @BindView(R.id.price)
    TextView price;
    private Dialog dialog;
    /**
     * Sent as "id" in getPayParam; only assigned when ifChange is false.
     */
    int plan_id3;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.msg_layout)
    LinearLayout msgLayout;
    @BindView(R.id.cb_checkbox)
    CheckBox cbCheckbox;
    /**
     * Shown in the price view after a yuan sign; double concatenation keeps the decimal, so 199
     * displays as "¥199.0".
     */
    double hz_price;
    /**
     * Cleared when a submit request starts, and set back to true in every success and error
     * callback of getPayParam and changePlanData.
     */
    private boolean canSubmit = true;

    @Override
    public void initData() {
        getMsg();
    }

    @Override
    public void initView(View view) {
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        // Falls back to an empty string when no token is stored; the cast expects the stored value
        // to be a String.
        token = (String) sharedPreferenceUtil.getValue("token", "");

        // The fragment must be created with arguments, since the bundle is read without a null
        // check.
        Bundle bundle = getArguments();
        ifChange = bundle.getBoolean("ifChange");
        if (ifChange) {
            // In change mode the full car record arrives as a Serializable extra; changePlanData
            // reads every field it sends from this object.
            carInfoBean = (CarInfoBean) bundle.getSerializable("carInfo");
        } else {
            plan_id3 = bundle.getInt("planId");
            hz_price = bundle.getDouble("hz_price");
        }
        // The texts are set on the UI thread, where views may be touched.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ifChange) {
                    price.setText("¥" + hz_price);
                    nextstep.setText("去支付");
                } else {
                    nextstep.setText("确认");
                }
            }
        });
        initDialog(getActivity(), "");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each call replaces the dialog field, so dialogDismiss acts only on the most recently created
     * dialog.
     */
    private void dialogShow() {
        dialog = LoadingDialog.createLoadingDialog(getActivity(), "");
    }

    private void dialogDismiss() {
        // Guards the case where dismissal runs before any dialog was created.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    private void initDialog(Activity activity, String msg) {
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_newplane_cariverify;
    }

    @OnClick({R.id.laststep, R.id.nextstep, R.id.tv_people_xieyi, R.id.tv_yinsi_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.laststep:
                // Goes back a step only by posting EventCarVerify(0) on the default EventBus; no
                // request is made here.
                EventBus.getDefault().post(new EventUtil.EventCarVerify(0));
                break;
            case R.id.tv_people_xieyi:
                // Both agreement links open the same activity and differ only in the "id" extra
                // ("5" or "6").
                startActivity(new Intent(getActivity(), SettingXiangqingActivity.class).putExtra("id", "5"));
                break;
            case R.id.tv_yinsi_xieyi:
                startActivity(new Intent(getActivity(), SettingXiangqingActivity.class).putExtra("id", "6"));
                break;
            case R.id.nextstep:
                // The checkbox is tested before canSubmit, so a click while it is unchecked leaves
                // canSubmit untouched.
                if (!cbCheckbox.isChecked()) {
                    Toast.makeText(getContext(), "请同意平台公约和计划章程", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (canSubmit) {
                    // Cleared before the request is sent, so taps made while the request is
                    // pending fall through without effect.
                    canSubmit = false;
                    if (ifChange) {
                        changePlanData();
                    } else {
                        getPayParam();
                    }
                }
                break;
        }
    }

    /**
     * Sends source "2". On code 0 it reads data.info and shows it. canSubmit is not touched, so
     * this request never blocks submission.
     */
    private void getMsg() {
        dialogShow();
        HttpParams httpParams = new HttpParams();
        httpParams.put("source", "2");
        OkGoUtils.Request("https://app.carplan.example/api/common/getMsg", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                Log.d("getPayParam", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String info = data.getString("info");
                        if (jsonObject.getInt("code") == 0) {
                            // The callback may not run on the UI thread, so the visibility and
                            // text changes are posted to it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msgLayout.setVisibility(View.VISIBLE);
                                    msg.setText(info);
                                }
                            });
                        }

                    } else {
                        // For a non-zero code, the server's own "msg" text is shown.
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; the loading dialog has already been
                    // dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialogDismiss();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

        });

    }

    private void getPayParam() {
        dialogShow();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("id", plan_id3);
        OkGoUtils.Request("https://app.carplan.example/api/Pay/getPayParam", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Reset before parsing, so a JSON error below still lets the user tap again.
                canSubmit = true;
                dialogDismiss();
                Log.d("getPayParam", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // The body is parsed a second time with Gson into the typed PayBean, once
                        // the raw code check has passed.
                        PayBean payBean = new Gson().fromJson(response.body(), PayBean.class);
                        PayBean.DataBean.InfoBean payInfo = payBean.getData().getInfo();
                        // Stores the plan's price in a static on MyApplication for code outside
                        // this fragment to read.
                        MyApplication.hz_price = payBean.getData().getPlan_info().getHz_price();
                        WXPay wxPay = new WXPay(getContext());
                        // The numeric timestamp becomes a string by concatenation with an empty
                        // string.
                        wxPay.pay(payInfo.getAppid(), payInfo.getPartnerid(), payInfo.getPrepayid(), payInfo.getNoncestr(),
                                payInfo.getTimestamp() + "", payInfo.getSign());
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                canSubmit = true;
                dialogDismiss();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Only reached in change mode, because carInfoBean is null otherwise. The plan id comes from
     * getPlan_id_2 and is sent as "plan_id".
     */
    private void changePlanData() {
        dialogShow();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("plan_id", carInfoBean.getPlan_id_2());
        httpParams.put("car_owner", carInfoBean.getCar_owner());
        httpParams.put("user_card", carInfoBean.getUser_card());
        httpParams.put("car_top_pic", carInfoBean.getCar_top_pic());
        httpParams.put("car_right_pic", carInfoBean.getCar_right_pic());
        httpParams.put("car_after_pic", carInfoBean.getCar_after_pic());
        httpParams.put("car_left_pic", carInfoBean.getCar_left_pic());
        httpParams.put("car_mil_pic", carInfoBean.getCar_mil_pic());
        httpParams.put("business_pic", carInfoBean.getBusiness_pic());
        httpParams.put("valid_time", carInfoBean.getValid_time());
        OkGoUtils.Request("https://app.carplan.example/api/Plan/updatePlan", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                canSubmit = true;
                dialogDismiss();
                Log.d("updatePlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On code 0 the fragment shows the server message, opens MutualActivity and
                    // posts EventCarVerify(3), in that order.
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getContext(), MutualActivity.class));
                        EventBus.getDefault().post(new EventUtil.EventCarVerify(3));
                    } else if (jsonObject.getInt("code") == 999) {
                        // Session expired: send the user back to login and clear the stored token
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        // Only the stored value is cleared; this fragment's own token field keeps
                        // the old string.
                        sharedPreferenceUtil.putValue("token", "");
                    } else {
                        // Any other code shows the server's "msg" text and leaves the user on this
                        // step.
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                canSubmit = true;
                dialogDismiss();
                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            }

        });
    }
}
