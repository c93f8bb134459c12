/*
 * Shows a paged list of repairers fetched from the server, filtered by sort order, qualification
 * and region, and lets the user pick one. Picking a repairer returns its id and name to the
 * calling screen with result code 1103. The filters live in fields that getRepairerList sends with
 * every request, so each filter change sets a field, resets page to 1 and refetches. One region
 * endpoint serves three levels; pid and selectpid decide which level is asked for and which list
 * the reply fills. A reply code of 999 from any request blanks the stored token, opens
 * LoginActivity and closes this screen.
 */
package com.jalrotor.carsafe.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.AreaAdapter;
import com.jalrotor.carsafe.adapter.CityAdapter;
import com.jalrotor.carsafe.adapter.ProvinceAdapter;
import com.jalrotor.carsafe.adapter.RepairCarAdapter;
import com.jalrotor.carsafe.adapter.ZiZhiAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.AreaBean;
import com.jalrotor.carsafe.bean.CityBean;
import com.jalrotor.carsafe.bean.ProvinceBean;
import com.jalrotor.carsafe.bean.QuaBean;
import com.jalrotor.carsafe.bean.RepairCarBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.PopupWindowManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 修车列表
 */
public class RepairCarActivity extends BaseActivity {

    @BindView(R.id.tv_title_ok)
    TextView tv_title_ok;
    @BindView(R.id.tv_title_info)
    TextView tv_title_info;
    /**
     * ll_view is the anchor that all three filter popups drop down from.
     */
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.tv_paixu)
    TextView tv_paixu;
    @BindView(R.id.tv_zizhi)
    TextView tv_zizhi;
    @BindView(R.id.tv_city)
    TextView tv_city;

    /**
     * Both callbacks of getRepairerList stop this spinner, so a pull-to-refresh never stays
     * spinning after a reply or a failure.
     */
    @BindView(R.id.swipe_refresh_view)
    SwipeRefreshLayout mswipe_refresh_view;
    @BindView(R.id.rl_car_celerview)
    RecyclerView rl_car_celerview;
    /**
     * Read once in initView from the "carsafedata" preferences. It is sent with the repairer and
     * qualification requests, and blanked there when the server answers 999.
     */
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private RepairCarAdapter repairCarAdapter;
    /**
     * Page number, starting at 1. Refresh and every filter change reset it to 1, load-more adds
     * one, and a failed load-more takes that step back.
     */
    private int page = 1;
    /**
     * Set by a row's child click. If tv_title_ok is pressed before any pick, the result carries 0
     * and null.
     */
    private int repairer_id;
    private String repairer_name;
    /**
     * The adapter shares this reference. A page-1 reply replaces it with the server's list and
     * later pages are appended to it.
     */
    private List<RepairCarBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Replaced when getQualifList succeeds. showzizhiDialog builds its adapter from whatever list
     * is here when the popup opens, so a popup opened before that reply shows the earlier empty
     * list.
     */
    private List<QuaBean.DataBean.ListBean> qualistBeans = new ArrayList<>();
    private List<ProvinceBean.DataBean.ListBean> provincelistBeans = new ArrayList<>();
    private List<CityBean.DataBean.ListBean> citylistBeans = new ArrayList<>();
    private List<AreaBean.DataBean.ListBean> arealistBeans = new ArrayList<>();
    /**
     * Parent id sent to getRegionList: 0 asks for provinces, a province id asks for its cities,
     * and a city id asks for its districts.
     */
    private int pid =0; //获取区域列表用到
    private String Provincename;//省份名称
    private String cityname;//城市名称
    private String areaname;//区域名称
    /**
     * These three ids are sent as filters by getRepairerList. 0 is what the whole-country option
     * stores, and tv_adress_ok treats province 0 as no region chosen.
     */
    private int area;//区域id
    private int city;//城市id
    private int province;//省份id
    /**
     * Set before getRegionList is called because the reply does not say its level. It is read when
     * the reply arrives.
     */
    private int selectpid = 0;//区域请求的层级：0省 1市 2区
    /**
     * Highlighted row in each region column, -1 for none. These go to the adapters' constructors
     * and to updata, so a reopened popup highlights the last choice.
     */
    private int Provinposition =-1;
    private int cityposition =-1;
    private int areposition =-1;
    //排序
    private String sort;
    //资质
    private int qualif;
    /**
     * Rebuilt each time showAdressDialog runs and null before the first time. onViewClicked opens
     * the popup before calling getRegionList so they exist when the region reply lands.
     */
    private AreaAdapter areaAdapter;
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;

    @Override
    public void initView() {
        //获取位置相关权限
        openLocationPermissions();
        // The preference file name must match the one the token was saved under, or token comes
        // back as "".
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        // If the extra is missing or empty the layout's own title stays. The value is also handed
        // to the adapter.
        String RepairCar = getIntent().getStringExtra("RepairCar");
        if (!TextUtils.isEmpty(RepairCar)) {
            tv_title_info.setText(RepairCar);
        }
        //商家列表
        LinearLayoutManager manager = new LinearLayoutManager(RepairCarActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_car_celerview.setLayoutManager(manager);
        // The adapter works on listBeans itself, not a copy of its contents.
        repairCarAdapter = new RepairCarAdapter(this, listBeans,RepairCar);
        rl_car_celerview.setAdapter(repairCarAdapter);
        //点击item
        repairCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RepairCarBean.DataBean.ListBean listBean = (RepairCarBean.DataBean.ListBean) adapter.getData().get(position);
                startActivity(new Intent(RepairCarActivity.this, RepairCarDetailsActivity.class)
                .putExtra("id",listBean.getId()));
            }
        });
        //点击item  中的某些控件
        repairCarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RepairCarBean.DataBean.ListBean car = (RepairCarBean.DataBean.ListBean) adapter.getData().get(position);
                repairer_id = car.getId();
                repairer_name = car.getName();
                // Looked up inside the tapped child view, so the tick must be that view or one of
                // its descendants.
                ImageView iv_select_ok = view.findViewById(R.id.iv_select_ok);
                iv_select_ok.setImageResource(R.mipmap.select_red_ok);
                Intent intent = new Intent();
                intent.putExtra("repairer_id",repairer_id);
                intent.putExtra("repairer_name",repairer_name);
                setResult(1103,intent);
                finish();
            }
        });
        //下拉刷新
        mswipe_refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the reply replaces the list instead of appending.
                page = 1;
                getRepairerList();
            }
        });
        //上拉加载
        repairCarAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. onError steps it back so the next try
                // asks for the same page.
                page = page+1;
                getRepairerList();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.repair_car_activity;
    }

    /**
     * The two requests run independently and their replies may arrive in either order.
     */
    @Override
    public void initData() {
        //获取修车列表
        getRepairerList();
        //获取资质列表
        getQualifList();

    }

    /**
     * Asks for fine location, but both handlers are empty, so the result changes nothing here. The
     * list request sends whatever coordinates MyApplication holds at that moment.
     */
    private void openLocationPermissions() {
        PermissionUtil.checkPermissions(RepairCarActivity.this, new IPermissionOKHandler() {
            @Override //有该权限
            public void permissionOkHandler() {

            }
            @Override //没有该权限
            public void permissionFailHandler() {
            }
        },Manifest.permission.ACCESS_FINE_LOCATION);
    }
    /**
     * Loads the qualification choices into qualistBeans for the qualification popup. On any code
     * other than 0 or 999 it toasts the server's msg. A body that is not valid JSON is only
     * logged.
     */
    private void getQualifList() {
        HttpParams params = new HttpParams();
        params.put("token", token);
        OkGoUtils.Request("https://app.example/api/Repairer/getQualifList",params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getQualifList",response.body());
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        QuaBean qualiBean = new Gson().fromJson(response.body(), QuaBean.class);
                        qualistBeans = qualiBean.getData().getList();
                    } else if (json.getInt("code") == 999) {
                        startActivity(new Intent(RepairCarActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    } else {
                        Toast.makeText(RepairCarActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                Toast.makeText(RepairCarActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 获取修车列表
     */
    private void getRepairerList() {
        // Every filter field goes into each request, so callers only set the fields and page and
        // then call this.
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("page", page);
        params.put("lng", MyApplication.mlongitude);
        params.put("lat", MyApplication.mlatitude);
        params.put("sort", sort); //排序
        params.put("province",province); //省份id
        params.put("city",city); //城市id
        params.put("area", area); //地区id
        params.put("qualif",qualif); //资质id
        OkGoUtils.Request("https://app.example/api/Repairer/getRepairerList",params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("MutualActivity",response.body());
                // Stopped before parsing, so the spinner also stops when the body turns out to be
                // bad or an error code.
                mswipe_refresh_view.setRefreshing(false);
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        RepairCarBean repairCarBean = new Gson().fromJson(response.body(), RepairCarBean.class);
                        // Total number of matching repairers reported by the server, used below to
                        // spot the last page.
                        int count = repairCarBean.getData().getCount();
                        if (page == 1) {
                            listBeans = repairCarBean.getData().getList();
                            repairCarAdapter.setNewData(listBeans);
                            repairCarAdapter.notifyDataSetChanged();
                            // Fewer than 10 rows means the first page is also the last. For
                            // example, 7 rows end load-more at once, while exactly 10 leave it
                            // enabled.
                            if (listBeans.size() < 10) {
                                repairCarAdapter.loadMoreEnd();
                            }
                        } else {
                            // Later pages are appended. For example, with count 25, page 3 brings
                            // 5 rows and the list reaches 25, which equals count and 5 is under
                            // 10, so load-more is ended.
                            List<RepairCarBean.DataBean.ListBean> list = repairCarBean.getData().getList();
                            listBeans.addAll(list);
                            repairCarAdapter.setNewData(listBeans);
                            repairCarAdapter.notifyDataSetChanged();
                            // Any one of these means no further page: an empty page, a short page,
                            // or the list already holding count rows.
                            if (list.isEmpty() || list.size() < 10 || listBeans.size() == count) {
                                repairCarAdapter.loadMoreComplete();
                                repairCarAdapter.loadMoreEnd();
                            }
                        }
                    } else if (json.getInt("code") == 999) {
                        startActivity(new Intent(RepairCarActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    } else {
                        Toast.makeText(RepairCarActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                mswipe_refresh_view.setRefreshing(false);
                Toast.makeText(RepairCarActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                // A failed load-more asks for the same page next time.
                if (page > 1) {
                    page--;
                    repairCarAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * All six clickable views are routed here by ButterKnife.
     */
    @OnClick({R.id.fl_back, R.id.iv_white_back, R.id.tv_title_ok, R.id.ll_paixu, R.id.ll_zizhi, R.id.ll_adress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.tv_title_ok:
                // Confirms with the repairer chosen by a row's child click. Without one it returns
                // id 0 and name null.
                Intent intent = new Intent();
                intent.putExtra("repairer_id",repairer_id);
                intent.putExtra("repairer_name",repairer_name);
                setResult(1103,intent);
                finish();
                break;
            case R.id.ll_paixu:
                showpaixuDialog();
                break;
            case R.id.ll_zizhi:
                showzizhiDialog();
                break;
            case R.id.ll_adress:
                // The popup is shown first so the region adapters exist. The request then uses the
                // current pid and selectpid, so after an earlier province or city pick, reopening
                // refreshes the city or district column rather than the provinces.
                showAdressDialog();
                getRegionList();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one level of regions under pid, without a token. The reply is parsed as provinces,
     * cities or districts according to selectpid and pushed into that column's adapter.
     */
    private void getRegionList() {
        HttpParams params = new HttpParams();
        params.put("pid", pid);
        OkGoUtils.Request("https://app.example/api/Common/getRegionList",params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("CityActivity==>>",response.body());
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.getInt("code") == 0) {
                        // Each branch swaps the field for the parsed list and hands it to the
                        // column's adapter. Any selectpid other than 0, 1 or 2 drops the reply.
                        if (selectpid == 0) {
                            ProvinceBean provinceBean = new Gson().fromJson(response.body(), ProvinceBean.class);
                            provincelistBeans = provinceBean.getData().getList();
                            provinceAdapter.setNewData(provincelistBeans);
                            provinceAdapter.notifyDataSetChanged();
                        } else if (selectpid ==1 ){
                            CityBean cityBean = new Gson().fromJson(response.body(), CityBean.class);
                            citylistBeans = cityBean.getData().getList();
                            cityAdapter.setNewData(citylistBeans);
                            cityAdapter.notifyDataSetChanged();
                        }else if (selectpid ==2){
                            AreaBean areaBean = new Gson().fromJson(response.body(), AreaBean.class);
                            arealistBeans = areaBean.getData().getList();
                            areaAdapter.setNewData(arealistBeans);
                            areaAdapter.notifyDataSetChanged();
                        }
                    } else if (json.getInt("code") == 999) {
                        // Unlike the other requests, this one also toasts the server's msg before
                        // sending the user to login.
                        Toast.makeText(RepairCarActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RepairCarActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token","");
                        finish();
                    } else {
                        Toast.makeText(RepairCarActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
               Toast.makeText(RepairCarActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 弹出的排序框
     */
    private void showpaixuDialog() {
        //设置布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.top_popwin_layout, null);
        //显示
        PopupWindowManager.getInstance().init(view).showAsDropDown(ll_view);

        // Each of the three options puts its own text on tv_paixu, stores its sort key, resets to
        // page 1, closes the popup and reloads.
        TextView tv_item_pingfen = view.findViewById(R.id.tv_item_pingfen);
        TextView tv_item_juli = view.findViewById(R.id.tv_item_juli);
        TextView tv_zizhi_all = view.findViewById(R.id.tv_zizhi_all);

        // Clears the sort key to "" for the unsorted option.
        tv_zizhi_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paixu = tv_zizhi_all.getText().toString();
                sort = "";
                page = 1;
                tv_paixu.setText(paixu);
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                getRepairerList();
            }
        });

        // Sort by score.
        tv_item_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paixu = tv_item_pingfen.getText().toString();
                sort = "score";
                page = 1;
                tv_paixu.setText(paixu);
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                getRepairerList();
            }
        });
        // Sort by distance.
        tv_item_juli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paixu = tv_item_juli.getText().toString();
                sort = "distance";
                page = 1;
                tv_paixu.setText(paixu);
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                getRepairerList();
            }
        });
    }
    /**
     * 弹出的资质框
     */
    private void showzizhiDialog() {
        //设置布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.top_bar_popwin_layout, null);
        //显示
        PopupWindowManager.getInstance().init(view).showAsDropDown(ll_view);
        // The qualification popup holds an "all" entry plus one row per entry of qualistBeans.
        RecyclerView rl_zizhi_view = view.findViewById(R.id.rl_zizhi_view);

        TextView tv_all_info = view.findViewById(R.id.tv_all_info);
        // "All" clears the qualification filter to 0 and reloads from page 1 under the label "全部".
        tv_all_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualif = 0;
                page = 1;
                tv_zizhi.setText("全部");
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                // The shared list is emptied before the request, and the page-1 reply then
                // replaces it.
                listBeans.clear();
                getRepairerList();
            }
        });
        //资质列表
        LinearLayoutManager manager = new LinearLayoutManager(RepairCarActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_zizhi_view.setLayoutManager(manager);
        // Built over the list held at this moment. A later getQualifList reply does not reach this
        // adapter.
        ZiZhiAdapter ziZhiAdapter = new ZiZhiAdapter(this,qualistBeans);
        rl_zizhi_view.setAdapter(ziZhiAdapter);
        //点击每个item
        ziZhiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the tapped row's id as the filter and its name as the label.
                QuaBean.DataBean.ListBean listBean = (QuaBean.DataBean.ListBean) adapter.getData().get(position);
                qualif = listBean.getId();
                page = 1;
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                listBeans.clear();
                getRepairerList();
                tv_zizhi.setText(listBean.getQualif_name());
            }
        });
    }
    /**
     * 获取地址列表弹窗
     */
    private void showAdressDialog() {
        //设置布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.adress_dialog, null);
        //显示
        PopupWindowManager.getInstance().init(view).showAsDropDown(ll_view);
        // Three columns: provinces, cities and districts, plus a whole-country option and a
        // confirm button.
        RecyclerView rl_adress_sheng = view.findViewById(R.id.rl_adress_sheng);
        RecyclerView rl_adress_shi = view.findViewById(R.id.rl_adress_shi);
        RecyclerView rl_adress_qu = view.findViewById(R.id.rl_adress_qu);
        TextView tv_adress_ok = view.findViewById(R.id.tv_adress_ok);
        TextView tv_city_all_name = view.findViewById(R.id.tv_city_all_name);
        // Whole country: it zeroes all three region ids, clears the highlights, empties the city
        // and district columns, and resets pid and selectpid so the next region request asks for
        // provinces. Nothing reloads until tv_adress_ok is tapped.
        tv_city_all_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_city_all_name.setTextColor(getResources().getColor(R.color.red));
                tv_city_all_name.setBackgroundColor(getResources().getColor(R.color.white));
                province = 0;
                city = 0;
                area = 0;
                cityposition = -1;
                areposition = -1;
                Provinposition = -1;
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();
                citylistBeans.clear();
                cityAdapter.setNewData(citylistBeans);
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                arealistBeans.clear();
                areaAdapter.setNewData(arealistBeans);
                areaAdapter.updata(cityposition);
                areaAdapter.notifyDataSetChanged();
                selectpid = 0;
                pid = 0; //获取区域列表用到

            }
        });
        // Applies the region and reloads from page 1. The label is "全国" when province is 0, the
        // province name when no city name is set, or province plus city. For example, a province
        // then a city gives both names. A district changes the request but not the label.
        tv_adress_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (province == 0) {
                    tv_city.setText("全国");
                } else if (TextUtils.isEmpty(cityname)){
                    tv_city.setText(Provincename);
                }else {
                    tv_city.setText(Provincename + cityname);
                }
                //点击item后消失
                PopupWindowManager.getInstance().dismiss();
                //获取修车列表
                page = 1;
                getRepairerList();
            }
        });
        //省份列表
        LinearLayoutManager manager = new LinearLayoutManager(RepairCarActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_sheng.setLayoutManager(manager);
        // Built with the stored list and position, so reopening shows the previous provinces and
        // highlight.
        provinceAdapter = new ProvinceAdapter(this,provincelistBeans,Provinposition);
        rl_adress_sheng.setAdapter(provinceAdapter);
        //点击每个item
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Picking a province highlights it, unmarks whole-country, and asks for that
            // province's cities with selectpid 1.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean.DataBean.ListBean listBean = (ProvinceBean.DataBean.ListBean) adapter.getData().get(position);
                tv_city_all_name.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_city_all_name.setBackgroundColor(getResources().getColor(R.color.color_eee));
                Provinposition = position;
                provinceAdapter.updata(Provinposition);
                provinceAdapter.notifyDataSetChanged();
                selectpid = 1;
                pid = listBean.getId();
                province = listBean.getId();
                Provincename = listBean.getName();
                // The city and district picked in another province no longer apply.
                city = 0;
                area = 0;
                cityname = null;
                // The district column is cleared only if it has rows. The city column is not
                // cleared here because the cities reply replaces it.
                if (arealistBeans.size()>0){
                    arealistBeans.clear();
                    cityposition =-1;
                    areposition =-1;
                    cityAdapter.updata(cityposition);
                    areaAdapter.notifyDataSetChanged();
                    areaAdapter.updata(areposition);
                    areaAdapter.setNewData(arealistBeans);
                    areaAdapter.notifyDataSetChanged();
                }
                getRegionList();
            }
        });
        //城市列表
        LinearLayoutManager manager1 = new LinearLayoutManager(RepairCarActivity.this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_shi.setLayoutManager(manager1);
        cityAdapter = new CityAdapter(this,citylistBeans,cityposition);
        rl_adress_shi.setAdapter(cityAdapter);
        //点击每个item
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean.DataBean.ListBean listBean = (CityBean.DataBean.ListBean) adapter.getData().get(position);
                cityposition = position;
                cityAdapter.updata(cityposition);
                cityAdapter.notifyDataSetChanged();
                selectpid = 2;
                pid = listBean.getId();
                city = listBean.getId();
                cityname = listBean.getName();
                getRegionList();
            }
        });
        //区域列表
        LinearLayoutManager manager2 = new LinearLayoutManager(RepairCarActivity.this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rl_adress_qu.setLayoutManager(manager2);
        areaAdapter = new AreaAdapter(this,arealistBeans,areposition);
        rl_adress_qu.setAdapter(areaAdapter);
        //点击每个item
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaBean.DataBean.ListBean listBean = (AreaBean.DataBean.ListBean) adapter.getData().get(position);
                areposition = position;
                areaAdapter.updata(areposition);
                areaAdapter.notifyDataSetChanged();
                area = listBean.getId();
                areaname = listBean.getName();
            }
        });
    }
}
