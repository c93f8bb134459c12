/*
 * Picks the place of an accident. It starts from the point handed in (extras "Latitude",
 * "Longitude", "madress"); without one, from the last fix MainActivity stored and a fresh AMap
 * location fix. The address can be corrected by hand. Confirming answers with result code 1009
 * and the extras "latitude", "longitude" and "addressName".
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;

public class LocationActivity extends BaseActivity implements AMapLocationListener {

    /** The result code the callers wait for. */
    public static final int RESULT_LOCATION = 1009;

    private EditText et_address;
    private TextView tv_coords;
    private AMapLocationClient mlocationClient;
    /**
     * Coordinates of the point shown, as text; they stay empty until a point is shown, which
     * onLocationChanged uses to decide whether an error message may replace the coordinates line.
     */
    private String latitude = "";
    private String longitude = "";
    /** The address last filled in from a fix; a text the user changed is not overwritten. */
    private String autoAddress = "";

    @Override
    public int getLayoutContentId() {
        return R.layout.location_activity;
    }

    @Override
    public void initView() {
        et_address = findViewById(R.id.location_address);
        tv_coords = findViewById(R.id.location_coords);
        findViewById(R.id.location_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.location_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String givenLatitude = intent.getStringExtra("Latitude");
        String givenLongitude = intent.getStringExtra("Longitude");
        String givenAddress = intent.getStringExtra("madress");
        // Both coordinates must be present to use the handed-in point; then no fix is requested at
        // all, so that point stays as given.
        if (!TextUtils.isEmpty(givenLatitude) && !TextUtils.isEmpty(givenLongitude)) {
            showPoint(givenLatitude, givenLongitude, givenAddress);
            return;
        }
        // Zero for both means no stored fix; any other stored point is shown at once while the
        // fresh fix is awaited, and that fix later replaces it.
        if (MyApplication.mlatitude != 0 || MyApplication.mlongitude != 0) {
            showPoint(String.valueOf(MyApplication.mlatitude), String.valueOf(MyApplication.mlongitude),
                    MyApplication.startAddress);
        } else {
            tv_coords.setText("正在定位…");
        }
        location();
    }

    /** One high-accuracy fix with its address; the answer comes to onLocationChanged. */
    private void location() {
        // The client is kept in a field so onDestroy can stop and release it.
        mlocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode, so the listener is meant to get a single answer rather than a stream of
        // updates.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix arriving after finish() is dropped, so the views of a closing screen are not
        // changed.
        if (aMapLocation == null || isFinishing()) {
            return;
        }
        // A nonzero error code means no fix; the error text replaces the coordinates line only
        // when no point is shown yet, so a stored point stays visible.
        if (aMapLocation.getErrorCode() != 0) {
            if (TextUtils.isEmpty(latitude)) {
                tv_coords.setText("定位失败：" + aMapLocation.getErrorInfo());
            }
            return;
        }
        String address = aMapLocation.getAddress();
        // Without a full address the parts are concatenated with no separator between them, and
        // null parts are skipped.
        if (TextUtils.isEmpty(address)) {
            address = join(aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict(),
                    aMapLocation.getStreet());
        }
        showPoint(String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), address);
    }

    private void showPoint(String lat, String lng, String address) {
        latitude = lat;
        longitude = lng;
        tv_coords.setText("经度 " + lng + "，纬度 " + lat);
        String current = et_address.getText().toString();
        // The field is filled only when empty or still holding the last automatic text: a stored
        // start address left untouched is replaced by the fresh fix, while a hand-typed address
        // stays. An empty address never clears the field.
        if (!TextUtils.isEmpty(address) && (current.isEmpty() || current.equals(autoAddress))) {
            autoAddress = address;
            et_address.setText(address);
            et_address.setSelection(address.length());
        }
    }

    private void confirm() {
        // An address of only spaces counts as empty and blocks confirmation; the coordinates may
        // still be empty strings when no point was ever shown.
        String address = et_address.getText().toString().trim();
        if (address.isEmpty()) {
            Toast.makeText(this, "请输入事故地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("latitude", latitude);
        data.putExtra("longitude", longitude);
        data.putExtra("addressName", address);
        // Callers match on RESULT_LOCATION, not RESULT_OK.
        setResult(RESULT_LOCATION, data);
        finish();
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // The client exists only if location() ran, which does not happen when a point was handed
        // in.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
