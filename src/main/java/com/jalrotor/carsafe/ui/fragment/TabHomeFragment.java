/*
 * Builds the home tab of the app: a picture banner, summary figures for the current period, the
 * user's own plan card and an expandable FAQ list, plus shortcuts to other screens. initView must
 * run first, because it reads the stored token and creates the FAQ adapter that the requests use.
 * Four independent requests then fill the screen, and each callback handles the server's "code"
 * field the same way. Code 0 is parsed with Gson into the views, 999 sends the user to login with
 * the stored token cleared, and any other code shows the server's "msg". Values saved from the
 * responses (publish_id, the service phone, the fuel URL and plan_id) are read later by the click
 * handler.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.FaqListBean;
import com.jalrotor.carsafe.adapter.ImageAdapter;
import com.jalrotor.carsafe.adapter.ProblemAdapter;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.BannerBean;
import com.jalrotor.carsafe.bean.MainInfoBean;
import com.jalrotor.carsafe.bean.UserInfoBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.mgr.FragmentMgr;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.ui.activity.CarShopActivity;
import com.jalrotor.carsafe.ui.activity.ChanpinbaikeActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MoreActivity;
import com.jalrotor.carsafe.ui.activity.MutualActivity;
import com.jalrotor.carsafe.ui.activity.MutualDetailsActivity;
import com.jalrotor.carsafe.ui.activity.NewPlan_NewActivity;
import com.jalrotor.carsafe.ui.activity.PublicityDetailsActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarActivity;
import com.jalrotor.carsafe.ui.activity.WebviewActivity;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page content is driven by BaseFragment's hooks: getLayoutContentId supplies the layout, initView
 * wires views, initData starts the first load, and onResume and onHiddenChanged reload data.
 */
