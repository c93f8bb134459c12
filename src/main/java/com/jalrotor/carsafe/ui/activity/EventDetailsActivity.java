/*
 * Shows one accident help case. initView builds a vertical list for each of the repair and
 * replacement item lists and a horizontal list for each of five photo groups, all starting empty.
 * initData then fetches the case with the stored token and the help_id extra; a success response
 * fills the text views, swaps each list field for the server's list, and hands it to its adapter.
 * Tapping a photo opens a dialog over that group's paths, starting at the tapped one. Three tab
 * headers switch which of three panes is visible, and the car header opens a repair shop page with
 * the shop id saved from the response.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CailiaoImageAdapter;
import com.jalrotor.carsafe.adapter.DingsunviewAdapter;
import com.jalrotor.carsafe.adapter.HousunweizhiAdapter;
import com.jalrotor.carsafe.adapter.RepairAdapter;
import com.jalrotor.carsafe.adapter.ReplaceAdapter;
import com.jalrotor.carsafe.adapter.ShijianshouliAdapter;
import com.jalrotor.carsafe.adapter.WangongviewAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.EventDetailsBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.utils.DialogUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.GlideRoundImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 事故详情页
 */
public class EventDetailsActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; each id is looked up in the
     * event_details_activity layout.
     */
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_car_adress)
    TextView tv_car_adress;
    @BindView(R.id.rl_weixiu)
    RecyclerView rl_weixiu;
    @BindView(R.id.rl_genghuan)
    RecyclerView rl_genghuan;
    @BindView(R.id.rl_cailiao)
    RecyclerView rl_cailiao;
    @BindView(R.id.rl_shijian_shouli)
    RecyclerView rl_shijian_shouli;
    @BindView(R.id.rl_dingsun_view)
    RecyclerView rl_dingsun_view;
    @BindView(R.id.rl_shousun_weizhi)
    RecyclerView rl_shousun_weizhi;
    @BindView(R.id.rl_wangong_view)
    RecyclerView rl_wangong_view;
    @BindView(R.id.tv_cailiao_time)
    TextView tv_cailiao_time;
    @BindView(R.id.tv_shijian_time)
    TextView tv_shijian_time;
    @BindView(R.id.tv_dingsun_time)
    TextView tv_dingsun_time;
    @BindView(R.id.iv_mingxi_img)
    ImageView iv_mingxi_img;
    @BindView(R.id.iv_shijian_img)
    ImageView iv_shijian_img;
    @BindView(R.id.iv_dingsun_img)
    ImageView iv_dingsun_img;
    @BindView(R.id.tv_fendan)
    TextView tv_fendan;
    @BindView(R.id.tv_shijina)
    TextView tv_shijina;
    @BindView(R.id.tv_mingxi)
    TextView tv_mingxi;
    @BindView(R.id.ll_dingsun)
    LinearLayout ll_dingsun;
    @BindView(R.id.ll_shijian)
    LinearLayout ll_shijian;
    @BindView(R.id.ll_mingxi)
    LinearLayout ll_mingxi;
    @BindView(R.id.tv_wangong_time)
    TextView tv_wangong_time;
    @BindView(R.id.tv_shousun_weizhi)
    TextView tv_shousun_weizhi;
    @BindView(R.id.iv_qixiu_image)
    ImageView iv_qixiu_image;
    @BindView(R.id.tv_chengdan)
    TextView tv_chengdan;
    @BindView(R.id.tv_sehnqing_time)
    TextView tv_sehnqing_time;
    @BindView(R.id.tv_sehnqing_adress)
    TextView tv_sehnqing_adress;
    @BindView(R.id.tv_dikou)
    TextView tv_dikou;
    @BindView(R.id.tv_huzhu)
    TextView tv_huzhu;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_wxc_name)
    TextView tv_wxc_name;
    @BindView(R.id.tv_shigu_yuanyin)
    TextView tv_shigu_yuanyin;
    @BindView(R.id.tv_wxc_address)
    TextView tv_wxc_address;
    @BindView(R.id.tv_duty_ratio)
    TextView tv_duty_ratio;
    @BindView(R.id.tv_fee_price)
    TextView tv_fee_price;
    @BindView(R.id.tv_parts_price)
    TextView tv_parts_price;
    @BindView(R.id.tv_balance_reach)
    TextView tv_balance_reach;
    @BindView(R.id.tv_share_price)
    TextView tv_share_price;
    @BindView(R.id.tv_weizhi)
    TextView tv_weizhi;
    @BindView(R.id.tv_event_money)
    TextView tv_event_money;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_bear_reach)
    TextView tvBearReach;
    /**
     * Opened in initView over the "carsafedata" preferences; it is also used to blank the token
     * when the server answers code 999.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Sent with every getHelpInfo request; it is the empty string when no token has been stored.
     */
    private String token;
    private RepairAdapter repairAdapter;
    private ReplaceAdapter replaceAdapter;
    private CailiaoImageAdapter cailiaoImageAdapter;
    private ShijianshouliAdapter shijianshouliAdapter;
    private DingsunviewAdapter dingsunviewAdapter;
    private WangongviewAdapter wangongviewAdapter;
    private HousunweizhiAdapter housunweizhiAdapter;
    /**
     * Case id taken from the launching Intent's "help_id" extra and sent as a request parameter;
     * it is null if the extra is absent.
     */
    private String help_id;
    /**
     * Repair shop id (wxc_id) copied from the last success response and passed as the "id" extra
     * when the car header is tapped; it stays 0 until a response arrives.
     */
    private int id;
    /**
     * Shared scratch list for the photo dialog; every photo tap clears and refills it before
     * calling showImageDialog.
     */
    private List<String> imagelist = new ArrayList<>();

    @Override
    public void initView() {
        // Read here so that getHelpInfo, which runs from initData, has the id to send.
        help_id = getIntent().getStringExtra("help_id");
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_weixiu.setLayoutManager(linearLayoutManager);
        // repairAttrBeanList is declared further down, but field initializers run when the object
        // is built, so the adapter gets the empty list and not null.
        repairAdapter = new RepairAdapter(this, repairAttrBeanList);
        rl_weixiu.setAdapter(repairAdapter);

        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManage.setOrientation(RecyclerView.VERTICAL);
        rl_genghuan.setLayoutManager(linearLayoutManage);
        replaceAdapter = new ReplaceAdapter(this, replaceAttrBeanList);
        rl_genghuan.setAdapter(replaceAdapter);

        LinearLayoutManager linearLayoutManag = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManag.setOrientation(RecyclerView.HORIZONTAL);
        rl_cailiao.setLayoutManager(linearLayoutManag);
        cailiaoImageAdapter = new CailiaoImageAdapter(this, listBeanList);
        rl_cailiao.setAdapter(cailiaoImageAdapter);
        // The handler reads listBeanList, not the adapter, so it sees whichever list the last
        // response put in that field.
        cailiaoImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a rotated copy of the paths that starts at the tapped photo and wraps
                // around. With 4 photos and a tap at position 2 the first loop adds items 2 and 3
                // and the second adds 0 and 1, giving 2, 3, 0, 1.
                imagelist.clear();
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (i >= position) {
                        imagelist.add(listBeanList.get(i).getPath());
                    }
                }
                // Second pass adds the items before the tapped one, so that every photo appears
                // once.
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (i < position) {
                        imagelist.add(listBeanList.get(i).getPath());
                    }
                }
                showImageDialog(imagelist);
            }
        });

        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManagers.setOrientation(RecyclerView.HORIZONTAL);
        rl_shijian_shouli.setLayoutManager(linearLayoutManagers);
        shijianshouliAdapter = new ShijianshouliAdapter(this, listBeanXXList);
        rl_shijian_shouli.setAdapter(shijianshouliAdapter);
        // Same rotation as the proof photos, applied to listBeanXXList, the accept picture group.
        shijianshouliAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imagelist.clear();
                for (int i = 0; i < listBeanXXList.size(); i++) {
                    if (i >= position) {
                        imagelist.add(listBeanXXList.get(i).getPath());
                    }
                }
                for (int i = 0; i < listBeanXXList.size(); i++) {
                    if (i < position) {
                        imagelist.add(listBeanXXList.get(i).getPath());
                    }
                }
                showImageDialog(imagelist);
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rl_dingsun_view.setLayoutManager(linearLayoutManager1);
        dingsunviewAdapter = new DingsunviewAdapter(this, listBeanXXXList);
        rl_dingsun_view.setAdapter(dingsunviewAdapter);
        // Same rotation, applied to listBeanXXXList, the repair picture group.
        dingsunviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imagelist.clear();
                for (int i = 0; i < listBeanXXXList.size(); i++) {
                    if (i >= position) {
                        imagelist.add(listBeanXXXList.get(i).getPath());
                    }
                }
                for (int i = 0; i < listBeanXXXList.size(); i++) {
                    if (i < position) {
                        imagelist.add(listBeanXXXList.get(i).getPath());
                    }
                }
                showImageDialog(imagelist);
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rl_wangong_view.setLayoutManager(linearLayoutManager2);
        wangongviewAdapter = new WangongviewAdapter(this, listBeanXXXXList);
        rl_wangong_view.setAdapter(wangongviewAdapter);
        // Same rotation, applied to listBeanXXXXList, the complete picture group.
        wangongviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imagelist.clear();
                for (int i = 0; i < listBeanXXXXList.size(); i++) {
                    if (i >= position) {
                        imagelist.add(listBeanXXXXList.get(i).getPath());
                    }
                }
                for (int i = 0; i < listBeanXXXXList.size(); i++) {
                    if (i < position) {
                        imagelist.add(listBeanXXXXList.get(i).getPath());
                    }
                }
                showImageDialog(imagelist);
            }
        });

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        rl_shousun_weizhi.setLayoutManager(linearLayoutManager3);
        housunweizhiAdapter = new HousunweizhiAdapter(this, listBeanXList);
        rl_shousun_weizhi.setAdapter(housunweizhiAdapter);
        // Same rotation, applied to listBeanXList, the loss picture group.
        housunweizhiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                imagelist.clear();
                for (int i = 0; i < listBeanXList.size(); i++) {
                    if (i >= position) {
                        imagelist.add(listBeanXList.get(i).getPath());
                    }
                }
                for (int i = 0; i < listBeanXList.size(); i++) {
                    if (i < position) {
                        imagelist.add(listBeanXList.get(i).getPath());
                    }
                }
                showImageDialog(imagelist);
            }
        });

    }

    /**
     * Hands the rotated path list to DialogUtil.showdialog; the list passed in is the shared
     * imagelist field, which the next tap overwrites.
     */
    private void showImageDialog(List<String> imagelist) {
        DialogUtil.showdialog(this, imagelist);
    }

    /**
     * Loads the case once; the views and adapters from initView must already exist, because the
     * success callback writes to them.
     */
    @Override
    public void initData() {
        getHelpInfo();
    }

    /**
     * Posts token and help_id through OkGoUtils; the result arrives later in onSuccess or onError,
     * so the screen shows the empty lists until then.
     */
    private void getHelpInfo() {
        System.out.println("help_id==" + help_id);
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", token);
        httpParams.put("help_id", help_id);
        OkGoUtils.Request("https://service.example/api/User/getHelpInfo", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpInfo", response.body());
                try {
                    // The body is parsed twice: first as a JSONObject only to read "code" and
                    // "msg", then by Gson into EventDetailsBean when the code is 0.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        EventDetailsBean eventDetailsBean = new Gson().fromJson(response.body(), EventDetailsBean.class);
                        EventDetailsBean.DataBean.InfoBean infoBean = eventDetailsBean.getData().getInfo();
                        // Brand and series names are joined with no separator; plate number and
                        // region name are joined with "|".
                        tv_car_name.setText(infoBean.getBrand_name() + infoBean.getSeries_name());
                        tv_car_adress.setText(infoBean.getCar_card() + "|" + infoBean.getPca_name());
                        // tv_chengdan and tvBearReach both show actual_fee_price, the first as
                        // returned and the second with "元" appended; tv_dikou and tv_balance_reach
                        // do the same with balance_reach, and tv_huzhu and tv_share_price with
                        // share_price.
                        tv_chengdan.setText(infoBean.getActual_fee_price());
                        tv_dikou.setText(infoBean.getBalance_reach());
                        tv_huzhu.setText(infoBean.getShare_price());
                        tv_people.setText(infoBean.getApply_name());
                        tv_sehnqing_time.setText(infoBean.getApply_time());
                        tv_sehnqing_adress.setText(infoBean.getAddress());
                        tv_weizhi.setText(infoBean.getBy_loss());
                        tv_remark.setText(infoBean.getRemark());
                        tv_wxc_name.setText(infoBean.getWxc_name());
                        // Saved for the car header click, which sends it to
                        // RepairCarDetailsActivity.
                        id = infoBean.getWxc_id();
                        tv_shigu_yuanyin.setText(infoBean.getAccident_desc());
                        tv_wxc_address.setText(infoBean.getWxc_address());
                        // The duty ratio gets a percent sign and the money fields get "元", so a
                        // duty_ratio of 30 shows as "30%" and a fee_price of 200 as "200元".
                        tv_duty_ratio.setText(infoBean.getDuty_ratio() + "%");
                        tv_fee_price.setText(infoBean.getFee_price() + "元");
                        tv_parts_price.setText(infoBean.getParts_price() + "元");
                        tv_balance_reach.setText(infoBean.getBalance_reach() + "元");
                        tv_share_price.setText(infoBean.getShare_price() + "元");
                        tv_event_money.setText(infoBean.getRepair_price() + "元");
                        tvBearReach.setText(infoBean.getActual_fee_price() + "元");
                        tv_shousun_weizhi.setText(infoBean.getLoss_pic().getDate());
                        // The prove and accept picture groups are checked for null before use, so
                        // their dates are set only when the server sends them.
                        if (infoBean != null && infoBean.getProve_pic() != null) {
                            tv_cailiao_time.setText(infoBean.getProve_pic().getDate());
                        }
                        if (infoBean != null && infoBean.getAccept_pic() != null) {
                            tv_shijian_time.setText(infoBean.getAccept_pic().getDate());
                            // The accept list field is replaced only here, inside the null check;
                            // shijianshouliAdapter receives it further down, so without accept_pic
                            // it keeps the previous list.
                            listBeanXXList = infoBean.getAccept_pic().getList();
                        }
                        tv_dingsun_time.setText(infoBean.getRepair_pic().getDate());
                        tv_wangong_time.setText(infoBean.getComplete_pic().getDate());
                        // Brand logo goes into iv_icon as is; the repair shop picture goes into
                        // iv_qixiu_image through a GlideRoundImageView transform built with 5.
                        Glide.with(EventDetailsActivity.this).load(infoBean.getBrand_pic()).into(iv_icon);
                        Glide.with(EventDetailsActivity.this).load(infoBean.getWxc_pic()).transform(new GlideRoundImageView(EventDetailsActivity.this, 5)).into(iv_qixiu_image);

                        // Each list follows the same steps: the field is replaced so that the
                        // photo click handlers read the new data, then the adapter gets the same
                        // list through setNewData and is refreshed.
                        repairAttrBeanList = infoBean.getRepair_attr();
                        repairAdapter.setNewData(repairAttrBeanList);
                        repairAdapter.notifyDataSetChanged();
                        replaceAttrBeanList = infoBean.getReplace_attr();
                        replaceAdapter.setNewData(replaceAttrBeanList);
                        replaceAdapter.notifyDataSetChanged();
                        // prove_pic may be missing, as for its date above; the list then stays as
                        // it was.
                        if (infoBean.getProve_pic() != null) {
                            listBeanList = infoBean.getProve_pic().getList();
                        }
                        // Runs even when prove_pic is missing, in which case the adapter is handed
                        // the list the field already held.
                        cailiaoImageAdapter.setNewData(listBeanList);
                        cailiaoImageAdapter.notifyDataSetChanged();

                        listBeanXList = infoBean.getLoss_pic().getList();
                        housunweizhiAdapter.setNewData(listBeanXList);
                        housunweizhiAdapter.notifyDataSetChanged();

                        // Uses the list set inside the accept_pic check above.
                        shijianshouliAdapter.setNewData(listBeanXXList);
                        shijianshouliAdapter.notifyDataSetChanged();

                        listBeanXXXList = infoBean.getRepair_pic().getList();
                        dingsunviewAdapter.setNewData(listBeanXXXList);
                        dingsunviewAdapter.notifyDataSetChanged();

                        listBeanXXXXList = infoBean.getComplete_pic().getList();
                        wangongviewAdapter.setNewData(listBeanXXXXList);
                        wangongviewAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(EventDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(EventDetailsActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(EventDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failure shows a fixed toast, and nothing else changes.
                Toast.makeText(EventDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Backing lists for the seven adapters. Each starts empty so that the adapters in initView
     * have data, and each is replaced by a success response.
     */
    private List<EventDetailsBean.DataBean.InfoBean.RepairAttrBean> repairAttrBeanList = new ArrayList<>();
    private List<EventDetailsBean.DataBean.InfoBean.ReplaceAttrBean> replaceAttrBeanList = new ArrayList<>();
    /**
     * Prove pictures, shown in rl_cailiao; its date goes to tv_cailiao_time.
     */
    private List<EventDetailsBean.DataBean.InfoBean.ProvePicBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Accept pictures, shown in rl_shijian_shouli; its date goes to tv_shijian_time.
     */
    private List<EventDetailsBean.DataBean.InfoBean.AcceptPicBean.ListBeanXX> listBeanXXList = new ArrayList<>();
    /**
     * Repair pictures, shown in rl_dingsun_view; its date goes to tv_dingsun_time.
     */
    private List<EventDetailsBean.DataBean.InfoBean.RepairPicBean.ListBeanXXX> listBeanXXXList = new ArrayList<>();
    /**
     * Complete pictures, shown in rl_wangong_view; its date goes to tv_wangong_time.
     */
    private List<EventDetailsBean.DataBean.InfoBean.CompletePicBean.ListBeanXXXX> listBeanXXXXList = new ArrayList<>();
    /**
     * Loss pictures, shown in rl_shousun_weizhi; its date goes to tv_shousun_weizhi.
     */
    private List<EventDetailsBean.DataBean.InfoBean.LossPicBean.ListBeanX> listBeanXList = new ArrayList<>();

    /**
     * One handler serves every listed id, and the switch on the clicked view's id picks the
     * action.
     */
    @OnClick({R.id.ll_info_car, R.id.ll_mingxi_text, R.id.ll_shijian_text, R.id.fl_back, R.id.ll_title_dingsun, R.id.iv_white_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_info_car:
                // Passes the shop id saved from the response, or 0 if no success response has
                // arrived yet.
                startActivity(new Intent(EventDetailsActivity.this, RepairCarDetailsActivity.class).putExtra("id", id));
                break;
            // Each tab branch shows one of ll_mingxi, ll_shijian and ll_dingsun with its indicator
            // image and hides the other two. It also sets one of tv_fendan, tv_mingxi and
            // tv_shijina red and the rest to color_text_back.
            case R.id.ll_mingxi_text:
                iv_dingsun_img.setVisibility(View.GONE);
                iv_mingxi_img.setVisibility(View.VISIBLE);
                iv_shijian_img.setVisibility(View.GONE);
                ll_dingsun.setVisibility(View.GONE);
                ll_shijian.setVisibility(View.GONE);
                ll_mingxi.setVisibility(View.VISIBLE);
                // On this tab tv_fendan is the label set red.
                tv_fendan.setTextColor(getResources().getColor(R.color.red));
                tv_shijina.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_mingxi.setTextColor(getResources().getColor(R.color.color_text_back));
                break;
            case R.id.ll_shijian_text:
                iv_dingsun_img.setVisibility(View.GONE);
                iv_mingxi_img.setVisibility(View.GONE);
                iv_shijian_img.setVisibility(View.VISIBLE);
                ll_dingsun.setVisibility(View.GONE);
                ll_shijian.setVisibility(View.VISIBLE);
                ll_mingxi.setVisibility(View.GONE);
                tv_shijina.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_fendan.setTextColor(getResources().getColor(R.color.color_text_back));
                // On this tab tv_mingxi is the label set red.
                tv_mingxi.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.ll_title_dingsun:
                iv_dingsun_img.setVisibility(View.VISIBLE);
                iv_mingxi_img.setVisibility(View.GONE);
                iv_shijian_img.setVisibility(View.GONE);
                ll_dingsun.setVisibility(View.VISIBLE);
                ll_shijian.setVisibility(View.GONE);
                ll_mingxi.setVisibility(View.GONE);
                // On this tab tv_shijina is the label set red.
                tv_shijina.setTextColor(getResources().getColor(R.color.red));
                tv_fendan.setTextColor(getResources().getColor(R.color.color_text_back));
                tv_mingxi.setTextColor(getResources().getColor(R.color.color_text_back));
                break;
            // Both back controls just close the activity.
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_white_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; it comes
        // after super.onCreate, so any view access that BaseActivity makes during super.onCreate
        // happens before the fields are bound.
        ButterKnife.bind(this);
    }

    /**
     * Layout id used for this screen; every id bound above must exist in it.
     */
    @Override
    public int getLayoutContentId() {
        return R.layout.event_details_activity;
    }

}
