/*
 * Collects a vehicle's registration details for an insurance-style plan, either for a new plan or
 * for an existing one. In new mode, a photo of the registration certificate comes from the camera
 * or the gallery. A camera photo is compressed first. The image is previewed and sent to an OCR
 * endpoint on a worker thread, and the main-looper handler then fills the form from the OCR reply.
 * Submitting uploads the photo, checks each field, posts the plan data and stores the returned
 * plan id in carInfoBean. In edit mode, chosen by the ifChange argument, the form is loaded from
 * the server, and submitting only checks two fields before posting carInfoBean on EventBus.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.CarAttrBean;
import com.jalrotor.carsafe.bean.CarInfoBean;
import com.jalrotor.carsafe.bean.CarTypeBean;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.bean.PlanDetailBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.ui.activity.CityActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.UserCertActivity;
import com.jalrotor.carsafe.utils.Base64Util;
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.FileUtil;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.HttpUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPlan_CarInfoFragment extends BaseFragment {

    @BindView(R.id.iv_xingshizheng)
    ImageView ivXingshizheng;
    @BindView(R.id.ed_carnum)
    EditText edCarnum;
    @BindView(R.id.rl_cartype_id)
    LinearLayout rlCartypeId;
    @BindView(R.id.rl_brand_id)
    LinearLayout rlBrandId;
    @BindView(R.id.tv_new_plan_submit)
    TextView tvNewPlanSubmit;
    @BindView(R.id.et_car_owner)
    EditText etCarOwner;
    @BindView(R.id.et_user_card)
    EditText etUserCard;
    @BindView(R.id.et_frame_num)
    EditText etFrameNum;
    @BindView(R.id.et_use_type)
    EditText etUseType;
    @BindView(R.id.et_engine_num)
    EditText etEngineNum;
    @BindView(R.id.tv_time_data)
    TextView tvTimeData;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.sp_cartype_tv)
    EditText spCartypeTv;
    @BindView(R.id.sp_brand_tv)
    TextView spBrandTv;
    /**
     * Today's date, taken once in initView and used only as the date picker's starting date. month
     * is zero-based, as Calendar returns it.
     */
    private int year, month, day;
    private Dialog dialog;
    /**
     * Absolute path of the compressed camera photo. A gallery pick sets it to null, so whenever it
     * is non-empty it wins over originalPath.
     */
    private String photoPath;
    /**
     * Path of the last gallery image, or of the picker's compressed copy when one was made. It is
     * used only while photoPath is empty.
     */
    private String originalPath;
    private File cameraSavePath;//照片路径
    private Uri photoUri;
    /**
     * The file the camera writes into. saveFileName sets it, and onActivityResult compresses from
     * it.
     */
    private String currentPath;
    private String token;
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Value of data.info from the upload reply. submitApplyPlan refuses to send anything while it
     * is empty.
     */
    private String carcardUrl;
    private Uri uri;
    /**
     * OCR access token, filled by getToken when its reply has a refresh_token. uploadData passes
     * whatever it holds, so it is null until that request succeeds.
     */
    private String access_token;
    /**
     * Raw OCR reply body. uploadData's worker thread writes it before sending message 2, and
     * getObjectStr parses it on the main thread.
     */
    private String result=null;
    /**
     * Fixed query values for getCarAttr. Only a level 1 reply fills the brand lists.
     */
    private int level = 1;
    private int pid = 0;
    /**
     * Region ids from the CityActivity reply. Each is 0 when its extra is missing, and they are
     * sent unchanged by submitApplyPlan.
     */
    private int province;
    private int city;
    private int area;
    private ArrayAdapter<String> adapter;
    private int brandid;
    private int cartypeid;
    private int plan_id;
    /**
     * Edit-mode flag. When it is true, the photo, region, date and brand taps do nothing, and
     * submit skips the upload.
     */
    private boolean ifChange=false;
    /**
     * Plan id from the arguments in edit mode. It is sent to updatePlan and copied into
     * carInfoBean.
     */
    private int ID;
    /**
     * Parallel by index with cartypelist and cartypeIdlist. The type picker's selected index is
     * looked up in cartypeIdlist.
     */
    private List<CarTypeBean.DataBean.ListBean> options1Items = new ArrayList<>();
    /**
     * Parallel by index with brandlist and brandidlist. The brand picker maps the selected index
     * through brandidlist.
     */
    private List<CarAttrBean.DataBean.ListBean> moptions1Items = new ArrayList<>();
    private List<String> cartypelist = new ArrayList<>();
    private List<Integer> cartypeIdlist = new ArrayList<>();
    private List<String> brandlist = new ArrayList<>();
    private List<Integer> brandidlist = new ArrayList<>();

    /**
     * Edit mode locks four of the vehicle fields and loads the saved plan. New mode fetches the
     * OCR token and the brand list. The owner and ID card fields stay editable in both modes.
     */
    @Override
    public void initData() {
        if (ifChange) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edCarnum.setFocusable(false);
                    etFrameNum.setFocusable(false);
                    etUseType.setFocusable(false);
                    etEngineNum.setFocusable(false);
                    // Uses the same background that onActivityResult applies once a region text is
                    // present.
                    tvNewPlanSubmit.setBackgroundResource(R.mipmap.login);
                }
            });
            getPlanData();
        } else {
            getToken();
            getCarAttr();
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_newplane_carinfo;
    }

    @Override
    public void initView(View view) {
        // The arguments bundle must be set. ifChange and plan_id are read only when the flag is
        // true, so otherwise ifChange stays false and ID stays 0.
        Bundle bundle = getArguments();
        if (bundle.getBoolean("ifChange")){
            ifChange=bundle.getBoolean("ifChange");
            ID=bundle.getInt("plan_id");
        }
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        //获取月份，0表示1月份
        month = c.get(Calendar.MONTH);
        //获取当前天数
        day = c.get(Calendar.DAY_OF_MONTH);
        // The token is read once here from the "carsafedata" preferences, or is empty when absent.
        // Later clears of the stored token by a code 999 reply do not change this copy.
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        initDialog(getActivity(),"");
        // Copies each edit of the owner name into carInfoBean. Edit-mode submit posts carInfoBean
        // without reading the fields again, so this keeps the typed name in it.
        etCarOwner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                carInfoBean.setCar_owner(etCarOwner.getText().toString());
            }
        });
        // Same sync for the ID card number, the other field that edit mode leaves editable and
        // checks.
        etUserCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                carInfoBean.setUser_card(etUserCard.getText().toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //dialog显示
    private void dialogShow() {
        // Replaces the stored reference each time, so dialogDismiss can only close the dialog
        // created most recently.
        dialog = LoadingDialog.createLoadingDialog(getActivity(), "");
    }

    //dialog隐藏
    private void dialogDismiss() {
        // The null and isShowing checks let callers dismiss on every failure path without tracking
        // whether a dialog was opened.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * In edit mode, only the car-type picker and the submit button react. Taps on the photo,
     * region, date and brand are ignored.
     */
    @OnClick({R.id.iv_xingshizheng, R.id.address_layout, R.id.time_layout, R.id.rl_cartype_id, R.id.rl_brand_id, R.id.tv_new_plan_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_xingshizheng://上传行驶证
                if (!ifChange) {
                    gocamera();
                }
                break;
            case R.id.address_layout://车辆所属地区
                if (!ifChange) {
                    Intent intent = new Intent(getActivity(), CityActivity.class);
                    // The reply is handled in onActivityResult by testing the result code against
                    // 10011, not the request code. CityActivity must therefore finish with that
                    // result code for the region to be applied.
                    startActivityForResult(intent, 10011);
                }
                break;
            case R.id.time_layout://注册日期
                if (!ifChange) {
                    showtime();
                }
                break;
            case R.id.rl_cartype_id://车辆类型
                // The picker opens only after options1Items has entries. Otherwise the tap does
                // nothing.
                if (options1Items.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String pickerViewText = options1Items.get(options1).getPickerViewText();
                            spCartypeTv.setText(pickerViewText);
                            // Index options1 is valid in cartypeIdlist only because getCarType
                            // adds ids in the same order as options1Items.
                            cartypeid = cartypeIdlist.get(options1);
                        }
                    })
                            .build();
                    pvOptions.setPicker(options1Items);//一级选择器
                    pvOptions.show();
                }
                break;
            case R.id.rl_brand_id://汽车品牌
                if (!ifChange) {
                    // Brand selection is possible only in new mode, and only after getCarAttr has
                    // filled moptions1Items.
                    if (moptions1Items.size() > 0) {
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                String pickerViewText = moptions1Items.get(options1).getPickerViewText();
                                spBrandTv.setText(pickerViewText);
                                // brandidlist is built from the same JSON list, in the same order,
                                // that Gson turned into moptions1Items, so the indexes line up.
                                brandid = brandidlist.get(options1);
                            }
                        })
                                .build();
                        pvOptions.setPicker(moptions1Items);//一级选择器
                        pvOptions.show();

                    }
                }
                break;
            case R.id.tv_new_plan_submit:
                if (!ifChange) {
                    // photoPath holds the last camera photo and is cleared by a gallery pick, so
                    // it is set only when the camera was used last. uploadData uses the same
                    // priority, so the uploaded file matches the photo that was OCR'd.
                    if (TextUtils.isEmpty(photoPath)&&TextUtils.isEmpty(originalPath)){
                        Toast.makeText(getContext(),"请选择行驶证",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(photoPath))
                    uploadImg(new File(photoPath));
                    else uploadImg(new File(originalPath));
                }else {
                    // Edit mode checks only the owner and ID card fields, the two left editable.
                    // It then hands carInfoBean on with event code 1, with no upload or plan
                    // request.
                    if (TextUtils.isEmpty(etCarOwner.getText().toString())){
                        Toast.makeText(getContext(),"车主姓名不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etUserCard.getText().toString())){
                        Toast.makeText(getContext(),"身份证号不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EventBus.getDefault().post(new EventUtil.EventCarInfo(1,carInfoBean));
                }
                break;
        }
    }

    /**
     * The picker starts at the date captured in initView. The listener adds one to the zero-based
     * month and does not pad, so month index 2 and day 5 print as "-3-5", unlike the zero-padded
     * OCR format.
     */
    private void showtime() {
        //时间选择器
        //监听
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                //change data
                tvTimeData.setText(pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay);
            }

        };
        //弹出选择器
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), 0, dateListener,
                year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 199 is the camera request code used in Camera(). A cancelled capture leaves the empty
        // file made by saveFileName, so only RESULT_OK reaches the compressor.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK) {

            // Message 1 tells the handler to preview the image and start OCR. The path is passed
            // in obj.
            Message message = handler.obtainMessage();
            message.what = 1;
            try {
                File file;
                // From Android 11 (API R) on, the compressed copy goes to getDownloadPath's
                // directory. Before that, it goes to the public Pictures directory.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    file = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(getDownloadPath(getActivity()))
                            .compressToFile(currentPath);
                }else {
                    file = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(currentPath);
                }
                // photoPath is set only from a camera capture, and a later gallery choice clears
                // it, so the last photo chosen is the one submitted and OCR'd.
                photoPath =file.getAbsolutePath();
                System.out.println("android 11=======" + photoPath);
                message.obj = photoPath;
                handler.sendMessage(message);
            } catch (IOException e) {
                // If compression fails, no message is sent: no preview, no OCR, and photoPath
                // keeps its earlier value.
                e.printStackTrace();
            }

        }
        if (resultCode == 10011) {
            // Missing extras give 0, which submitApplyPlan sends as is.
            province = data.getIntExtra("province", 0);
            city = data.getIntExtra("city", 0);
            area = data.getIntExtra("area", 0);
            String adress = data.getStringExtra("adress");
            tvAddress.setText(adress);
            // The button background follows the address text. A null "adress" extra leaves the
            // text empty and selects the grey resource.
            if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                tvNewPlanSubmit.setBackgroundResource(R.mipmap.hui_shap);
            } else {
                tvNewPlanSubmit.setBackgroundResource(R.mipmap.login);
            }
        }
    }

    /**
     * Bound to the main looper, so messages sent from uploadData's worker thread touch views on
     * the UI thread. Message 1 carries a new image path to preview and run OCR on. Message 2 means
     * the OCR reply is in result.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //刷新图片
                Glide.with(getActivity()).load(msg.obj).into(ivXingshizheng);
                System.out.println("fjkdjj===" + msg.obj);
                try {
                    // uploadData reads the image file synchronously before starting its thread. An
                    // IOException from that read is caught here and only logged.
                    uploadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("上传异常" + e.getMessage());
                }
            }else if (msg.what==2){
                // Closes the loading dialog that uploadData opened before the OCR request.
                dialogDismiss();
                // Each lookup returns "" when the OCR field is missing, so a missing field clears
                // what the user had typed.
                etCarOwner.setText(getObjectStr("所有人"));
                String brandName=getObjectStr("品牌型号");
                // Keeps the text before the first marker character. A value "A牌B" becomes "A", and
                // a value without the marker is kept whole.
                if (brandName.indexOf("牌")!=-1){
                    brandName=brandName.substring(0,brandName.indexOf("牌",0));
                }
                spBrandTv.setText(brandName);
                edCarnum.setText(getObjectStr("号牌号码"));
                etFrameNum.setText(getObjectStr("车辆识别代号"));
                etUseType.setText(getObjectStr("使用性质"));
                etEngineNum.setText(getObjectStr("发动机号码"));

                String timedata=getObjectStr("注册日期");
                // An 8-character yyyyMMdd value becomes yyyy-MM-dd by splitting at offsets 4 and
                // 6. Shorter values leave the date field as it was.
                if (timedata.length()>=8){
                    tvTimeData.setText(timedata.substring(0,4)+"-"+timedata.substring(4,6)+"-"+timedata.substring(6,8));
                }
            }
        }
    };


    /**
     * From Android 11 on, the app directory from Constants plus a separator is used. Before that,
     * the external storage root plus "/winetalk/". Both results end in a separator.
     */
    public static String getDownloadPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            return Constants.SDCardConstants.getDir(context) + File.separator;
        }else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }


    //    선택 다이얼로그 표시
    private void gocamera() {
        // The switch maps index 0 to the camera and index 1 to the gallery, so the order of items1
        // must match it.
        final String[] items1 = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择");
        builder.setItems(items1, new DialogInterface.OnClickListener() {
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


    //相册
    private void goPhotoAlbum() {
        // The gallery opens only from the OK handler of the permission check. A denial does
        // nothing and shows no message.
        String[] permissionsStorage = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.INTERNET", "android.permission.CAMERA"};
        PermissionUtil.checkPermissions(getActivity(), new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {

                PictureSelector.create(NewPlan_CarInfoFragment.this.getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.9f)
                        .compress(true) // 压缩图片
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result returns early and leaves both paths unchanged.
                                if (result.isEmpty()) return;
                                System.out.println("BCCC======>>>>相册回调" + result.size());
                                // SINGLE mode returns one item. If more came back, the loop would
                                // keep the last item's path.
                                for (int i = 0; i < result.size(); i++) {
                                    if (result.get(i).isCompressed()) {
                                        originalPath = result.get(i).getCompressPath();
                                    } else {
                                        originalPath =result.get(i).getPath();
                                    }
                                    System.out.println("BCCC======>>>>" + originalPath);
                                }
                                // Clearing photoPath makes both submit and uploadData use this
                                // gallery image instead of an earlier camera photo.
                                photoPath = null;
                                Message message = handler.obtainMessage();
                                message.what = 1;
                                message.obj = originalPath;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            @Override
            public void permissionFailHandler() {

            }
        }, permissionsStorage);

    }

    //拍照
    private void Camera() {
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + System.currentTimeMillis() + ".jpg");
        // 指定调用相机拍照后照片的储存路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // saveFileName creates the target file and records currentPath. The camera is launched
        // only when a File came back.
        File saveFile = saveFileName();
        if (saveFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上通过FileProvider获取Uri
                photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.jalrotor.carsafe.fileprovider", saveFile);
            } else {
                //7.0以下直接使用文件Uri
                photoUri = Uri.fromFile(saveFile);
            }
            //赋予写入权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With EXTRA_OUTPUT, the camera writes the full image to this URI. onActivityResult
            // therefore reads it back through currentPath and not from the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 199);
        }
    }

    //拍照图片保存路径
    private Uri getDestinationUri() {
        //以当前时间，作为保存图片名称
        String fileName =
                String.format("winetalk_%s.jpg",
                        System.currentTimeMillis());
        // A name other than saveFileName's: Camera() hands the camera saveFile itself on every
        // version, so the photo lands in the file that currentPath points to.
        return Uri.fromFile(new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    //保存拍摄的缓存图片
    private File saveFileName() {
        // The app-specific Pictures directory. The name has one-second resolution, so two captures
        // in the same second share a file, and createNewFile leaves an existing one in place.
        File fileDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = simpleDateFormat.format(date) + ".jpg";
        File saveFile = null;
        try {
            saveFile = new File(fileDir + "/" + fileName);
            saveFile.createNewFile();
            currentPath = saveFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveFile;
    }


    /**
     * First step of new-mode submit. The loading dialog opened here stays up through
     * submitApplyPlan, and each failure branch shown in both methods dismisses it.
     */
    private void uploadImg(File file) {
        dialogShow();
        HttpParams httpParams = new HttpParams();
        httpParams.put("imgFile", file);
        OkGoUtils.Request("https://app.vehicle-service.example/api/Upload/uploadImg", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImg", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 means data.info holds the stored image reference. That value becomes
                    // carcardUrl, and then the form is checked and sent.
                    if (jsonObject.getInt("code") == 0) {
                        ImageBean bean = new Gson().fromJson(response.body(), ImageBean.class);
                        carcardUrl = bean.getData().getInfo();
                        submitApplyPlan();
                    } else {
                        dialogDismiss();
                        Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    dialogDismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialogDismiss();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A client-credentials request for the OCR service token. The client id and secret come from
     * string resources.
     */
    private void getToken(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("grant_type", "client_credentials");
        httpParams.put("client_id", getString(R.string.client_id));
        httpParams.put("client_secret", getString(R.string.client_secret));
        OkGoUtils.Request("https://aip.baidubce.com/oauth/2.0/token", httpParams, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // An error reply is mapped to a key-specific toast for the two known
                    // descriptions. Any other description is shown as is, and access_token stays
                    // unchanged.
                    if (jsonObject.has("error")) {
                        if (TextUtils.equals(jsonObject.getString("error_description"), "unknown client id"))
                            ToastUtil.showToast(getContext(), "API Key不正确");
                        else if (TextUtils.equals(jsonObject.getString("error_description"), "Client authentication failed"))
                            ToastUtil.showToast(getContext(), "Secret Key不正确");
                        else
                            ToastUtil.showToast(getContext(), jsonObject.getString("error_description"));
                        return;
                    }
                    // The token is stored only when the reply also has a refresh_token. Otherwise
                    // access_token keeps its previous value.
                    if (jsonObject.has("refresh_token")) {
                        access_token = jsonObject.getString("access_token");
                        System.out.println("token获取到了");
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

    //分析车行驶证照片
    private void uploadData() throws IOException {
        // The dialog opened here is closed either by message 2 in the handler or by the catch
        // below.
        dialogShow();

        // The chosen image is read in full on the calling thread, Base64-encoded, then URL-encoded
        // as the form field image. photoPath wins over originalPath.
        final String param = "image=" + URLEncoder.encode(Base64Util.encode(!TextUtils.isEmpty(photoPath)?FileUtil.readFileByBytes(photoPath):FileUtil.readFileByBytes(originalPath)), "UTF-8");

        // The request runs on a plain thread because Android forbids network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // result is assigned before the message is sent, so the handler reads the new
                    // reply when it processes message 2.
                    result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/vehicle_license", access_token, param);
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = originalPath;
                    // If HttpUtil.post throws, no message is sent; the catch below closes the
                    // loading dialog opened above and says the request failed.
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("上传图片异常-" + e.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogDismiss();
                            Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Looks up words_result, then fieldName, then words in the OCR reply. Any JSONException, such
     * as a missing key, yields "". Concatenating with "" turns a non-string words value into text.
     */
    private String getObjectStr(String fieldName){
        JSONObject resultJson = null;
        String resultstr="";
        try {
            resultJson = new JSONObject(result);
            JSONObject wordsResult = resultJson.getJSONObject("words_result");
            System.out.println("结果-" + wordsResult);
            JSONObject field = (JSONObject) wordsResult.get(fieldName);
            System.out.println("结果-2" + field);
            resultstr =  field.get("words")+"";
            System.out.println("结果-3" + resultstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return resultstr;
    }

    /**
     * Fills the car-type picker. cartypelist and cartypeIdlist are appended to without being
     * cleared, while options1Items is replaced, so the index pairing holds only for a single load.
     */
    private void getCarType() {

        HttpParams params = new HttpParams();
        OkGoUtils.Request("https://app.vehicle-service.example/api/Common/getCarType", params,
                new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("getPlanCarList", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 0) {
                                CarTypeBean carTypeBean = new Gson().fromJson(response.body(), CarTypeBean.class);
                                options1Items = carTypeBean.getData().getList();
                                for (CarTypeBean.DataBean.ListBean info : carTypeBean.getData().getList()) {

                                    cartypelist.add(info.getType_name());
                                    cartypeIdlist.add(info.getId());
                                }
                            } else if (jsonObject.getInt("code") == 999) {
                                // Code 999 shows the message, opens LoginActivity and blanks the
                                // saved token. getCarAttr, submitApplyPlan and getPlanData handle
                                // 999 the same way.
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                sharedPreferenceUtil.putValue("token", "");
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
     * Loads brands with the fixed level and pid. As in getCarType, the id lists grow on each call
     * while moptions1Items is replaced.
     */
    private void getCarAttr() {
        HttpParams params = new HttpParams();
        params.put("level", level);
        params.put("pid", pid);
        OkGoUtils.Request("https://app.vehicle-service.example/api/Common/getCarAttr", params,
                new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("getCarAttr", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 0) {
                                CarAttrBean carAttrBean = new Gson().fromJson(response.body(), CarAttrBean.class);
                                if (level == 1)
                                    moptions1Items = carAttrBean.getData().getList();
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray jsonArray = jsonObject1.getJSONArray("list");
                                // brandlist and brandidlist are built from the raw JSON array, in
                                // the same order Gson used for moptions1Items, which keeps the
                                // picker's indexes aligned.
                                if (level == 1)
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(k);
                                        brandlist.add(jsonObject2.getString("name"));
                                        brandidlist.add(jsonObject2.getInt("id"));
                                    }
                            } else if (jsonObject.getInt("code") == 999) {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                sharedPreferenceUtil.putValue("token", "");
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
     * Runs after a successful upload. The checks run in a fixed order, and the first empty field
     * stops the submit, closes the dialog and shows its own toast.
     */
    private void submitApplyPlan() {
        if (TextUtils.isEmpty(carcardUrl)){
            dialogDismiss();
            Toast.makeText(getContext(),"请上传行驶证",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etCarOwner.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"车主姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etUserCard.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"身份证号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edCarnum.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"车牌号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(spBrandTv.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"品牌不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etFrameNum.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"车架号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etUseType.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"使用性质不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etEngineNum.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"发动机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvTimeData.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"注册日期不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())){
            dialogDismiss();
            Toast.makeText(getContext(),"车辆所属地区不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        HttpParams params = new HttpParams();
        // token is the copy read in initView. now_page is always 1.
        params.put("token", token);
        params.put("now_page", 1);
        // Sends the plan id carInfoBean holds. After a success, the server's plan_id is stored
        // there, so a repeat submit sends it back.
        params.put("plan_id", carInfoBean.getPlan_id());
        params.put("car_card_top", carcardUrl);
        params.put("car_owner", etCarOwner.getText().toString());
        params.put("user_card", etUserCard.getText().toString());
        params.put("car_card", edCarnum.getText().toString());
        params.put("brand_name", spBrandTv.getText().toString());
        params.put("frame_num", etFrameNum.getText().toString());
        params.put("use_type", etUseType.getText().toString());
        params.put("engine_num", etEngineNum.getText().toString());
        params.put("car_reg_time", tvTimeData.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        // carInfoBean is filled before the request. The event posted from showMessage after a
        // success carries these values.
        carInfoBean.setCar_card_top(carcardUrl);
        carInfoBean.setCar_owner(etCarOwner.getText().toString());
        carInfoBean.setUser_card(etUserCard.getText().toString());
        carInfoBean.setCar_card(edCarnum.getText().toString());
        carInfoBean.setBrand_name(spBrandTv.getText().toString());
        carInfoBean.setFrame_num(etFrameNum.getText().toString());
        carInfoBean.setUse_type(etUseType.getText().toString());
        carInfoBean.setEngine_num(etEngineNum.getText().toString());
        carInfoBean.setCar_reg_time(tvTimeData.getText().toString());
        carInfoBean.setProvince(province);
        carInfoBean.setCity(city);
        carInfoBean.setArea(area);
        OkGoUtils.Request("https://app.vehicle-service.example/api/Plan/applyPlanData", params,
                new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialogDismiss();
                        Log.d("getPlanCarList", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 0) {
                                // The new plan id is read from data.plan_id and kept both in the
                                // field and in carInfoBean.
                                plan_id= jsonObject.getJSONObject("data").getInt("plan_id");
                                carInfoBean.setPlan_id(plan_id);
                                System.out.println("新增成功"+plan_id);
                                showMessage(jsonObject.getJSONObject("data").getString("msg"));
                            } else if (jsonObject.getInt("code") == 999) {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                sharedPreferenceUtil.putValue("token", "");
                            } else if (jsonObject.getInt("code") == 996) {
                                // Code 996 shows the message and opens UserCertActivity, leaving
                                // the saved token in place.
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), UserCertActivity.class));
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            dialogDismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogDismiss();
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The dialog width is 80% of the screen, so 1080 px gives 864 px. Only the confirm button
     * posts the event that moves the flow on. Cancel just closes the dialog.
     */
    private void showMessage(String mess){
        Dialog begin =new Dialog(getActivity(),R.style.ActionSheetDialogStyle_2);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialViews = inflater.inflate(R.layout.messsage_info, null);
        TextView title=dialViews.findViewById(R.id.title);
        TextView confirm = dialViews.findViewById(R.id.tv_ok);
        TextView cancle = dialViews.findViewById(R.id.tv_cancle);
        TextView message=dialViews.findViewById(R.id.tv_message_info);
        begin.setContentView(dialViews);
        Window dialogWindow = begin.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        begin.show();
        title.setText("提示");
        message.setText(mess);
        //点击事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                begin.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                begin.dismiss();
                // Posts the same event code 1 that edit-mode submit uses, carrying the values
                // copied in submitApplyPlan and the stored plan id.
                EventBus.getDefault().post(new EventUtil.EventCarInfo(1,carInfoBean));
            }
        });
    }
    /**
     * Created at construction, before initView adds its text watchers. The watchers, submit,
     * getPlanData and the EventBus posts all share this one instance.
     */
    CarInfoBean carInfoBean = new CarInfoBean();

    /**
     * Edit-mode load. Both callbacks close the dialog first. The form is filled from data, and
     * carInfoBean gets the plan id, the edit flag, picture references and the valid time so they
     * pass on unchanged.
     */
    private void getPlanData() {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("plan_id", ID);
        OkGoUtils.GetParamsRequest("https://app.vehicle-service.example/api/Plan/updatePlan", "", params,
                new onNormalRequestListener() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialogDismiss();
                        Log.d("updatePlan", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            if (jsonObject.getInt("code") == 0) {
                                PlanDetailBean bean = new Gson().fromJson(response.body(), PlanDetailBean.class);
                                PlanDetailBean.DataBean data = bean.getData();
                                Glide.with(getActivity()).load(data.getCar_card_top()).into(ivXingshizheng);
                                etCarOwner.setText(data.getCar_owner());
                                etUserCard.setText(data.getUser_card());
                                edCarnum.setText(data.getCar_card());
                                spBrandTv.setText(data.getBrand_name());
                                etFrameNum.setText(data.getFrame_num());
                                etUseType.setText(data.getUse_type());
                                etEngineNum.setText(data.getEngine_num());
                                tvTimeData.setText(data.getCar_reg_time());
                                // The region shows as the three names joined with no separator.
                                // The province, city and area ids are not set from this reply.
                                tvAddress.setText(data.getP_name() + data.getC_name() + data.getA_name());
                                carInfoBean.setPlan_id(ID);
                                // The same ID is stored as both plan ids in carInfoBean.
                                carInfoBean.setPlan_id_2(ID);
                                carInfoBean.setIfChange(true);
                                carInfoBean.setCar_top_pic(data.getCar_top_pic());
                                carInfoBean.setCar_right_pic(data.getCar_right_pic());
                                carInfoBean.setCar_after_pic(data.getCar_after_pic());
                                carInfoBean.setCar_left_pic(data.getCar_left_pic());
                                carInfoBean.setCar_mil_pic(data.getCar_mil_pic());
                                carInfoBean.setBusiness_pic(data.getBusiness_pic());
                                carInfoBean.setValid_time(data.getValid_time());
                            } else if (jsonObject.getInt("code") == 999) {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                sharedPreferenceUtil.putValue("token", "");
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogDismiss();
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void initDialog(Activity context,String message) {
    }
}
