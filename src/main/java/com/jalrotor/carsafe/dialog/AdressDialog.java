/*
 * A top-anchored, full-width dialog for choosing a region in three levels, each shown in its own
 * RecyclerView and adapter. onCreate binds the views, wires the three lists and then requests the
 * first level with pid 0. A province tap requests its cities, and a city tap requests its areas.
 * Both share one network routine that uses pid and selectpid to pick the request and route the
 * reply. An area tap only records the choice. Tapping OK hands the chosen ids and names to the
 * listener and dismisses the dialog.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.AreaAdapter;
import com.jalrotor.carsafe.adapter.CityAdapter;
import com.jalrotor.carsafe.adapter.ProvinceAdapter;
import com.jalrotor.carsafe.bean.AreaBean;
import com.jalrotor.carsafe.bean.CityBean;
import com.jalrotor.carsafe.bean.ProvinceBean;
import com.jalrotor.carsafe.listener.OnOKSelectedStringListener;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdressDialog extends Dialog {
    private Context context;
    private int themeResId;
    private OnOKSelectedStringListener onOKSelectedStringListener;

    /**
     * The listener is called without a null check when OK is tapped, so passing null makes that
     * tap throw.
     */
    public AdressDialog(Context context, int themeResId, OnOKSelectedStringListener onOKSelectedStringListener) {
        super(context);
        this.context = context;
        this.themeResId = themeResId;
        this.onOKSelectedStringListener = onOKSelectedStringListener;
    }

    @BindView(R.id.rl_adress_sheng)
    RecyclerView rl_adress_sheng;
    @BindView(R.id.rl_adress_shi)
    RecyclerView rl_adress_shi;
    @BindView(R.id.rl_adress_qu)
    RecyclerView rl_adress_qu;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;

    private List<ProvinceBean.DataBean.ListBean> provincelistBeans = new ArrayList<>();
    private List<CityBean.DataBean.ListBean> citylistBeans = new ArrayList<>();
    private List<AreaBean.DataBean.ListBean> arealistBeans = new ArrayList<>();

    /**
     * pid is the parent id sent with each request. It starts at 0, so the first request asks for
     * the top-level list.
     */
    private int pid = 0;
    // 0 = provinces, 1 = cities, 2 = areas
    private int selectpid = 0;
    /**
     * The chosen ids are 0 and the names null until a row at that level is tapped. OK reports them
     * as they are.
     */
    private int Provinceid = 0;
    private int cityid = 0;
    private int areaid = 0;
    private String Provincename;
    private String cityname;
    private String areaname;
    /**
     * A position of -1 means no row is marked. These values are passed to each adapter's
     * constructor and updated on every tap.
     */
    private int Provinposition = -1;
    private int cityposition = -1;
    private int areposition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_dialog);
        // Binding must come after setContentView, because the generated binder looks views up in
        // the decor view and throws if a required id is not there yet.
        ButterKnife.bind(this);
        // These window attributes pin the dialog to the top edge, stretch it to full width and let
        // its height follow the content. Zero decor padding removes the default inset.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // initView runs first so that all three adapters exist before any response callback calls
        // setNewData on them.
        initView();
        initData();
    }

    private void initData() {
        getRegionList();
    }

    /**
     * The response is routed by selectpid as it was when the request was sent. A reply overtaken
     * by a later tap (another level or another parent) is dropped.
     */
    private void getRegionList() {
        // These snapshots let the reply be checked against later taps. For example, tap province 5
        // (selectpid 1, pid 5) and then province 9 before 5's reply arrives: that reply has
        // sentPid 5 while pid is 9, so it is dropped.
        final int sentSelectpid = selectpid;
        final int sentPid = pid;
        HttpParams params = new HttpParams();
        // The same endpoint serves all three levels. Only pid changes the result.
        params.put("pid", pid);
        OkGoUtils.Request("https://app.example/api/Common/getRegionList", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> body) {
                Log.d("CityActivity==>>", body.body());
                if (sentSelectpid != selectpid || sentPid != pid) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body.body());
                    int code = jsonObject.getInt("code");
                    // Only code 0 is treated as success. Any other code shows the server's msg and
                    // leaves every list unchanged.
                    if (code == 0) {
                        // Each level parses into its own bean type, replaces the matching list
                        // field with the parsed list and hands that same list to the adapter.
                        if (selectpid == 0) {
                            Gson gson = new Gson();
                            ProvinceBean provinceBean = gson.fromJson(body.body(), ProvinceBean.class);
                            provincelistBeans = provinceBean.getData().getList();
                            provinceAdapter.setNewData(provincelistBeans);
                            provinceAdapter.notifyDataSetChanged();
                        } else if (selectpid == 1) {
                            Gson gson1 = new Gson();
                            CityBean cityBean = gson1.fromJson(body.body(), CityBean.class);
                            citylistBeans = cityBean.getData().getList();
                            cityAdapter.setNewData(citylistBeans);
                            cityAdapter.notifyDataSetChanged();
                        } else if (selectpid == 2) {
                            Gson gson2 = new Gson();
                            AreaBean areaBean = gson2.fromJson(body.body(), AreaBean.class);
                            arealistBeans = areaBean.getData().getList();
                            areaAdapter.setNewData(arealistBeans);
                            areaAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> body) {
                // A failed request only shows a toast. pid and selectpid stay at their new values,
                // so the tapped level keeps its old list until another tap.
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_sheng.setLayoutManager(linearLayoutManager);
        // Each adapter starts with the empty list and a -1 position, so nothing is shown or marked
        // until the first response fills it.
        provinceAdapter = new ProvinceAdapter(context, provincelistBeans, Provinposition);
        rl_adress_sheng.setAdapter(provinceAdapter);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean.DataBean.ListBean listBean = (ProvinceBean.DataBean.ListBean) adapter.getData().get(position);
                // The earlier city and area choices are cleared, so none is sent with the new
                // province.
                cityid = 0;
                cityname = null;
                areaid = 0;
                areaname = null;
                // The area list is emptied now, but the city list is only replaced when the new
                // province's response arrives.
                areaAdapter.setNewData(new ArrayList<>());
                Provinposition = position;
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();

                // selectpid and pid must be set before getRegionList, because the request sends
                // pid and the callback compares both values against its snapshot.
                selectpid = 1;
                pid = listBean.getId();
                Provinceid = listBean.getId();
                Provincename = listBean.getName();
                getRegionList();
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_shi.setLayoutManager(linearLayoutManager1);
        cityAdapter = new CityAdapter(context, citylistBeans, cityposition);
        rl_adress_shi.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean.DataBean.ListBean listBean = (CityBean.DataBean.ListBean) adapter.getData().get(position);
                cityposition = position;
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                // Choosing a city sets selectpid to 2 and requests the areas under that city. An
                // earlier area choice is cleared.
                areaid = 0;
                areaname = null;
                // selectpid 2 routes the reply into the area list. pid set to the city id asks for
                // that city's children.
                selectpid = 2;
                pid = listBean.getId();
                cityid = listBean.getId();
                cityname = listBean.getName();
                getRegionList();
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_qu.setLayoutManager(linearLayoutManager2);
        areaAdapter = new AreaAdapter(context, arealistBeans, areposition);
        rl_adress_qu.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The area level is the last one, so a tap only records the id and name and sends
                // no request.
                AreaBean.DataBean.ListBean listBean = (AreaBean.DataBean.ListBean) adapter.getData().get(position);
                areposition = position;
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                areaid = listBean.getId();
                areaname = listBean.getName();
            }
        });

        TextView tv_adress_ok = findViewById(R.id.tv_adress_ok);
        tv_adress_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Levels that were never chosen go out as 0 and null. For example, choosing only
                // province 5 named "A" sends (5, 0, 0, "A", null).
                onOKSelectedStringListener.onOKSelected(Provinceid, cityid, areaid, Provincename, cityname);
                dismiss();
            }
        });

    }
}
