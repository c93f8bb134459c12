/*
 * Shows an expandable list of groups, each with its child strings, filled from three fixed sample
 * entries. It also sends a request carrying the token, and the response only decides whether the
 * screen stays open, sends the user to login or shows a message. initView reads the token and then
 * calls initData itself, so the lists exist before the adapter is built from them.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.MyExtensionAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.BannerBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyExtensionActivity extends BaseActivity {

    @BindView(R.id.expanfListView)
    ExpandableListView expanfListView;
    /**
     * group and child are parallel: the child list at index i holds the items under the group at
     * index i.
     */
    private List<String> group;
    private List<List<String>> child;
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    public void initView() {
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        // Must run before the adapter is created, since group and child are null until initData
        // assigns them.
        initData();
        MyExtensionAdapter myExtensionAdapter = new MyExtensionAdapter(this, group, child);
        expanfListView.setAdapter(myExtensionAdapter);
    }

    @Override
    public void initData() {
        // Each call creates new lists, dropping any earlier entries.
        group = new ArrayList<String>();
        child = new ArrayList<List<String>>();
        addInfo("jack", new String[]{"a", "aa", "aaa"});
        addInfo("rose", new String[]{"b", "bb", "bbb"});
        addInfo("tom", new String[]{"c", "cc", "ccc"});
        // Runs after the sample data is in place; it is asynchronous and does not change group or
        // child.
        getBannerList();
    }

    private void getBannerList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        OkGoUtils.Request("https://app.example/api/Index/getBannerList", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getBannerList", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 0 parses the body, into a BannerBean.
                    if (jsonObject.getInt("code") == 0) {
                        BannerBean bannerBean = new Gson().fromJson(response.body(), BannerBean.class);
                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 opens login, empties the token and finishes, with no toast
                        // first.
                        startActivity(new Intent(MyExtensionActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(MyExtensionActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(MyExtensionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * name      父item
     * text      子item
     */
    public void addInfo(String name, String[] text) {
        // For example, a first call of addInfo("jack", {"a","aa","aaa"}) puts jack at group index
        // 0 and the list a, aa, aaa at child index 0; an empty array adds a group with no
        // children.
        group.add(name);
        List<String> c = new ArrayList<String>();
        for (int i = 0; i < text.length; i++) {
            c.add(text[i]);
        }
        child.add(c);
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.my_extension_activity;
    }
}
