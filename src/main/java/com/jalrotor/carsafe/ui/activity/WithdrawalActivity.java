/*
 * Withdrawal screen: cashInfo prefills the form with the saved card number, holder name and bank,
 * while getUserMoney loads the current balance and the list of banks offered by the picker.
 * Submitting checks that four fields are filled and calls cash, with the cashtype flag blocking a
 * second request while one is pending. A successful withdrawal clears the amount, posts an event
 * on EventBus and reloads the balance. Responses carry an integer code where 0 means success; the
 * two loading calls also handle 999 by clearing the stored token, opening the login screen and
 * closing this one.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.BankBean;
import com.jalrotor.carsafe.bean.WithdrawalBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity {


    @BindView(R.id.et_band_card)
    EditText et_band_card;
    @BindView(R.id.et_band_name)
    EditText et_band_name;
    @BindView(R.id.tv_band_num)
    TextView tv_band_num;
    @BindView(R.id.et_money)
    EditText et_money;

    /**
     * Starts as the "money" extra and is replaced by the balance once getUserMoney succeeds;
     * tv_all_tixian copies whichever value is current into the amount field.
     */
    private String money;
    private OptionsPickerView optionsPickerView;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Empty until getUserMoney succeeds; each successful load replaces the reference rather than
     * adding to the list.
     */
    private List<BankBean.DataBean.BankListBean> listBeans = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.withdrawal_activity;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_fc4d), 0);

        money = getIntent().getStringExtra("money");

        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
    }

    @Override
    public void initData() {

        // The two requests are independent and may finish in either order: cashInfo fills the
        // form, and getUserMoney only updates fields.
        cashInfo();

        getUserMoney();

    }

    private void getUserMoney() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://api.service.example/api/User/getUserMoney", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Reading "code" with getInt means a body without it, or one that is not JSON,
                    // lands in the catch and is only logged, with no toast.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {

                        // Parsed a second time with Gson into BankBean to reach the nested data,
                        // now that code is known to be 0.
                        BankBean bankBean = new Gson().fromJson(response.body(), BankBean.class);
                        listBeans = bankBean.getData().getBank_list();
                        money = bankBean.getData().getInfo().getMoney();

                    } else if (code == 999) {
                        ToastUtil.showToastCenter(WithdrawalActivity.this, jsonObject.getString("msg"));
                        startActivity(new Intent(WithdrawalActivity.this, LoginActivity.class));
                        // The stored token is emptied before finishing, so later reads of it get
                        // an empty string.
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        ToastUtil.showToastCenter(WithdrawalActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToastCenter(WithdrawalActivity.this, "请求失败");
            }
        });
    }


    private void cashInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://api.service.example/api/User/cashInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpInfo", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {

                        WithdrawalBean withdrawalBean = new Gson().fromJson(response.body(), WithdrawalBean.class);
                        // Prefills the form from the saved withdrawal info; card number and name
                        // stay editable, and the bank can be changed through the picker.
                        et_band_card.setText(withdrawalBean.getData().getInfo().getBank_card());
                        et_band_name.setText(withdrawalBean.getData().getInfo().getName());
                        tv_band_num.setText(withdrawalBean.getData().getInfo().getBank_name());

                    } else if (code == 999) {
                        ToastUtil.showToastCenter(WithdrawalActivity.this, jsonObject.getString("msg"));
                        startActivity(new Intent(WithdrawalActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        ToastUtil.showToastCenter(WithdrawalActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToastCenter(WithdrawalActivity.this, "请求失败");
            }
        });
    }


    @OnClick({R.id.iv_white_back, R.id.tv_all_tixian, R.id.tv_ok_tixian,
            R.id.fl_back, R.id.tv_band_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_all_tixian:
                et_money.setText(money);
                break;
            case R.id.tv_band_num:
                // The picker is rebuilt on every tap, so it always shows the latest listBeans.
                initBankPicker();
                break;
            case R.id.tv_ok_tixian:

                // Checks run in this order and stop at the first empty field, each with its own
                // toast; they test only for empty text.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtil.showLongToast(this, "请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(et_band_card.getText().toString())) {
                    ToastUtil.showLongToast(this, "银行卡号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_band_name.getText().toString())) {
                    ToastUtil.showLongToast(this, "姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tv_band_num.getText().toString())) {
                    ToastUtil.showLongToast(this, "开户行不能为空");
                    return;
                }
                // Two quick taps therefore send one request; the second finds the flag set and
                // does nothing.
                if (!cashtype) {
                    cashtype = true;
                    cash();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Guard for cash: set just before the request and cleared at the start of both its success and
     * error callbacks.
     */
    private boolean cashtype;

    private void initBankPicker() {

        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The bank list comes with the balance: until then there is nothing to pick.
                        if (listBeans.isEmpty()) {
                            return;
                        }
                        // options1 is the index into listBeans; the chosen bank's name replaces
                        // tv_band_num's text, which cash later sends as bank_name.
                        String bankName = listBeans.get(options1).getName();
                        listBeans.get(options1).getId();

                        tv_band_num.setText(bankName);


                    }
                }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker report the current selection to
                                // onOptionsSelect; cancel closes without reporting.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                }).setOutSideCancelable(true)
                .setTitleSize(17)
                .setContentTextSize(18)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0, 0)
                .setBgColor(getResources().getColor(R.color.white))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.black))
                .setSubmitColor(getResources().getColor(R.color.blue_2A8))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier((float) 2.6)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")    //设置选择的三级单位
                .build();


        // The single-level list is attached after build, then the picker is shown.
        optionsPickerView.setPicker(listBeans);
        optionsPickerView.show();

    }


    private void cash() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // cash_type is always "1"; the amount is sent as typed, and bank_name is the text of
        // tv_band_num, whether prefilled or picked.
        params.put("cash_type", "1");
        params.put("money", et_money.getText().toString());
        params.put("bank_card", et_band_card.getText().toString());
        params.put("bank_name", tv_band_num.getText().toString());
        params.put("name", et_band_name.getText().toString());
        OkGoUtils.Request("https://api.service.example/api/User/cash", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpInfo", response.body());
                // Cleared before parsing, so a malformed body cannot leave submission blocked.
                cashtype = false;
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // On success the amount field is emptied, EventCash(1) goes to any
                        // EventBus subscribers, and getUserMoney reloads the balance used by
                        // tv_all_tixian.
                        et_money.setText("");
                        ToastUtil.showLongToast(WithdrawalActivity.this, jsonObject.getString("msg"));
                        EventBus.getDefault().post(new EventUtil.EventCash(1));
                        getUserMoney();

                    } else {
                        // Any non-zero code, 999 included, only shows msg here.
                        ToastUtil.showLongToast(WithdrawalActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                cashtype = false;
                ToastUtil.showLongToast(WithdrawalActivity.this, "请求失败");
            }
        });
    }
}
