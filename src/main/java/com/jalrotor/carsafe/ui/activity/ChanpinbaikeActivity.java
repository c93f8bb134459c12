/*
 * Shows a vertical list of products loaded from the server for the stored login token. Tapping a
 * row either opens the detail screen or toggles that row's selection flag. initView reads the
 * token from the "carsafedata" preferences and wires the RecyclerView, the adapter and the click
 * handlers; initData then sends the list request, and its reply replaces the adapter's data. The
 * token is shared state: getProductList sends whatever initView read, so initView must run first,
 * and a code 999 reply blanks it and sends the user to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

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
import com.jalrotor.carsafe.adapter.ProductAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.ProductBean;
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

public class ChanpinbaikeActivity extends BaseActivity {
    @BindView(R.id.rl_recyview)
    RecyclerView rl_recyview;
    @BindView(R.id.iv_white_back)
    ImageView iv_white_back;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Login token read once in initView and sent unchanged with the list request.
     */
    private String token;
    private ProductAdapter productAdapter;
    /**
     * Starts empty so the adapter can be built before the request returns; onSuccess later points
     * this field at the list parsed from the reply.
     */
    private List<ProductBean.DataBean.ListBean> listBeanList = new ArrayList<>();

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(ChanpinbaikeActivity.this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChanpinbaikeActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_recyview.setLayoutManager(linearLayoutManager);
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter gets the same empty list, so no rows show until setNewData runs in
        // getProductList.
        productAdapter = new ProductAdapter(ChanpinbaikeActivity.this, listBeanList);
        rl_recyview.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, which is the list installed by
                // the last setNewData.
                ProductBean.DataBean.ListBean listBean = (ProductBean.DataBean.ListBean) adapter.getData().get(position);
                // A detail value of 1 opens ChanpinbaikedetailsActivity with the row's id, which
                // that screen reads back as the "id" int extra. Any other value keeps the user
                // here and flips selecttype; for example, a row with detail 0 and selecttype false
                // becomes true.
                if (listBean.getDetail() == 1) {
                    startActivity(new Intent(ChanpinbaikeActivity.this, ChanpinbaikedetailsActivity.class)
                            .putExtra("id", listBean.getId()));
                } else {
                    if (listBean.getSelecttype()) {
                        listBean.setSelecttype(false);
                    } else {
                        listBean.setSelecttype(true);
                    }
                    // Refreshes the whole list so the adapter redraws the row whose flag just
                    // changed.
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        getProductList();
    }

    /**
     * Posts the token through OkGoUtils and fills the list from the reply. Code 0 is success, 999
     * means the token was refused, and any other code only shows the server's msg.
     */
    private void getProductList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.example/api/Product/getProductList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getProductList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The body is parsed twice: first as a JSONObject to read code, then with Gson
                    // into ProductBean to get the rows.
                    if (jsonObject.getInt("code") == 0) {
                        ProductBean productBean = new Gson().fromJson(response.body(), ProductBean.class);
                        // The field and the adapter both end up holding the parsed list, so the
                        // item click handler sees the new rows.
                        listBeanList = productBean.getData().getList();
                        productAdapter.setNewData(listBeanList);
                        productAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(ChanpinbaikeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChanpinbaikeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(ChanpinbaikeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(ChanpinbaikeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.chanpinbaike_activity;
    }
}
