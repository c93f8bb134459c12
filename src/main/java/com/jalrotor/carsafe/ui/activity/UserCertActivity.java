/*
 * Shows the user's certification state and lets an uncertified user submit a name and card number.
 * initData calls getuserCert. If is_cert is 0, the fields stay editable and btn_exit is shown;
 * otherwise the fields are filled, made non-focusable and the button is hidden. Tapping btn_exit
 * calls upload, which checks that both fields are non-empty, posts them with the token and locks
 * the form the same way on success. Both requests share the token read in initView and the dialog
 * field, and both handle code 999 by clearing the token and opening LoginActivity. getuserCert
 * sends the token field, so initView must run first.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.UserCertBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCertActivity extends BaseActivity {
    @BindView(R.id.iv_white_back)
    ImageView ivWhiteBack;

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.btn_exit)
    Button btnExit;
    private String token;
    /**
     * Holds the loading dialog most recently made by dialogShow.
     */
    private Dialog dialog;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Filled from the full response body of a successful status request.
     */
    UserCertBean userCertBean;
    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        initDialog(UserCertActivity.this, "");
    }

    @Override
    public void initData() {
        getuserCert();
    }

    private void dialogShow() {
        // Each call overwrites dialog, so dialogDismiss can only reach the most recent one.
        dialog = LoadingDialog.createLoadingDialog(UserCertActivity.this, "");
    }

    private void dialogDismiss() {
        // The null check covers a dismiss before any dialogShow; the isShowing check skips a
        // dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ButterKnife.bind(this)绑定到butterknife
        ButterKnife.bind(this);
    }
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_user_cert;
    }
    @OnClick({R.id.fl_back, R.id.btn_exit})
    public void onClick(View v) {
        // fl_back closes the screen; btn_exit submits the form.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.btn_exit:
                upload();
                break;
        }
    }
    /**
     * Requests the certification state with the token through GetParamsRequest. It then fills the
     * form from the reply, or handles the error codes.
     */
    private void getuserCert() {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.GetParamsRequest("https://service.example/api/User/userCert", "", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both callbacks dismiss the dialog first, so it closes whatever the response
                // holds.
                dialogDismiss();
                Log.d("userCert", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The body is parsed twice: JSONObject for the code check, then
                                // Gson for the data. For example, is_cert 0 makes the button
                                // visible; any other value, such as 1, hides it and shows
                                // user_name and user_card read-only.
                                userCertBean = new Gson().fromJson(response.body(), UserCertBean.class);
                                if (userCertBean.getData().getIs_cert() == 0) {
                                    btnExit.setVisibility(View.VISIBLE);
                                } else {
                                    btnExit.setVisibility(View.GONE);
                                    name.setText(userCertBean.getData().getUser_name());
                                    card.setText(userCertBean.getData().getUser_card());
                                    // Without focus the field cannot be edited, but its text stays
                                    // visible.
                                    name.setFocusable(false);//禁止输入
                                    card.setFocusable(false);
                                }
                            }
                        });
                    } else if (jsonObject.getInt("code") == 999) {
                        // On code 999 a toast is shown, the login screen opens, the stored token
                        // becomes an empty string and this screen finishes.
                        Toast.makeText(UserCertActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(UserCertActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(UserCertActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks code or msg, lands here; the form is left
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialogDismiss();
                Toast.makeText(UserCertActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void upload() {
        // TextUtils.isEmpty checks only the length, so a name made only of spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(name.getText().toString())){
            Toast.makeText(UserCertActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(card.getText().toString())){
            Toast.makeText(UserCertActivity.this, "身份证不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after both checks pass; the dialog is dismissed in either callback.
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("user_name", name.getText().toString());
        params.put("user_card", card.getText().toString());
        OkGoUtils.Request("https://service.example/api/User/userCert", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                Log.d("userCert", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // On success the server's own msg is shown before the form is locked;
                        // userCertBean is not refreshed.
                        Toast.makeText(UserCertActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The same hiding and locking used for an already-certified user
                                // keeps the form from being submitted twice.
                                btnExit.setVisibility(View.GONE);
                                name.setFocusable(false);//禁止输入
                                card.setFocusable(false);
                            }
                        });
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(UserCertActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(UserCertActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(UserCertActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure leaves the fields editable and the button visible, so the user
                // can submit again.
                dialogDismiss();
                Toast.makeText(UserCertActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initDialog(Activity activity, String message) {


    }


}
