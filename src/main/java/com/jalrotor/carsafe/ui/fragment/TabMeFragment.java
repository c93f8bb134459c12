/*
 * Shows the signed-in user's profile and plan summary and opens the screens reached from this tab.
 * The login token is read from preferences in initView and sent with both server requests.
 * getUserInfo runs from initData, onResume and every onHiddenChanged; on success it fills the
 * bound views and stores plan_id, which the plan-detail tap needs. The pay button fetches signing
 * fields, records plan price state in MyApplication, hands off to WXPay and posts an EventMyCenter
 * event. A response code of 999 clears the stored token and returns to login.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.PayBean;
import com.jalrotor.carsafe.bean.UserInfoBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.receiver.NetworkChangeReceiver;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MutualDetailsActivity;
import com.jalrotor.carsafe.ui.activity.MyHuZhuActivity;
import com.jalrotor.carsafe.ui.activity.MyPromotionActivity;
import com.jalrotor.carsafe.ui.activity.MyRewardActivity;
import com.jalrotor.carsafe.ui.activity.MyShareActivity;
import com.jalrotor.carsafe.ui.activity.NewPlan_NewActivity;
import com.jalrotor.carsafe.ui.activity.OpenActivity;
import com.jalrotor.carsafe.ui.activity.SettingActivity;
import com.jalrotor.carsafe.ui.activity.UserCertActivity;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wxapi.WXPay;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TabMeFragment extends BaseFragment {
    /**
     * These fields are filled when ButterKnife binds this fragment against its layout, and are
     * only valid while that binding holds.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.newset_layout)
    LinearLayout newsetLayout;
    /**
     * getUserInfo makes this visible when show_pay is 1; its starting visibility comes from the
     * layout.
     */
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.tv_huzhu_money)
    TextView tv_huzhu_money;
    @BindView(R.id.tv_startdate)
    TextView tv_startdate;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rl_riqi)
    RelativeLayout rl_riqi;
    @BindView(R.id.ll_jine)
    LinearLayout ll_jine;

    private SharedPreferenceUtil sharedPreferenceUtil;


    /**
     * Login token, read once in initView; when none is stored, the empty default is sent as is.
     */
    private String token;
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    @Override
    public int getLayoutContentId() {
        return R.layout.tab_me_fragment;
    }

    @Override
    public void initData() {
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getUserInfo();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(View view) {

        // Same preferences file and key that the 999 branch of getUserInfo blanks, so after a
        // forced logout a new instance reads an empty token.
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");

    }

    /**
     * Only the ids listed here reach this method, and each has its own case; an id added to the
     * list without a case falls to default and the tap does nothing.
     */
    @OnClick({R.id.iv_add_jihua, R.id.newset_layout,R.id.ll_me_huzhu,R.id.ll_me_tuiguang,
            R.id.ll_me_fentan, R.id.ll_me_jiangli,R.id.ll_me_shezhi,R.id.ll_me_chengshi,R.id.ll_me_huzhu_info,R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_jihua:
                startActivity(new Intent(getContext(), NewPlan_NewActivity.class));
                break;
            case R.id.newset_layout:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_me_huzhu:
                startActivity(new Intent(getContext(), MyHuZhuActivity.class));
                break;
            case R.id.ll_me_tuiguang:
                startActivity(new Intent(getContext(), MyPromotionActivity.class));
                break;
            case R.id.ll_me_fentan:
                startActivity(new Intent(getContext(), MyShareActivity.class));
                break;
            case R.id.ll_me_jiangli:
                startActivity(new Intent(getContext(), MyRewardActivity.class));
                break;
            case R.id.ll_me_chengshi:
                startActivity(new Intent(getContext(), OpenActivity.class));
                break;
            case R.id.ll_me_huzhu_info:
                // plan_id stays 0 until a successful getUserInfo sets it, so an early tap, or a
                // user for whom the server reports plan 0, is ignored.
                if (plan_id!=0){
                    startActivity(new Intent(getContext(), MutualDetailsActivity.class).putExtra("plan_id", plan_id));
                }
                break;
            case R.id.ll_me_shezhi:
                startActivity(new Intent(getContext(), UserCertActivity.class));
                break;
            case R.id.pay:
                getPayParam();
                break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Runs both when the fragment is hidden and when it is shown, so switching away from this tab
     * also sends a request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getUserInfo();
    }

    /**
     * Asynchronous: the views change only in the callback, so overlapping calls from initData,
     * onResume and onHiddenChanged each update them in the order their responses arrive.
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carservice.example/api/User/getUserInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpInfo", response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The code is read with org.json before any Gson parsing; a body without an
                    // int code throws JSONException, which is caught below and leaves the views
                    // unchanged.
                    int code = object.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        // The same body is parsed a second time into the typed bean for the field
                        // accessors.
                        UserInfoBean bean = gson.fromJson(response.body(), UserInfoBean.class);
                        UserInfoBean.DataBean data = bean.getData();
                        // plan_id is stored before any view is touched, so it is already set for
                        // onViewClicked.
                        plan_id = data.getInfo().getPlan_id();
                        int count = data.getCount();

                        if (bean.getData().getInfo().getShow_pay()==1){
                            pay.setVisibility(View.VISIBLE);
                        }

                        if (count > 0) {  //持有保单
                            // With count 2 the hint tv_info is hidden and the date and amount rows
                            // are shown; with count 0 or below only the hint shows.
                            tv_info.setVisibility(View.GONE);
                            rl_riqi.setVisibility(View.VISIBLE);
                            ll_jine.setVisibility(View.VISIBLE);
                            tv_car_card.setText(data.getInfo().getCar_card());
                            // Example: start A and end B give the text 有效期A至B; other_price is
                            // shown exactly as the server sent it.
                            tv_startdate.setText("有效期" + data.getInfo().getStartDate() + "至" + data.getInfo().getEndDate());
                            tv_huzhu_money.setText(data.getInfo().getOther_price());
                        }else {
                            tv_info.setVisibility(View.VISIBLE);
                            rl_riqi.setVisibility(View.GONE);
                            ll_jine.setVisibility(View.GONE);
                        }

                        if (data!=null){
                            tv_name.setText(data.getInfo().getUser_name());
                            tv_phone.setText(data.getInfo().getPhone());

                            // Glide loads head_pic asynchronously and applies CircleCrop, so the
                            // avatar is drawn as a circle.
                            Glide.with(getContext())
                                    .load(data.getInfo().getHead_pic())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(iv_head);
                        }



                    } else if (code == 999) {
                        // Code 999 opens the login screen, blanks the stored token and finishes
                        // the host activity.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        getActivity().finish();
                    } else {
                        // Any other code shows the server's msg; a missing msg throws
                        // JSONException, and only the stack trace is printed.
                        String msg = object.getString("msg");
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // HTTP or network failure shows a short toast, and the views keep their earlier
                // values.
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests payment signing fields for the current token and, on code 0, starts the WeChat
     * payment through WXPay.
     */
    private void getPayParam() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carservice.example/api/Pay/testPay", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // the body carries payment signing data, so it is not logged
                Log.d("getPayParam", "response received");
                try {
                    JSONObject object = new JSONObject(response.body());
                    int code = object.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        PayBean bean = gson.fromJson(response.body(), PayBean.class);
                        PayBean.DataBean data = bean.getData();
                        PayBean.DataBean.InfoBean info = data.getInfo();
                        // The plan price and the backyCenter flag go into static MyApplication
                        // fields before the pay call, so they are already set when the payment
                        // flow begins.
                        MyApplication.hz_price = bean.getData().getPlan_info().getHz_price();
                        MyApplication.backyCenter=true;
                        WXPay wxPay = new WXPay(getContext());
                        // The six values are passed in the order appid, partnerid, prepayid,
                        // noncestr, timestamp, sign; the numeric timestamp becomes a String
                        // through string concatenation.
                        wxPay.pay(info.getAppid(), info.getPartnerid(), info.getPrepayid(), info.getNoncestr(), info.getTimestamp() + "", info.getSign());

                        // The event is posted right after the pay call returns, without waiting
                        // for the payment result.
                        EventBus.getDefault().post(new EventUtil.EventMyCenter(1));

                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Plan id from the last successful getUserInfo, 0 by default; read only by the
     * ll_me_huzhu_info tap.
     */
    private int plan_id;
}
