/*
 * Shows the signed-in user's repair compensation plans in a paged, pull-to-refresh list and
 * handles each row's actions. initView sets up the adapter and listeners, and initData loads page
 * 1. getPlanList then replaces the list on page 1 or appends to it on later pages. A row's action
 * button branches on is_renew. It can request renewal, confirm, then pay through WXPay. It can
 * confirm in a bottom sheet, fetch pay parameters, then pay. Or it can open NewPlan_NewActivity.
 * Delete fetches a confirmation text, confirms, cancels the plan and removes the row. The page
 * counter, list and token are shared across these callbacks. A response code of 999 clears the
 * token and sends the user to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.MutualAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.MutualBean;
import com.jalrotor.carsafe.bean.PayBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wxapi.WXPay;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保障页面修车加，修车详情，及支付修车补偿金
 */
public class MutualActivity extends BaseActivity {


    /**
     * Filled in by the generated view binding and set back to null when the binding is unbound.
     */
    @BindView(R.id.rl_mutual_clerview)
    RecyclerView rl_mutual_clerview;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    //加载页数
    private int page = 1;
    /**
     * Backing list handed to the adapter. A page-1 response replaces this reference with the
     * parsed list, and later pages append to whichever list it then holds.
     */
    private List<MutualBean.DataBean.ListBean> listBeans = new ArrayList<MutualBean.DataBean.ListBean>();
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Read once in initView, with an empty string when nothing is stored. Every request except
     * getMsg sends it.
     */
    private String token;
    private MutualAdapter mutualAdapter;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy. onEventCarVerify receives events only between
        // these two calls.
        EventBus.getDefault().register(this);
        sharedPreferenceUtil=new SharedPreferenceUtil(this,"carsafedata");
        token=(String) sharedPreferenceUtil.getValue("token","");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_mutual_clerview.setLayoutManager(linearLayoutManager);
        //item点击
        mutualAdapter=new MutualAdapter(this, listBeans);
        rl_mutual_clerview.setAdapter(mutualAdapter);
        mutualAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's data, which after setNewData is the list the
                // adapter is actually showing.
                MutualBean.DataBean.ListBean listBean=(MutualBean.DataBean.ListBean)adapter.getData().get(position);
                startActivity(new Intent(MutualActivity.this, MutualDetailsActivity.class).putExtra("plan_id",listBean.getPlan_id()));
            }
        });
        mutualAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MutualBean.DataBean.ListBean listBean=(MutualBean.DataBean.ListBean)adapter.getData().get(position);
                int plan_id=listBean.getPlan_id();
                int is_renew=listBean.getIs_renew();
                // Only the renew button and the delete button are handled. For renew, is_renew 1
                // renews, 2 pays and 3 opens plan selection, and any other value does nothing.
                if (view.getId()==R.id.tv_renew){//点击支付修车补偿金,3:需要进入首次选择计划页面
                    if (is_renew==1){

                        renewPlan(plan_id);//点击续费

                    }else if (is_renew==2){

                        showPayParam(plan_id);//支付修车补偿金

                    }else if (is_renew==3){

                        Intent intent=new Intent(MutualActivity.this,NewPlan_NewActivity.class);
                        intent.putExtra("plan_id",plan_id);
                        startActivity(intent);

                    }

                }else if (view.getId()==R.id.tv_delect){//点击删除

                        // Delete does not cancel at once. It first fetches a confirmation text,
                        // and plan_id and position are carried through to delectPlan.
                        getMsg(plan_id,position);//取消历史计划

                }

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getPlanList replace the list instead of appending to it.
                page=1;
                getPlanList();
            }
        });
        //加载更多
        mutualAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page counter is advanced before the request is sent. If the request fails,
                // it is rolled back, so the next load-more asks for the same page.
                page++;
                getPlanList();
            }
        });
    }

    /**
     * BACKGROUND mode runs this off the main thread when the event is posted from the main thread.
     * An event of type 3 closes the screen, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventCarVerify(EventUtil.EventCarVerify event) {
        int type = event.getType();
        if (type==3){
            finish();
        }
    }
    //修车补偿金支付
    private void showPayParam(int plan_id) {

        // Bottom-sheet dialog that confirms payment before the pay parameters are requested.
        final Dialog mCameraDialog = new Dialog(MutualActivity.this, R.style.my_dialog);
        LinearLayout root3 = (LinearLayout) LayoutInflater.from(MutualActivity.this).inflate(R.layout.layout_wx_pay, null);
        CheckBox cb_wx_checkbox=root3.findViewById(R.id.cb_wx_checkbox);
        TextView tv_pay=root3.findViewById(R.id.tv_pay);
        ImageView iv_back=root3.findViewById(R.id.iv_back);
        mCameraDialog.setContentView(root3);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.x = 0; // x position
        lp.y = -20; // y position
        lp.width = screenWidth; // 宽度
        // Measuring with 0,0 passes UNSPECIFIED specs, so the layout's natural height becomes the
        // window height.
        root3.measure(0, 0);
        lp.height = root3.getMeasuredHeight();

        dialogWindow.setAttributes(lp);

        mCameraDialog.show();
        mCameraDialog.setCanceledOnTouchOutside(true);
        // WXPay is preselected, and the checkbox state is not read afterwards.
        cb_wx_checkbox.setChecked(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed without waiting for the request, and its result is
                // handled in getPayParam.
                getPayParam(plan_id);
                mCameraDialog.dismiss();
            }
        });

    }
    //修车补偿金续费
    private void showrenewPlan(PayBean payBean) {

        final Dialog dialog2 = new Dialog(MutualActivity.this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(MutualActivity.this).inflate(R.layout.ren_new_money, null);
        TextView tv_ok=view.findViewById(R.id.tv_ok);
        TextView tv_cancle=view.findViewById(R.id.tv_cancle);
        TextView tv_xufei_money_info=view.findViewById(R.id.tv_xufei_money_info);
        dialog2.setContentView(view);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);
        dialog2.show();
        // Captured before the click so the confirm handler pays with the signed values from this
        // renew response.
        final PayBean.DataBean.InfoBean infoBean = payBean.getData().getInfo();
        // The amount shown is plan_info.hz_price from the same response.
        tv_xufei_money_info.setText("您当前共享修车需续费￥"+payBean.getData().getPlan_info().getHz_price());
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The timestamp is turned into a String by concatenating it with "".
                new WXPay(MutualActivity.this).pay(infoBean.getAppid(), infoBean.getPartnerid(),
                        infoBean.getPrepayid(), infoBean.getNoncestr(), infoBean.getTimestamp() + "",
                        infoBean.getSign());
                dialog2.dismiss();
            }
        });

    }
    //修车补偿金支付
    private void getPayParam(int plan_id) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token",token);
        httpParams.put("id",plan_id);
        // On code 0 the body is parsed a second time with Gson, and payment starts with no further
        // confirmation. Other codes show msg, and a JSONException is only printed.
        OkGoUtils.Request("https://app.service.example/api/Pay/getPayParam",httpParams,new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam",response.body());

                try {
                    JSONObject object=new JSONObject(response.body());
                    if (object.getInt("code")==0){
                        PayBean payBean= new Gson().fromJson(response.body(),PayBean.class);
                        PayBean.DataBean.InfoBean infoBean = payBean.getData().getInfo();
                        // Stored in the application-wide static field before the payment is
                        // launched.
                        MyApplication.hz_price=payBean.getData().getPlan_info().getHz_price();
                        new WXPay(MutualActivity.this).pay(infoBean.getAppid(), infoBean.getPartnerid(),
                                infoBean.getPrepayid(), infoBean.getNoncestr(), infoBean.getTimestamp() + "",
                                infoBean.getSign());

                    }else{
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MutualActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    //修车补偿金续费
    private void renewPlan(int plan_id) {
        HttpParams httpParams=new HttpParams();
        httpParams.put("token",token);
        httpParams.put("plan_id",plan_id);
        // Unlike getPayParam, a successful renew response opens a confirmation dialog through
        // showrenewPlan before WXPay is called.
        OkGoUtils.Request("https://app.service.example/api/Plan/renewPlan",httpParams,new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam",response.body());

                try {
                    JSONObject object=new JSONObject(response.body());
                    if (object.getInt("code")==0){
                        PayBean payBean= new Gson().fromJson(response.body(),PayBean.class);
                        // The result is discarded.
                        payBean.getData().getInfo();
                        MyApplication.hz_price=payBean.getData().getPlan_info().getHz_price();
                        showrenewPlan(payBean);

                    }else{
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MutualActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData()  {
        // The first load runs with page still at 1, so the response replaces the list.
        getPlanList();
    }
//历史计划
    private void getPlanList() {

        HttpParams httpParams=new HttpParams();
        httpParams.put("token",token);
        httpParams.put("page",page);
        OkGoUtils.Request("https://app.service.example/api/Plan/getPlanList",httpParams,new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("MutualActivity",response.body());
                // The refresh spinner is stopped before the body is parsed, so it also stops on
                // error codes and parse failures.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject object=new JSONObject(response.body());
                    if (object.getInt("code")==0){
                        MutualBean mutualBean=new Gson().fromJson(response.body(),MutualBean.class);
                        // Total number of plans reported by the server. Only later pages compare
                        // against it.
                        int count = mutualBean.getData().getCount();
                        if (page==1){
                            // Replaces the reference, so later pages append to this parsed list
                            // and not to the one given to the adapter constructor.
                            listBeans= mutualBean.getData().getList();
                            mutualAdapter.setNewData(listBeans);
                            mutualAdapter.notifyDataSetChanged();
                            // Fewer than 10 rows is treated as the last page. For example, 7 rows
                            // ends load-more, and no page-2 request is made.
                            if (listBeans.size() < 10) {
                                mutualAdapter.loadMoreEnd();
                            }
                        }else{
                            List<MutualBean.DataBean.ListBean> listBeans2= mutualBean.getData().getList();

                            // Appends to the list the adapter already holds, then rebinds it.
                            listBeans.addAll(listBeans2);
                            mutualAdapter.setNewData(listBeans);
                            mutualAdapter.notifyDataSetChanged();
                            mutualAdapter.loadMoreComplete();
                            // Ends paging on a short or empty page, or when the total reaches
                            // count. For example, with count 23 and pages of 10, 10 and 3, page 3
                            // gives size 3, which is less than 10, and 23 equals 23.
                            if (listBeans2.isEmpty()||listBeans2.size()<10 || listBeans.size() == count) {
                                System.out.println("fhdheio===B="+listBeans2.size());
                                mutualAdapter.loadMoreComplete();
                                //数据已经加载完毕
                                mutualAdapter.loadMoreEnd();

                            }
                        }
                    }else if (object.getInt("code")==999){
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    }else{
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a failed load-more is rolled back and flagged as failed. A page-1 failure
                // just leaves the spinner stopped.
                if (page>1){
                    page--;
                    mutualAdapter.loadMoreFail();
                }
                Toast.makeText(MutualActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends only source 3, without the token. The info string under data becomes the text of the
     * delete confirmation.
     */
    private void getMsg(int plan_id,int position) {

        HttpParams httpParams=new HttpParams();
        httpParams.put("source",3);
        OkGoUtils.Request("https://app.service.example/api/common/getMsg",httpParams,new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam",response.body());

                try {
                    JSONObject object=new JSONObject(response.body());
                    if (object.getInt("code")==0){
                        JSONObject data=object.getJSONObject("data");
                        String info=data.getString("info");
                       showMessage(info,plan_id,position);


                    }else if (object.getInt("code")==999){
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    }else{
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MutualActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Confirmation dialog at 80% of screen width. For a 1080 px screen, (int)(1080*0.8) gives 864
     * px.
     */
    private void showMessage(String message, int plan_id,int position) {

        final Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle_2);
        View view = LayoutInflater.from(this).inflate(R.layout.messsage_info, null);
        TextView tv_ok=view.findViewById(R.id.tv_ok);
        TextView tv_cancle=view.findViewById(R.id.tv_cancle);
        TextView tv_message_info=view.findViewById(R.id.tv_message_info);
        dialog2.setContentView(view);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        //获取屏幕的宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        lp.width=(int)(screenWidth*0.8); //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);
        dialog2.show();
        tv_message_info.setText(message);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cancel request starts, and the dialog closes without waiting for the
                // response.
                delectPlan(plan_id,position);
                dialog2.dismiss();
            }
        });
    }
    //取消历史计划
    private void delectPlan(int plan_id,int position) {

        HttpParams httpParams=new HttpParams();
        httpParams.put("token",token);
        httpParams.put("plan_id",plan_id);
        OkGoUtils.Request("https://app.service.example/api/Plan/cancelPlan",httpParams,new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUsedCarList",response.body());

                try {
                    JSONObject object=new JSONObject(response.body());
                    if (object.getInt("code")==0){

                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                        // Removes the row at the position recorded when delete was tapped. No
                        // reload of the list follows.
                        mutualAdapter.remove(position);


                    }else if (object.getInt("code")==999){
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MutualActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    }else{
                        Toast.makeText(MutualActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MutualActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both back controls close the screen. Their listeners come from the generated binding.
     */
    @OnClick({R.id.iv_white_back,R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public int getLayoutContentId() {
        // This layout must contain every view id that the binding looks up.
        return R.layout.mutual_activity;
    }
}
