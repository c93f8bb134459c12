/*
 * Hosts a web page in an AgentWeb view and lets that page call back into the app through a
 * JavaScript object named "androidapp". The page's openLocation call stores a destination in the
 * lat, lng and address fields. Those fields are then read either by startNavi, which opens the
 * in-app AMap navigation page when neither the AMap nor the Baidu Map app is installed, or by the
 * PopupWindows sheet, whose buttons pass the destination to goGaodeMap or goBaiduMap. The activity
 * also serves as the callback for that navigation page. A back key goes to the web view first and
 * closes the screen only when the web view does not handle it.
 */
package com.jalrotor.carsafe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.just.agentweb.AgentWeb;

import java.util.List;

public class WebviewActivity extends BaseActivity implements INaviInfoCallback {


    @BindView(R.id.lin_web)
    LinearLayout lin_web;
    private AgentWeb agentWeb;
    @BindView(R.id.iv_white_back)
    ImageView ivWhiteBack;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.title)
    TextView title;
    /**
     * Destination fields are filled by openLocation and stay null until the page has called it;
     * startNavi and the popup buttons parse or pass them as they are, so openLocation must run
     * first.
     */
    private String lat;
    private String token;
    private String lng;
    private String address;


    @Override
    public int getLayoutContentId() {
        return R.layout.webview_activity;
    }

    @Override
    public void initView() {

        // The page address comes from the "url" extra; the "title" extra is optional, and without
        // it the title view keeps its layout text.
        String url = getIntent().getStringExtra("url");
        System.out.println("openLocation444" + url);
        if (getIntent().hasExtra("title")) {
            title.setText(getIntent().getStringExtra("title"));
        }

        token = (String) new SharedPreferenceUtil(this, "carsafedata").getValue("token", "");


        // The web view is created inside lin_web, filling it, with the default progress indicator,
        // and starts loading url straight away.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lin_web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0)//设置进度条颜色、高度
                .createAgentWeb()
                .ready()
                .go(url);
        // Registers AndroidInterface under the name "androidapp", so page scripts reach its
        // @JavascriptInterface methods as androidapp.openLocation(...), androidapp.back() and so
        // on.
        agentWeb.getJsInterfaceHolder().addJavaObject("androidapp", new AndroidInterface(agentWeb, this));//添加js代码的接听器

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through WebviewActivity_ViewBinding, which fills the @BindView fields and
        // wires fl_back to onClick.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.fl_back)
    public void onClick() {
        finish();
    }


    class AndroidInterface {
        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent, Context context) {
            this.agent = agent;
            this.context = context;
        }

        //这里把test方法定义成了js可调用的方法test
        @JavascriptInterface
        public void test(String data) {//这里的data是js页面提供的参数

            System.out.println("test:String " + data);
            Log.d("......", "test: String" + data);
            // Logs the same text a second time, from the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("......", "test: String" + data);

                }
            });
        }

        @JavascriptInterface
        public void openLocation(String data) {//这里的data是js页面提供的参数
            System.out.println("openLocation:String " + data);
            Log.d("......", "openLocation: String" + data);
            // Expects at least four comma-separated key=value parts in the order latitude,
            // longitude, title, address; e.g. "lat=30.5,lng=114.3,title=Home,address=Main St"
            // gives lat "30.5", lng "114.3", title "Home" and address "Main St". Fewer parts, or a
            // part without '=', throws ArrayIndexOutOfBoundsException here or below, and a comma
            // inside a value shifts every later part.
            String[] split = data.split(",");
            Log.d("......", "openLocation: String" + split[0] + split[1] + split[2] + split[3]);
            String latPart = split[0];
            String lngPart = split[1];
            String titlePart = split[2];
            String addressPart = split[3];
            // split("=")[1] keeps only the text between the first and second '=', so a value that
            // itself contains '=' is cut short.
            lat = latPart.split("=")[1];
            lng = lngPart.split("=")[1];
            address = addressPart.split("=")[1];

            // With neither map app installed, the in-app AMap navigation page is used; with at
            // least one installed, the user picks from the popup instead.
            if (!isNavigationApk(WebviewActivity.this, AMAP_PACKAGE_NAME)
                    && !isNavigationApk(WebviewActivity.this, BAIDU_PACKAGE_NAME)) {
                startNavi();
            } else {
                // The page calls this on its bridge thread; the popup is built on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PopupWindows(WebviewActivity.this, flBack, titlePart.split("=")[1]);
                    }
                });
            }

        }

        @JavascriptInterface
        public void back() {
            System.out.println("VBCCCCCCC=====>>>");
            // Lets the page close this screen.
            finish();
        }

        @JavascriptInterface
        public void ShareDetails(String helpid) {
            System.out.println("VBCCCCCCC=====>>>" + helpid);
            // Opens EventDetailsActivity with the page's id passed unchanged as the "help_id"
            // extra.
            startActivity(new Intent(WebviewActivity.this, EventDetailsActivity.class).putExtra("help_id", helpid));
        }


        //这里把renew方法定义成了js可调用的方法renew
        @JavascriptInterface
        public void renew(String data) {//这里的data是js页面提供的参数
            // renew only prints its argument.
            System.out.println("VBCCCCCCC=====>>>" + data);
        }
    }

    /**
     * Bottom sheet listing the installed map apps; it shows itself from the constructor, so
     * creating an instance is all a caller does.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent, String title) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            // The whole view fades in while the ll_popup panel slides in from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            // Full-screen and focusable, so the popup takes key and touch input while it is shown.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // parent only supplies the window to attach to; the popup is placed at the bottom with
            // no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            TextView tv_title = view.findViewById(R.id.title);
            View v_line = view.findViewById(R.id.line);
            tv_title.setText(title);

            Button btn_pop_gaode = view.findViewById(R.id.item_gaode);
            Button btn_pop_baidu = view.findViewById(R.id.item_baidu);
            Button btn_pop_cancel = view.findViewById(R.id.item_popupwindows_cancel);
            // A button is hidden for each app that is missing, and the divider goes as soon as
            // either one is missing; e.g. with only Baidu Map installed, the AMap button and the
            // line are hidden and the Baidu Map and cancel buttons remain. The popup is only
            // created when at least one app is installed, so at least one map button shows.
            if (!isNavigationApk(WebviewActivity.this, AMAP_PACKAGE_NAME)) {
                btn_pop_gaode.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            }
            if (!isNavigationApk(WebviewActivity.this, BAIDU_PACKAGE_NAME)) {
                btn_pop_baidu.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
            }

            //高德地图
            btn_pop_gaode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each choice dismisses the sheet first, then launches the app with the fields
                    // stored by openLocation.
                    dismiss();
                    goGaodeMap(WebviewActivity.this, lat, lng, address);
                }
            });
            //百度地图
            btn_pop_baidu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    goBaiduMap(WebviewActivity.this, lat, lng, address);
                }
            });
            //取消按钮
            btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }




    private static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";//高德包名
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";//百度包名

    /**
     * <pre>
     *  Description: 调起高德地图导航功能，如果没安装高德地图，提示用户
     *  params: 目标点经纬度，以及目标地址名字
     */
    public static void goGaodeMap(Activity mContext, String latitude, String longitude, String address) {
        // The strings are parsed with Double.valueOf, so a null or non-numeric latitude or
        // longitude throws before any intent is built.
        if (isNavigationApk(mContext, AMAP_PACKAGE_NAME)) {
            LatLng targetPoint = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // Builds an AMap route-plan URI to the destination with a fixed start label; the
            // address is URI-encoded so spaces or '&' cannot break the query, and dev and t are
            // fixed at 0.
            String parameters = "amapuri://route/plan/?sname=我的位置"
                    + "&dlat=" + targetPoint.latitude//终点
                    + "&dlon=" + targetPoint.longitude
                    + "&dname=" + Uri.encode(address)
                    + "&dev=0"
                    + "&t=0";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parameters));
            // setPackage limits the intent to the AMap app, so no other handler of the scheme is
            // chosen.
            intent.setPackage(AMAP_PACKAGE_NAME);
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToastCenter(mContext, "您尚未安装高德地图");
        }
    }


    /**
     * <pre>
     *  Description: 调起百度地图导航功能，如果没安装百度地图，提示用户
     *  params: 目标点经纬度，以及目标地址名字
     */
    public static void goBaiduMap(Activity mContext, String latitude, String longitude, String address) {
        if (isNavigationApk(mContext, BAIDU_PACKAGE_NAME)) {

            LatLng targetPoint = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // Unlike goGaodeMap, this intent names no package, so any app registered for the
            // baidumap scheme may handle it.
            Intent intent = new Intent();

            // Destination is written as name:<encoded address>|latlng:<lat>,<lng>, with driving
            // mode and this app's package name as src.
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(address)
                    + "|latlng:" + targetPoint.latitude + "," + targetPoint.longitude
                    + "&mode=driving"
                    + "&src=" + mContext.getPackageName()));
            mContext.startActivity(intent);
        } else {
            ToastUtil.showToastCenter(mContext, "您尚未安装百度地图");
        }

    }


    /**
     * Opens AMap's in-app route page from the position held in MyApplication to the stored
     * destination, by car, with no waypoints and built-in voice on; this activity is passed as the
     * callback that receives the methods below.
     */
    private void startNavi() {

        //我的位置
        LatLng StartPoint = new LatLng(MyApplication.mlatitude, MyApplication.mlongitude);

//终点位置
        LatLng EndPoint = new LatLng(Double.valueOf(lat), Double.valueOf(lng));


        Poi start = new Poi(MyApplication.startAddress, StartPoint, "");
        Poi end = new Poi(address, EndPoint, "");
//传入起点，途经点和终点，以及出行方式，打开路线规划页面
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    /**
     * 判断用户手机是否安装了包名为packageName的应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isNavigationApk(Activity context, String packageName) {
        // Linear scan of all installed packages for an exact package-name match; a null list
        // counts as not installed.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Every navigation callback from the page opened by startNavi is ignored.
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

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    /**
     * Returning null supplies no custom view to the navigation page.
     */
    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to AgentWeb first; only when it reports the key unhandled does the
        // superclass handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
