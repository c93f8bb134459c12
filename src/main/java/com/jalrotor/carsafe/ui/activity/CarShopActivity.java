/*
 * Shows used-car listings from a shop endpoint in a two-column, paged grid with pull-to-refresh,
 * load-more, and a tap that opens an item's large-image dialog. initView reads the stored token
 * and wires the adapter and its listeners. initData then fetches the first page. getUsedCarList
 * sends the token and the shared page counter. On code 0 it replaces or appends rows according to
 * page; code 999 blanks the token and returns to login; other codes show the server's message.
 * Both back controls close the screen, and both guche controls open the same dialog.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CarShopAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.CarShopBean;
import com.jalrotor.carsafe.dialog.BigImageDialog;
import com.jalrotor.carsafe.dialog.GGuCheDialog;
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

public class CarShopActivity extends BaseActivity {
    @BindView(R.id.rl_shop_clerview)
    RecyclerView rl_shop_clerview;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 1, the first page, as a pull-to-refresh sets it again.
     */
    private int page = 1;
    /**
     * Rows currently shown. On page 1 this reference is replaced by the response's list, so it is
     * handed to the adapter again after every load.
     */
    private List<CarShopBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    private CarShopAdapter carShopAdapter;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    private ImageView bigimg;
    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // Read once here, as an empty string when none is stored. A token stored later is not seen
        // by this screen.
        token = (String) sharedPreferenceUtil.getValue("token", "");
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        rl_shop_clerview.setLayoutManager(layout);
        carShopAdapter = new CarShopAdapter(this, listBeanList);
        rl_shop_clerview.setAdapter(carShopAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 so that the response replaces the list rather than
                // appending to it.
                page = 1;
                getUsedCarList();
            }
        });
        // Incremented before the request; a failure steps it back, so the next load-more asks for
        // the same page.
        carShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getUsedCarList();
            }
        });
        carShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listBeanList, which is passed to the adapter through setNewData
                // after each load.
                BigImageDialog dialog=new BigImageDialog(CarShopActivity.this,listBeanList.get(position),R.style.Dialog2);
                dialog.show();
            }
        });

    }

    @Override
    public void initData() {
        getUsedCarList();
    }

    private void getUsedCarList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        OkGoUtils.Request("https://app.carshop.example/api/Shop/getUsedCarList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both callbacks stop the refresh spinner first, so it stops however the request
                // ends.
                swipeRefreshLayout.setRefreshing(false);
                Log.d("getUsedCarList", response.body());
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    // The body is parsed twice: once as raw JSON to read code and msg, and again
                    // into CarShopBean only when code is 0.
                    if (jsonObject.getInt("code") == 0) {
                        CarShopBean carShopBean = new Gson().fromJson(response.body(), CarShopBean.class);
                        // count is the server's total number of listings. It is used below to stop
                        // load-more once every listing has arrived.
                        int total=carShopBean.getData().getCount();
                        // Page 1 (the first load or a refresh) replaces the list; later pages are
                        // appended.
                        if (page == 1) {
                            listBeanList = carShopBean.getData().getList();
                            carShopAdapter.setNewData(listBeanList);
                            carShopAdapter.notifyDataSetChanged();
                            // A first page with fewer than 10 rows is taken as the last one. For
                            // example, 7 rows ends load-more straight away.
                            if (listBeanList.size()<10){
                                carShopAdapter.loadMoreEnd();

                            }
                        } else {
                            List<CarShopBean.DataBean.ListBean> beanList = carShopBean.getData().getList();

                            // Appends the new page to the rows already shown before the combined
                            // list is handed to the adapter.
                            listBeanList.addAll(beanList);

                            carShopAdapter.setNewData(listBeanList);
                            carShopAdapter.notifyDataSetChanged();
                            carShopAdapter.loadMoreComplete();
                            // Load-more ends when a page comes back short or the total is reached.
                            // With count 25 and 10 rows per page, page 3 brings 5 rows and the
                            // list reaches 25, so the last two tests both hold.
                            if (beanList.isEmpty() || beanList.size() < 10 || listBeanList.size()==total) {

                                System.out.println("fhdheio===B="+beanList.size());
                                carShopAdapter.loadMoreComplete();
                                carShopAdapter.loadMoreEnd();

                            }
                        }

                }else if (jsonObject.getInt("code") == 999){
                        Toast.makeText(CarShopActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(CarShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                        sharedPreferenceUtil.putValue("token", "");
                        CarShopActivity.this.finish();
                    }
                else {
                        // Any other code only shows the server's msg and leaves the list
                        // unchanged.
                        Toast.makeText(CarShopActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks code or msg, ends here with only a
                    // stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a failed load-more is rolled back, which is the step-back the existing
                // comment above refers to. A failed first load or refresh stays at page 1.
                if (page > 1) {
                    page--;
                    carShopAdapter.loadMoreFail();
                }
                 Toast.makeText(CarShopActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.car_shop_activity;
    }

    /**
     * All four ids share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.fl_back, R.id.iv_shop_white_back, R.id.ll_guche, R.id.tv_guche})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_shop_white_back:
                finish();
                break;
            case R.id.ll_guche:
                showGuCheDialog();
                break;
            case R.id.tv_guche:
                showGuCheDialog();
                break;
        }
    }

    /**
     * Creates and shows a new GGuCheDialog with the dialog style on every call.
     */
    private void showGuCheDialog() {
        GGuCheDialog dialog=new GGuCheDialog(this,R.style.dialog);
        dialog.show();
    }
}
