/*
 * Shows the signed-in user's promotion list and, when a row is tapped, loads that user's own list
 * under the row; both come from the getChildList endpoint. The pid field is sent as the parent id.
 * initData asks with pid 0 and state 0, which replaces the whole list. A row tap stores the row's
 * user_id in pid and asks with state 1, which hands the reply to the adapter for that row's
 * position. Replies with other codes and network errors reset pid to 0, and a code 999 reply
 * clears the token and opens LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.MyPromotionAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.MyPromotionListBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPromotionActivity extends BaseActivity {
    @BindView(R.id.rl_recyview)
    RecyclerView rl_recyview;
    @BindView(R.id.iv_white_back)
    ImageView iv_white_back;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    private Dialog dialog;
    private MyPromotionAdapter myPromotionAdapter;
    /**
     * Parent id of the last row asked for; it is 0 before any tap and after a failed load.
     */
    private int pid=0;
    /**
     * A state-0 reply swaps this reference for the parsed list and hands it to the adapter.
     */
    private List<MyPromotionListBean.DataBean.ListBean>listBeanList = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.mypromotion_activity;
    }

    @Override
    public void initView() {

        sharedPreferenceUtil = new SharedPreferenceUtil(this,"carsafedata");
        // Read once here and sent with every request; an empty string is the default when nothing
        // is stored.
        token = (String) sharedPreferenceUtil.getValue("token","");

        initDialog(this,"");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl_recyview.setLayoutManager(manager);

        // The back frame's listener is set here in code, because the binding class only fills the
        // fields.
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myPromotionAdapter = new MyPromotionAdapter(this,listBeanList);
        rl_recyview.setAdapter(myPromotionAdapter);

        myPromotionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyPromotionListBean.DataBean.ListBean> dataList = adapter.getData();
                MyPromotionListBean.DataBean.ListBean listBean = dataList.get(position);
                // For example, after the user with id 42 is tapped, pid is 42. Tapping that row
                // again matches and sends nothing, while tapping the user with id 57 sends pid 57
                // with that row's position.
                int user_id = listBean.getUser_id();
                // Tapping the same user again sends no request unless its load failed; a different
                // user triggers a new load.
                if (user_id!=pid){
                    pid = user_id;
                    getChildList(1,position);
                }
            }
        });
    }

    @Override
    public void initData() {
        getChildList(0,0);
    }

    private void initDialog(Activity context, String msg) {
    }
    /**
     * Creates a new loading dialog on each call and keeps only the latest one in dialog, which is
     * the one dialogDismiss closes.
     */
    private void dialogShow(){
        dialog = LoadingDialog.createLoadingDialog(MyPromotionActivity.this,"");

    }
    /**
     * Does nothing when no dialog has been created yet or it is already closed.
     */
    private void dialogDismiss(){
        if (dialog != null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
    /**
     * State 0 replaces the top-level list and ignores posi; any other state passes the reply to
     * the adapter for row posi. The request always sends page 1 and whatever pid holds at send
     * time.
     */
    private void getChildList(int state,int posi){
        dialogShow();

        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token);
        httpParams.put("pid",pid);
        httpParams.put("page",1);
        OkGoUtils.Request("https://app.service.example/api/User/getChildList", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                Log.d("getProductList",response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    if (jsonObject.getInt("code")==0){
                        // Parsing and the adapter update run inside runOnUiThread, which runs the
                        // Runnable at once if the call is already on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyPromotionListBean myPromotionListBean = new Gson().fromJson(response.body(),
                                        MyPromotionListBean.class);
                                if (state==0){
                                    listBeanList = myPromotionListBean.getData().getList();
                                    myPromotionAdapter.setNewData(listBeanList);
                                    myPromotionAdapter.notifyDataSetChanged();

                                }
                                else {
                                    myPromotionAdapter.setChildList(myPromotionListBean.getData().getList(),posi);
                                }
                            }
                        });

                    }else if (jsonObject.getInt("code")==999){
                        // On code 999, the message is shown, login is opened, the stored token is
                        // cleared and this screen is closed.
                        Toast.makeText(MyPromotionActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyPromotionActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    }
                    else {
                        // The row can be tapped again to retry.
                        pid = 0;
                        Toast.makeText(MyPromotionActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialogDismiss();
                // The row can be tapped again to retry.
                pid = 0;
                Toast.makeText(MyPromotionActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
