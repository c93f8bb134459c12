/*
 * Shows one published period, chosen by the publish_id intent extra, together with a paged list of
 * its child entries. getPublishInfo posts the saved token, publish_id and the current page. On
 * success it refreshes every header field and either replaces the list on page 1 or appends to it
 * on later pages. The adapter's load-more callback bumps page and calls getPublishInfo again, and
 * paging stops once a short or empty page arrives or the list reaches the server's count. Tapping
 * an entry opens EventDetailsActivity with its help_id, and a code 999 reply clears the token and
 * sends the user to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.MainActivity;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.PublicityDetailsAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.PublicityDetailsBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicityDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_huzhu_shijian_view)
    RecyclerView rl_huzhu_shijian_view;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_pub_count)
    TextView tv_pub_count;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_share_price)
    TextView tv_share_price;

    @BindView(R.id.tv_year)
    TextView tv_year;

    @BindView(R.id.run_type)
    TextView runType;

    @BindView(R.id.run_day)
    TextView runDay;

    @BindView(R.id.totalmoney)
    TextView totalmoney;

    @BindView(R.id.cashdeposit)
    TextView cashdeposit;

    @BindView(R.id.percentage)
    TextView percentage;

    @BindView(R.id.endtime)
    TextView endtime;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.share_count)
    TextView shareCount;
    @BindView(R.id.pastpromulgate)
    ImageView pastpromulgate;

    private PublicityDetailsAdapter publicityDetailsAdapter;
    private List<PublicityDetailsBean.DataBean.InfoBean.ChildListBean> childListBeanList = new ArrayList<>();
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * One-based page number; load-more raises it and a failed load-more lowers it again, and the
     * response handler uses it to decide whether the list is replaced or extended.
     */
    private int page = 1;
    private String publish_id;

    @Override
    public void initView() {

        // Stays null if the extra is absent, and is sent as is with every request.
        publish_id = getIntent().getStringExtra("publish_id");

        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // Empty when no login is stored; the handler empties it again in storage when the server
        // replies with code 999.
        token = (String) sharedPreferenceUtil.getValue("token", "");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_huzhu_shijian_view.setLayoutManager(linearLayoutManager);
        publicityDetailsAdapter = new PublicityDetailsAdapter(this, childListBeanList);
        rl_huzhu_shijian_view.setAdapter(publicityDetailsAdapter);

        publicityDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PublicityDetailsBean.DataBean.InfoBean.ChildListBean childListBean = (PublicityDetailsBean.DataBean.InfoBean.ChildListBean) adapter.getData().get(position);
                // help_id is passed as a String, built by appending an empty string to the bean's
                // value.
                startActivity(new Intent(PublicityDetailsActivity.this, EventDetailsActivity.class).putExtra("help_id", childListBean.getHelp_id() + ""));
            }
        });

        publicityDetailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the reply is treated as a follow-up
                // page and appended.
                page++;
                getPublishInfo();
            }
        });

    }

    @Override
    public void initData() {
        getPublishInfo();
    }

    private void getPublishInfo() {

        System.out.println("publish_id===>>>>" + publish_id);

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("publish_id", publish_id);
        params.put("page", page);
        OkGoUtils.Request("https://app.service.example/api/Publish/getPublishInfo", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUserPlan===AAA=", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        PublicityDetailsBean publicityDetailsBean = new Gson().fromJson(response.body(), PublicityDetailsBean.class);
                        PublicityDetailsBean.DataBean.InfoBean infoBean = publicityDetailsBean.getData().getInfo();
                        // Total number of child entries the server reports, used below to stop
                        // paging once all are loaded.
                        int count = infoBean.getCount();
                        // The title and the year label get the same text, built from the year and
                        // the period number.
                        tv_year.setText(infoBean.getYear() + "年第" + infoBean.getNum() + "期");
                        tv_title.setText(infoBean.getYear() + "年第" + infoBean.getNum() + "期");
                        tv_time.setText(infoBean.getStart_date() + "-" + infoBean.getEnd_date());
                        tv_share_price.setText(infoBean.getShare_price() + "");
                        tv_pub_count.setText(infoBean.getPub_count() + "");
                        runType.setText(infoBean.getOperate_name());
                        // operate_color must be a comma-separated red, green, blue string with at
                        // least three integer parts; for example "255,0,0" makes the text red.
                        List<String> rgb = Arrays.asList(infoBean.getOperate_color().split(","));
                        runType.setTextColor(Color.rgb(Integer.parseInt(rgb.get(0)), Integer.parseInt(rgb.get(1)), Integer.parseInt(rgb.get(2))));
                        runDay.setText(infoBean.getRun_day() + "");
                        totalmoney.setText(infoBean.getBe_money());
                        cashdeposit.setText(infoBean.getRish_money());
                        percentage.setText(infoBean.getMoney_ratio() + "%");
                        // The ratio is truncated for the bar, so a ratio of 45.8 shows as 45.8% in
                        // text but fills the bar only to 45.
                        progress.setProgress((int) infoBean.getMoney_ratio());
                        endtime.setText(infoBean.getPublish_desc());
                        shareCount.setText("参与共享车辆数："+String.valueOf(infoBean.getShare_count()));

                        // The first page replaces the list, and fewer than 10 rows means there is
                        // nothing more, so load-more is ended at once.
                        if (page == 1) {
                            childListBeanList = infoBean.getChild_list();
                            publicityDetailsAdapter.setNewData(childListBeanList);
                            publicityDetailsAdapter.notifyDataSetChanged();

                            System.out.println("fhdjfjkl===" + childListBeanList.size());
                            // Ten is the page size this check assumes; for example, 7 rows on page
                            // 1 end paging straight away.
                            if (childListBeanList.size() < 10) {
                                publicityDetailsAdapter.loadMoreComplete();
                                publicityDetailsAdapter.loadMoreEnd();
                            }
                        } else {
                            List<PublicityDetailsBean.DataBean.InfoBean.ChildListBean> list = infoBean.getChild_list();
                            // Later pages are appended to the existing list, and the whole list is
                            // handed back to the adapter.
                            childListBeanList.addAll(list);

                            publicityDetailsAdapter.setNewData(childListBeanList);
                            publicityDetailsAdapter.notifyDataSetChanged();

                            // Example: with count 23, pages of 10 and 10 keep paging, and a third
                            // page of 3 ends it because 3 is under 10. A full page that brings the
                            // total to count ends it too.
                            if (list.isEmpty() || list.size() < 10 || childListBeanList.size() == count) {
                                publicityDetailsAdapter.loadMoreComplete();
                                publicityDetailsAdapter.loadMoreEnd();
                            }
                        }

                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 is handled as a lost login: after the message the user is sent
                        // to LoginActivity, the stored token is emptied and this screen closes.
                        Toast.makeText(PublicityDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(PublicityDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        // Any other code shows the server's msg and leaves the screen as it
                        // is.
                        Toast.makeText(PublicityDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // A failed load-more asks for the same page next time.
                        if (page > 1) {
                            page--;
                            publicityDetailsAdapter.loadMoreFail();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the user sees no message.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                // Network failures show a fixed message; the list and the header keep their
                // current content.
                Toast.makeText(PublicityDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    publicityDetailsAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.iv_shop_white_back, R.id.pastpromulgate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_shop_white_back:
                finish();
                break;
            case R.id.pastpromulgate:
                // Unlike the two back views, this opens MainActivity with a "huazhi" extra before
                // closing this screen.
                startActivity(new Intent(PublicityDetailsActivity.this, MainActivity.class).putExtra("huazhi", "修车公示"));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the required views are looked up in the window, so binding
        // fails if the layout is not in place by then.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.publicity_details_activity;
    }
}
