/*
 * Builds a mutual-aid claim form: the user taps one of their plans in a horizontal list loaded
 * from the server, types an accident description and a damaged-part description, attaches proof
 * photos and damage photos, and picks an accident location and a repair shop. Photos come from the
 * camera or the gallery. Each file is uploaded on its own, and the returned URL is appended to one
 * of two lists chosen by selectcarmer, which records which camera icon was last tapped. Location
 * and repair shop arrive through onActivityResult from child screens, or location from the AMap
 * listener. applyHelp checks the required fields, posts the collected state and clears the form on
 * success; any server reply with code 999 clears the stored token and opens the login screen.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.adapter.CailiaoAdapter;
import com.jalrotor.carsafe.adapter.CarinfoAdapter;
import com.jalrotor.carsafe.adapter.ShousunAdapter;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.bean.UserPlanBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.ui.activity.LocationActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MyHuZhuActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarActivity;
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.ImageUtils;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TabMutualFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.et_by_loss)
    EditText et_by_loss;
    @BindView(R.id.et_accident_desc)
    EditText et_accident_desc;
    @BindView(R.id.tv_applyHelp)
    TextView tv_applyHelp;
    @BindView(R.id.rl_mutual_car_clerview)
    RecyclerView rl_mutual_car_clerview;
    @BindView(R.id.tv_shigu_count)
    TextView tv_shigu_count;
    @BindView(R.id.tv_shousun_count)
    TextView tv_shousun_count;
    @BindView(R.id.rl_shousun_clerview)
    RecyclerView rl_shousun_clerview;
    @BindView(R.id.rl_cailiao_clerview)
    RecyclerView rl_cailiao_clerview;
    @BindView(R.id.tv_adress_info)
    TextView tv_adress_info;
    @BindView(R.id.tv_repairer_name)
    TextView tv_repairer_name;
    /**
     * Set by Camera() to a millisecond-timestamped .jpg path under the external storage root; only
     * the 199 result branch reads it.
     */
    private File cameraSavePath;
    private String photoPath;
    private Uri photoUri;

    private CarinfoAdapter carinfoAdapter;
    private CailiaoAdapter cailiaoAdapter;
    private ShousunAdapter shousunAdapter;
    private List<String> cailiaolist = new ArrayList<>();
    private List<String> shousunlist = new ArrayList<>();
    private List<UserPlanBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Starts at -1 and returns to -1 after a successful submit. It only feeds CarinfoAdapter; item
     * clicks move the adapter's selection directly and do not write this field.
     */
    private int selectposition = -1;
    /**
     * 1 means uploads go to the proof list, 2 to the damage list. It starts at 0, and while it is
     * 0 an uploaded URL is added to neither list. It is read when each upload response arrives,
     * not when the upload starts.
     */
    private int selectcarmer;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;
    /**
     * Absolute path of the empty file saveFileName creates; the camera writes the photo there and
     * the 10086 result branch compresses from it.
     */
    private String currentPath;
    private String originalPath;
    /**
     * Stays 0 until a car item is tapped and is reset to 0 after a successful submit; applyHelp
     * sends it without checking.
     */
    private int plan_id;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    /**
     * Strings filled either by the 1009 result branch or by onLocationChanged; applyHelp sends
     * whatever they hold, including null after a reset.
     */
    private String Latitude;
    private String Longitude;
    private String adress;
    /**
     * Set from the repair-shop screen's "repairer_id" extra, defaulting to 0; submitted as is.
     */
    private int repairer_id;
    private Uri uri;

    @Override
    public int getLayoutContentId() {
        return R.layout.tab_mutual_fragment;

    }

    @Override
    public void initData() {
        // Plans are requested with the token that initView read from preferences.
        getUserPlan();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the user's plans and replaces the car list. The reply is parsed twice: first as a
     * JSONObject to read "code", then by Gson into UserPlanBean only when code is 0.
     */
    private void getUserPlan() {
        HttpParams params = new HttpParams();
        params.put("token", token);

        OkGoUtils.Request("https://app.service.example/api/Help/getUserPlan", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {

                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        UserPlanBean userPlanBean = gson.fromJson(response.body(), UserPlanBean.class);
                        listBeanList = userPlanBean.getData().getList();
                        // listBeanList is reassigned to the parsed list here, so the field and the
                        // adapter then refer to the server's list rather than the empty one
                        // created at construction.
                        carinfoAdapter.setNewData(listBeanList);
                        carinfoAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("code") == 999) {

                        // Code 999 is handled the same way by every request in this class: open
                        // login, blank the saved token, and finish the hosting activity.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");

                        getActivity().finish();

                    } else {
                        // Any other code shows the server's "msg"; a reply that isn't JSON or
                        // lacks "code" only prints the JSONException.
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recolours the status bar each time the fragment resumes, since the host activity may be
        // shared with screens that use another colour.
        StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_red), 0);
    }

    @Override
    public void initView(View view) {
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        // Read once here; later requests keep using this value even after a 999 reply blanks it in
        // preferences.
        token = (String) sharedPreferenceUtil.getValue("token", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // All three lists scroll horizontally, so each needs its own LinearLayoutManager; one
        // manager can't be attached to more than one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_mutual_car_clerview.setLayoutManager(linearLayoutManager);

        // The adapter is built on the same listBeanList object that getUserPlan later swaps out
        // through setNewData.
        carinfoAdapter = new CarinfoAdapter(getContext(), listBeanList, selectposition);
        rl_mutual_car_clerview.setAdapter(carinfoAdapter);

        carinfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The plan id comes from the adapter's current data, so it matches whatever list
                // getUserPlan last set.
                UserPlanBean.DataBean.ListBean carinfo = (UserPlanBean.DataBean.ListBean) adapter.getData().get(position);
                plan_id = carinfo.getPlan_id();
                carinfoAdapter.updataposition(position);
                carinfoAdapter.notifyDataSetChanged();
            }
        });


        LinearLayoutManager shoulinearLayoutManager = new LinearLayoutManager(getContext());
        shoulinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_shousun_clerview.setLayoutManager(shoulinearLayoutManager);

        shousunAdapter = new ShousunAdapter(getContext(), shousunlist);
        rl_shousun_clerview.setAdapter(shousunAdapter);

        shousunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child taps on a photo item remove it from the adapter. This works only if the
                // adapter's data list is cailiaolist/shousunlist itself, so that the removal also
                // drops the URL that applyHelp submits.
                adapter.remove(position);
            }
        });

        LinearLayoutManager cailiaolinearLayoutManager = new LinearLayoutManager(getContext());
        cailiaolinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_cailiao_clerview.setLayoutManager(cailiaolinearLayoutManager);

        cailiaoAdapter = new CailiaoAdapter(getContext(), cailiaolist);
        rl_cailiao_clerview.setAdapter(cailiaoAdapter);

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

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left from 50; for example, 12 typed characters display 38.
                // Nothing here stops input past 50, so the count can go negative unless the layout
                // limits length.
                tv_shousun_count.setText("剩余" + (50 - Integer.valueOf(s.toString().length())) + "字");
            }
        });

        et_accident_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter against 100 for the accident description; 30 characters give 70.
                tv_shigu_count.setText("剩余" + (100 - Integer.valueOf(s.toString().length())) + "字");
            }
        });
    }

    @OnClick({R.id.fl_back, R.id.iv_cailiao_carmer, R.id.iv_shousun_carmer, R.id.tv_applyHelp,
            R.id.rl_huzhu_select_adress, R.id.iv_dingwei, R.id.rl_repair_car})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // Asks the host, through EventBus, to switch back to the home tab; the payload 1
                // is passed through as is.
                EventBus.getDefault().post(new EventUtil.EventBackHome(1));
                break;
            case R.id.iv_cailiao_carmer:
                // The flag must be set before the picker opens, because the upload callback reads
                // it later to choose the target list.
                selectcarmer = 1;
                gocamera();
                break;
            case R.id.iv_shousun_carmer:
                selectcarmer = 2;
                gocamera();
                break;
            case R.id.tv_applyHelp:   //互助确认
                applyHelp();
                break;
            case R.id.rl_huzhu_select_adress:
                // Request code 1009 is used here, but onActivityResult tests the returned result
                // code, so LocationActivity must finish with result code 1009 for the address to
                // be applied.
                startActivityForResult(new Intent(getContext(), LocationActivity.class), 1009);
                break;
            case R.id.rl_repair_car:
                // The same holds for the repair-shop screen: its data is read only when it returns
                // result code 1103.
                startActivityForResult(new Intent(getContext(), RepairCarActivity.class).putExtra("RepairCar", "选择维修厂"), 1103);
                break;
            case R.id.iv_dingwei:
                System.out.println("BCBCBC=====>>>>");
                // Opens the same location picker as the address row.
                startActivityForResult(new Intent(getContext(), LocationActivity.class), 1009);
                break;
        }
    }


    /**
     * Starts AMap positioning in high-accuracy mode every 2000 ms, with this fragment as listener.
     * onLocationChanged stops it after the first successful fix.
     */
    private void location() {
        //声明mlocationClient对象
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }


    /**
     * Validates the form in a fixed order and shows the first missing item. The order is: accident
     * description, damaged-part text, proof photos, damage photos.
     */
    private void applyHelp() {
        // Joins URLs by stripping the brackets from List.toString, which separates items with a
        // comma and a space. ["a","b"] becomes "a, b", and an empty list gives "[]" and then "",
        // which the checks below reject.
        String cailiaoPics = cailiaolist.toString().replace("[", "").replace("]", "");
        String shousunPics = shousunlist.toString().replace("[", "").replace("]", "");
        // Plan, address, coordinates and repair shop are not checked; they are sent with their
        // current values.
        if (TextUtils.isEmpty(et_accident_desc.getText().toString())) {
            Toast.makeText(getContext(), "事故原因不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(et_by_loss.getText().toString())) {
            Toast.makeText(getContext(), "受损部位介绍不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(cailiaoPics)) {
            Toast.makeText(getContext(), "证明材料图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(shousunPics)) {
            Toast.makeText(getContext(), "现场及受损位置图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("plan_id", plan_id);
        params.put("address", adress);
        params.put("longitude", Longitude);
        params.put("latitude", Latitude);
        params.put("accident_desc", et_accident_desc.getText().toString());
        params.put("by_loss", et_by_loss.getText().toString());
        params.put("prove_pic", cailiaoPics);
        params.put("loss_pic", shousunPics);
        params.put("repairer_id", repairer_id);

        // On code 0 the form is reset. The photo lists are cleared in place and handed back to
        // their adapters, so later uploads append to the same list objects.
        OkGoUtils.Request("https://app.service.example/api/Help/applyHelp", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {

                Log.d("getUserPlan", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getContext(), MyHuZhuActivity.class));

                        // Clearing plan_id and the adapter's selection together keeps the
                        // highlighted item and the submitted id in step.
                        plan_id = 0;
                        selectposition = -1;
                        carinfoAdapter.updataposition(selectposition);
                        carinfoAdapter.notifyDataSetChanged();

                        tv_adress_info.setText("请选择事故地点");
                        adress = null;
                        Latitude = null;
                        Longitude = null;
                        et_accident_desc.setText("");
                        et_by_loss.setText("");

                        cailiaolist.clear();
                        cailiaoAdapter.setNewData(cailiaolist);
                        cailiaoAdapter.notifyDataSetChanged();

                        shousunlist.clear();
                        shousunAdapter.setNewData(shousunlist);
                        shousunAdapter.notifyDataSetChanged();

                        tv_repairer_name.setText("请选择维修厂");
                        repairer_id = 0;
                        // The submit button gets its grey background back; only a returned address
                        // (result code 1009) makes it coloured again.
                        tv_applyHelp.setBackground(getResources().getDrawable(R.mipmap.hui_shap));
                    } else if (jsonObject.getInt("code") == 999) {

                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");

                        getActivity().finish();

                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Offers camera (index 0) or gallery (index 1). Dismissing the dialog does nothing, but
     * selectcarmer keeps the value just set.
     */
    private void gocamera() {
        String[] mItems = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择");
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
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
        builder.show();
    }

    /**
     * The gallery opens only after all four permissions are granted; a denial ends silently in the
     * empty fail handler.
     */
    private void goPhotoAlbum() {
        PermissionUtil.checkPermissions(getActivity(), new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                // Multiple images can be selected, with compression on. The result comes back to
                // the activity under PictureConfig.CHOOSE_REQUEST, so reaching this fragment's
                // onActivityResult depends on the host forwarding it.
                PictureSelector.create(getActivity())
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
     * Creates a target file, wraps it in a URI the camera app may write to, and starts capture
     * with request code 10086; the photo is then read back from currentPath.
     */
    private void Camera() {

        // Only the 199 result branch reads this path; the capture below writes into saveFileName's
        // file instead.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");

        //设置Action为拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If the file can't be made, no camera is started and the tap does nothing.
        File file = saveFileName();
        if (file == null) {
            return;
        }
        //获取URI地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.jalrotor.carsafe.fileprovider", file);
        } else {
            photoUri = Uri.fromFile(file);

        }
        // Without this grant the camera app could not write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //将拍照结果保存至photoUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        //启动拍照，并保存到临时文件
        startActivityForResult(intent, 10086);

        System.out.println("android 11====BBBB===");
    }

    /**
     * A plain file URI with a name other than saveFileName's; Camera() below API 24 passes the
     * file from saveFileName as a plain file URI instead, so the photo lands in currentPath.
     */
    private Uri getDestinationUri() {
        // The name carries the millisecond clock, so two calls in different milliseconds give
        // different files under app-specific Pictures.
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        File cacheDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return Uri.fromFile(new File(cacheDir, fileName));
    }

    /**
     * 创建保存图片的文件
     */
    private File saveFileName() {
        // App-specific external Pictures directory; it needs no storage permission from API 19 on
        // and can be null when external storage is unavailable.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Second resolution, e.g. "20240101120000.jpg"-style names. Two captures in the same
        // second share a name; createNewFile then returns false and the existing file is reused.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        String fileName = time + ".jpg";
        File file = null;
        try {
            file = new File(dir + "/" + fileName);
            file.createNewFile();
            // currentPath is set only once the file exists, so a failed create leaves the previous
            // path in place while a non-null File is still returned.
            currentPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Results are first split on RESULT_OK by request code for images. Other result codes carry
     * the repair-shop and location picks, so those branches key on resultCode rather than
     * requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BCCC======>>>>" + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:

                    List<String> list = new ArrayList<>();

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Uses the compressed copy when the picker made one, otherwise the
                        // original path; each image is uploaded separately, so the URLs arrive in
                        // the order the responses complete.
                        if (selectList.get(i).isCompressed()) {
                            originalPath = selectList.get(i).getCompressPath();
                        } else {
                            originalPath = selectList.get(i).getPath();
                        }

                        System.out.println("BCCC======>>>>" + originalPath);
                        // This URI is built but not used; the upload takes the File directly.
                        Uri imageUri = Uri.fromFile(new File(originalPath));
                        uploadImg(new File(originalPath));
                    }

                    break;
                // Result of the camera capture started in Camera(). The photo at currentPath is
                // recompressed to JPEG before upload.
                case 10086:
                    try {
                        File file;
                        // From API 30 on, the output goes to the directory getDownloadPath builds
                        // from Constants. Below it, the output goes to the shared public Pictures
                        // directory.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            file = new Compressor(getActivity())
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(getDownloadPath(getActivity()))
                                    .compressToFile(currentPath);
                        } else {
                            file = new Compressor(getActivity())
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .compressToFile(currentPath);
                        }
                        // An IOException from compression skips the upload, and the photo is never
                        // added to a list.
                        String fileName = file.getAbsolutePath();
                        System.out.println("android 11=======" + fileName);
                        uploadImg(file);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                // Below API 24 this branch reads uri, which no code in this class assigns, so here
                // it is null.
                case 199:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf(cameraSavePath);
                    } else {
                        photoPath = uri.getEncodedPath();
                    }
                    System.out.println("BCCC======>>>>" + photoPath);
                    File photoFile = null;
                    try {
                        // photoFile stays null if conversion throws, and uploadImg is then called
                        // with null.
                        photoFile = ImageUtils.getBitmapFormUri11(getActivity(), uri, "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadImg(photoFile);
                    break;
            }
        } else if (resultCode == 1103) {
            // Sent back by the repair-shop screen as result code 1103; the name only updates the
            // label, while the id is what applyHelp submits.
            repairer_id = data.getIntExtra("repairer_id", 0);
            String repairer_name = data.getStringExtra("repairer_name");
            tv_repairer_name.setText(repairer_name);
        } else if (resultCode == 1009) {   //地址
            // The coordinates arrive as strings and are stored unparsed, then forwarded to the
            // server as is.
            Latitude = data.getStringExtra("latitude");
            Longitude = data.getStringExtra("longitude");
            adress = data.getStringExtra("addressName");

            tv_adress_info.setText((adress));
            // Switches the submit button to its active background once an address is chosen.
            tv_applyHelp.setBackground(getResources().getDrawable(R.drawable.brckground_shap_color));
        }
    }

    //获得文件路径
    public static String getDownloadPath(Context context) {
        // API 30 and up use the app directory from Constants plus a trailing separator. Older
        // versions use a "winetalk" folder at the external storage root, also ending in "/".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    /**
     * Uploads one image file as multipart field "imgFile". On code 0 the URL in data.info is
     * appended to the list selected by selectcarmer, and the whole list is handed back to its
     * adapter.
     */
    private void uploadImg(File file) {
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

                        String imgurl = imageBean.getData().getInfo();
                        // The flag is read when the response arrives, so if another camera icon is
                        // tapped before an upload finishes, the URL joins the newly chosen list.
                        if (selectcarmer == 1) {
                            cailiaolist.add(imgurl);
                            cailiaoAdapter.setNewData(cailiaolist);
                            cailiaoAdapter.notifyDataSetChanged();
                            System.out.println("BCCC======>>>>" + originalPath);
                        } else if (selectcarmer == 2) {
                            shousunlist.add(imgurl);
                            shousunAdapter.setNewData(shousunlist);
                            shousunAdapter.notifyDataSetChanged();
                            System.out.println("BCCC======>>>>" + originalPath);
                        }

                    } else if (jsonObject.getInt("code") == 999) {

                        startActivity(new Intent(getContext(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");

                        getActivity().finish();

                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {  //定位监听
        // Only error code 0 counts as a fix; any other code is logged with its info and
        // positioning keeps running at the 2000 ms interval.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Stopping after the first fix keeps later fixes from overwriting an address the
                // user picked on the location screen.
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getProvince();//获取省
                amapLocation.getCity();//获取城市
                amapLocation.getDistrict();//获取区
                amapLocation.getStreet();//获取街道信息
                // Prepending "" turns the double coordinates into strings, the form in which the
                // 1009 result branch also stores them.
                Latitude = "" + amapLocation.getLatitude();
                Longitude = "" + amapLocation.getLongitude();
                // Province, city, district and street are joined without separators; a null part
                // would appear as the text "null".
                adress = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                System.out.println("jfdhjfhjd=====" + adress);
                tv_adress_info.setText(adress);

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Reloads the plan list on every visibility change, both when the tab is hidden and when it is
     * shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getUserPlan();
    }
}