public class TabHomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_now_share)
    LinearLayout layoutNowShare;
    @BindView(R.id.layout_now_help)
    LinearLayout layoutNowHelp;
    @BindView(R.id.layout_plan)
    LinearLayout layoutPlan;
    @BindView(R.id.layout_app_run)
    LinearLayout layoutAppRun;
    @BindView(R.id.rl_recyview)
    RecyclerView rl_recyview;
    @BindView(R.id.tv_now_share_price)
    TextView tv_now_share_price;
    @BindView(R.id.tv_now_help_event)
    TextView tv_now_help_event;
    @BindView(R.id.tv_plan_count)
    TextView tv_plan_count;
    @BindView(R.id.tv_app_run_info)
    TextView tv_app_run_info;
    @BindView(R.id.tv_publish_year)
    TextView tv_publish_year;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rl_riqi)
    RelativeLayout rl_riqi;
    @BindView(R.id.tv_startdate)
    TextView tv_startdate;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.tv_huzhu_money)
    TextView tv_huzhu_money;
    @BindView(R.id.carshopbanner)
    ImageView carshopbanner;
    @BindView(R.id.ll_jiayou)
    LinearLayout llJiayou;
    @BindView(R.id.ll_jine)
    LinearLayout ll_jine;
    /**
     * Created in initView around listBeans; getFaqList later swaps its data for each server page.
     */
    private ProblemAdapter problemAdapter;
    /**
     * Read once in initView. Clearing the stored token on a 999 response does not change this
     * field.
     */
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Never changed in this class, so every FAQ request asks for page 1.
     */
    private int page = 1;
    /**
     * Starts as an empty list so the adapter has data before the first response. After a
     * successful FAQ load it points at the server's list.
     */
    private List<FaqListBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Banner picture addresses rebuilt on each banner response and handed to a new ImageAdapter.
     */
    private List<String> Bannerlist = new ArrayList<>();
    /**
     * Stays null until getMainInfo succeeds, so an early tap on a summary figure sends a null
     * "publish_id" extra.
     */
    private String publish_id;
    /**
     * Service phone from getMainInfo, dialled by the iv_kefu button through callphone.
     */
    private String app_kf_phone;
    /**
     * Page address for the fuel shortcut, passed to WebviewActivity as the "url" extra.
     */
    private String oil_url;
    /**
     * Zero until getUserInfo succeeds. The ll_huzhu click ignores taps while it is 0.
     */
    private int plan_id;

    @Override
    public void initData() {
        // The four requests are sent without waiting on each other, so replies may arrive in any
        // order. Each callback writes only its own views and fields, so the order does not change
        // the result.
        getBannerList();
        getFaqList();
        getMainInfo();
        getUserInfo();
    }

    /**
     * Fills the user's plan card. A positive count shows the plate, validity range and amount;
     * otherwise only the tv_info notice is shown.
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carmutual.example/api/User/getUserInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpInfo", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        UserInfoBean userInfoBeans = gson.fromJson(response.body(), UserInfoBean.class);
                        // plan_id is read before the count check, so it is refreshed even when the
                        // user has no plan.
                        plan_id = userInfoBeans.getData().getInfo().getPlan_id();
                        // A count of 1 or more shows the date row and amount row and hides
                        // tv_info, while 0 does the opposite. All three views are set in both
                        // branches so a previous state never lingers.
                        if (userInfoBeans.getData().getCount() > 0) {
                            tv_info.setVisibility(View.GONE);
                            rl_riqi.setVisibility(View.VISIBLE);
                            ll_jine.setVisibility(View.VISIBLE);
                            tv_car_card.setText(userInfoBeans.getData().getInfo().getCar_card());
                            // Produces text of the form "有效期A至B", where A and B are the server's
                            // start and end values as given.
                            tv_startdate.setText("" + "有效期" + userInfoBeans.getData().getInfo().getStartDate() + "至" +
                                    userInfoBeans.getData().getInfo().getEndDate());
                            tv_huzhu_money.setText(userInfoBeans.getData().getInfo().getOther_price());
                        } else {
                            tv_info.setVisibility(View.VISIBLE);
                            rl_riqi.setVisibility(View.GONE);
                            ll_jine.setVisibility(View.GONE);
                        }
                    }else if (jsonObject.getInt("code")==999){
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        // Stores an empty token so the next launch reads "" as the token.
                        sharedPreferenceUtil.putValue("token","");
                        getActivity().finish();
                    }
                    else {
                        // Any other non-zero code shows the server-supplied "msg" text.
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failure; only a generic toast is shown and no field is reset.
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads the period summary figures and saves the ids and addresses the click handler needs.
     */
    private void getMainInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carmutual.example/api/Index/getMainInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getMainInfo", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        MainInfoBean mainInfoBean = gson.fromJson(response.body(), MainInfoBean.class);

                        // Prefixing "" turns the number into a String. TextView.setText(int) would
                        // otherwise treat it as a string resource id.
                        tv_plan_count.setText("" + mainInfoBean.getData().getPlan_count());
                        tv_app_run_info.setText(mainInfoBean.getData().getApp_run_info());
                        tv_now_help_event.setText("" + mainInfoBean.getData().getNow_help_event() + "");
                        // A zero share price is shown as the literal text "0". Other values use
                        // their own string form.
                        if (mainInfoBean.getData().getNow_share_price() == 0) {
                            tv_now_share_price.setText("" + "0" + "");
                        } else {
                            tv_now_share_price.setText("" + mainInfoBean.getData().getNow_share_price() + "");
                        }
                        // Period label: a year value of Y and number 3 display as "Y-3期".
                        tv_publish_year.setText(mainInfoBean.getData().getPublish_year() + "-" +
                                mainInfoBean.getData().getPublish_num() + "期");
                        // Kept as a String because it is passed to PublicityDetailsActivity as a
                        // string extra.
                        publish_id = "" + mainInfoBean.getData().getPublish_id();
                        app_kf_phone = mainInfoBean.getData().getApp_kf_phone();
                        // Also copied into the static MyApplication.app_kf_phone, so the number is
                        // reachable outside this fragment.
                        MyApplication.app_kf_phone=mainInfoBean.getData().getApp_kf_phone();
                        oil_url = mainInfoBean.getData().getOil_url();

                    }else if (jsonObject.getInt("code")==999){
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        getActivity().finish();
                    }
                    else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one FAQ page and replaces the list contents with it rather than appending.
     */
    private void getFaqList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Sends the page field, which stays 1 here.
        params.put("page", page);
        OkGoUtils.Request("https://app.carmutual.example/api/Product/getFaqList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getFaqList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        FaqListBean faqListBean = gson.fromJson(response.body(), FaqListBean.class);
                        listBeans = faqListBean.getData().getList();
                        // setNewData replaces the adapter's list with the new server list, so rows
                        // from an earlier load are dropped.
                        problemAdapter.setNewData(listBeans);
                        problemAdapter.notifyDataSetChanged();
                    }else if (jsonObject.getInt("code")==999){
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        getActivity().finish();
                    }
                    else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Loads banner pictures; only each item's "pic" value is used.
     */
    private void getBannerList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.carmutual.example/api/Index/getBannerList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getBannerList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        BannerBean bannerBeans = gson.fromJson(response.body(), BannerBean.class);
                        List<BannerBean.DataBean> list = bannerBeans.getData();
                        // Old entries are removed first, so repeated loads from onHiddenChanged do
                        // not duplicate pictures.
                        if (Bannerlist.size() > 0) {
                            Bannerlist.clear();
                        }
                        for (BannerBean.DataBean dataBean : list) {
                            Bannerlist.add(dataBean.getPic());
                        }
                        // A fresh adapter is set every time, so the banner restarts from the new
                        // list.
                        banner.setAdapter(new ImageAdapter(Bannerlist));
                    }else if (jsonObject.getInt("code")==999){
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        getActivity().finish();
                    }
                    else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView(View view) {
        // The preference file name must match the one other screens use, or the token read here
        // will be "".
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        // Falls back to "" when no token is stored. The requests still run and rely on the
        // server's 999 reply to reach login.
        token = (String) sharedPreferenceUtil.getValue("token", "");
        StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_red), 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_recyview.setLayoutManager(layoutManager);
        // The adapter shares the listBeans instance until the first FAQ response replaces it.
        problemAdapter = new ProblemAdapter(getContext(), listBeans);
        rl_recyview.setAdapter(problemAdapter);
        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped item's selecttype flag, so tapping the same row twice returns
                // it to its first state.
                FaqListBean.DataBean.ListBean listBean = (FaqListBean.DataBean.ListBean) adapter.getData().get(position);
                if (listBean.getSelecttype()) {
                    listBean.setSelecttype(false);
                } else {
                    listBean.setSelecttype(true);
                }
                // A full notify rebinds every row so the changed flag is drawn.
                problemAdapter.notifyDataSetChanged();
            }
        });
        // Ties banner auto-play to the activity lifecycle and adds a dot indicator.
        banner.addBannerLifecycleObserver(getActivity()).setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * Any bound id without a matching case, including the two given as raw numbers, leaves the
     * switch with no action.
     */
    @OnClick({R.id.iv_add_huzhu, R.id.ll_huzhujihua, R.id.ll_shenqinghuzhu, R.id.ll_huzhu, R.id.ll_chanpin_baike,
            R.id.tv_gengduo, R.id.iv_kefu, R.id.ll_xiulichang, R.id.ll_jiayou, R.id.carshopbanner, R.id.tv_gongshi, R.id.layout_now_share, R.id.layout_now_help,
            R.id.layout_plan, R.id.layout_app_run, 2131231144, 2131231152})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_huzhu:
                startActivity(new Intent(getContext(), NewPlan_NewActivity.class));
                break;
            // All five summary views (share, help, plan count, run status and the publicity link)
            // open the same detail page with publish_id.
            case R.id.layout_now_share://目前分摊
                startActivity(new Intent(getContext(), PublicityDetailsActivity.class)
                        .putExtra("publish_id", publish_id));
                break;
            case R.id.layout_now_help://互助参与
                startActivity(new Intent(getContext(), PublicityDetailsActivity.class)
                        .putExtra("publish_id", publish_id));
                break;
            case R.id.layout_plan://计划数
                startActivity(new Intent(getContext(), PublicityDetailsActivity.class)
                        .putExtra("publish_id", publish_id));
                break;
            case R.id.layout_app_run://运作状况
                startActivity(new Intent(getContext(), PublicityDetailsActivity.class)
                        .putExtra("publish_id", publish_id));
                break;
            case R.id.tv_gongshi://公示
                startActivity(new Intent(getContext(), PublicityDetailsActivity.class)
                        .putExtra("publish_id", publish_id));
                break;
            case R.id.ll_huzhujihua://互助计划
                startActivity(new Intent(getContext(), MutualActivity.class));
                break;
            case R.id.ll_shenqinghuzhu://申请互助
                // Swaps the mutual tab into the host activity's first_tab_container in place of
                // starting a new activity. The bottom radio button is then checked so the tab bar
                // matches the shown fragment.
                FragmentMgr fragmentMgr = new FragmentMgr(getActivity());
                fragmentMgr.setContainerId(R.id.first_tab_container);
                fragmentMgr.showTabFragment(TabMutualFragment.class);
                RadioButton sea_button = getActivity().findViewById(R.id.rb_sea_button);
                sea_button.setChecked(true);
                break;
            case R.id.ll_huzhu://互助详情
                // Only opens the plan detail once getUserInfo has set a non-zero plan_id; before
                // that the tap does nothing.
                if (plan_id != 0) {
                    startActivity(new Intent(getContext(), MutualDetailsActivity.class)
                            .putExtra("plan_id", plan_id));
                }
                break;
            case R.id.ll_chanpin_baike://产品百科
                startActivity(new Intent(getContext(), ChanpinbaikeActivity.class));
                break;
            case R.id.ll_xiulichang://修理厂
                startActivity(new Intent(getContext(), RepairCarActivity.class));
                break;
            case R.id.tv_gengduo://更多
                startActivity(new Intent(getContext(), MoreActivity.class));
                break;
            case R.id.ll_jiayou://优惠加油
                // Opens the fuel page in the app's web view with a fixed title; the URL is null
                // until getMainInfo succeeds.
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", oil_url);
                intent.putExtra("title", "优惠加油");
                startActivity(intent);
                break;
            case R.id.carshopbanner://汽车商城
                startActivity(new Intent(getContext(), CarShopActivity.class));
                break;
            case R.id.iv_kefu://客服
                // Dials through the permission check, using the phone value held at the moment of
                // the tap.
                callphone(app_kf_phone);
                break;
        }
    }

    @Override
    public int getLayoutContentId() {
        // Layout inflated by BaseFragment for this tab.
        return R.layout.tab_home_fragment;
    }

    /**
     * The call starts only after every listed permission is granted. If any permission is refused,
     * no call starts and PermissionUtil says which permissions are missing.
     */
    private void callphone(String phone) {
        // Requests INTERNET and CALL_PHONE together. callPhone runs only inside the granted
        // callback, since ACTION_CALL needs CALL_PHONE.
        PermissionUtil.checkPermissions(getActivity(), new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                callPhone(phone);
            }

            @Override
            public void permissionFailHandler() {

            }
        }, android.Manifest.permission.INTERNET, Manifest.permission.CALL_PHONE);

    }

    /**
     * Builds a "tel:" URI from the given text, so "12345" becomes "tel:12345". ACTION_CALL places
     * the call directly rather than opening the dialler, and this public method does no permission
     * check of its own.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar colour is set again on every resume, as in initView.
        StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_red), 0);
        // Only the plan card is refreshed on resume. The other three sections reload through
        // initData or onHiddenChanged.
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // All four requests run whether the tab is being hidden or shown, because the hidden flag
        // is not checked.
        super.onHiddenChanged(hidden);
        getBannerList();
        getFaqList();
        getMainInfo();
        getUserInfo();
    }
}
