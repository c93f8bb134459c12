/*
 * Lets a signed-in user edit and resubmit an existing help request, chosen by the help_id intent
 * extra. initView builds the three horizontal lists and the character counters. initData then
 * fires two independent requests: one loads the user's plans into the car list, and the other
 * prefills the address, coordinates, repairer, texts and both picture lists from the saved
 * request. Pictures come from the camera or the gallery and are uploaded one file at a time. The
 * server path each upload returns is appended to the proof list or the damage list, according to
 * selectcarmer. applyHelp validates the form and posts all of this shared state, and any reply
 * with code 999 clears the stored token and sends the user to LoginActivity.
 */
package com.jalrotor.carsafe.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CailiaoAdapter;
import com.jalrotor.carsafe.adapter.CarinfoAdapter;
import com.jalrotor.carsafe.adapter.ShousunAdapter;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.HelpDetailBean;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.bean.UserPlanBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.ImageUtils;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request in this class reads its reply the same way: code 0 means success, code 999 means
 * the session has ended, and any other code shows the server's msg field as a toast. A network
 * failure only shows a generic failure toast.
 */
public class HuzhubianjiActivity extends BaseActivity {


    @BindView(R.id.rl_mutual_car_clerview)
    RecyclerView rl_mutual_car_clerview;
    @BindView(R.id.rl_cailiao_clerview)
    RecyclerView rl_cailiao_clerview;
    @BindView(R.id.rl_shousun_clerview)
    RecyclerView rl_shousun_clerview;
    @BindView(R.id.tv_adress_info)
    TextView tv_adress_info;
    @BindView(R.id.tv_shousun_count)
    TextView tv_shousun_count;
    @BindView(R.id.tv_shigu_count)
    TextView tv_shigu_count;
    @BindView(R.id.et_by_loss)
    EditText et_by_loss;
    @BindView(R.id.et_accident_desc)
    EditText et_accident_desc;
    @BindView(R.id.tv_repairer_name)
    TextView tv_repairer_name;
    @BindView(R.id.tv_applyHelp)
    TextView tv_applyHelp;


    /**
     * Adapters for the plan (car) list, the proof-material pictures and the damage pictures. They
     * are created in initView and then used by the network callbacks that initData starts.
     */
    private CarinfoAdapter carinfoAdapter;
    private CailiaoAdapter cailiaoAdapter;
    private ShousunAdapter shousunAdapter;

    /**
     * Server-side paths of the proof pictures and the damage pictures, in the order they were
     * added; applyHelp joins each list into one string. Both start empty, and getHelpDetail
     * appends the saved paths instead of replacing the list.
     */
    private List<String> cailiaolist = new ArrayList<>();
    private List<String> shousunlist = new ArrayList<>();

    private Uri photoUri;
    private String photoPath;
    private String originalPath;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Read once in initView from the carsafedata preferences, and an empty string when nothing is
     * stored. Every request except the picture upload sends it.
     */
    private String token;
    /**
     * help_id picks which saved request getHelpDetail loads and which one applyHelp updates.
     * plan_id and repairer_id stay 0 until the saved request loads, a plan is tapped or a repairer
     * is picked; applyHelp sends whatever they hold at that moment.
     */
    private String help_id;
    private int plan_id;
    private int repairer_id;
    /**
     * Camera sets this to a file named by the current millisecond time in the external storage
     * root. Only the result branch for request code 199 reads it.
     */
    private File cameraSavePath;//拍照照片路径
    private Uri uri;
    /**
     * Absolute path of the empty file that saveFileName creates for the camera to write into. The
     * 10086 result branch compresses the photo it finds there.
     */
    private String currentPath;//拍照照片路径


    /**
     * Coordinates and address are kept as text, exactly as the server or LocationActivity returned
     * them. They are passed to LocationActivity as its starting point and sent back unchanged by
     * applyHelp.
     */
    private String Longitude;
    private String Latitude;
    private String adress;
    public AMapLocationClient mlocationClient;

    @Override
    public int getLayoutContentId() {
        return R.layout.huzhubianji_activity;
    }

