/*
 * Login and registration screen that trades a phone number and an SMS code for a session token. On
 * start it forwards straight to MainActivity when a token is already stored, then requests fine
 * location permission. Opening the register tab starts a single location fix, and the province,
 * city and district names it returns are sent to the server to get region IDs, unless a region was
 * already picked in City_RegistActivity, whose result overwrites them. Each tab has a busy flag
 * that blocks repeat code requests until the request fails or the 60-second countdown ends. A
 * server code of 999 clears the token and restarts this screen.
 */
package com.jalrotor.carsafe.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalrotor.carsafe.MainActivity;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.PhoneUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.cb_checkbox)
    CheckBox cb_checkbox;
    @BindView(R.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R.id.et_register_code)
    EditText et_register_code;
    @BindView(R.id.et_register_tuiguangcode)
    EditText et_register_tuiguangcode;
    @BindView(R.id.tv_register_city)
    TextView tv_register_city;
    @BindView(R.id.tv_register_getcode)
    TextView tv_register_getcode;
    @BindView(R.id.et_login_phone)
    EditText et_login_phone;
    @BindView(R.id.et_login_code)
    EditText et_login_code;
    @BindView(R.id.et_login_getcode)
    TextView et_login_getcode;
    @BindView(R.id.ll_register)
    LinearLayout ll_register;
    @BindView(R.id.tv_login_xian)
    TextView tv_login_xian;
    @BindView(R.id.tv_register_xian)
    TextView tv_register_xian;
    /**
     * Region IDs sent with registration. They stay 0 until a location lookup or the city picker
     * fills them. addressChangeCode only writes them while province is 0 or below, so a picked
     * region wins over any later location result.
     */
    private int province;
    private int city;
    private int area;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Set on tap before the request is sent. It is cleared by a request error, by a reply code
     * other than 0 or 999, or when the countdown finishes.
     */
    private boolean registercodetype = false;//是否正在获取验证码或倒计时中
    private boolean logincodetype = false;//是否正在获取验证码或倒计时中
    /**
     * Created in initView and reused by every 999 handler to empty the token. loginsubmit writes
     * the token through its own instance of the same store.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    @Override
    public int getLayoutContentId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The same "carsafedata" store that loginsubmit writes the token into after a successful
        // login.
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        String token = (String) sharedPreferenceUtil.getValue("token", "");
        //说明已经登录
        if (!TextUtils.isEmpty(token)) {
            // Finishing means back cannot return to this screen. initView still runs on to the
            // permission check below.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
        // Both handlers are empty, so the permission result does not change this screen.
        // location() still runs when the register tab is opened.
        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
            }

            @Override
            public void permissionFailHandler() {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }
    /**
     * The current location client and its options. location() rebuilds both, and onDestroy
     * releases the client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Runs each time the register tab is tapped. Each tap builds a new client, and the older one
     * is destroyed first.
     */
    private void location(){
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        mLocationOption = getDefaultOption();
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //启动定位
        mLocationClient.startLocation();
        System.out.println("定位开始22");
    }
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        mOption.setGpsFirst(true);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so the protocol is set for every client in the process, not just
        // the option built here.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }
    /**
     * A fix with error code 0 stores the three names and looks up their region IDs. Any other
     * error code is only logged, and a null location is ignored, so the region fields keep their
     * previous values.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
//定位成功，取省市区后换取区域编码
                    System.out.println("定位成功"  + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict());
                    provinceName= aMapLocation.getProvince();
                    cityName=aMapLocation.getCity();
                    areaName=aMapLocation.getDistrict();
                    addressChangeCode();
                } else {
//定位失败:
//错误码:aMapLocation.getErrorCode(),错误信息:aMapLocation.getErrorInfo()
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press at time T shows the toast and sets exitTime to T. A second
            // press at T+1500 gives 1500, which is not above 2000, so finishAffinity closes every
            // activity of the task. A press at T+2500 only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finishAffinity();
            }
            // Returning true consumes the back key, so the default back handling never finishes
            // just this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_register, R.id.tv_login, R.id.tv_people_xieyi, R.id.tv_yinsi_xieyi, R.id.tv_register_getcode, R.id.tv_login_submit, R.id.tv_register_submit, R.id.et_login_getcode, R.id.rl_select_adress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_people_xieyi:
                //用户协议
                startActivity(new Intent(LoginActivity.this,XieyiActivity.class).putExtra("id","4"));
                break;
            case R.id.tv_yinsi_xieyi:
                //隐私协议
                startActivity(new Intent(LoginActivity.this,XieyiActivity.class).putExtra("id","3"));
                break;
            case R.id.tv_register:
                // The location lookup runs on every tap of the register tab, even when that tab is
                // already showing. Its result only fills the region while none has been chosen.
                location();
                //注册按钮
                ll_login.setVisibility(View.GONE);
                tv_login_xian.setVisibility(View.GONE);
                ll_register.setVisibility(View.VISIBLE);
                tv_register_xian.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login:
                //登录按钮
                ll_login.setVisibility(View.VISIBLE);
                tv_login_xian.setVisibility(View.VISIBLE);
                ll_register.setVisibility(View.GONE);
                tv_register_xian.setVisibility(View.GONE);
                break;
            case R.id.tv_register_getcode:
                //获取验证码
                if (TextUtils.isEmpty(et_register_phone.getText().toString()) || !PhoneUtils.checkPhoneNumber(et_register_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is raised before the request, so taps while the request is pending
                    // or the countdown runs do nothing.
                    if(!registercodetype){
                        registercodetype=true;
                        getregistercode();
                    }

                }
                break;
            case R.id.tv_register_submit:
                //注册账号
                registersubmit();
                break;
            case R.id.et_login_getcode:
                //获取登录验证码
                if (TextUtils.isEmpty(et_login_phone.getText().toString()) || !PhoneUtils.checkPhoneNumber(et_login_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if(!logincodetype){
                        logincodetype=true;
                        getlogincode();
                    }
                }
                break;
            case R.id.tv_login_submit:
                //登录
                loginsubmit();
                break;
            case R.id.rl_select_adress:

                // Passes the names known so far, which are null before any location fix.
                // onActivityResult accepts the picker's answer by result code 10011, not by this
                // request code, so the picker must return that result code.
                Intent intent = new Intent(LoginActivity.this, City_RegistActivity.class);
                intent.putExtra("provincename",provinceName);
                intent.putExtra("cityname",cityName);
                intent.putExtra("areaname",areaName);
                startActivityForResult(intent, 10011);
                break;
        }
    }
    private CountDownTimer timer;
    /**
     * 开始验证码倒计时，type为1时为注册，否则为登录
     */
    private void starttime( int type) {
        // Counts down 60000 ms in ticks of 1000 ms. The label shows whole seconds by integer
        // division, for example 59400 ms gives "59秒". The field keeps only the most recently
        // started countdown, and onDestroy cancels that one.
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(type==1){
                    tv_register_getcode.setText((millisUntilFinished / 1000) + "秒");
                }else{
                    et_login_getcode.setText((millisUntilFinished / 1000) + "秒");
                }

            }

            @Override
            public void onFinish() {
                // Resetting the label and clearing the matching flag lets the user request a new
                // code.
                if(type==1){
                    tv_register_getcode.setText("重新获取验证码");
                    registercodetype=false;
                }else{
                    et_login_getcode.setText("重新获取验证码");
                    logincodetype=false;
                }

            }
        }.start();
    }
    /**
     * Sends the located province, city and district names and expects region IDs plus a combined
     * display name under "data". Codes 999 and other non-zero codes both just show the server
     * message, with no token reset here.
     */
    private void addressChangeCode(){
        HttpParams params=new HttpParams();
        params.put("province_name",provinceName);
        params.put("city_name",cityName);
        params.put("area_name",areaName);
        OkGoUtils.Request("https://app.example/api/Common/getRegionId", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        JSONObject jsonObject=json.getJSONObject("data");
                        // A region from the picker has already set province above 0, so a later
                        // location reply does not overwrite the user's choice.
                        if(province<=0){
                            System.out.println("添加定位信息");
                            province=jsonObject.getInt("province");
                            city=jsonObject.getInt("city");
                            area=jsonObject.getInt("area");
                            tv_register_city.setText(jsonObject.getString("pca_name"));
                        }else{
                            System.out.println("已经选择不添加定位");
                        }
                    }else if(json.getInt("code")==999){
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Checks run in order: phone, code, then the agreement checkbox. The first failure shows a
     * toast and stops. The phone format is not checked again here. The region IDs may still be 0,
     * and the referral code may be an empty string.
     */
    private void registersubmit() {
        if (TextUtils.isEmpty(et_register_phone.getText().toString())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_register_code.getText().toString())) {
            Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!cb_checkbox.isChecked()){
            Toast.makeText(LoginActivity.this, "请同意用户协议和隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", et_register_phone.getText().toString());
        params.put("sms_code", et_register_code.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("tp_code", et_register_tuiguangcode.getText().toString());
        OkGoUtils.Request("https://app.example/api/Login/register", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        // RegisterOkActivity is expected to return result code 1008, which
                        // onActivityResult uses to switch back to the login form.
                        startActivityForResult(new Intent(LoginActivity.this, RegisterOkActivity.class),1008);
                    }else if(json.getInt("code")==999){
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        // Opens a fresh instance of this screen and empties the stored token, so
                        // the new instance's token check does not forward to MainActivity. Then it
                        // closes the current instance.
                        startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        LoginActivity.this.finish();
                    } else {
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the phone and SMS code only. The code request does not have to come first in this
     * method, but the server decides whether the pair is valid.
     */
    private void loginsubmit() {
        if (TextUtils.isEmpty(et_login_phone.getText().toString())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_login_code.getText().toString())) {
            Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", et_login_phone.getText().toString());
        params.put("sms_code", et_login_code.getText().toString());
        OkGoUtils.Request("https://app.example/api/Login/login", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        JSONObject jsonObject=json.getJSONObject("data");
                        String token=jsonObject.getString("token");
                        // The token is written before MainActivity starts, so a later launch finds
                        // it and skips this screen. This activity is not finished here.
                        SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(LoginActivity.this, "carsafedata");
                        sharedPreferenceUtil.putValue("token", token);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    }else if(json.getInt("code")==999){
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        LoginActivity.this.finish();

                    } else {
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 注册获取验证码
     */
    private void getregistercode() {
        // The caller already checked the number, so this guard only matters for a direct call. On
        // code 0 the countdown starts and keeps registercodetype set until it finishes.
        if (TextUtils.isEmpty(et_register_phone.getText().toString())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", et_register_phone.getText().toString());
        OkGoUtils.Request("https://app.example/api/login/get_reg_code", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        starttime(1);
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else if(json.getInt("code")==999){
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        LoginActivity.this.finish();

                    } else {
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        // A rejected request clears the flag at once so the user can retry without
                        // waiting for a countdown.
                        registercodetype=false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure clears the flag without any message to the user.
                registercodetype=false;
            }
        });

    }

    /**
     * 登录获取验证码
     */
    private void getlogincode() {
        // Mirrors getregistercode for the login tab, using countdown type 2 and the logincodetype
        // flag.
        if (TextUtils.isEmpty(et_login_phone.getText().toString())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("phone", et_login_phone.getText().toString());
        OkGoUtils.Request("https://app.example/api/login/get_login_code", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        starttime(2);
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else if(json.getInt("code")==999){
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        LoginActivity.this.finish();

                    } else {
                        Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        // As in registration, only a rejection other than 999 frees the button
                        // right away.
                        logincodetype=false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request frees the login code button without showing a toast.
                logincodetype=false;
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode alone, so requestCode is never checked. A null intent leaves
        // the region unchanged. A missing extra reads as 0, which lets a later location result
        // fill the region again.
        if (resultCode == 10011) {
            if(data!=null) {
                province=data.getIntExtra("province",0);
                city=data.getIntExtra("city",0);
                area=data.getIntExtra("area",0);
                provinceName=data.getStringExtra("provincename");
                cityName=data.getStringExtra("cityname");
                areaName=data.getStringExtra("areaname");
                // Shows the names joined with no separator, for example the three picked names one
                // after another.
                tv_register_city.setText(provinceName+cityName+areaName);
            }

        }else if(resultCode==1008){
            //注册成功后切回登录
            ll_login.setVisibility(View.VISIBLE);
            tv_login_xian.setVisibility(View.VISIBLE);
            ll_register.setVisibility(View.GONE);
            tv_register_xian.setVisibility(View.GONE);

            // Clears the login flag after registration so the user can request a login code at
            // once.
            logincodetype=false;
        }

    }

    @Override
    protected void onDestroy() {
        // The countdown and the location client are released here so neither calls back into a
        // destroyed screen.
        super.onDestroy();
        // The countdown and the location client end with the screen.
        if (timer != null) {
            timer.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
