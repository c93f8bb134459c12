/*
 * Shows one contract. initView takes the "id" intent extra and posts it through OkGoUtils to the
 * contract-info endpoint. When the JSON reply has code 0, it puts data.info.title in tv_title and
 * renders data.info.content as HTML, with images fetched by MImageGetter, into tv_title_info. Any
 * other code shows the server's msg in a toast, and a failed request shows a fixed toast. Tapping
 * the back frame finishes the activity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.MImageGetter;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class XieyiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_info)
    TextView tv_title_info;

    @Override
    public int getLayoutContentId() {
        return R.layout.xiang_qing_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getStringExtra gives null when the extra is absent, and the request is sent either way.
        String id = getIntent().getStringExtra("id");
        getContractInfo(id);
    }

    private void getContractInfo(String id) {

        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGoUtils.Request("https://app.service.example/api/Login/getContractInfo", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getContractList",response.body());
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    int code=jsonObject.getInt("code");
                    // Only code 0 is treated as success, for example
                    // {"code":0,"data":{"info":{"title":"A","content":"<p>B</p>"}}} sets the title
                    // to A and renders B.
                    if (code==0){
                        JSONObject info=jsonObject.getJSONObject("data").getJSONObject("info");
                        tv_title.setText(info.getString("title"));
                        String content=info.getString("content");
                        // With a null tag handler, Html.fromHtml skips tags it does not know, and
                        // MImageGetter supplies the drawables for img tags.
                        tv_title_info.setText(Html.fromHtml(content,new MImageGetter(tv_title_info,XieyiActivity.this),null));
                    }else {
                        Toast.makeText(XieyiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(XieyiActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.fl_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_back) {
            finish();
        }
    }
}
