/*
 * Shows one repair shop's details and lets the user start navigation to it. initView reads the
 * shop id from the launching intent and the saved token, then sets up the case list and the image
 * banner. initData sends two requests: one fills the header, star rating, tags, description and
 * banner, and saves the shop's coordinates and address; the other fills the case list. A
 * successful shop-details response must arrive before navigation, because startNavi and the
 * map-app popup read those saved coordinates. A response code of 999 from either request clears
 * the token, opens the login screen and closes this screen.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CaseAdapter;
import com.jalrotor.carsafe.adapter.ImageAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.RepairCarAlListBean;
import com.jalrotor.carsafe.bean.RepairCarDetailsBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.jalrotor.carsafe.wight.GlideRoundImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the callback for the built-in navigation page that startNavi opens, which is why
 * it implements the many INaviInfoCallback methods below. None of those methods does any work.
 */
public class RepairCarDetailsActivity extends BaseActivity implements INaviInfoCallback {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_adress)
    TextView tv_adress;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.iv_red_xing1)
    ImageView iv_red_xing1;
    @BindView(R.id.iv_red_xing2)
    ImageView iv_red_xing2;
    @BindView(R.id.iv_red_xing3)
    ImageView iv_red_xing3;
    @BindView(R.id.iv_red_xing4)
    ImageView iv_red_xing4;
    @BindView(R.id.iv_red_xing5)
    ImageView iv_red_xing5;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.tv_tag4)
    TextView tv_tag4;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.rl_anli_clerview)
    RecyclerView rl_anli_clerview;
    @BindView(R.id.ll_jilu)
    LinearLayout ll_jilu;
    @BindView(R.id.iv_anli_imae)
    ImageView iv_anli_imae;
    @BindView(R.id.iv_jiesao_imae)
    ImageView iv_jiesao_imae;
    @BindView(R.id.bn_banner)
    Banner banner;
    /**
     * Built once in initView around listBeans; getAlList later hands it the list from the server
     * through setNewData.
     */
    private CaseAdapter caseAdapter;

    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Read once in initView and sent with both requests; it is not re-read if it changes while
     * this screen is open.
     */
    private String token;
    /**
     * Sent as the page number by both requests; nothing in this class changes it from 1.
     */
    private int page = 1;
    /**
     * Shop id from the intent extra "id", defaulting to 0 when the extra is missing; sent as
     * repairer_id in getAlList and as id in getRepairerInfo.
     */
    private int id;
    /**
     * Replaced, not appended to, on each successful getAlList; the "tv_anli" click checks it to
     * decide whether to show the empty placeholder.
     */
    private List<RepairCarAlListBean.DataBean.ListBeanXX> listBeans = new ArrayList<>();
    /**
     * Paths of the shop's images, collected in getRepairerInfo and handed to the banner adapter.
     */
    private List<String> Bannerlist = new ArrayList<>();
    /**
     * latitude and longitude are kept as the strings the server sent and are only parsed to
     * doubles when navigation starts; both stay null until getRepairerInfo succeeds.
     */
    private String latitude;
    private String longitude;
    /**
     * Destination name for the built-in navigation page; the map-app popup uses the text of
     * tv_adress instead.
     */
    private String adress;

    @Override
    public int getLayoutContentId() {
        return R.layout.repaircar_details_activity;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        // "carsafedata" must match the preference file the login flow writes, or the token read
        // here is empty.
        token = (String) sharedPreferenceUtil.getValue("token", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置方向
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_anli_clerview.setLayoutManager(linearLayoutManager);
        // The adapter keeps the list passed in here until setNewData replaces it.
        caseAdapter = new CaseAdapter(this, listBeans);
        rl_anli_clerview.setAdapter(caseAdapter);
        // Registering this activity as a lifecycle observer lets the banner follow the activity's
        // lifecycle, so its auto-play is driven from there.
        banner.addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));

    }


    @Override
    public void initData() {
        // The two requests are independent and their responses may come back in either order,
        // because each one updates different views.
        getRepairerInfo();
        getAlList();
    }

    /**
     * Loads the shop's case records into the list and toggles the "no records" placeholder
     * ll_jilu. For example, an empty list in data.list makes ll_jilu visible, and three entries
     * hide it and show three rows.
     */
    private void getAlList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        params.put("repairer_id", id);
        OkGoUtils.Request("https://app.repairservice.example/api/Repairer/getAlList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getAlList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The "code" field decides the branch: 0 is success, 999 means the session is
                    // no longer valid, and any other value shows the server's "msg". A body that
                    // is not JSON or has no "code" ends up in the catch block and only prints a
                    // stack trace.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        RepairCarAlListBean repairCarAlListBean = gson.fromJson(response.body(), RepairCarAlListBean.class);
                        // The field itself is replaced so that the later "tv_anli" click checks
                        // the same list the adapter shows.
                        listBeans = repairCarAlListBean.getData().getList();
                        caseAdapter.setNewData(listBeans);
                        caseAdapter.notifyDataSetChanged();
                        if (listBeans.isEmpty()) {
                            ll_jilu.setVisibility(View.VISIBLE);
                        } else {
                            ll_jilu.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getInt("code") == 999) {
                        // The toast is built before finish, so the server's message still shows.
                        // Clearing the stored token makes later screens treat the user as logged
                        // out.
                        Toast.makeText(RepairCarDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RepairCarDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(RepairCarDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Any transport-level failure shows the same fixed message; the list and
                // placeholder keep their previous state.
                Toast.makeText(RepairCarDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the shop record and fills the header section, the star rating, up to four tags, the
     * description and the banner. It also stores the address and coordinates that navigation
     * needs.
     */
    private void getRepairerInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        params.put("id", id);
        // The user's current position is sent so the server can return the distance, which tv_juli
        // shows exactly as received.
        params.put("lng", MyApplication.mlongitude);
        params.put("lat", MyApplication.mlatitude);
        OkGoUtils.Request("https://app.repairservice.example/api/Repairer/getRepairerInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getRepairerInfo", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        final RepairCarDetailsBean repairCarDetailsBean = gson.fromJson(response.body(), RepairCarDetailsBean.class);
                        RepairCarDetailsBean.DataBean.InfoBean info = repairCarDetailsBean.getData().getInfo();
                        // The image is loaded with a rounded-corner transform, radius 5, into
                        // iv_pic.
                        Glide.with(RepairCarDetailsActivity.this).load(info.getPic()).transform(new GlideRoundImageView(RepairCarDetailsActivity.this, 5)).into(iv_pic);
                        adress = info.getAddress();
                        tv_name.setText(info.getName());
                        tv_adress.setText(info.getAddress());
                        // Kept as the server's strings; startNavi, goGaodeMap and goBaiduMap parse
                        // them later with Double.valueOf.
                        longitude = info.getLongitude();
                        latitude = info.getLatitude();
                        tv_juli.setText(info.getDistance());
                        // The score is an integer, so the label always ends in ".0". For example,
                        // a score of 4 shows "4.0" and makes the first four star icons visible. A
                        // score of 0, a negative score or anything above 5 changes no star, so the
                        // stars keep the visibility they had before.
                        int score = info.getScore();
                        tv_name2.setText(score + ".0");
                        if (score == 1) {
                            iv_red_xing1.setVisibility(View.VISIBLE);
                        } else if (score == 2) {
                            iv_red_xing1.setVisibility(View.VISIBLE);
                            iv_red_xing2.setVisibility(View.VISIBLE);
                        } else if (score == 3) {
                            iv_red_xing1.setVisibility(View.VISIBLE);
                            iv_red_xing2.setVisibility(View.VISIBLE);
                            iv_red_xing3.setVisibility(View.VISIBLE);
                        } else if (score == 4) {
                            iv_red_xing1.setVisibility(View.VISIBLE);
                            iv_red_xing2.setVisibility(View.VISIBLE);
                            iv_red_xing3.setVisibility(View.VISIBLE);
                            iv_red_xing4.setVisibility(View.VISIBLE);
                        } else if (score == 5) {
                            iv_red_xing1.setVisibility(View.VISIBLE);
                            iv_red_xing2.setVisibility(View.VISIBLE);
                            iv_red_xing3.setVisibility(View.VISIBLE);
                            iv_red_xing4.setVisibility(View.VISIBLE);
                            iv_red_xing5.setVisibility(View.VISIBLE);
                        }
                        List<String> tags = info.getTags();
                        // Only the first four tags are shown. With tags ["a","b"], tv_tag1 and
                        // tv_tag2 become visible with those texts, and tv_tag3 and tv_tag4 are
                        // left untouched. A fifth or later tag matches no branch and is ignored.
                        for (int i = 0; i < tags.size(); i++) {
                            if (i == 0) {
                                tv_tag1.setVisibility(View.VISIBLE);
                                tv_tag1.setText(tags.get(0));
                            } else if (i == 1) {
                                tv_tag2.setVisibility(View.VISIBLE);
                                tv_tag2.setText(tags.get(1));
                            } else if (i == 2) {
                                tv_tag3.setVisibility(View.VISIBLE);
                                tv_tag3.setText(tags.get(2));
                            } else if (i == 3) {
                                tv_tag4.setVisibility(View.VISIBLE);
                                tv_tag4.setText(tags.get(3));
                            }
                        }

                        tv_desc.setText(info.getDesc());
                        // Each image path is appended to Bannerlist before the adapter is set, so
                        // the banner shows them in server order.
                        List<RepairCarDetailsBean.DataBean.InfoBean.ImagesBean.ListBean> list = info.getImages().getList();
                        for (RepairCarDetailsBean.DataBean.InfoBean.ImagesBean.ListBean bean : list) {
                            System.out.println("Bcc===" + bean.getPath());
                            Bannerlist.add(bean.getPath());
                        }
                        System.out.println("Bcc===" + Bannerlist.toString());
                        //填充数据
                        banner.setAdapter(new ImageAdapter(Bannerlist));
                    } else if (jsonObject.getInt("code") == 999) {
                        // Same handling of an invalid session as in getAlList: clear the token, go
                        // to login and close this screen.
                        Toast.makeText(RepairCarDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RepairCarDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(RepairCarDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(RepairCarDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View getCustomMiddleView() {
        // Returning null adds no custom view to the middle area that BaseActivity provides.
        return null;
    }


    /**
     * The numeric ids in the annotation bind the click handler to views; the switch below
     * dispatches on view.getId() through the R.id constants. The two lists must name the same
     * views, or a view's clicks never reach its case.
     */
    @OnClick({2131231078, 2131231571, 2131231498, 2131231299, 2131231112, 2131230973})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back:
                finish();
                break;
            // Switches to the cases tab by showing the list and its indicator and hiding the
            // description. The placeholder is recalculated from the last loaded list, so an empty
            // or not yet loaded list shows ll_jilu.
            case R.id.tv_anli:
                tv_desc.setVisibility(View.GONE);
                rl_anli_clerview.setVisibility(View.VISIBLE);
                iv_anli_imae.setVisibility(View.VISIBLE);
                iv_jiesao_imae.setVisibility(View.GONE);
                if (listBeans.isEmpty()) {
                    ll_jilu.setVisibility(View.VISIBLE);
                } else {
                    ll_jilu.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_back:
                finish();
                break;
            // Switches back to the description tab; the placeholder is always hidden here because
            // it only belongs to the cases tab.
            case R.id.tv_jieshao:
                tv_desc.setVisibility(View.VISIBLE);
                rl_anli_clerview.setVisibility(View.GONE);
                iv_anli_imae.setVisibility(View.GONE);
                iv_jiesao_imae.setVisibility(View.VISIBLE);
                ll_jilu.setVisibility(View.GONE);
                break;
            case R.id.ll_daohang:
                // The shop's place comes with its details: until they have come there is no route.
                if (latitude == null || longitude == null) {
                    break;
                }
                // With neither of the two map apps installed, navigation opens inside this app
                // through the AMap navigation page. If either app is present, the popup lets the
                // user pick one, and it only shows buttons for the apps that are installed.
                if (!isNavigationApk(this, "com.autonavi.minimap") && !isNavigationApk(this, "com.baidu.BaiduMap")) {
                    startNavi();
                } else {
                    // The popup shows itself in its constructor, so no reference is kept; flBack
                    // only serves as the anchor view for showAtLocation.
                    new PopupWindows(RepairCarDetailsActivity.this, flBack);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and wires onViewClicked from the activity's
        // content view, so it has to run once that view exists.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Opens the AMap route page for driving from the app's stored current position to the shop. It
     * needs a successful getRepairerInfo first, because latitude, longitude and adress come from
     * that response.
     */
    private void startNavi() {
        System.out.println("jfdhjfhjd=====" + MyApplication.mlatitude);
        System.out.println("jfdhjfhjd=====" + MyApplication.mlongitude);
        System.out.println("jfdhjfhjd=====" + MyApplication.startAddress);
        System.out.println("jfdhjfhjd=====" + latitude);
        System.out.println("jfdhjfhjd=====" + longitude);
        System.out.println("jfdhjfhjd=====" + adress);
        LatLng startLatLng = new LatLng(MyApplication.mlatitude, MyApplication.mlongitude);
        // The destination strings are parsed here, so they must hold decimal numbers.
        LatLng destLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        Poi startPoi = new Poi(MyApplication.startAddress, startLatLng, "");
        Poi destPoi = new Poi(adress, destLatLng, "");
        // Driving mode with no way points, opening directly on the navigation page rather than a
        // route-planning page.
        AmapNaviParams para = new AmapNaviParams(startPoi, null, destPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
        para.setUseInnerVoice(true);
        // The application context is passed, and this activity receives the navigation callbacks.
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), para, this);
    }

    /**
     * Hands routing to the installed AMap app through its URI scheme. The start point is named "my
     * location", and the value passed as startPoiName becomes the destination name (dname). If the
     * app is not installed, a centered toast is shown instead.
     */
    public static void goGaodeMap(Activity activity, String latitude, String longitude, String startPoiName) {
        //高德地图的包名是 com.autonavi.minimap
        if (isNavigationApk(activity, "com.autonavi.minimap")) {
            //目标地
            LatLng endLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            String uri = "amapuri://route/plan/?sname=我的位置&dlat=" + endLatLng.latitude + "&dlon=" + endLatLng.longitude + "&dname=" + Uri.encode(startPoiName) + "&dev=0&t=0";
            // Setting the package makes the view intent go only to that app and not to any other
            // handler of the scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
        } else {
            ToastUtil.showToastCenter(activity, "您尚未安装高德地图");
        }
    }

    /**
     * Hands a driving route to the installed Baidu Map app. The destination is written as
     * "name:<startPoiName>|latlng:<lat>,<lng>", and this app's package name is sent as src. If the
     * app is not installed, a toast is shown instead.
     */
    public static void goBaiduMap(Activity activity, String latitude, String longitude, String startPoiName) {
        //百度地图的包名是 com.baidu.BaiduMap
        if (isNavigationApk(activity, "com.baidu.BaiduMap")) {
            LatLng endLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            Intent intent = new Intent();
            // No package is set on this intent, so it is resolved by the baidumap scheme alone.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "destination=name:" + Uri.encode(startPoiName) + "|" +
                    "latlng:" + endLatLng.latitude + "," + endLatLng.longitude + "&mode=driving&" +      //mode:驾车路线
                    "src=" + activity.getPackageName()));
            activity.startActivity(intent);
        } else {
            ToastUtil.showToastCenter(activity, "您尚未安装百度地图");
        }
    }

    // 判断手机中是否安装了指定包名的应用
    public static boolean isNavigationApk(Activity activity, String apkName) {
        // Looks for an exact package-name match in the installed package list and stops at the
        // first hit. Matching is case-sensitive, and an empty list returns false.
        boolean isExist = false;
        PackageManager pakageManager = activity.getPackageManager();
        List<PackageInfo> packageInfos = pakageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(apkName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * An inner class so that it can read tv_adress, latitude and longitude from the enclosing
     * activity. It builds, animates and shows a full-screen choice sheet as soon as it is
     * constructed.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            // The whole view fades in while the inner panel slides up from the bottom.
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with focusable and outside-touchable lets a tap
            // outside the sheet or the back key close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView tvTitle = view.findViewById(R.id.title);
            // The popup title repeats the shop address that getRepairerInfo put into tv_adress.
            tvTitle.setText(tv_adress.getText().toString());

            View v_line = view.findViewById(R.id.line);
            Button btnGaode = view.findViewById(R.id.item_gaode);
            Button btnBaidu = view.findViewById(R.id.item_baidu);
            Button btnCancel = view.findViewById(R.id.item_popupwindows_cancel);
            // The divider sits between the two app buttons, so it is hidden when either button is
            // hidden and shows only when both apps are installed.
            if (!isNavigationApk(RepairCarDetailsActivity.this, "com.autonavi.minimap")) {
                btnGaode.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            }
            if (!isNavigationApk(RepairCarDetailsActivity.this, "com.baidu.BaiduMap")) {
                btnBaidu.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            }
            // Each choice closes the popup before launching the map app, so the sheet is not left
            // behind the other app.
            btnGaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goGaodeMap(RepairCarDetailsActivity.this, latitude, longitude, tv_adress.getText().toString());
                }
            });
            btnBaidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    goBaiduMap(RepairCarDetailsActivity.this, latitude, longitude, tv_adress.getText().toString());
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The navigation page reports its events to these callbacks; every one of them is left empty,
     * so events such as arrival or route failure have no effect on this screen.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    /**
     * Returning null here and in getCustomNaviBottomView keeps the navigation page's default
     * views.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }



    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }
}