    @Override
    public void initView() {

        sharedPreferenceUtil = new SharedPreferenceUtil(this, "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");

        help_id = getIntent().getStringExtra("help_id");

        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(RecyclerView.HORIZONTAL);
        rl_mutual_car_clerview.setLayoutManager(linear);
        // The adapter starts with the empty plan list and position -1, which is not a valid item
        // index. A later tap or the loaded plan_id moves the selection.
        carinfoAdapter = new CarinfoAdapter(this, listBeanList ,selectposition);
        rl_mutual_car_clerview.setAdapter(carinfoAdapter);


        carinfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a plan makes it the plan that applyHelp sends and moves the highlight to
                // it. notifyDataSetChanged redraws every item, so both the old and the new
                // highlight update.
                UserPlanBean.DataBean.ListBean bean = (UserPlanBean.DataBean.ListBean) adapter.getData().get(position);
                plan_id = bean.getPlan_id();
                carinfoAdapter.updataposition(position);
                carinfoAdapter.notifyDataSetChanged();
            }


        });

        LinearLayoutManager linear2 = new LinearLayoutManager(this);
        linear2.setOrientation(RecyclerView.HORIZONTAL);
        rl_shousun_clerview.setLayoutManager(linear2);
        shousunAdapter = new ShousunAdapter(this, shousunlist);
        rl_shousun_clerview.setAdapter(shousunAdapter);

        // Tapping a child view inside a damage picture item removes that picture from the
        // adapter's data at that position.
        shousunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.remove(position);
            }
        });


        LinearLayoutManager linear3 = new LinearLayoutManager(this);
        linear3.setOrientation(RecyclerView.HORIZONTAL);
        rl_cailiao_clerview.setLayoutManager(linear3);
        cailiaoAdapter = new CailiaoAdapter(this, cailiaolist);
        rl_cailiao_clerview.setAdapter(cailiaoAdapter);

        // The same removal rule applies to the proof-material pictures.
        cailiaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.remove(position);
            }
        });

        et_by_loss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows how many of 50 characters remain after every edit; for example, 12 typed
            // characters give 剩余38字.
            @Override
            public void afterTextChanged(Editable s) {
                int length = 50 - s.toString().length();
                tv_shousun_count.setText("剩余" + length + "字");
            }
        });

        et_accident_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter with a limit of 100; for example, 30 characters give 剩余70字.
            @Override
            public void afterTextChanged(Editable s) {
                int length = 100 - s.toString().length();
                tv_shigu_count.setText("剩余" + length + "字");
            }
        });


    }

    @Override
    public void initData() {
        // Both requests start together, and their replies can arrive in either order.
        // getHelpDetail can only mark the saved plan if getUserPlan's list has already arrived.
        getUserPlan();
        getHelpDetail();
    }


    /**
     * These two are read when initView builds the car adapter, so they get their values when the
     * object is built. getUserPlan later replaces listBeanList with the server's list.
     */
    private List<UserPlanBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    private int selectposition = -1;

    private void getUserPlan() {

        HttpParams params = new HttpParams();
        params.put("token", token);

        OkGoUtils.Request("https://app.service.example/api/Help/getUserPlan", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On success the server's plan list replaces listBeanList. getHelpDetail
                    // searches that list for the saved plan_id.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        UserPlanBean userPlanBean = gson.fromJson(response.body(), UserPlanBean.class);

                        listBeanList = userPlanBean.getData().getList();

                        carinfoAdapter.setNewData(listBeanList);
                        carinfoAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(HuzhubianjiActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhubianjiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getHelpDetail() {

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("help_id", help_id);

        OkGoUtils.Request("https://app.service.example/api/User/getHelpDetail", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getHelpDetail", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        HelpDetailBean helpDetailBean = gson.fromJson(response.body(), HelpDetailBean.class);

                        HelpDetailBean.DataBean.InfoBean info = helpDetailBean.getData().getInfo();

                        adress = info.getAddress();
                        tv_adress_info.setText(adress);
                        // setText on the two EditTexts also fires their TextWatchers, so the
                        // remaining-character counters match the loaded text.
                        et_accident_desc.setText(info.getAccident_desc());
                        et_by_loss.setText(info.getBy_loss());
                        // plan_id, the coordinates and repairer_id take the saved values, so a
                        // form left unchanged resubmits them as they were.
                        plan_id = info.getPlan_id();
                        Longitude = info.getLongitude();
                        Latitude = info.getLatitude();
                        repairer_id = info.getWxc_id();
                        tv_repairer_name.setText(info.getWxc_name());


                        HelpDetailBean.DataBean.InfoBean.ProvePicBean prove_pic = info.getProve_pic();
                        List<HelpDetailBean.DataBean.InfoBean.LossPicBean.ListBeanX> list = info.getLoss_pic().getList();


                        // Saved picture paths are appended to the existing lists, and those same
                        // list objects are then handed to the adapters.
                        for (HelpDetailBean.DataBean.InfoBean.ProvePicBean.ListBean listBean : prove_pic.getList()) {
                            cailiaolist.add(listBean.getPath());
                        }

                        cailiaoAdapter.setNewData(cailiaolist);
                        cailiaoAdapter.notifyDataSetChanged();

                        for (HelpDetailBean.DataBean.InfoBean.LossPicBean.ListBeanX listBeanX : list) {
                            shousunlist.add(listBeanX.getPath());
                        }

                        shousunAdapter.setNewData(shousunlist);
                        shousunAdapter.notifyDataSetChanged();

                        // The submit button switches to the red background once the details have
                        // loaded.
                        tv_applyHelp.setBackground(getResources().getDrawable(R.drawable.background_shap_color_red));

                        // Marks the car item whose plan matches the saved plan_id. For example, a
                        // saved plan_id of 7 held by the item at index 2 marks item 2. If
                        // getUserPlan has not replied yet, listBeanList is still empty and the
                        // loop marks nothing.
                        for (int i = 0; i < listBeanList.size(); i++) {
                            if (plan_id == listBeanList.get(i).getPlan_id()) {
                                carinfoAdapter.updataposition(i);
                                carinfoAdapter.notifyDataSetChanged();
                            }
                        }

                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(HuzhubianjiActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhubianjiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @OnClick({R.id.fl_back, R.id.iv_white_back, R.id.rl_huzhu_select_adress, R.id.iv_dingwei, R.id.rl_repair_car, R.id.iv_cailiao_carmer, R.id.iv_shousun_carmer, R.id.tv_applyHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
            case R.id.iv_white_back:
                finish();
                break;
            case R.id.rl_huzhu_select_adress:
                // LocationActivity gets the current coordinates and address as its start. It
                // answers with LocationActivity.RESULT_LOCATION, which onActivityResult handles.
                startActivityForResult(new Intent(this, LocationActivity.class)
                        .putExtra("Longitude", Longitude)
                        .putExtra("Latitude", Latitude)
                        .putExtra("madress", adress), 1009);
                break;
            case R.id.iv_dingwei:
                System.out.println("BCBCBC=====>>>>");
                break;
            case R.id.rl_repair_car:
                // The repairer picker answers with result code 1103, and onActivityResult matches
                // it on resultCode, not requestCode.
                startActivityForResult(new Intent(this, RepairCarActivity.class).putExtra("RepairCar", "选择维修厂"), 1103);
                break;
            case R.id.iv_cailiao_carmer:
                // selectcarmer 1 sends uploaded pictures to the proof-material list, and 2 sends
                // them to the damage list. It must be set before gocamera, because each upload
                // takes it when it starts.
                selectcarmer = 1;
                gocamera();
                break;
            case R.id.iv_shousun_carmer:
                selectcarmer = 2;
                gocamera();
                break;
            case R.id.tv_applyHelp:
                applyHelp();
                break;
        }
    }


    private void applyHelp() {

        // List.toString gives "[a, b]", and removing the brackets leaves "a, b", so paths are sent
        // separated by a comma and a space. An empty list gives "[]" and thus "", which the checks
        // below reject.
        String provePics = cailiaolist.toString().replace("[", "").replace("]", "");
        String lossPics = shousunlist.toString().replace("[", "").replace("]", "");

        // The checks run in this order, and only the first one that fails shows a toast. Nothing
        // is sent unless all four pass.
        if (TextUtils.isEmpty(et_accident_desc.getText().toString())) {
            Toast.makeText(this, "事故原因不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_by_loss.getText().toString())) {
            Toast.makeText(this, "受损部位介绍不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(provePics)) {
            Toast.makeText(this, "证明材料图片不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lossPics)) {
            Toast.makeText(this, "现场及受损位置图片不能为空", Toast.LENGTH_SHORT).show();
        } else {

            System.out.println("jnjdfk===" + adress);
            System.out.println("jnjdfk===" + Longitude);
            System.out.println("jnjdfk===" + Latitude);
            // Sends every editable field together with help_id, so the server updates the existing
            // request. plan_id and repairer_id are sent as 0 if nothing ever set them.
            HttpParams params = new HttpParams();
            params.put("token", token);
            params.put("plan_id", plan_id);
            params.put("help_id", help_id);
            params.put("address", adress);
            params.put("longitude", Longitude);
            params.put("latitude", Latitude);
            params.put("accident_desc", et_accident_desc.getText().toString());
            params.put("by_loss", et_by_loss.getText().toString());
            params.put("prove_pic", provePics);
            params.put("loss_pic", lossPics);
            params.put("repairer_id", repairer_id);


            OkGoUtils.Request("https://app.service.example/api/Help/applyHelp", params, new onNormalRequestListener() {

                @Override
                public void onSuccess(Response<String> response) {
                    Log.d("getUserPlan", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A code-0 reply shows the server's message and closes the screen.
                        if (jsonObject.getInt("code") == 0) {
                            Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (jsonObject.getInt("code") == 999) {
                            Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(HuzhubianjiActivity.this, LoginActivity.class));
                            sharedPreferenceUtil.putValue("token", "");
                            finish();
                        } else {
                            Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    Toast.makeText(HuzhubianjiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }

    /**
     * Which picture list the next upload goes to: 1 for proof material, 2 for damage. It is 0
     * until a camera button is pressed, and an upload that starts with 0 adds its result to
     * neither list.
     */
    private int selectcarmer;

    /**
     * 默认的定位参数
     */
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("BCCC======>>>>" + resultCode);

        // Picture results come back with RESULT_OK and are split by request code. The repairer and
        // location pickers use their own result codes and are handled in the else branch.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // Gallery selection uploads each picked image separately, using the compressed
                // copy when the selector made one, so three picks start three uploads.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCompressed()) {
                            originalPath = selectList.get(i).getCompressPath();
                        } else {
                            originalPath = selectList.get(i).getPath();
                        }
                        System.out.println("BCCC======>>>>" + originalPath);
                        Uri uri = Uri.fromFile(new File(originalPath));
                        uploadImg(new File(originalPath));
                    }
                    break;
                case 199:

                    // On Android 7 and later the path comes from cameraSavePath; below that, it
                    // comes from the encoded path of the uri field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf (cameraSavePath);
                    }else {
                        photoPath = this.uri.getEncodedPath();
                    }


                    System.out.println("BCCC======>>>>" + photoPath);
                    Uri uri = Uri.fromFile(new File(photoPath));

                    File imageFile;
                    try {
                        // ImageUtils turns the photo's file URI into the File that is uploaded.
                        imageFile = ImageUtils.getBitmapFormUri11(this, uri, "");
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile = null;
                    }
                    uploadImg(imageFile);

                    break;

                // Result of the camera intent started in Camera. The photo at currentPath is
                // recompressed as JPEG, into getDownloadPath's folder on Android 11 and later or
                // the public Pictures folder before that. The compressed file is then uploaded.
                case 10086:
                    File file = null;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            file = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(getDownloadPath(this))
                                    .compressToFile(currentPath);
                        } else {

                            file = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .compressToFile(currentPath);
                        }
                        String path = file.getAbsolutePath();
                        System.out.println("android 11=======" + path);
                        uploadImg(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        } else {
            // Result code 1103 comes from the repairer picker, and repairer_id falls back to 0
            // when the extra is missing.
            if (resultCode == 1103) {

                repairer_id = data.getIntExtra("repairer_id", 0);
                String repairer_name = data.getStringExtra("repairer_name");
                tv_repairer_name.setText(repairer_name);
            } else if (resultCode == LocationActivity.RESULT_LOCATION) {
                Latitude = data.getStringExtra("latitude");
                Longitude = data.getStringExtra("longitude");
                adress = data.getStringExtra("addressName");
                tv_adress_info.setText(adress);

            }
        }
    }

    /**
     * On Android 11 and later this is the folder from Constants.SDCardConstants plus a separator;
     * earlier versions use a winetalk folder at the external storage root. Both results end in a
     * separator, so a file name can be appended directly.
     */
    public static String getDownloadPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    /**
     * The multipart field name "imgFile" is what the upload endpoint reads. The result is routed
     * by selectcarmer as it was when the upload started.
     */
    private void uploadImg(File file) {
        // The anonymous callback can only read a final local. The copy also means a later button
        // press cannot reroute a reply that is still pending.
        final int selected = selectcarmer;

        HttpParams params = new HttpParams();
        params.put("imgFile", file);

        OkGoUtils.Request("https://app.service.example/api/Upload/uploadImg", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImg", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        ImageBean imageBean = gson.fromJson(response.body(), ImageBean.class);
                        // data.info holds the server path of the stored image. That path, not the
                        // local file, joins the list and is later sent by applyHelp.
                        String info = imageBean.getData().getInfo();

                        // The list is the one whose button started this upload.
                        if (selected == 1) {
                            cailiaolist.add(info);
                            cailiaoAdapter.setNewData(cailiaolist);
                            cailiaoAdapter.notifyDataSetChanged();
                            System.out.println("BCCC======>>>>" + originalPath);
                        } else if (selected == 2) {
                            shousunlist.add(info);
                            shousunAdapter.setNewData(shousunlist);
                            shousunAdapter.notifyDataSetChanged();
                            System.out.println("BCCC======>>>>" + originalPath);
                        }


                    } else if (jsonObject.getInt("code") == 999) {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(HuzhubianjiActivity.this, LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                        finish();
                    } else {
                        Toast.makeText(HuzhubianjiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhubianjiActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


    //相机
    private Uri getDestinationUri() {
        // Builds a file URI in the app's external Pictures folder, named winetalk_ followed by the
        // current millisecond time and .jpg.
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Creates an empty file named by the current second (yyyyMMddHHmmss.jpg, 14 digits plus the
     * extension) in the app's external Pictures folder and stores its path in currentPath for the
     * 10086 result. Two photos taken in the same second share a name; createNewFile then keeps the
     * existing file and both use the same path. If creation throws, the File is still returned and
     * currentPath keeps its previous value.
     */
    private File saveFileName() {
        File pictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        String name = format + ".jpg";
        File file = null;
        try {
            file = new File(pictures + "/" + name);
            file.createNewFile();
            currentPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private void Camera() {

        // cameraSavePath is set before the camera starts so that the 199 result branch can read
        // it. The camera itself writes to the file from saveFileName.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = saveFileName();
        if (photoFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.jalrotor.carsafe.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            // The camera app needs write access to that URI to store the full-size photo. Its
            // result comes back with request code 10086.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 10086);

            System.out.println("android 11====BBBB===");
        }
    }

    private void goPhotoAlbum() {
        // The gallery opens only from the permission-granted callback. The refusal callback is
        // empty, so a refused request leaves the tap with no visible effect.
        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {

                // Several images may be picked and compression is on; each result reports whether
                // it was compressed. Results come back under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(HuzhubianjiActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.9f)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
            @Override
            public void permissionFailHandler() {

            }

        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }


    /**
     * Offers 拍照 (take a photo) at index 0 and 相册 (album) at index 1, and the chosen index runs
     * Camera or goPhotoAlbum. The resulting uploads go to whichever list selectcarmer names.
     */
    private void gocamera() {
        final String[] cameraMethod = {"拍照", "相册"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择");
        listDialog.setItems(cameraMethod, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Camera();
                        break;
                    case 1:
                        goPhotoAlbum();
                        break;
                }

            }
        });
        listDialog.show();

    }
}
