/*
 * Lets the user pick a province, then a city, then an area from three lists that are loaded one
 * level at a time from the region endpoint, and returns the choice to the caller. One request
 * method, getRegionList, serves all three levels. pid is the parent id sent to the server, and
 * selectpid tells the reply handler which list to fill, so every click must set both before
 * calling it. Picking an area ends the screen with result code 10011 and the extras province,
 * city, area and adress, which hold the three ids and the joined names.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class CityActivity extends BaseActivity {
    @BindView(R.id.rl_adress_sheng)
    RecyclerView rl_adress_sheng;
    @BindView(R.id.rl_adress_shi)
    RecyclerView rl_adress_shi;
    @BindView(R.id.rl_adress_qu)
    RecyclerView rl_adress_qu;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Parent id for the next region request: 0 at start, then the id of the clicked province or
     * city.
     */
    private int pid = 0;
    /**
     * Which list the next reply fills: 0 for provinces, 1 for cities, 2 for areas. It is read when
     * the reply arrives, not when the request is sent.
     */
    private int selectpid = 0;
    private int Provinceid = 0;//当前选择的省id
    private int cityid = 0;//当前选择的市id
    private int areaid = 0;//当前选择的区id
    private String cityname;//当前选择的市名称
    private String Provincename;//当前选择的省名称
    private String areaname;//当前选择的区名称
    private List<ProvinceBean.DataBean.ListBean> provincelistBeans = new ArrayList<>();
    private List<CityBean.DataBean.ListBean> citylistBeans = new ArrayList<>();
    private List<AreaBean.DataBean.ListBean> arealistBeans = new ArrayList<>();
    /**
     * Selected row in each list, where -1 means none; each value is handed to its adapter at
     * construction and updated through updata on click.
     */
    private int Provinposition = -1;
    private int cityposition = -1;
    private int areposition = -1;

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CityActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_sheng.setLayoutManager(linearLayoutManager);
        // Starts with an empty list and no selection; rows arrive with the first getRegionList
        // reply.
        provinceAdapter = new ProvinceAdapter(CityActivity.this, provincelistBeans, Provinposition);
        rl_adress_sheng.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean.DataBean.ListBean listBean = (ProvinceBean.DataBean.ListBean) adapter.getData().get(position);
                // Highlights the clicked province, then asks for its cities: selectpid 1 with pid
                // set to the province id makes the reply fill the city list.
                Provinposition = position;
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();
                selectpid = 1;
                pid = listBean.getId();
                Provinceid = listBean.getId();
                Provincename = listBean.getName();
                // The previous province's city and districts no longer apply.
                cityposition = -1;
                cityAdapter.updata(cityposition);
                arealistBeans.clear();
                areaAdapter.notifyDataSetChanged();
                getRegionList();
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(CityActivity.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_shi.setLayoutManager(linearLayoutManager1);
        cityAdapter = new CityAdapter(CityActivity.this, citylistBeans, cityposition);
        rl_adress_shi.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean.DataBean.ListBean listBean = (CityBean.DataBean.ListBean) adapter.getData().get(position);
                cityposition = position;
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                // selectpid 2 with pid set to the city id makes the next reply fill the area list.
                selectpid = 2;
                pid = listBean.getId();
                cityid = listBean.getId();
                cityname = listBean.getName();
                getRegionList();
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(CityActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_qu.setLayoutManager(linearLayoutManager2);
        areaAdapter = new AreaAdapter(CityActivity.this, arealistBeans, areposition);
        rl_adress_qu.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaBean.DataBean.ListBean listBean = (AreaBean.DataBean.ListBean) adapter.getData().get(position);
                areposition = position;
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                // An area click ends the flow without any further request.
                areaid = listBean.getId();
                areaname = listBean.getName();
                Intent intent = new Intent();
                intent.putExtra("province", Provinceid);
                intent.putExtra("city", cityid);
                intent.putExtra("area", areaid);
                // Names are joined with no separator; for example, province "A", city "B" and area
                // "C" give "ABC".
                intent.putExtra("adress", Provincename + cityname + areaname);
                // The caller must match this result code. setResult has to come before finish for
                // the caller to receive the intent.
                setResult(10011, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // First load: pid and selectpid are both 0, so the reply fills the province list.
        getRegionList();
    }

    /**
     * Reads pid and selectpid as the click handlers left them; this request sends no token.
     */
    private void getRegionList() {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        OkGoUtils.Request("https://app.example/api/Common/getRegionList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("CityActivity==>>", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // The branch is chosen from selectpid when the reply arrives, so the body
                        // is decoded as the level most recently requested.
                        if (selectpid == 0) {
                            ProvinceBean provinceBean = new Gson().fromJson(response.body(), ProvinceBean.class);
                            provincelistBeans = provinceBean.getData().getList();
                            provinceAdapter.setNewData(provincelistBeans);
                            provinceAdapter.notifyDataSetChanged();
                        } else if (selectpid == 1) {
                            CityBean cityBean = new Gson().fromJson(response.body(), CityBean.class);
                            // The field and the adapter data both switch to the new city rows.
                            citylistBeans = cityBean.getData().getList();
                            cityAdapter.setNewData(citylistBeans);
                            cityAdapter.notifyDataSetChanged();
                        } else if (selectpid == 2) {
                            AreaBean areaBean = new Gson().fromJson(response.body(), AreaBean.class);
                            arealistBeans = areaBean.getData().getList();
                            areaAdapter.setNewData(arealistBeans);
                            areaAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(CityActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(CityActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.city_activity;
    }
}
