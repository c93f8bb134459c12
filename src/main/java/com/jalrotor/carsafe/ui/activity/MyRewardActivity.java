/*
 * Shows the user's balance and one of three paged record lists, chosen by a tab, from server
 * endpoints called with the stored token. getUserMoney fills the balance. moneyLog, cashLog and
 * pushLog each fetch one page of the list that setlecttype selects. All three loaders share page,
 * listBeanList and one adapter: page 1 replaces the list, a later page appends, and a short page
 * ends load-more. Refresh, tab clicks and a type-1 cash event reset page to 1 before loading,
 * while load-more raises page first and a failed load-more lowers it again.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.MyRewardAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.MoneyLogBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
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
 * 我的奖励页面
 */
public class MyRewardActivity extends BaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.rl_reward_clerview)
    RecyclerView rl_reward_clerview;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.iv_qianbao)
    ImageView iv_qianbao;
    @BindView(R.id.iv_tixian)
    ImageView iv_tixian;
    @BindView(R.id.iv_tuiguang)
    ImageView iv_tuiguang;
    @BindView(R.id.tv_tixian)
    TextView tv_tixian;
    @BindView(R.id.tv_qianbao)
    TextView tv_qianbao;
    @BindView(R.id.tv_tuiguang)
    TextView tv_tuiguang;

    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipe_refresh_view;


    private MyRewardAdapter myRewardAdapter;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Last balance string from getUserMoney, passed to the withdrawal screen; null until that
     * request first succeeds.
     */
    private String money;
    /**
     * One-based page number shared by all three loaders; each success handler reads it when the
     * reply arrives, not when the request was sent, to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Backing list for the adapter; a first-page reply replaces this reference with the parsed
     * list and hands it to setNewData, so later appends and tab clears act on that list.
     */
    private List<MoneyLogBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Selected tab: 1 loads with moneyLog, 2 with cashLog, 3 with pushLog; any other value makes
     * refresh and load-more change page without loading anything.
     */
    private int setlecttype = 1;

    @Override
    public int getLayoutContentId() {
        return R.layout.my_reward_activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the annotated view fields and the @OnClick handler to this activity's content
        // view.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so onEventCash receives events only between
        // these two points.
        EventBus.getDefault().register(this);
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // Read once; when the server reports code 999, the stored value is cleared and this screen
        // finishes rather than reading it again.
        token = (String) sharedPreferenceUtil.getValue("token", "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_reward_clerview.setLayoutManager(linearLayoutManager);
        // The adapter starts with the same list reference and type 1, matching setlecttype; the
        // tab handlers later switch the type with updata.
        myRewardAdapter = new MyRewardAdapter(this, listBeanList, setlecttype);
        rl_reward_clerview.setAdapter(myRewardAdapter);
        swipe_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at the first page, so the loader replaces the list
                // instead of appending to it.
                page = 1;
                if (setlecttype == 1) {
                    moneyLog();
                } else if (setlecttype == 2) {
                    cashLog();
                } else if (setlecttype == 3) {
                    pushLog();
                }
            }
        });

        //添加加载更多监听
        myRewardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; a failed load-more steps it back.
                page++;
                if (setlecttype == 1) {
                    moneyLog();
                } else if (setlecttype == 2) {
                    cashLog();
                } else if (setlecttype == 3) {
                    pushLog();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The two requests are independent; the list starts on the first tab because setlecttype
        // begins at 1.
        getUserMoney();
        moneyLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background thread, yet the reload it starts updates views from the request
     * callbacks; only type 1 triggers it, and it reloads the balance and the first page of the tab
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventCash(EventUtil.EventCash event) {
        // Other event types are ignored; for type 1 both the balance and the current tab's list
        // are reloaded from page 1.
        if (event.getType() == 1) {
            getUserMoney();
            page = 1;
            if (setlecttype == 1) {
                moneyLog();
            } else if (setlecttype == 2) {
                cashLog();
            } else if (setlecttype == 3) {
                pushLog();
            }
        }
    }

    /**
     * 钱包记录
     */
    private void moneyLog() {
        System.out.println("fjnfdfj==BB==" + page);
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        // Sends token and page; the callbacks below update the shared list and adapter, not a
        // local copy.
        OkGoUtils.Request("https://api.service.example/api/User/moneyLog", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the pull-to-refresh spinner on every reply, including one that later fails
                // to parse.
                swipe_refresh_view.setRefreshing(false);
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 is success, 999 sends the user to login, and any other code only
                    // shows the server's msg.
                    if (jsonObject.getInt("code") == 0) {
                        MoneyLogBean moneyLogBean = new Gson().fromJson(response.body(), MoneyLogBean.class);
                        // Total record count on the server; it is used only to tell when appending
                        // has reached the end.
                        int count = moneyLogBean.getData().getCount();
                        System.out.println("fjnfdfj==A==" + page);
                        // The first page replaces the list; for example, a first page of 7 items
                        // is under 10, so load-more is ended at once.
                        if (page == 1) {
                            listBeanList = moneyLogBean.getData().getList();
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            System.out.println("fjnfdfj====" + listBeanList.size());
                            if (listBeanList.size() < 10) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        } else {
                            List<MoneyLogBean.DataBean.ListBean> list = moneyLogBean.getData().getList();
                            listBeanList.addAll(list);
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            // Ten is taken as the page size: with count 23 the pages hold 10, 10
                            // and 3, and the third ends load-more because 3 < 10 and the total
                            // reaches 23.
                            if (list.isEmpty() || list.size() < 10 || listBeanList.size() == count) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        }
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Login is opened, the stored token cleared and this screen closed, so the
                        // page cannot stay open on a rejected session.
                        startActivity(new Intent(MyRewardActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A body that JSONObject cannot parse, or one lacking code or msg, only prints
                    // the stack trace; the list and load-more state stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                Toast.makeText(MyRewardActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    // Marks this load-more attempt as failed in the adapter; a failed first page
                    // only shows the toast.
                    myRewardAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * 查询余额
     */
    private void getUserMoney() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://api.service.example/api/User/getUserMoney", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // The balance is read from data.info.money as a string and shown
                        // unchanged.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject info = data.getJSONObject("info");
                        money = info.getString("money");         //个人钱包
                        tv_money.setText(money);
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyRewardActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // On failure the previous balance stays on screen and money keeps its last value.
                Toast.makeText(MyRewardActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The three tab cases follow one order: show their indicator, color their label red and the
     * others in the back color, clear the list, reset page, set setlecttype, tell the adapter the
     * type, then load the first page.
     */
    @OnClick({R.id.fl_back, R.id.ll_qianbao, R.id.ll_tixian, R.id.ll_tuiguang, R.id.tv_reward_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_qianbao:
                iv_qianbao.setVisibility(View.VISIBLE);
                iv_tixian.setVisibility(View.GONE);
                iv_tuiguang.setVisibility(View.GONE);
                tv_qianbao.setTextColor(getResources().getColor(R.color.red));
                tv_tixian.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_tuiguang.setTextColor(getResources().getColor(R.color.color_text_back));
                // Clearing before the request, and notifying the adapter, removes the old rows at
                // once, leaving the list empty until the new first page arrives.
                listBeanList.clear();
                page = 1;
                setlecttype = 1;

                myRewardAdapter.updata(1);
                myRewardAdapter.notifyDataSetChanged();
                moneyLog();
                break;
            case R.id.ll_tixian:
                iv_tixian.setVisibility(View.VISIBLE);
                iv_qianbao.setVisibility(View.GONE);
                iv_tuiguang.setVisibility(View.GONE);
                tv_tixian.setTextColor(getResources().getColor(R.color.red));
                tv_qianbao.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_tuiguang.setTextColor(getResources().getColor(R.color.color_text_back));

                page = 1;
                listBeanList.clear();
                setlecttype = 2;

                myRewardAdapter.updata(2);
                myRewardAdapter.notifyDataSetChanged();
                cashLog();
                break;
            case R.id.ll_tuiguang:
                iv_qianbao.setVisibility(View.GONE);
                iv_tixian.setVisibility(View.GONE);
                iv_tuiguang.setVisibility(View.VISIBLE);
                tv_tuiguang.setTextColor(getResources().getColor(R.color.red));
                tv_tixian.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_qianbao.setTextColor(getResources().getColor(R.color.color_text_back));

                listBeanList.clear();
                page = 1;
                setlecttype = 3;

                myRewardAdapter.updata(3);
                myRewardAdapter.notifyDataSetChanged();
                pushLog();
                break;
            case R.id.tv_reward_tixian:
                startActivity(new Intent(MyRewardActivity.this, WithdrawalActivity.class)
                        .putExtra("money", money));
                break;
        }
    }

    /**
     * 推广记录
     */
    private void pushLog() {
        // Uses the same paging and end-of-list rules as moneyLog on another endpoint; any code
        // other than 0, including 999, only shows the server's msg.
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        OkGoUtils.Request("https://api.service.example/api/User/pushLog", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        MoneyLogBean moneyLogBean = new Gson().fromJson(response.body(), MoneyLogBean.class);
                        int count = moneyLogBean.getData().getCount();
                        if (page == 1) {
                            listBeanList = moneyLogBean.getData().getList();
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            if (listBeanList.size() < 10) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        } else {
                            List<MoneyLogBean.DataBean.ListBean> list = moneyLogBean.getData().getList();
                            listBeanList.addAll(list);
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            if (list.isEmpty() || list.size() < 10 || listBeanList.size() == count) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        }

                    } else {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                Toast.makeText(MyRewardActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    myRewardAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * 提现记录
     */
    private void cashLog() {
        // Uses the same paging and end-of-list rules as moneyLog on another endpoint; any code
        // other than 0, including 999, only shows the server's msg without sending the user to
        // login.
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        OkGoUtils.Request("https://api.service.example/api/User/cashLog", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        MoneyLogBean moneyLogBean = new Gson().fromJson(response.body(), MoneyLogBean.class);
                        int count = moneyLogBean.getData().getCount();
                        if (page == 1) {
                            listBeanList = moneyLogBean.getData().getList();
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            if (listBeanList.size() < 10) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        } else {
                            List<MoneyLogBean.DataBean.ListBean> list = moneyLogBean.getData().getList();
                            listBeanList.addAll(list);
                            myRewardAdapter.setNewData(listBeanList);
                            myRewardAdapter.notifyDataSetChanged();
                            if (list.isEmpty() || list.size() < 10 || listBeanList.size() == count) {
                                myRewardAdapter.loadMoreComplete();
                                myRewardAdapter.loadMoreEnd();
                            }
                        }

                    } else {
                        Toast.makeText(MyRewardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                Toast.makeText(MyRewardActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    myRewardAdapter.loadMoreFail();
                }
            }
        });
    }
}
