/*
 * Shows one plan's details, fetched by the id passed in the launching Intent, and lets the user
 * cancel a plan that is in effect. initView reads the stored token and plan_id and attaches an
 * empty service-list adapter. initData then requests the plan, and the response fills every field,
 * refreshes the list and picks which status widgets are visible. Cancelling takes three steps: the
 * cancel button fetches a notice text, the text is shown in a confirm dialog, and only that
 * dialog's OK sends the cancel request, after which the screen closes. Every request treats code 0
 * as success, 999 as a lapsed login and any other code as a server message.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.ServiceAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.PlanInfoBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MutualDetailsActivity extends BaseActivity {


    @BindView(R.id.rl_service_view)
    RecyclerView rl_service_view;
    @BindView(R.id.tv_top_money)
    TextView tv_top_money;
    /**
     * Created over serviceListBeans in initView; later data reaches it only through setNewData in
     * getPlanInfo.
     */
    private ServiceAdapter serviceAdapter;
    /**
     * Starts empty, so the list has no rows until the plan request returns; getPlanInfo then
     * points this field at the server's list.
     */
    private List<PlanInfoBean.DataBean.InfoBean.ServiceListBean> serviceListBeans = new ArrayList<>();
    @BindView(R.id.iv_car_img)
    ImageView iv_car_img;
    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    @BindView(R.id.tv_series_name)
    TextView tv_series_name;
    @BindView(R.id.tv_huzhu_money)
    TextView tv_huzhu_money;
    @BindView(R.id.tv_jon_time)
    TextView tv_jon_time;
    @BindView(R.id.tv_time_date)
    TextView tv_time_date;
    @BindView(R.id.tv_people_name)
    TextView tv_people_name;
    @BindView(R.id.tv_people_card)
    TextView tv_people_card;
    @BindView(R.id.tv_car_number)
    TextView tv_car_number;
    @BindView(R.id.tv_brand_name2)
    TextView tv_brand_name2;
    @BindView(R.id.tv_frame_num)
    TextView tv_frame_num;
    @BindView(R.id.tv_people_phone)
    TextView tv_people_phone;
    @BindView(R.id.tv_plan_sn)
    TextView tv_plan_sn;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.tv_cancel_Plan)
    TextView tv_cancel_Plan;
    @BindView(R.id.tv_info_status)
    TextView tv_info_status;
    @BindView(R.id.ll_quxiao_jihua)
    LinearLayout ll_quxiao_jihua;
    @BindView(R.id.tv_quxiao_time)
    TextView tv_quxiao_time;
    /**
     * token and plan_id are read once in initView and sent by both getPlanInfo and cancelPlan;
     * nothing else in this class assigns them.
     */
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private int plan_id;

    @Override
    public void initView() {
        // Reads from the carsafedata preferences and defaults to an empty string when nothing is
        // stored; a code 999 response empties this same entry.
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        // Defaults to 0 when the launching Intent carries no plan_id, and that 0 is then sent to
        // the server as is.
        plan_id = getIntent().getIntExtra("plan_id", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_service_view.setLayoutManager(linearLayoutManager);
        // The adapter starts on the empty list; rows appear only after getPlanInfo hands it the
        // server data.
        serviceAdapter = new ServiceAdapter(this, serviceListBeans);
        rl_service_view.setAdapter(serviceAdapter);
    }

    @Override
    public void initData() {
        // Relies on initView having set token, plan_id and the adapter, because the request and
        // its callback use all three.
        getPlanInfo();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.mutual_details_activity;
    }

    /**
     * Posts token and plan_id. On code 0 it parses the whole body with Gson into PlanInfoBean and
     * copies the info object into the views; a null info leaves the screen as the layout set it.
     */
    private void getPlanInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("plan_id", plan_id);
        OkGoUtils.Request("https://app.example/api/Plan/getPlanInfo", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is logged before parsing, so it reaches the log even when it is not
                // valid JSON.
                Log.d("getUsedCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A body without an int code throws JSONException, which the catch below only
                    // prints, so the screen stays unfilled.
                    if (jsonObject.getInt("code") == 0) {
                        PlanInfoBean planInfoBean = new Gson().fromJson(response.body(), PlanInfoBean.class);
                        PlanInfoBean.DataBean.InfoBean info = planInfoBean.getData().getInfo();
                        if (info != null) {
                            tv_top_money.setText(info.getCar_price());
                            // The field is repointed to the server's list so that it and the
                            // adapter hold the same rows; notifyDataSetChanged then redraws them.
                            serviceListBeans = info.getService_list();
                            serviceAdapter.setNewData(serviceListBeans);
                            serviceAdapter.notifyDataSetChanged();
                            Glide.with(MutualDetailsActivity.this).load(info.getBrand_pic()).into(iv_car_img);
                            tv_brand_name.setText(info.getBrand_name());
                            tv_series_name.setText(info.getSeries_name());
                            // The other price gets a fullwidth currency sign in front, so 100
                            // shows as ￥100.
                            tv_huzhu_money.setText("￥"+info.getOther_price());
                            tv_jon_time.setText(info.getStartTime());
                            // Start and end are joined by 至, so a start S and an end E show as
                            // S至E.
                            tv_time_date.setText(info.getStartDate() + "至" + info.getEndDate());
                            tv_people_name.setText(info.getCar_owner());
                            tv_people_card.setText(info.getUser_card());
                            tv_car_number.setText(info.getCar_card());
                            // Brand and series are joined with no separator, so brand A and series
                            // B show as AB; tv_city below joins getP_name, getC_name and getA_name
                            // the same way.
                            tv_brand_name2.setText(info.getBrand_name() + info.getSeries_name());
                            tv_frame_num.setText(info.getFrame_num());
                            tv_people_phone.setText(info.getPhone());
                            tv_plan_sn.setText(info.getPlan_sn());
                            tv_city.setText(info.getP_name() + info.getC_name() + info.getA_name());
                            tv_addTime.setText(info.getAddTime());
                            tv_quxiao_time.setText(info.getCancelTime());
                            // Status sets the label and two visibilities: only status 2 shows the
                            // cancel button and only status 4 shows the cancellation-time row. A
                            // value outside 0 to 7 matches no branch and leaves the label and both
                            // views as they were.
                            int status = info.getStatus();
                            if (status == 0) {//待支付
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("待支付");
                            } else if (status == 1) {//待审核
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("待审核");
                            } else if (status == 2) {//生效中
                                tv_cancel_Plan.setVisibility(View.VISIBLE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("生效中");
                            } else if (status == 3) {//已过期
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("已过期");
                            } else if (status == 4) {//已取消
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.VISIBLE);
                                tv_info_status.setText("已取消");
                            } else if (status == 5) {//待修改
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("待修改");
                            } else if (status == 6) {//已退款
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("已退款");
                            } else if (status == 7) {//待生效
                                tv_cancel_Plan.setVisibility(View.GONE);
                                ll_quxiao_jihua.setVisibility(View.GONE);
                                tv_info_status.setText("待生效");
                            }
                        }
                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 is handled as a lapsed login: the message is shown, the login
                        // screen is opened, the stored token is emptied and this screen closes.
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        // Any other code shows only the server's msg and leaves the views
                        // unchanged.
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures show a generic toast, and the plan views keep their
                // layout defaults.
                Toast.makeText(MutualDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Both back controls close the screen. The cancel button does not cancel directly; it starts
     * the notice-and-confirm chain.
     */
    @OnClick({R.id.fl_back, R.id.iv_white_back, R.id.tv_cancel_Plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_cancel_Plan:
                getMsg();
                break;
        }
    }

    /**
     * Requests the notice shown before cancelling, with source fixed at 1 and no token. On code 0
     * the data.info string goes to showMessage; other codes get the same 999 and message handling
     * as getPlanInfo.
     */
    private void getMsg() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("source", 1);
        OkGoUtils.Request("https://app.example/api/common/getMsg", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUsedCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // getJSONObject and getString throw JSONException when data or info is
                        // missing, and in that case no dialog appears.
                        String info = jsonObject.getJSONObject("data").getString("info");
                        showMessage(info);
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MutualDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a centered, wrap-content dialog around the notice. Only its OK button calls
     * cancelPlan, while the other button just dismisses it, so no plan is cancelled without this
     * confirmation.
     */
    private void showMessage(String info) {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // Inflated with a null parent, so the root layout params from the XML are not applied; the
        // window size is set explicitly below instead.
        View messageView = LayoutInflater.from(this).inflate(R.layout.messsage_info, null);
        TextView tv_ok = messageView.findViewById(R.id.tv_ok);
        TextView tv_cancle = messageView.findViewById(R.id.tv_cancle);
        TextView tv_message_info = messageView.findViewById(R.id.tv_message_info);
        dialog.setContentView(messageView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialog.show();
        tv_message_info.setText(info);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelPlan runs asynchronously, so the dialog closes before its result arrives.
                cancelPlan();
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the same token and plan_id as getPlanInfo. On code 0 it shows the server message and
     * closes the screen instead of reloading the plan.
     */
    private void cancelPlan() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("plan_id", plan_id);
        OkGoUtils.Request("https://app.example/api/Plan/cancelPlan", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUsedCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MutualDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request leaves the screen open, so the user can press the cancel button
                // again.
                Toast.makeText(MutualDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
