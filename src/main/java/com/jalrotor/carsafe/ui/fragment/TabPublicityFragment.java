/*
 * Shows a paged, pull-to-refresh list of publicity entries and opens a detail screen for a tapped
 * entry. initView reads the stored token and creates the adapter, and getPublishList depends on
 * both. Three triggers call getPublishList: a swipe refresh and showing the tab both reset page to
 * 1, and the adapter's load-more raises it. getPublishList sends the token and page, then replaces
 * the list for page 1 or appends for later pages. The shared page field ties request, reply and
 * error handling together, and the back button only posts an event on EventBus.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.PublicityCarAdapter;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.PublishListBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.receiver.NetworkChangeReceiver;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.PublicityDetailsActivity;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 公示的帮帮
 */

public class TabPublicityFragment extends BaseFragment {

    /**
     * Filled in by TabPublicityFragment_ViewBinding when the view is bound and set to null again
     * by its unbind.
     */
    @BindView(R.id.rl_gongshi_clerview)
    RecyclerView rl_gongshi_clerview;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout swipe_refresh_view;

    /**
     * Store named carsafedata; initView reads the token from it and a code 999 reply writes an
     * empty token back.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Read once in initView and sent with every request, so a token saved later is not used until
     * initView runs again.
     */
    private String token;
    /**
     * Page number sent with each request, starting at 1. A pull-to-refresh or showing the tab sets
     * it back to 1 and each load-more raises it by one.
     */
    private int page = 1;

    /**
     * Backing list first given to the adapter; a page 1 reply replaces this reference with the
     * server's list instead of filling it.
     */
    private List<PublishListBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    private PublicityCarAdapter publicityCarAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    public int getLayoutContentId() {
        return R.layout.tab_publicity_fragment;
    }

    @Override
    public void initData() {
        IntentFilter intentFilte = new IntentFilter();
        intentFilte.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//添加接收网络变化的Action
        // First load, made while page still holds its initial value of 1.
        getPublishList();
    }

    /**
     * Requests the current page. Code 0 fills the list, code 999 sends the user to login and
     * clears the stored token, and any other code shows the server's msg. A reply to a page that
     * is no longer the current one is dropped.
     */
    private void getPublishList() {
        // Captures the page this request is for, so the reply can be checked against page once it
        // arrives.
        final int asked = page;
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("page", page);
        OkGoUtils.Request("https://app.service.example/api/Publish/getPublishList", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the refresh spinner on every reply, including one that is dropped just
                // below.
                swipe_refresh_view.setRefreshing(false);
                // A reply to a page asked for before the tab was shown again is no longer wanted.
                if (asked != page) {
                    return;
                }
                Log.d("getUserPlan", response.body());
                try {
                    // The body is parsed twice: as a JSONObject to read code and msg, and by Gson
                    // into the full bean only when code is 0. A body that is not JSON or has no
                    // code ends in the catch and only prints the trace.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        PublishListBean publishListBean = new Gson().fromJson(response.body(), PublishListBean.class);

                            // Page 1 replaces the adapter data. Fewer than 10 entries means no
                            // next page: 7 entries end load-more at once, while exactly 10 keep it
                            // on, and the next scroll asks for page 2.
                            if (1 == page) {
                                listBeanList = publishListBean.getData().getList();
                                publicityCarAdapter.setNewData(listBeanList);
                                publicityCarAdapter.notifyDataSetChanged();

                                if (listBeanList.size() < 10) {
                                    publicityCarAdapter.loadMoreEnd();
                                }
                            } else {
                // Later pages append, and loadMoreComplete lets the adapter ask again. Only an
                // empty page ends loading, so a short page of 3 entries still allows one more
                // request.
                List<PublishListBean.DataBean.ListBean> list = publishListBean.getData().getList();
                                publicityCarAdapter.addData(list);
                                publicityCarAdapter.notifyDataSetChanged();
                                publicityCarAdapter.loadMoreComplete();
                                if (list.isEmpty()) {
                                    System.out.println("fhdheio===B=" + list.size());
                                    publicityCarAdapter.loadMoreEnd();
                                }
                            }
                    } else if (code == 999) {
                        // Code 999 opens login, blanks the stored token, and then finishes the
                        // host activity.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        getActivity().finish();
                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The spinner also stops on failure, so a failed refresh does not keep spinning.
                swipe_refresh_view.setRefreshing(false);
                // A failed load-more gives its page back and lets the end of the list ask again.
                if (page > 1) {
                    // Example: load-more raised page from 2 to 3 and failed, so page drops back to
                    // 2 and the next load-more asks for 3 again. A failed page 1 leaves page alone
                    // and keeps the list shown.
                    page--;
                    publicityCarAdapter.loadMoreFail();
                }
                Toast.makeText(getContext(), "请求失败",Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void initView(View view) {
        // Must run before any request, because getPublishList sends this token and its reply
        // updates the adapter created below.
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_gongshi_clerview.setLayoutManager(mLinearLayoutManager);
        // The adapter starts with listBeanList, which stays empty until the first reply.
        publicityCarAdapter = new PublicityCarAdapter(getContext(), listBeanList);
        rl_gongshi_clerview.setAdapter(publicityCarAdapter);
        publicityCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from adapter.getData(), which also holds appended pages, and sends the
                // entry id as a String extra named publish_id.
                PublishListBean.DataBean.ListBean helperInfoBean = (PublishListBean.DataBean.ListBean) adapter.getData().get(position);
                getContext().startActivity(new Intent(getContext(), PublicityDetailsActivity.class).putExtra("publish_id", "" + helperInfoBean.getId()));
            }
        });
            swipe_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Back to the first page, so the reply replaces the list rather than appending
                    // to it.
                    page = 1;
                    getPublishList();
                }
            });

        publicityCarAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page rises before the request; onError lowers it again, so a failed load-more
                // asks for the same page next time.
                page++;
                getPublishList();
            }
        });
    }

    @Override
    public void onResume() {
        // Recolors the status bar with color_red every time the fragment resumes.
        super.onResume();
        //状态栏颜色问题
        StatusBarUtil.setColorForSwipeBack(getActivity(),
                getResources().getColor(R.color.color_red), 0);
    }

    // 当Fragment中的内容可见或隐藏时，会调用该方法。hidden为false时表示当前界面可见
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on show, and from the first page, so the reply replaces the list as a refresh does.
        if (!hidden) {
            page = 1;
            getPublishList();
        }
    }

    @OnClick(R.id.fl_back)
    public void onClick() {
        // Posts EventBackHome(1) on the default EventBus; this fragment does not navigate itself,
        // and a subscriber decides what going back does.
        EventBus.getDefault().post(new EventUtil.EventBackHome(1));
    }

}
