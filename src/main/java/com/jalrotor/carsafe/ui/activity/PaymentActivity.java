/*
 * Shows the amount stored in MyApplication.hz_price and offers only one way out. The back icon,
 * the confirm button and the hardware back key all clear that shared price and open MainActivity
 * with a "pay" extra before closing this screen.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.MainActivity;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.tv_zhifu_money)
    TextView tv_zhifu_money;

    private String token;

    @Override
    public int getLayoutContentId() {
        return R.layout.payment_activity;
    }

    @Override
    public void initView() {
        // Saved login token from the carsafedata preferences, empty if none; it is stored but not
        // used again in this class.
        token = (String) new SharedPreferenceUtil(this, "carsafedata").getValue("token", "");
    }

    @Override
    public void initData() {
        // Reads the shared price as an earlier screen left it; an empty value shows only the
        // currency sign.
        tv_zhifu_money.setText("￥"+ MyApplication.hz_price);
    }


    @OnClick({R.id.iv_white_back, R.id.iv_zhifu_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back:
                // The price is cleared before leaving, so the next visit shows no leftover amount
                // unless it is set again.
                MyApplication.hz_price="";
                startActivity(new Intent(PaymentActivity.this, MainActivity.class).putExtra("pay", "支付"));
                finish();
                break;
            case R.id.iv_zhifu_ok:
                MyApplication.hz_price="";
                startActivity(new Intent(PaymentActivity.this, MainActivity.class).putExtra("pay", "支付"));
                finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled. Returning true stops the default
        // back action, so the screen never closes without opening MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            MyApplication.hz_price="";
            startActivity(new Intent(PaymentActivity.this, MainActivity.class).putExtra("pay", "支付"));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
