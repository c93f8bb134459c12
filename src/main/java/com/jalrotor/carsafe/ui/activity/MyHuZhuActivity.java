/*
 * Shows the signed-in user's paged list of help entries with a label for the total repair amount,
 * loading pages from the getHelpList endpoint with the token stored under carsafedata. The page
 * field is shared state: pull-to-refresh, onRestart and initData start from page 1, load-more
 * advances it, and getHelpList reads it both when sending and when the reply arrives. Tapping a
 * row opens EventDetailsActivity, and tapping a view inside a row opens HuzhubianjiActivity; both
 * pass the row id as the string extra help_id. A code 999 reply clears the token and sends the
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
import com.jalrotor.carsafe.adapter.MyHuZhuAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.HelpListBean;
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

public class MyHuZhuActivity extends BaseActivity {
    @BindView(R.id.rl_huzhu_clerview)
    RecyclerView rl_huzhu_clerview;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_price)
    TextView tv_price;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    private MyHuZhuAdapter myHuZhuAdapter;
    /**
     * Current page, starting at 1; a reply for page 1 replaces the list, and a reply for any later
     * page is appended to it.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; a page-1 reply swaps this reference for the parsed list,
     * and later pages are added to whichever list it then holds.
     */
    private List<HelpListBean.DataBean.ListBean> listBeanList = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.my_huzhu_activity;
    }

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this,"carsafedata");
        // Read once in initView and sent with every list request after that; defaults to an empty
        // string when nothing is stored.
        token = (String) sharedPreferenceUtil.getValue("token","");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl_huzhu_clerview.setLayoutManager(manager);
        myHuZhuAdapter = new MyHuZhuAdapter(this,listBeanList);
        rl_huzhu_clerview.setAdapter(myHuZhuAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next reply replace the list, and any reply still
                // pending for a later page is then dropped.
                page = 1;
                getHelpList();
            }
        });
        myHuZhuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row id is taken from the adapter's own data and sent as a string extra, so
                // id 7 travels as "7".
                List<HelpListBean.DataBean.ListBean> listBeanList = adapter.getData();
                int id = listBeanList.get(position).getId();
                startActivity(new Intent(MyHuZhuActivity.this,EventDetailsActivity.class)
                        .putExtra("help_id",id+""));
            }
        });
        myHuZhuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same lookup as a row tap, plus the extra bianji, which the editor screen
                // receives alongside help_id.
                List<HelpListBean.DataBean.ListBean> listBeanList = adapter.getData();
                int id = listBeanList.get(position).getId();
                startActivity(new Intent(MyHuZhuActivity.this,HuzhubianjiActivity.class)
                        .putExtra("help_id",id+"").putExtra("bianji","编辑"));
            }
        });
        myHuZhuAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; a failed load-more steps it back.
                page ++;
                getHelpList();
            }
        });
    }

    @Override
    public void initData() {
        // First load; page is still 1 here, so the reply fills the list from scratch.
        getHelpList();
    }

    /**
     * Sends the current token and page; the page value at the time of the response decides replace
     * or append, and a reply to a page that is no longer the current one is dropped.
     */
    private void getHelpList(){
        // Page captured at send time and compared with the field when the reply arrives.
        final int asked = page;
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",token);
        httpParams.put("page",page);
        OkGoUtils.Request("https://app.service.example/api/User/getHelpList", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The refresh spinner stops for every reply, including one that is dropped just
                // below.
                mSwipeRefreshLayout.setRefreshing(false);
                // A reply to a page asked for before a reload is no longer wanted.
                if (asked != page) {
                    return;
                }
                Log.d("getHelpList",response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 is the success case, and 999 and every other code take the branches
                    // further down. A body that is not JSON or has no code ends in the catch and
                    // changes nothing.
                    if (jsonObject.getInt("code")==0){
                        HelpListBean helpListBean = new Gson().fromJson(response.body(),
                                HelpListBean.class);

                        String price = helpListBean.getData().getPrice();
                        tv_price.setText("获得修车金额总数:"+price+"元");

                        int mCount = helpListBean.getData().getCount();

                        List<HelpListBean.DataBean.ListBean> listHELP = helpListBean.getData().getList();
                        // Reads the shared page field, which equals asked here because of the
                        // check above.
                        if (page==1){
                            listBeanList = listHELP;
                            myHuZhuAdapter.setNewData(listBeanList);
                            myHuZhuAdapter.notifyDataSetChanged();

                            // A first page with fewer than 10 rows is taken as the whole list, so
                            // load-more is switched off; for example, 4 rows show 4 items and no
                            // further page is requested.
                            if (listBeanList.size()<10){
                                myHuZhuAdapter.loadMoreComplete();
                                myHuZhuAdapter.loadMoreEnd();
                            }
                        }
                        else {
                            listBeanList.addAll(listHELP);
                            myHuZhuAdapter.setNewData(listBeanList);
                            myHuZhuAdapter.notifyDataSetChanged();

                            // Any one of three signs ends paging: an empty page, a page shorter
                            // than 10, or the combined list reaching the count the server reports.
                            // For example, with a count of 23, page 3 brings 3 rows; 3 is less
                            // than 10 and the list now holds 23, so load-more ends.
                            if (listHELP.isEmpty() || listHELP.size()<10 || mCount==listBeanList.size()){
                                System.out.println("fhdheio===B="+listHELP.size());
                                myHuZhuAdapter.loadMoreComplete();
                                myHuZhuAdapter.loadMoreEnd();
                            }
                        }
                    }else if (jsonObject.getInt("code")==999){
                        Toast.makeText(MyHuZhuActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MyHuZhuActivity.this,LoginActivity.class));
                        // The stored token is cleared and this screen is closed after login is
                        // opened, so pressing back does not return here.
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    }
                    else {
                        Toast.makeText(MyHuZhuActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(MyHuZhuActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    // loadMoreFail puts the adapter's footer into its failed state. For example,
                    // if page 3 fails, page drops back to 2, and the next load-more asks for 3
                    // again.
                    myHuZhuAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen from any activity it started, such as the editor, reloads from
        // page 1.
        page = 1;
        getHelpList();
    }

    /**
     * Called through the binding class, which routes only fl_back here.
     */
    @OnClick({ R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
