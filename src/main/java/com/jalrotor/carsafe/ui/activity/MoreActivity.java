/*
 * Shows a paged FAQ list that is reloaded by swiping down and extended by scrolling to its end,
 * and tapping an item flips its selected flag. initView reads the stored token and wires the back
 * button, list, adapter and listeners; initData then loads the first page. getFaqList sends the
 * token and the current page. A successful reply replaces the list on page 1, otherwise appends to
 * it, and ends paging when a page comes back short. Reply code 999 clears the token and opens
 * login. The page counter and listBeans are shared by refresh, load-more and the response
 * callbacks.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.FaqListBean;
import com.jalrotor.carsafe.adapter.ProblemAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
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

/**
 * 更多
 */
public class MoreActivity extends BaseActivity {


    @BindView(R.id.rl_more_view)
    RecyclerView rl_more_view;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipe_refresh_view;
    @BindView(R.id.iv_white_back)
    ImageView iv_white_back;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;

    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    private ProblemAdapter problemAdapter;
    /**
     * 1-based page number read when each request is built. Refresh resets it to 1, load-more
     * increments it, and a network failure during load-more decrements it.
     */
    private int page = 1;
    /**
     * Starts empty and is handed to the adapter. A page-1 reply replaces it with the parsed list,
     * and later pages are appended into that replacement.
     */
    private List<FaqListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.more_activity;
    }

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // Falls back to an empty string when no token is stored and is sent as-is with every
        // request.
        token = (String) sharedPreferenceUtil.getValue("token", "");

        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_more_view.setLayoutManager(layoutManager);

        problemAdapter = new ProblemAdapter(this, listBeans);
        rl_more_view.setAdapter(problemAdapter);

        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag lives on the bean itself, so it persists across redraws until a page-1
                // reload replaces the beans.
                FaqListBean.DataBean.ListBean listBean = (FaqListBean.DataBean.ListBean) adapter.getData().get(position);
                if (listBean.getSelecttype()) {
                    listBean.setSelecttype(false);
                } else {
                    listBean.setSelecttype(true);
                }
                problemAdapter.notifyDataSetChanged();
            }
        });
        swipe_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply take the replace branch instead of appending
                // duplicates.
                page = 1;
                getFaqList();
            }
        });
        problemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; a failed load-more steps it back, so the next
                // one asks for the same page.
                page = page + 1;
                getFaqList();
            }
        });
    }

    @Override
    public void initData() {
        getFaqList();
    }

    private void getFaqList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        // Sent together with the token on every request.
        httpParams.put("page", page);

        OkGoUtils.Request("https://app.carservice.example/api/Product/getFaqList", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // The refresh spinner stops for every reply, including ones with a non-zero code.
                swipe_refresh_view.setRefreshing(false);
                Log.d("getFaqList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 means success; the body is then parsed a second time by Gson into the
                    // typed bean.
                    if (jsonObject.getInt("code") == 0) {
                        FaqListBean faqListBean = new Gson().fromJson(response.body(), FaqListBean.class);
                        int count = faqListBean.getData().getCount();
                        // On page 1, listBeans becomes the parsed list object itself. Fewer than
                        // 10 items ends paging: for example, 7 items shows the end marker and no
                        // load-more fires.
                        if (page == 1) {
                            listBeans = faqListBean.getData().getList();
                            problemAdapter.setNewData(listBeans);
                            problemAdapter.notifyDataSetChanged();
                            if (listBeans.size() < 10) {
                                problemAdapter.loadMoreComplete();
                                problemAdapter.loadMoreEnd();
                            }
                        } else {
                            List<FaqListBean.DataBean.ListBean> beanList = faqListBean.getData().getList();
                            System.out.println("fhdheio===B=" + beanList.size());
                            listBeans.addAll(beanList);
                            problemAdapter.setNewData(listBeans);
                            problemAdapter.notifyDataSetChanged();
                            // Paging ends on a short or empty page, or when the loaded total
                            // reaches count. With count 20, two pages of 10 reach 20 == count.
                            // With count 25, the third page brings 5 < 10.
                            if (beanList.isEmpty() || beanList.size() < 10 || listBeans.size() == count) {
                                problemAdapter.loadMoreComplete();
                                problemAdapter.loadMoreEnd();
                            }
                        }
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(MoreActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MoreActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                swipe_refresh_view.setRefreshing(false);
                // Network failure shows a generic "request failed" toast; a failed load-more
                // steps page back to the page not loaded.
                if (page > 1) {
                    page--;
                    problemAdapter.loadMoreFail();
                }
                Toast.makeText(MoreActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
