/*
 * Shows the title and HTML content of one product, chosen by the "id" extra that the product list
 * passes in. initView reads the token and the id and wires the back arrow; initData then requests
 * the product info. The content is rendered through Html.fromHtml, with MImageGetter supplying
 * drawables for img tags. Replies follow the same code convention as the list screen: 0 fills the
 * views, 999 blanks the token and opens login, and anything else shows msg.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.ProductdetailsBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.MImageGetter;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChanpinbaikedetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.iv_white_back)
    ImageView iv_white_back;
    @BindView(R.id.tv_info)
    TextView tv_info;

    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Product id from the launching intent; it is 0 when the extra is absent, and it is still sent
     * in that case.
     */
    private int id;
    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(ChanpinbaikedetailsActivity.this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        id=getIntent().getIntExtra("id",0);

        // Both this listener and onViewClicked finish the screen. A View keeps only one click
        // listener, so whichever is set last handles the tap, and the result is the same either
        // way.
        iv_white_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getProductInfo();
    }
    /**
     * Sends the token and the id, then fills tv_info and tv_info_title from the reply.
     */
    private void getProductInfo() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id",id);
        OkGoUtils.Request("https://app.example/api/Product/getProductInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getProductList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ProductdetailsBean productdetailsBean = new Gson().fromJson(response.body(), ProductdetailsBean.class);
                        // A code 0 reply is expected to carry data.info with both content and
                        // title.
                        String content=productdetailsBean.getData().getInfo().getContent();
                        System.out.println("BBBkfdl==="+content);
                        // Html.fromHtml turns the markup into styled text. The image getter is
                        // asked for a drawable for each img tag, and no tag handler is passed, so
                        // tags fromHtml does not know are ignored.
                        tv_info.setText( Html.fromHtml(content,  new MImageGetter(tv_info,ChanpinbaikedetailsActivity.this),  null));
                        tv_info_title.setText(productdetailsBean.getData().getInfo().getTitle());
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(ChanpinbaikedetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChanpinbaikedetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(ChanpinbaikedetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(ChanpinbaikedetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public int getLayoutContentId() {
        return R.layout.chanpinbaikedetails_activity;
    }

    @OnClick({R.id.fl_back, R.id.iv_white_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_white_back:
                finish();
                break;
        }
    }
}
