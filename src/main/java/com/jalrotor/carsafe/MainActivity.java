/*
 * Hosts the app's four bottom tabs in one container, switching the shown fragment through
 * FragmentMgr when a radio button is checked, when launch extras ask for a tab, or when a
 * back-home event arrives. On start-up initView registers for EventBus events and connectivity
 * broadcasts and picks the first tab. It then asks for permissions before taking one AMap location
 * fix, which it saves to shared preferences and to MyApplication's static fields. It also fetches
 * the latest version from the server and offers an update dialog when that version is newer than
 * the installed one. onDestroy undoes the registrations, and leaving with the back key takes two
 * presses within two seconds.
 */
package com.jalrotor.carsafe;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.UpdateBean;
import com.jalrotor.carsafe.dialog.UpdataNewDialog;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.mgr.FragmentMgr;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.receiver.NetworkChangeReceiver;
import com.jalrotor.carsafe.ui.activity.NewPlan_NewActivity;
import com.jalrotor.carsafe.ui.fragment.TabHomeFragment;
import com.jalrotor.carsafe.ui.fragment.TabMeFragment;
import com.jalrotor.carsafe.ui.fragment.TabMutualFragment;
import com.jalrotor.carsafe.ui.fragment.TabPublicityFragment;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Acts as its own tab-button listener and its own AMap location listener, so both kinds of
 * callback reach this one instance.
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AMapLocationListener {

    @BindView(R.id.first_tab_container)
    FrameLayout firstTabContainer;
    /**
     * Created in initView before any tab is shown; every tab switch, whether from buttons, extras
     * or events, goes through it.
     */
    private FragmentMgr mFragmentMgr;
    @BindView(R.id.rb_enterprise_button)
    RadioButton rbenterprisebutton;
    @BindView(R.id.rb_sea_button)
    RadioButton rbseabutton;
    @BindView(R.id.rb_wan_button)
    RadioButton rbwanbutton;
    @BindView(R.id.rb_center_button)
    RadioButton rbcenterbutton;
    @BindView(R.id.iv_add_huzhu_jia)
    ImageView iv_add_huzhu_jia;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    /**
     * Stays null until the permission check succeeds and location() builds it, which is why
     * onDestroy checks it before releasing it.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Last successful fix, copied into preferences and MyApplication by onLocationChanged.
     */
    private double mlatitude, mlongitude;
    private String token;
    private String startAddress;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that isn't registered.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // onDestroy removes this registration; without that, EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
        changeImageSize();
        String helpid = getIntent().getStringExtra("help_id");
        String bianji = getIntent().getStringExtra("bianji");
        String pay = getIntent().getStringExtra("pay");
        String huazhi = getIntent().getStringExtra("huazhi");
        // The manager and its container id are set up before the branches below, because each
        // branch calls showTabFragment, and so may a check-change callback fired by setChecked.
        mFragmentMgr = new FragmentMgr(this);
        mFragmentMgr.setContainerId(R.id.first_tab_container);
        // Launch extras are checked in this order and the first match wins: an edit request opens
        // the mutual tab, a pay request opens the me tab, a repair-publicity request opens the
        // publicity tab, and otherwise the home tab shows. The values must match these strings
        // exactly; a null or empty extra falls through to the next test.
        if (!TextUtils.isEmpty(bianji) && "编辑".equals(bianji)) {
            Bundle bundle = new Bundle();
            bundle.putString("help_id", helpid);
            TabMutualFragment tabMutualFragment = new TabMutualFragment();
            tabMutualFragment.setArguments(bundle);
            mFragmentMgr.showTabFragment(TabMutualFragment.class);
            // Checking the matching button keeps the tab bar in step with the fragment just shown.
            rbseabutton.setChecked(true);
            System.out.println("fjdnjd===" + helpid);
            // The help id is handed on through MyApplication's static field.
            MyApplication.help_id = helpid;
        } else if (!TextUtils.isEmpty(pay) && "支付".equals(pay)) {
            mFragmentMgr.showTabFragment(TabMeFragment.class);

            rbcenterbutton.setChecked(true);
        } else if (!TextUtils.isEmpty(huazhi) && "修车公示".equals(huazhi)) {
            mFragmentMgr.showTabFragment(TabPublicityFragment.class);
            rbwanbutton.setChecked(true);
        } else {
            mFragmentMgr.showTabFragment(TabHomeFragment.class);
        }
        SharedPreferenceUtil spu = new SharedPreferenceUtil(MainActivity.this, "carsafedata");
        // Read from the same "carsafedata" preferences file that onLocationChanged writes to; a
        // missing token gives the empty string.
        token = (String) spu.getValue("token", "");
        // Both calls start work that finishes later: location waits on the permission result, and
        // the version check waits on the network reply.
        initlocation();
        getNewVersion();
        iv_add_huzhu_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NewPlan_NewActivity.class));
            }
        });
    }

    /**
     * Runs on an EventBus background thread, so the tab switch is posted to the UI thread; only
     * events of type 1 do anything.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventCarInfo(EventUtil.EventBackHome event) {
        if (event.getType() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragmentMgr.showTabFragment(TabHomeFragment.class);
                    rbenterprisebutton.setChecked(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
        // A client still waiting for its first fix is released with the screen.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Asks the server for the newest version and acts only on a reply whose code field is 0; a
     * network error, a reply that isn't JSON, or any other code leaves the screen as it is.
     */
    private void getNewVersion() {
        HttpParams params = new HttpParams();
        OkGoUtils.Request("https://app.example/api/Login/getNewVersion", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {

                System.out.println("fhdkkdfk====" + response.body());

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        UpdateBean updateBean = gson.fromJson(response.body(), UpdateBean.class);
                        try {
                            // Any failure from here on, such as a version part that isn't a whole
                            // number ("5b"), lands in the catch below, and no dialog appears.
                            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                            version = version.trim();
                            String apiVersion = updateBean.getData().getApk_version();
                            apiVersion = apiVersion.trim();
                            System.out.println("ABAB===" + version);
                            System.out.println("ABAB===" + apiVersion);
                            // The dotted versions are compared number by number, a missing part
                            // counting as 0: a server "1.10.0" against an installed "1.9.0" gives
                            // 1, so the dialog shows. Equal versions give 0, and no dialog is shown.
                            String[] api = apiVersion.split("\\.");
                            String[] installed = version.split("\\.");
                            int comparison = 0;
                            // With server "1.4" and installed "1.3.5": k=0 compares 1 with 1 and
                            // gives 0, k=1 compares 4 with 3 and gives 1, and the loop stops
                            // there.
                            for (int k = 0; comparison == 0 && k < Math.max(api.length, installed.length); k++) {
                                comparison = Integer.compare(k < api.length ? Integer.parseInt(api[k]) : 0,
                                        k < installed.length ? Integer.parseInt(installed[k]) : 0);
                            }
                            System.out.println("ABAB===" + comparison);
                            // The dialog is shown only when the server version is after the
                            // installed one. An equal or lower server version shows nothing.
                            if (comparison > 0) {
                                showUpdataDialog(updateBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * 显示更新软件对话框
     */
    private void showUpdataDialog(UpdateBean updateBean) {
        // The activity is passed both as the dialog's context and as a further argument, together
        // with the parsed reply.
        UpdataNewDialog mdialog = new UpdataNewDialog(MainActivity.this, R.style.Dialog2_1, this, updateBean);
        mdialog.show();

    }

    /**
     * Location starts only from the success callback; if permission is refused, nothing happens,
     * so no fix is stored and the preferences keep whatever values they held before.
     */
    private void initlocation() {


        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                location();
            }

            @Override
            public void permissionFailHandler() {

            }
        },Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    /**
     * Builds a high-accuracy client that reports every 2000 ms; onLocationChanged stops it after
     * the first good fix, so the interval matters only while failed fixes keep arriving.
     */
    private void location() {
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Each tab icon gets 60 by 60 pixel bounds before it is set as its button's top drawable,
     * because setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private void changeImageSize() {
        Drawable drawable_homepage = getResources().getDrawable(R.drawable.tab_home);
        drawable_homepage.setBounds(0, 0, 60, 60);
        rbenterprisebutton.setCompoundDrawables(null, drawable_homepage, null, null);


        Drawable drawable_mutual = getResources().getDrawable(R.drawable.tab_mutual);
        drawable_mutual.setBounds(0, 0, 60, 60);
        rbseabutton.setCompoundDrawables(null, drawable_mutual, null, null);

        Drawable drawable_publicity = getResources().getDrawable(R.drawable.tab_publicity);
        drawable_publicity.setBounds(0, 0, 60, 60);
        rbwanbutton.setCompoundDrawables(null, drawable_publicity, null, null);

        Drawable drawable_me = getResources().getDrawable(R.drawable.tab_me);
        drawable_me.setBounds(0, 0, 60, 60);
        rbcenterbutton.setCompoundDrawables(null, drawable_me, null, null);
    }

    @Override
    @OnCheckedChanged({R.id.rb_enterprise_button, R.id.rb_sea_button, R.id.rb_wan_button, R.id.rb_center_button})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a button turning on picks a tab; events for a button turning off are ignored, so
        // one switch isn't handled twice.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.rb_enterprise_button:
                mFragmentMgr.showTabFragment(TabHomeFragment.class);
                break;
            case R.id.rb_sea_button:
                mFragmentMgr.showTabFragment(TabMutualFragment.class);
                break;
            case R.id.rb_wan_button:
                mFragmentMgr.showTabFragment(TabPublicityFragment.class);
                break;
            case R.id.rb_center_button:
                mFragmentMgr.showTabFragment(TabMeFragment.class);
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Two back presses within 2000 ms call finishAffinity. For example, presses at 10000 and
        // 11500 exit, while a second press at 12500 only shows the hint again and restarts the
        // window. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finishAffinity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("android 11====AAA===" + resultCode);
        // Results are forwarded to every attached fragment, so a fragment that started an activity
        // through its host still gets the result; each fragment must ignore request codes it
        // doesn't own.
        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or a non-zero error code stores nothing; errors are only logged, and the
        // client keeps trying.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                // Stopped at the first good fix, so the stored position is taken once and isn't
                // refreshed while the screen stays open.
                mlocationClient.stopLocation();
                int locationType = aMapLocation.getLocationType();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                float accuracy = aMapLocation.getAccuracy();
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                mlatitude = aMapLocation.getLatitude();
                mlongitude = aMapLocation.getLongitude();
                // The address is the four parts joined with no separator.
                startAddress = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet();

                System.out.println("jfdhjfhjd====BBB=" + mlongitude);
                System.out.println("jfdhjfhjd====BBB=" + mlatitude);
                System.out.println("jfdhjfhjd====BBB=" + startAddress);
                aMapLocation.getProvince();
                aMapLocation.getCity();
                aMapLocation.getDistrict();
                aMapLocation.getStreet();

                // Coordinates are saved as strings, so 39.9 becomes "39.9", under the keys
                // latitude and longitude, and the address under "adress"; the same values also go
                // into MyApplication's static fields.
                SharedPreferenceUtil spu = new SharedPreferenceUtil(this, "carsafedata");
                spu.putValue("adress", startAddress);
                spu.putValue("latitude", "" + mlatitude);
                spu.putValue("longitude", "" + mlongitude);
                MyApplication.mlongitude = mlongitude;
                MyApplication.mlatitude = mlatitude;
                MyApplication.startAddress = startAddress;


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
