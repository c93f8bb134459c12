/*
 * Lets the user choose one of their plan cars and submit it. onCreate binds the views with
 * ButterKnife, sizes the window, then runs initView before initData. initView reads the saved
 * token and builds a two-column grid whose adapter the list request later fills. Tapping a car
 * stores its id in plan_id and highlights it. Submit sends the token and plan_id, and closes the
 * dialog only when the server answers code 0. A footer row opens AddCarInfoActivity instead.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CarNameAdapter;
import com.jalrotor.carsafe.bean.GuCheBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.ui.activity.AddCarInfoActivity;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制化方案的车辆选择
 */
public class GGuCheDialog extends Dialog {
    /**
     * Starts empty and is handed to the adapter; the list request replaces the adapter's data
     * through setNewData.
     */
    private List<GuCheBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    @BindView(R.id.rl_guche_clerview)
    RecyclerView rl_guche_clerview;
    @BindView(R.id.tv_submit_ok)
    TextView tv_submit_ok;
    private Context context;
    private int themeResId;
    /**
     * Passed unchanged to CarNameAdapter as its mode argument.
     */
    private String type = "估车";
    private CarNameAdapter carNameAdapter;
    /**
     * Initial selection given to the adapter; -1 matches no list index, so nothing starts out
     * selected.
     */
    private int selectposition = -1;
    /**
     * Stays 0 until a car is tapped, and submitok treats 0 as nothing chosen. A car whose id is 0
     * therefore can never be submitted.
     */
    private int plan_id;
    private String token;
    public GGuCheDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.themeResId = themeResId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gu_che_dialog);
        // Must follow setContentView, since binding looks the views up in the layout that was just
        // set.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        // Centres the window at full width and content height, and removes the decor padding so it
        // reaches both screen edges.
        WindowManager.LayoutParams attlp = dialogWindow.getAttributes();
        attlp.gravity = Gravity.CENTER;
        attlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        attlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(attlp);
        // initView must run first because the list request's callback uses carNameAdapter, and the
        // request sends the token that initView reads.
        initView();
        initData();
    }
    private void initData() {
        getPlanCarList();
    }
    private void getPlanCarList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carhelper.example/api/Shop/getPlanCarList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPlanCarList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 means success; any other code shows the server's msg. Malformed JSON
                    // or a missing key is only logged.
                    if (jsonObject.getInt("code") == 0) {
                        GuCheBean json = new Gson().fromJson(response.body(), GuCheBean.class);
                        List<GuCheBean.DataBean.ListBean> list = json.getData().getList();
                        // Replaces the adapter's data with the server list, leaving the footer
                        // view in place.
                        carNameAdapter.setNewData(list);
                        carNameAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initView() {
        // Reads the token from the "carsafedata" preferences; it falls back to an empty string
        // when none is stored.
        SharedPreferenceUtil sputil = new SharedPreferenceUtil(context, "carsafedata");
        token = (String) sputil.getValue("token", "");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rl_guche_clerview.setLayoutManager(gridLayoutManager);
        carNameAdapter = new CarNameAdapter(context, listBeanList, selectposition, type);
        rl_guche_clerview.setAdapter(carNameAdapter);
        // Inflated with no parent and added as the adapter footer, so it appears after every car
        // item.
        View footView = getLayoutInflater().inflate(R.layout.item_foot, null);
        carNameAdapter.addFooterView(footView);
        LinearLayout ll_dialog_add_car = footView.findViewById(R.id.ll_dialog_add_car);
        ll_dialog_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the chooser for the add-car screen; this dialog does not reload its list
                // afterwards.
                context.startActivity(new Intent(context, AddCarInfoActivity.class));
                dismiss();
            }
        });
        carNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position counts data items only, so it indexes straight into the adapter's list.
                GuCheBean.DataBean.ListBean listdata = (GuCheBean.DataBean.ListBean) adapter.getData().get(position);
                plan_id = listdata.getId();
                carNameAdapter.updataposition(position);
                carNameAdapter.notifyDataSetChanged();
                // Gives the submit button its highlighted background once any car has been chosen.
                tv_submit_ok.setBackground(context.getResources().getDrawable(R.drawable.brckground_shap_color));
            }
        });
    }
    /**
     * ButterKnife routes taps on both the close icon and the submit button here, and the view id
     * picks the action.
     */
    @OnClick({R.id.iv_dialog_close, R.id.tv_submit_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.tv_submit_ok://提交数据
                submitok();
                break;
        }
    }
    private void submitok() {
        // Stops the request when no car has been picked and asks the user to choose one.
        if (plan_id == 0) {
            Toast.makeText(context, "请选择车辆", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("plan_id", plan_id);
        OkGoUtils.Request("https://app.carhelper.example/api/Shop/submitPlanCar", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getProductList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On success the dialog closes after the message. Otherwise it stays open with
                    // the server's message so the user can try again.
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
