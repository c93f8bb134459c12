/*
 * Runs a three-level province, city and area picker backed by one endpoint, getOpenCityList, which
 * takes a parent id pid. initData first requests the top level with pid 0. A province tap sets
 * selectpid to 1 and pid to that province's id and requests again, and a city tap does the same
 * with selectpid 2. The shared response handler reads selectpid to decide whether the JSON is
 * parsed as a province, city or area list and which of the three RecyclerViews gets it. An area
 * tap only records the choice and sends no request.
 */
package com.jalrotor.carsafe.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.AreaAdapter;
import com.jalrotor.carsafe.adapter.CityAdapter;
import com.jalrotor.carsafe.adapter.ProvinceAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.AreaBean;
import com.jalrotor.carsafe.bean.CityBean;
import com.jalrotor.carsafe.bean.ProvinceBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenActivity extends BaseActivity {
    @BindView(R.id.rl_adress_sheng)
    RecyclerView rl_adress_sheng;

    @BindView(R.id.rl_adress_shi)
    RecyclerView rl_adress_shi;

    @BindView(R.id.rl_adress_qu)
    RecyclerView rl_adress_qu;


    private ProvinceAdapter provinceAdapter;  //省份列表
    private CityAdapter cityAdapter;   //城市列表

    private AreaAdapter areaAdapter;         //地区列表

    /**
     * Names of the chosen city, province and area; like the id fields below, they are written on
     * taps and not read anywhere else in this class.
     */
    private String cityname;

    private String Provincename;

    private String areaname;

    /**
     * Parent id sent with every request: 0 on the first call, then the id of the last tapped
     * province or city.
     */
    private int pid = 0;
    /**
     * Level of the next request: 0 fills provinces, 1 cities, 2 areas. Only the province and city
     * taps change it, and each request keeps the value it was sent with, so its reply fills that
     * level's list.
     */
    private int selectpid = 0;
    private int Provinceid = 0;
    private int cityid = 0;
    private int areaid = 0;
    /**
     * Backing lists handed to the adapters; the response handler replaces each reference with the
     * freshly parsed list rather than filling it in place.
     */
    private List<ProvinceBean.DataBean.ListBean> provincelistBeans = new ArrayList<>();
    private List<CityBean.DataBean.ListBean> citylistBeans = new ArrayList<>();
    private List<AreaBean.DataBean.ListBean> arealistBeans = new ArrayList<>();
    /**
     * Row index of the selected item at each level; -1 means nothing has been tapped at that level
     * yet.
     */
    private int Provinposition = -1;
    private int cityposition = -1;
    private int areposition = -1;

    @Override
    public void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_adress_sheng.setLayoutManager(linearLayoutManager);
        provinceAdapter = new ProvinceAdapter(this, provincelistBeans, Provinposition);
        rl_adress_sheng.setAdapter(provinceAdapter);

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is taken from the adapter's current data, so the position always
                // indexes the list most recently set with setNewData.
                ProvinceBean.DataBean.ListBean listBean = (ProvinceBean.DataBean.ListBean) adapter.getData().get(position);
                Provinposition = position;
                // Hands the tapped index to the adapter and then redraws every row, since the
                // previously selected row has to change as well.
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();
                // Order matters: selectpid and pid must be set before the request so the reply is
                // routed to the city list and holds this province's children.
                selectpid = 1;
                pid = listBean.getId();
                Provinceid = listBean.getId();
                Provincename = listBean.getName();
                // The previous province's districts and city and district choices no longer apply.
                arealistBeans.clear();
                cityposition = -1;
                areposition = -1;
                cityAdapter.updata(cityposition);
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                getOpenCityList();
            }
        });

        LinearLayoutManager linearLayout2 = new LinearLayoutManager(this);
        linearLayout2.setOrientation(RecyclerView.VERTICAL);
        rl_adress_shi.setLayoutManager(linearLayout2);
        cityAdapter = new CityAdapter(this, citylistBeans, cityposition);
        rl_adress_shi.setAdapter(cityAdapter);

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean.DataBean.ListBean listBean = (CityBean.DataBean.ListBean) adapter.getData().get(position);
                cityposition = position;
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                // Same pattern one level down: the reply will be parsed as AreaBean and shown in
                // the third list.
                selectpid = 2;
                pid = listBean.getId();
                cityid = listBean.getId();
                cityname = listBean.getName();
                getOpenCityList();

            }
        });

        LinearLayoutManager linearLayout3 = new LinearLayoutManager(this);
        linearLayout3.setOrientation(RecyclerView.VERTICAL);
        rl_adress_qu.setLayoutManager(linearLayout3);
        areaAdapter = new AreaAdapter(this, arealistBeans, areposition);
        rl_adress_qu.setAdapter(areaAdapter);

        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaBean.DataBean.ListBean listBean = (AreaBean.DataBean.ListBean) adapter.getData().get(position);
                areposition = position;
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                // The area level is the last one, so no request follows and selectpid stays at 2.
                areaid = listBean.getId();
                areaname = listBean.getName();

            }
        });


    }

    @Override
    public void initData() {
        getOpenCityList();
    }

    private void getOpenCityList() {


        final int level = selectpid;
        HttpParams httpParams = new HttpParams();
        // pid 0 asks for top-level entries; any other value asks for the children of that id.
        httpParams.put("pid", pid);
        OkGoUtils.Request("https://app.service.example/api/Common/getOpenCityList", httpParams, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("CityActivity==>>", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 0 counts as success; any other code shows the server's msg text
                    // and leaves all lists as they were.
                    if (jsonObject.getInt("code") == 0) {
                        // For example, after a tap on a province with id 5, level is 1 and pid
                        // is 5, so this reply is read as CityBean and shown in the city list.
                        if(level==0){
                            ProvinceBean provinceBean = new Gson().fromJson(response.body(), ProvinceBean.class);
                            provincelistBeans = provinceBean.getData().getList();
                            provinceAdapter.setNewData(provincelistBeans);
                            provinceAdapter.notifyDataSetChanged();
                        }else if(level==1){
                            CityBean cityBean = new Gson().fromJson(response.body(), CityBean.class);
                            citylistBeans = cityBean.getData().getList();
                            cityAdapter.setNewData(citylistBeans);
                            cityAdapter.notifyDataSetChanged();
                        }else if(level==2){
                            AreaBean areaBean = new Gson().fromJson(response.body(), AreaBean.class);
                            arealistBeans = areaBean.getData().getList();
                            areaAdapter.setNewData(arealistBeans);
                            areaAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toast.makeText(OpenActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures show a fixed toast and change no state, so the previous lists
                // stay on screen.
                Toast.makeText(OpenActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.iv_white_back, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back:
                finish();
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.city_activity;
    }
}
