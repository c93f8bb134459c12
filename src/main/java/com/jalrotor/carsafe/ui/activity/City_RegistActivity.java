/*
 * Shows a three-column province, city and district picker filled from one region request, and
 * returns the chosen ids and names to the caller under result code 10011. initView builds the
 * three lists and their tap handlers, and initData starts the request. The response fills the
 * province column and, if the launching intent carried names, preselects the matching province,
 * city and district. A province tap replaces the city list and empties the district list, a city
 * tap replaces the district list, and a district tap ends the screen with the result. The back
 * button also finishes with 10011, carrying the current choice only when a province name is known.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.Area_RegistAdapter;
import com.jalrotor.carsafe.adapter.City_RegistAdapter;
import com.jalrotor.carsafe.adapter.Province_RegistAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.RegionAllBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class City_RegistActivity extends BaseActivity {
    @BindView(R.id.rl_adress_sheng)
    RecyclerView rl_adress_sheng;
    @BindView(R.id.rl_adress_shi)
    RecyclerView rl_adress_shi;
    @BindView(R.id.rl_adress_qu)
    RecyclerView rl_adress_qu;
    /**
     * These start as the caller's extras, are overwritten by taps or by preselection, and are the
     * names sent back on both exit paths.
     */
    private String provincename, cityname, areaname;//拿到城市区的名称
    private Province_RegistAdapter provinceAdapter;
    private City_RegistAdapter cityAdapter;
    private Area_RegistAdapter areaAdapter;
    private int pid = 0;
    /**
     * Stays 0 until the user taps a province (1) or a city (2); the region response is only
     * applied while it is still 0.
     */
    private int selectpid = 0;
    /**
     * Ids of the current choice, 0 when nothing is chosen at that level; they go back as the
     * province, city and area extras.
     */
    private int Provinceid = 0;
    private int cityid = 0;
    private int areaid = 0;
    /**
     * Backing lists for the three columns; each is replaced wholesale by a tap or by the response
     * and then handed to its adapter with setNewData.
     */
    private List<RegionAllBean.DataBean.ListBean> provincelistBeans = new ArrayList<>();
    private List<RegionAllBean.DataBean.ListBean.ChildListBeanX> citylistBeans = new ArrayList<>();
    private List<RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean> arealistBeans = new ArrayList<>();
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    /**
     * Row index of the selection in each column, -1 when nothing is selected; passed to the
     * adapters through the constructor and updata.
     */
    private int Provinposition = -1;
    private int cityposition = -1;
    private int areposition = -1;


    @Override
    public void initView() {
        //获取传递过来的城市名称，如过原来的有地址他需要进行选定
        Intent intent = getIntent();
        // Only the province extra is checked; the city and district names are read with it and are
        // null if the caller left them out.
        if (intent.hasExtra("provincename")) {
            provincename = intent.getStringExtra("provincename");
            cityname = intent.getStringExtra("cityname");
            areaname = intent.getStringExtra("areaname");
        }


        //省份的adapter
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_sheng.setLayoutManager(manager);
        provinceAdapter = new Province_RegistAdapter(this, provincelistBeans, Provinposition);
        rl_adress_sheng.setAdapter(provinceAdapter);
        //省份的点击监听
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The bean is taken from the adapter's current data, so it matches the row that
                // was tapped.
                RegionAllBean.DataBean.ListBean listBean = (RegionAllBean.DataBean.ListBean) adapter.getData().get(i);
                Provinposition = i;
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();
                selectpid = 1;
                pid = listBean.getId();
                Provinceid = listBean.getId();
                provincename = listBean.getName();
                // The previous province's city and district no longer apply.
                cityid = 0;
                areaid = 0;
                cityname = "";
                areaname = "";
                // The city column shows this province's own child list, and cityposition goes back
                // to -1 so no row from the earlier province stays marked.
                citylistBeans = listBean.getChild_list();
                cityposition = -1;
                cityAdapter.updata(cityposition);
                cityAdapter.setNewData(citylistBeans);
                cityAdapter.notifyDataSetChanged();
                //下面的区没有删掉，历史数据存在的，先清除掉
                arealistBeans = new ArrayList<>();
                areposition = -1;
                areaAdapter.updata(areposition);
                areaAdapter.setNewData(arealistBeans);
                areaAdapter.notifyDataSetChanged();
            }
        });
        //中间行政市的adapter
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_shi.setLayoutManager(manager1);
        cityAdapter = new City_RegistAdapter(this, citylistBeans, cityposition);
        rl_adress_shi.setAdapter(cityAdapter);
        //市级行政区的点击监听
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Unlike a province tap, this keeps the province choice and only swaps the
                // district column for this city's children.
                RegionAllBean.DataBean.ListBean.ChildListBeanX listBeanX = (RegionAllBean.DataBean.ListBean.ChildListBeanX) adapter.getData().get(i);
                cityposition = i;
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                selectpid = 2;
                pid = listBeanX.getId();
                cityid = listBeanX.getId();
                cityname = listBeanX.getName();
                arealistBeans = listBeanX.getChild_list();
                areaAdapter.setNewData(arealistBeans);
                areaAdapter.notifyDataSetChanged();
            }
        });
        //区级行政区的adapter
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_qu.setLayoutManager(manager2);
        areaAdapter = new Area_RegistAdapter(this, arealistBeans, areposition);
        rl_adress_qu.setAdapter(areaAdapter);
        //区级行政的点击监听
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A district tap completes the selection, so the result is built from this
                // district plus the ids and names set by the two earlier taps, and the screen
                // closes at once.
                RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean areaBean = (RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean) adapter.getData().get(i);
                areposition = i;
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                areaid = areaBean.getId();
                areaname = areaBean.getName();
                Intent intent = new Intent();
                intent.putExtra("province", Provinceid);
                intent.putExtra("city", cityid);
                intent.putExtra("area", areaid);
                intent.putExtra("provincename", provincename);
                intent.putExtra("cityname", cityname);
                intent.putExtra("areaname", areaname);
                // The caller tells this result apart by code 10011, the same code the back button
                // uses.
                setResult(10011, intent);
                finish();
            }
        });

    }

    @OnClick(R.id.fl_back)
    public void onClick() {
        Intent intent = new Intent();
        // With no province chosen, the intent still goes back under 10011 but without extras, so
        // the caller sees that nothing was picked.
        if (!TextUtils.isEmpty(provincename)) {
            intent.putExtra("province", Provinceid);
            intent.putExtra("city", cityid);
            intent.putExtra("area", areaid);
            intent.putExtra("provincename", provincename);
            intent.putExtra("cityname", cityname);
            intent.putExtra("areaname", areaname);
        }
        setResult(10011, intent);
        finish();
    }


    @Override
    public void initData() {
        getRegionList();
    }

    private void getRegionList() {
        String path = "https://app.regionhost.example/api/Common/getRegionAll";
        HttpParams params = new HttpParams();
        // The body is read twice: once as a JSONObject to check the code field, and once with Gson
        // for the full province, city and district tree.
        OkGoUtils.Request(path, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("CityActivity==>>", response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A code of 0 marks success; any other code shows the server's msg text as a
                    // toast.
                    if (object.getInt("code") == 0) {
                        // Once the user has tapped a province or city, the response is not
                        // applied, so it cannot overwrite their choice.
                        if (selectpid == 0) {
                            // Parsing and the adapter updates run inside runOnUiThread because
                            // they change the RecyclerViews.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RegionAllBean regionAllBean = new Gson().fromJson(response.body(), RegionAllBean.class);
                                    provincelistBeans = regionAllBean.getData().getList();
                                    provinceAdapter.setNewData(provincelistBeans);
                                    provinceAdapter.notifyDataSetChanged();
                                    // Preselection runs only when the caller passed a province
                                    // name.
                                    if (!TextUtils.isEmpty(provincename)) {
                                        //首先找到这个省，从而找到市区和县
                                        for (RegionAllBean.DataBean.ListBean listBean : provincelistBeans) {
                                            // A province matches when its name contains the passed
                                            // name, and every match runs the steps below. For
                                            // example, a passed name "Hu" would match each entry
                                            // whose name contains "Hu", and the last one in list
                                            // order stays selected.
                                            if (listBean.getName().indexOf(provincename) != -1) {
                                                Provinposition = provincelistBeans.indexOf(listBean);
                                                provinceAdapter.updata(Provinposition);
                                                Provinceid = listBean.getId();
                                                citylistBeans = listBean.getChild_list();
                                                cityAdapter.setNewData(citylistBeans);
                                                cityAdapter.notifyDataSetChanged();
                                                for (RegionAllBean.DataBean.ListBean.ChildListBeanX childListBeanX : citylistBeans) {
                                                    // Cities, and then districts, are matched the same
                                                    // way but only among the children of the matched
                                                    // parent, setting the position, the id and the next
                                                    // column in turn.
                                                    if (childListBeanX.getName().indexOf(cityname) != -1) {
                                                        cityposition = citylistBeans.indexOf(childListBeanX);
                                                        cityAdapter.updata(cityposition);
                                                        cityid = childListBeanX.getId();
                                                        arealistBeans = childListBeanX.getChild_list();
                                                        areaAdapter.setNewData(arealistBeans);
                                                        areaAdapter.notifyDataSetChanged();
                                                        for (RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean childListBean : arealistBeans) {
                                                            if (childListBean.getName().indexOf(areaname) != -1) {
                                                                areposition = arealistBeans.indexOf(childListBean);
                                                                areaAdapter.updata(areposition);
                                                                areaid = childListBean.getId();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(City_RegistActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the columns stay empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request the lists stay empty and only a toast is shown.
                Toast.makeText(City_RegistActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.city_activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind fills the @BindView fields and routes clicks on fl_back to onClick.
        ButterKnife.bind(this);
    }
}
