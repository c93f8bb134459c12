/*
 * Shows one item's title and content, fetched by the "id" extra of the starting Intent. initView
 * sets up the WebView, reads the saved token and calls getContractInfo. That request's callback
 * fills the title and shows the content in either the WebView or the plain TextView, hiding the
 * other. The view fields bound in onCreate are used by initView and by the callbacks, so binding
 * has to happen before they run. A server code of 999 clears the token and opens LoginActivity;
 * any other non-zero code only shows the server's message.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.MImageGetter;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingXiangqingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_info)
    TextView tv_title_info;
    /**
     * Bound to the view with id wedview; it is shown only when the content is to be rendered as a
     * web page.
     */
    @BindView(R.id.wedview)
    WebView webView;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Read from the "carsafedata" preferences in initView, defaulting to an empty string, and sent
     * unchanged with the request.
     */
    private String token;
    /**
     * Log tag for the two messages that say which view the content went to.
     */
    private String TAG="SettingXiangqingActivity";
    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //是否使用一个广角视窗，默认为false
        webSettings.setUseWideViewPort(true);
        //缩放至合适的大小
        webSettings.setLoadWithOverviewMode(true);
        //是否开启页面缩放功能
        webSettings.setSupportZoom(true);
        //是否显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //先禁用网络图片下载
        webSettings.setBlockNetworkImage(true);
        //是否允许WebView使用File协议
        webSettings.setAllowFileAccess(false);
        //不保存表单数据
        webSettings.setSaveFormData(false);
        //启用或禁用WebView页面中DOM存储API接口
        webSettings.setDomStorageEnabled(true);
        //设置默认等宽字体大小
        webSettings.setDefaultFixedFontSize(16);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This call replaces the NARROW_COLUMNS setting just above, so single-column layout is the
        // one that takes effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置WebView不直接调用第三方浏览器
        webView.setWebViewClient(new HelloWebViewClient());
        // The mixed-content mode is set only above SDK level 21; on level 21 and below the WebView
        // keeps its default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //允许https页面加载http资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 重新允许网络图片下载
        webView.getSettings().setBlockNetworkImage(false);
        Intent intent = getIntent();
        // The id is passed to getContractInfo as given; it is the only value besides the token
        // that selects what gets loaded.
        String id=intent.getStringExtra("id");
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        getContractInfo(id);
    }

    /**
     * Keeps navigation inside this screen: every URL the page tries to open is loaded into the
     * same WebView, and returning true tells WebView the load was handled here.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * Posts the token and id, then reads data.info.title and data.info.content from a code-0
     * reply.
     */
    private void getContractInfo(String id) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", id);
        OkGoUtils.Request("https://service.example/api/User/getContractInfo", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getContractList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        JSONObject info = json.getJSONObject("info");
                        tv_title.setText(info.getString("title"));
                       String content= info.getString("content");
                        // Any occurrence of "img", even inside plain words, sends the content to
                        // the WebView. For example, "<p>Hi</p>" goes to the TextView, while "<img
                        // src=...>" goes to the WebView. Otherwise the HTML is turned into styled
                        // text, and MImageGetter resolves any image sources.
                        if (content.indexOf("img") != -1) {
                            Log.e(TAG, "展示图片");
                            webView.setVisibility(View.VISIBLE);
                            tv_title_info.setVisibility(View.GONE);
                            // With a null base URL the page loads as about:blank, so relative
                            // resource paths in the content have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        } else {
                            Log.e(TAG, "展示文本");
                            webView.setVisibility(View.GONE);
                            tv_title_info.setVisibility(View.VISIBLE);
                            tv_title_info.setText(
                                    Html.fromHtml(content,
                                            new MImageGetter(tv_title_info, SettingXiangqingActivity.this),
                                            null));

                        }


                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 opens the login screen, replaces the stored token with an empty
                        // string and closes this screen.
                        Toast.makeText(SettingXiangqingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(SettingXiangqingActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(SettingXiangqingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A non-JSON body or a missing key such as data, info, title or content ends
                    // up here; the screen keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The network-failure message is shown; the views are left as they are.
                Toast.makeText(SettingXiangqingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Left empty; loading is started from initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Only fl_back is routed here, and it closes the screen.
     */
    @OnClick({ R.id.fl_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.fl_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ButterKnife.bind(this)绑定到butterknife
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutContentId() {
        // The layout must contain tv_title, tv_title_info, wedview and fl_back, because the
        // binding requires all four.
        return R.layout.xiang_qing_activity;
    }

}
