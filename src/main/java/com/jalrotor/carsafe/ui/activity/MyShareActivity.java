/*
 * Shows the user's shared records as a paged, pull-to-refresh list that can be narrowed by year
 * and by vehicle. Every list load goes through getShareList. It sends the stored token, the
 * current page, and whichever of year and plan_id is not -1, then replaces the rows for page 1 or
 * appends them for later pages. Pull-to-refresh and each filter pick reset page to 1 before
 * loading, while load-more raises page first and lowers it again on failure. The year and vehicle
 * choices come from two side requests whose results sit in fields that the drop-down popups read
 * when they open. A reply code of 999 clears the stored token and opens the login screen.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CarName_MyShareAdapter;
import com.jalrotor.carsafe.adapter.MyShareAdapter;
import com.jalrotor.carsafe.adapter.YearListAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.MyShareListBean;
import com.jalrotor.carsafe.bean.UserPlanBean;
import com.jalrotor.carsafe.bean.YearListBen;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.PopupWindowManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareActivity extends BaseActivity {

    @BindView(R.id.rl_share_clerview)
    RecyclerView rl_share_clerview;
    @BindView(R.id.iv_white_back)
    ImageView ivWhiteBack;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshView;
    MyShareAdapter myShareAdapter;

    /**
     * One-based page of the most recent list request. getShareList reads it both to build the
     * request and to decide whether a reply is still current.
     */
    private int page = 1;
    /**
     * Rows held by myShareAdapter. A page-1 reply replaces this reference with the list it
     * carries, and later pages append into that same list.
     */
    List<MyShareListBean.DataBean.ListBean> shareListBean = new ArrayList<>();

    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Years offered by the year popup. getYearList replaces this list when it succeeds, so a popup
     * opened before that reply shows no years.
     */
    private List<Integer> yearlist = new ArrayList<>();
    /**
     * Vehicles offered by the vehicle popup, replaced by getUserPlan on success. A popup opened
     * before that reply shows none.
     */
    private List<UserPlanBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * -1 means no year filter. The "全部" row of the year popup sets it back to -1, and picking a
     * row stores that year.
     */
    private Integer year = -1;
    /**
     * getShareList leaves out "plan_id" only when this is -1. The "全部" handler in showCarDialog
     * sets it to -1, and picking a vehicle sets it to that vehicle's plan id. It starts at -1, so
     * the list opens on every vehicle's records.
     */
    private int plan_id = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the window's decor view, so it needs the layout in place.
        // Until this runs, every @BindView field is null.
        ButterKnife.bind(this);
    }


    /**
     * The back arrow closes the screen, and the year and car labels each open their drop-down
     * below llView.
     */
    @OnClick({R.id.iv_white_back, R.id.tv_year, R.id.tv_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_year:
                showYearDialog();
                break;
            case R.id.tv_car:
                showCarDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.my_share_activity;
    }

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // Read once here and sent by all three requests. A 999 reply clears the stored copy but
        // not this field, and the screen then finishes.
        token = (String) sharedPreferenceUtil.getValue("token", "");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_share_clerview.setLayoutManager(linearLayoutManager);
        myShareAdapter = new MyShareAdapter(this, shareListBean);
        rl_share_clerview.setAdapter(myShareAdapter);

        myShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row comes from the adapter's own data, so the position matches what is
                // shown. Its publish_id and other_plan_id go to the details screen as extras.
                MyShareListBean.DataBean.ListBean listBean = (MyShareListBean.DataBean.ListBean) adapter.getData().get(position);
                System.out.println("hfdfhf===" + listBean.getOther_plan_id());
                startActivity(new Intent(MyShareActivity.this, MyShareDetailsActivity.class)
                        .putExtra("publish_id", listBean.getPublish_id())
                        .putExtra("other_plan_id", listBean.getOther_plan_id()));
            }
        });

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the reply replace the rows instead of appending to
                // them.
                page = 1;
                getShareList();
            }
        });
        myShareAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request is sent. onError lowers it again, so a failed
                // load-more asks for the same page next time.
                page = page + 1;
                getShareList();
            }
        });
    }

    @Override
    public void initData() {
        // The three requests are independent, and their replies can come back in any order.
        getShareList();
        getYearList();
        getUserPlan();
    }

    private void showYearDialog() {
        // Both popups inflate the same layout through the shared PopupWindowManager, and each open
        // builds a fresh adapter over the current list field.
        View view = LayoutInflater.from(this).inflate(R.layout.top_bar_popwin2_layout, null);
        PopupWindowManager.getInstance().init(view).showAsDropDown(llView);
        RecyclerView rl_zizhi_view = view.findViewById(R.id.rl_zizhi_view);
        TextView tv_all_info = view.findViewById(R.id.tv_all_info);
        tv_all_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                year = -1;
                tvYear.setText("全部");
                PopupWindowManager.getInstance().dismiss();
                page = 1;
                getShareList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_zizhi_view.setLayoutManager(linearLayoutManager);
        final YearListAdapter yearListAdapter = new YearListAdapter(this, yearlist);
        rl_zizhi_view.setAdapter(yearListAdapter);
        yearListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Going back to page 1 makes the filtered reply replace the rows rather than join
                // the earlier ones.
                year = (Integer) adapter.getData().get(position);
                PopupWindowManager.getInstance().dismiss();
                page = 1;
                getShareList();
                tvYear.setText(String.valueOf(year));
            }
        });
    }


    private void showCarDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.top_bar_popwin2_layout, null);
        view.setBackgroundColor(Color.WHITE);
        PopupWindowManager.getInstance().init(view).showAsDropDown(llView);
        RecyclerView rl_zizhi_view = view.findViewById(R.id.rl_zizhi_view);
        TextView tv_all_info = view.findViewById(R.id.tv_all_info);
        tv_all_info.setVisibility(View.GONE);
        tv_all_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_id = -1;
                tvCar.setText("全部");
                PopupWindowManager.getInstance().dismiss();
                page = 1;
                getShareList();
            }
        });

        // Vehicles are shown in a two-column grid. linearLayoutManager is built but never
        // attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_zizhi_view.setLayoutManager(gridLayoutManager);

        // The adapter receives listBeanList as it stands when the popup opens.
        CarName_MyShareAdapter carNameAdapter = new CarName_MyShareAdapter(this, listBeanList, 0, "");
        rl_zizhi_view.setAdapter(carNameAdapter);

        carNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserPlanBean.DataBean.ListBean listBean = (UserPlanBean.DataBean.ListBean) adapter.getData().get(position);
                // This plan id becomes the filter that getShareList sends, and the label shows the
                // vehicle's brand name.
                plan_id = listBean.getPlan_id();
                PopupWindowManager.getInstance().dismiss();
                page = 1;
                getShareList();
                tvCar.setText(listBean.getBrand_name());
            }
        });
    }


    private void getShareList() {
        // Holds the page this request was made for. Example: load-more sends page 3, then a
        // pull-to-refresh sets page to 1 before that reply arrives. The page-3 reply then sees 3
        // != 1 and is dropped.
        final int asked = page;
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        // year is sent only after a specific year was picked.
        if (year != -1) {
            params.put("year", year);
        }
        if (plan_id != -1) {
            params.put("plan_id", plan_id);
        }
        OkGoUtils.Request("https://api.service.example/api/User/getShareList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getShareList", response.body());
                // Stopped before the staleness check, so even a dropped reply ends the
                // pull-to-refresh spinner.
                swipeRefreshView.setRefreshing(false);
                // A reply to a page asked for before a reload or filter change is no longer wanted.
                if (asked != page) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 means rows were returned, 999 means the session has ended, and any
                    // other code shows the server's msg.
                    if (jsonObject.getInt("code") == 0) {
                        MyShareListBean myShareListBean = new Gson().fromJson(response.body(), MyShareListBean.class);
                        // Total number of rows the server reports for the current filters. It is
                        // used below to stop load-more once every row is on screen.
                        int count = myShareListBean.getData().getCount();

                        // Page 1 replaces the rows. A page of fewer than 10 rows counts as the
                        // last one, so a first reply of 4 rows switches load-more off at once.
                        if (page == 1) {
                            shareListBean = myShareListBean.getData().getList();
                            myShareAdapter.setNewData(shareListBean);
                            myShareAdapter.notifyDataSetChanged();
                            if (shareListBean.size() < 10) {
                                myShareAdapter.loadMoreEnd();
                            }
                        } else {
                            // Later pages are appended to the list that page 1 installed, and that
                            // list is handed back to the adapter.
                            List<MyShareListBean.DataBean.ListBean> list = myShareListBean.getData().getList();
                            shareListBean.addAll(list);
                            myShareAdapter.setNewData(shareListBean);
                            myShareAdapter.notifyDataSetChanged();
                            myShareAdapter.loadMoreComplete();

                            // Any one of these conditions ends paging. Example with count 23:
                            // pages of 10, 10 and 3 rows leave 23 rows, and the third page has
                            // both size 3 < 10 and 23 == count, so loadMoreEnd runs.
                            if (list.isEmpty() || list.size() < 10 || (shareListBean.size() == count)) {
                                myShareAdapter.loadMoreComplete();
                                myShareAdapter.loadMoreEnd();
                            }
                        }

                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MyShareActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // On 999 the login screen opens, the stored token is blanked, and this
                        // screen finishes.
                        startActivity(new Intent(MyShareActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyShareActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. The rows and the load-more state stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipeRefreshView.setRefreshing(false);
                Toast.makeText(MyShareActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    myShareAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * 获取年份
     */
    private void getYearList() {
        // Fills yearlist for the year popup. On 999 it logs out the same way getShareList does,
        // but without a toast.
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://api.service.example/api/User/yearList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getYearList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        YearListBen yearListBen = new Gson().fromJson(response.body(), YearListBen.class);
                        // Swaps in the new reference. Only popups opened after this point see the
                        // years.
                        yearlist = yearListBen.getData();
                    } else if (jsonObject.getInt("code") == 999) {
                        startActivity(new Intent(MyShareActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyShareActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MyShareActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取车型
     */
    private void getUserPlan() {
        // Fills listBeanList, the list of plan ids and brand names that the vehicle popup shows.
        // It handles reply codes the same way getShareList does.
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://api.service.example/api/Help/getUserPlan", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        UserPlanBean userPlanBean = new Gson().fromJson(response.body(), UserPlanBean.class);
                        // Swaps in the new reference, so only vehicle popups opened after this
                        // point see the list.
                        listBeanList = userPlanBean.getData().getList();

                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MyShareActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyShareActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyShareActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MyShareActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
