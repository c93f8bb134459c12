/*
 * Shows one paged list of shared repair events, together with their total count and total amount.
 * initView reads the stored token and the publish_id and other_plan_id extras, then sets up the
 * list and the refresh, load-more and item-click listeners; initData makes the first request.
 * Every request goes through getShareInfo, which sends the current page. Page 1 replaces the list
 * and later pages append to it. getShareInfo reads the token, the adapter and the views that
 * initView set, so initView must run first. A reply with code 999 clears the token and sends the
 * user to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.MyShareDetailsAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.ShareInfoBean;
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

public class MyShareDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_share_details_clerview)
    RecyclerView rl_share_details_clerview;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_fendan_num)
    TextView tv_fendan_num;
    @BindView(R.id.tv_heji_money)
    TextView tv_heji_money;
    /**
     * One-based page number sent with each request. Refresh resets it to 1 and load-more raises it
     * before the request, so its value when the reply arrives decides between replacing and
     * appending.
     */
    private int page = 1;
    private MyShareDetailsAdapter myShareDetailsAdapter;
    /**
     * The backing list, given to the adapter as the same instance. It is cleared and refilled for
     * page 1 and appended to for every later page.
     */
    private List<ShareInfoBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Read once from the intent and 0 when the extra is absent. Both are sent unchanged with every
     * page request.
     */
    private int publish_id, other_plan_id;

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        publish_id = getIntent().getIntExtra("publish_id", 0);
        other_plan_id = getIntent().getIntExtra("other_plan_id", 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl_share_details_clerview.setLayoutManager(manager);
        // The adapter starts on listBeans itself, so changes to that list show after a notify
        // call.
        myShareDetailsAdapter = new MyShareDetailsAdapter(this, listBeans);
        rl_share_details_clerview.setAdapter(myShareDetailsAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always starts again at the first page, which makes the reply
                // handler clear the list instead of appending.
                page = 1;
                getShareInfo();
            }
        });
        myShareDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the call: after pages 1 and 2 are loaded, the next load-more
                // asks for page 3.
                page++;
                getShareInfo();
            }
        });

        myShareDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After setNewData(listBeans), adapter.getData() is listBeans, so the position
                // indexes the shown list. The int help_id is joined with "" so it travels as a
                // String extra.
                ShareInfoBean.DataBean.ListBean bean = (ShareInfoBean.DataBean.ListBean) adapter.getData().get(position);
                startActivity(new Intent(MyShareDetailsActivity.this, EventDetailsActivity.class).putExtra("help_id", bean.getHelp_id() + ""));
            }
        });
    }

    private void getShareInfo() {
        HttpParams params = new HttpParams();
        // The four parameters are built fresh on every call from the current fields.
        params.put("token", token);
        params.put("page", page);
        params.put("publish_id", publish_id);
        params.put("other_plan_id", other_plan_id);
        OkGoUtils.Request("https://app.example/api/User/getShareInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("MutualActivity", response.body());

                // The spinner stops before parsing, so it also stops on non-zero codes and on JSON
                // that fails to parse.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // A light parse first, to read code and msg. The full Gson mapping into
                    // ShareInfoBean runs only when code is 0.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ShareInfoBean shareInfoBean = new Gson().fromJson(response.body(), ShareInfoBean.class);
                        // The server's total count, used below to tell when every item is loaded.
                        int count = shareInfoBean.getData().getCount();
                        tv_fendan_num.setText("共享修车事件数量:" + shareInfoBean.getData().getCount() + "个");
                        tv_heji_money.setText("合计金额：￥" + shareInfoBean.getData().getMoney());

                        if (page == 1) {
                            List<ShareInfoBean.DataBean.ListBean> list = shareInfoBean.getData().getList();
                            // keep the first page in listBeans so later pages append to it
                            listBeans.clear();
                            listBeans.addAll(list);
                            myShareDetailsAdapter.setNewData(listBeans);
                            myShareDetailsAdapter.notifyDataSetChanged();
                            // A first page with fewer than 10 items is taken as the whole set. For
                            // example, 7 items end load-more at once.
                            if (list.size() < 10) {
                                myShareDetailsAdapter.loadMoreEnd();
                            }

                        } else {
                            List<ShareInfoBean.DataBean.ListBean> list = shareInfoBean.getData().getList();
                            listBeans.addAll(list);
                            myShareDetailsAdapter.setNewData(listBeans);
                            myShareDetailsAdapter.notifyDataSetChanged();
                            // Ends the current load so another can start. The check below may then
                            // close load-more for good. For example, with a count of 25 in pages
                            // of 10, page 3 adds 5 items, listBeans reaches 25, and loadMoreEnd
                            // runs.
                            myShareDetailsAdapter.loadMoreComplete();
                            if (list.isEmpty() || list.size() < 10 || listBeans.size() == count) {
                                System.out.println("fhdheio===B=" + list.size());
                                myShareDetailsAdapter.loadMoreComplete();
                                myShareDetailsAdapter.loadMoreEnd();
                            }
                        }

                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MyShareDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyShareDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        // For any other code, the message is shown. The list and the totals
                        // stay as they were.
                        Toast.makeText(MyShareDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // A failed load-more asks for the same page next time.
                        if (page > 1) {
                            page--;
                            myShareDetailsAdapter.loadMoreFail();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request stops the spinner and shows a toast. The list is not changed
                // here.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(MyShareDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    myShareDetailsAdapter.loadMoreFail();
                }

            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the initial page value of 1, so it goes through the replace branch.
        getShareInfo();
    }

    /**
     * Both back views, the image and its frame, just close the screen.
     */
    @OnClick({R.id.iv_white_back, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back://返回
                finish();
                break;
            case R.id.fl_back://返回
                finish();
                break;
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.my_share_details_activity;
    }
}
