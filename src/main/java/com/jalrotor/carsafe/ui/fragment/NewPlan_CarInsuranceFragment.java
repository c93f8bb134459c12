/*
 * Runs one step of a multi-step plan flow. The user attaches a photo of a commercial insurance
 * policy and sets its validity date, then moves back or forward by posting
 * EventUtil.EventCarInsurance on EventBus. A photo comes from the camera (request code 199,
 * compressed in onActivityResult) or from the gallery picker, and either way a message 1 on the
 * main-looper handler shows it and calls uploadData. uploadData sends the image to an OCR endpoint
 * using access_token from getToken, then passes the raw result to getEffectiveTime. A date from
 * that call is shown through message 3 and the file is uploaded by uploadImg, whose URL goes into
 * insuranceUrl and carInfoBean. submitApplyPlan then posts all collected car fields and writes the
 * returned plan id back onto the bean before moving forward.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.Manifest;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseFragment;
import com.jalrotor.carsafe.bean.CarInfoBean;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPlan_CarInsuranceFragment extends BaseFragment {
    @BindView(R.id.iv_shangye_baodan)
    ImageView ivShangyeBaodan;
    @BindView(R.id.tv_time_data)
    TextView tvTimeData;
    @BindView(R.id.ll_plan_baodan)
    LinearLayout llPlanBaodan;
    @BindView(R.id.time_iv)
    ImageView timeIv;
    @BindView(R.id.time_layout)
    RelativeLayout timeLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_newplane_carinsurance;
    }

    /**
     * Preferences file named "carsafedata" that holds the app session token; it is cleared when
     * the server answers code 999.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * App session token sent to the app's own APIs, read once in initView with "" as the default.
     * It is separate from access_token, which only the OCR call uses.
     */
    private String token;
    private CarInfoBean carInfoBean;
    /**
     * Starts as "", so submitApplyPlan sends an empty business_pic until an uploadImg call has
     * succeeded.
     */
    private String insuranceUrl = "";
    /**
     * year, month and day are captured once in initView, so the date picker always opens on the
     * day the fragment was set up. month is zero-based, as Calendar.MONTH returns it and
     * DatePickerDialog expects it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Raw OCR response body. It is written on the worker thread in uploadData and read by
     * getEffectiveTime, which that same thread calls next.
     */
    private String result = null;
    /**
     * Holds only the most recent loading dialog, because dialogShow replaces the reference each
     * time it runs.
     */
    private Dialog dialog;
    private String content;
    /**
     * Starts the notice request and the OCR token request. When the bean is marked as changed, it
     * sets ifChange so that Next forwards the bean without submitting, and it shows the stored
     * policy picture and date.
     */
    @Override
    public void initData() {
        getMsg();
        getToken();
        if (carInfoBean.isIfChange()) {
            ifChange = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getActivity()).load(carInfoBean.getBusiness_pic()).into(ivShangyeBaodan);
                    tvTimeData.setText(carInfoBean.getValid_time());
                }
            });
        }
    }

    /**
     * Expects arguments holding a serializable CarInfoBean under "carInfo". Without arguments,
     * getArguments() returns null and this line throws.
     */
    @Override
    public void initView(View view) {
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        token = (String) sharedPreferenceUtil.getValue("token", "");
        carInfoBean = (CarInfoBean) getArguments().getSerializable("carInfo");
        // Prints the received bean as JSON to standard output.
        Gson gson = new Gson();
        String json = gson.toJson(carInfoBean);
        System.out.println("收到数据" + json);
        // Today's date becomes the picker's initial date.
        Calendar date = Calendar.getInstance();
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH);
        day = date.get(Calendar.DAY_OF_MONTH);
        initDialog(getActivity(), "");
    }

    /**
     * Keeps the created dialog in the dialog field so that a later dialogDismiss can close it.
     */
    private void dialogShow() {
        dialog = LoadingDialog.createLoadingDialog(getActivity(), "");
    }
    /**
     * Does nothing when no dialog was created or it is already hidden. This lets several callbacks
     * call it in any order.
     */
    private void dialogDismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Next only submits when ifChange is false, and canSubmit blocks repeat taps until
     * submitApplyPlan's success or error callback sets it back to true. When editing an existing
     * entry, Next posts event 1 with the bean and makes no request. Previous posts event 0.
     */
    @OnClick({R.id.iv_shangye_baodan, R.id.nextstep, R.id.laststep, R.id.time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shangye_baodan:
                gocamera();
                break;
            case R.id.laststep:
                EventBus.getDefault().post(new EventUtil.EventCarInsurance(0));
                break;
            case R.id.nextstep:
                if (!ifChange) {
                    if (canSubmit) {
                        canSubmit  = false;
                        submitApplyPlan();
                    }
                } else {
                    EventBus.getDefault().post(new EventUtil.EventCarInsurance(1, carInfoBean));
                }
                break;
            case R.id.time_layout:
                showtime();
                break;
        }
    }

    /**
     * The chosen date is written both to tvTimeData and to the bean. submitApplyPlan reads the
     * text view, not the bean.
     */
    private void showtime() {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                // 此处得到选择的时间，可以进行你想要的操作
                String s = pickedYear + "-" + (pickedMonth + 1) + "-" + pickedDay;
                tvTimeData.setText(s);
                carInfoBean.setValid_time(s);
            }
        };

        // Theme 0 selects the default dialog theme.
        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                0, dateListener, year, month, day);
        dialog.show();
    }

    /**
     * Path of the latest gallery pick. It is the compressed copy when the picker produced one,
     * otherwise the original file.
     */
    private String originalPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BCCC======>>>>" + resultCode);
        // Only a successful camera capture started by Camera() with request code 199 is handled.
        // The photo is written to currentPath, which saveFileName() sets before the camera is
        // launched.
        if (resultCode == Activity.RESULT_OK && requestCode == 199) {
            // Message 1 carries the compressed file path to the handler, which shows the photo and
            // starts the OCR upload.
            Message message = handler.obtainMessage();
            message.what = 1;
            // On API 30 and above, the compressed copy goes into the app directory from
            // getDownloadPath. Below that, it goes into the public Pictures directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    File photoFile = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(NewPlan_CarInsuranceFragment.getDownloadPath(getActivity()))
                            .compressToFile(currentPath);
                    // photoPath is read first by uploadData() and the message-3 branch, so a
                    // camera photo takes priority over originalPath until a gallery pick clears it.
                    photoPath = photoFile.getAbsolutePath();
                    System.out.println("android 11=======" + photoPath);
                    message.obj = photoPath;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    File photoFile = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(currentPath);
                    photoPath = photoFile.getAbsolutePath();
                    System.out.println("android 11=======" + photoPath);
                    message.obj = photoPath;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //获取路径
    public static String getDownloadPath(Context context) {
        // On API 30 and above this returns the directory from Constants.SDCardConstants.getDir
        // with a trailing separator. Below that, it returns a fixed subfolder under the external
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//大于等于30, 就是Android 11
            return Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    /**
     * Bound to the main looper so that messages sent from the OCR worker thread and from network
     * callbacks update views on the UI thread. what 1 means a photo is ready, 2 dismisses the
     * loading dialog, and 3 carries the validity date from the server.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // msg.obj is the file path string, which Glide loads directly.
                Glide.with(getActivity()).load(msg.obj).into(ivShangyeBaodan);
                try {
                    // Failures while reading or encoding the file are only printed, and no request
                    // is sent.
                    uploadData();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("上传异常" + e.getMessage());
                }
            } else if (msg.what == 2) {
                dialogDismiss();
            } else if (msg.what == 3) {
                dialogDismiss();
                tvTimeData.setText((String)msg.obj);
                carInfoBean.setValid_time((String)msg.obj);
                if (!TextUtils.isEmpty(photoPath)) {
                    uploadImg(new File(photoPath));
                } else {
                    uploadImg(new File(originalPath));
                }
            }
        }
    };

    /**
     * Item 0 opens the camera and item 1 opens the gallery picker.
     */
    private void gocamera() {
        String[] items = new String[]{"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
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
     * The picker opens only after all four permissions are granted. Denial does nothing.
     */
    private void goPhotoAlbum() {
        PermissionUtil.checkPermissions(getActivity(), new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.9f)
                        .compress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result.isEmpty()) return;
                                System.out.println("BCCC======>>>>" + "相册回调" + result.size());
                                // Multiple selection is allowed, but each pass overwrites
                                // originalPath, so only the last selected item is used. For
                                // example, with three picks the third one's path wins.
                                for (int i = 0; i < result.size(); i++) {
                                    if (result.get(i).isCompressed()) {
                                        originalPath  = result.get(i).getCompressPath();
                                    } else {
                                        originalPath  = result.get(i).getPath();
                                    }
                                    System.out.println("BCCC======>>>>" + originalPath );
                                }
                                // Clearing photoPath makes uploadData and the later upload steps
                                // use the gallery file instead of an earlier camera photo.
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
        }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA);
    }
    /**
     * Set by saveFileName before the camera launches, and read by onActivityResult as the file to
     * compress.
     */
    private String currentPath;
    private Uri photoUri;
    private File cameraSavePath;
    private Uri uri;
    private String photoPath;
    /**
     * The camera writes into the file that saveFileName creates, then returns through
     * onActivityResult with request code 199.
     */
    private void Camera() {
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = saveFileName();
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.jalrotor.carsafe.fileprovider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 199);
        }
    }

    /**
     * Builds a file Uri in the app's external Pictures directory, named with the current time in
     * milliseconds.
     */
    private Uri getDestinationUri() {
        String savedFileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), savedFileName));
    }

    /**
     * Names the file by the current second using yyyyMMddHHmmss, so two captures within the same
     * second share one name. currentPath is set only when createNewFile does not throw. A false
     * return, meaning the file already exists, is ignored.
     */
    private File saveFileName() {
        File fileDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new
                Date(System.currentTimeMillis())) + ".jpg";
        File file = null;
        try {
            file = new File(fileDir + "/" + fileName);
            file.createNewFile();
            currentPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Stays null until getToken succeeds, and uploadData passes it along whatever its value.
     */
    private String access_token;
    /**
     * Requests an OCR access token with the client-credentials grant, using the id and secret from
     * string resources. Known error descriptions become specific toasts, and any other error
     * description is shown as is.
     */
    private void getToken() {
        HttpParams params = new HttpParams();
        params.put("grant_type", "client_credentials");
        params.put("client_id", getString(R.string.client_id));
        params.put("client_secret", getString(R.string.client_secret));
        OkGoUtils.Request("https://aip.baidubce.com/oauth/2.0/token", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.has("error")) {
                        if (TextUtils.equals(obj.getString("error_description"), "unknown client id")) {
                            ToastUtil.showToast(getContext(), "API Key不正确");
                        } else if (TextUtils.equals(obj.getString("error_description"), "Client authentication failed")) {
                            ToastUtil.showToast(getContext(), "Secret Key不正确");
                        } else {
                            ToastUtil.showToast(getContext(), obj.getString("error_description"));
                        }
                    } else {
                        // access_token is stored only when the response also contains
                        // refresh_token.
                        if (obj.has("refresh_token")) {
                            access_token = obj.getString("access_token");
                            System.out.println("token获取到了");
                        }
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
     * Reads and encodes the file on the calling thread, which is the main thread when called from
     * the handler. Only the HTTP post runs on a new thread.
     */
    private void uploadData() throws IOException {
        dialogShow();
        byte[] imgData = null;
        if (!TextUtils.isEmpty(photoPath)) {
            imgData = FileUtil.readFileByBytes(photoPath);
        } else {
            imgData = FileUtil.readFileByBytes(originalPath);
        }
        String imgStr = Base64Util.encode(imgData);
        // The Base64 text is URL-encoded for the form body. Its '+', '/' and '=' characters become
        // %2B, %2F and %3D, so the server does not read '+' as a space.
        String params = "image=" + URLEncoder.encode(imgStr, "UTF-8");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic";
                    result = HttpUtil.post(url, access_token, params);
                    JSONObject obj = new JSONObject(result);
                    Gson gson = new Gson();
                    content = gson.toJson(obj);
                    System.out.println("结果-" + obj);
                    // Runs on the worker thread right after result is stored, so getEffectiveTime
                    // always sees this call's response.
                    getEffectiveTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogDismiss();
                    System.out.println("上传图片异常-" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Sends the raw OCR JSON with type 2 and the session token. Code 0 sends message 3 with the
     * returned date. Code 999 shows the message, opens login and clears the stored token. Any
     * other code shows the message and still uploads the photo, leaving the date unchanged.
     */
    private void getEffectiveTime() {
        System.out.println("fhjdhfjh===" + result);
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("content", result);
        params.put("type", 2);
        OkGoUtils.Request("https://app.service.example/api/plan/effectiveTime", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPlanCarList", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("code") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        String date = data.getString("date");
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        message.obj = date;
                        handler.sendMessage(message);
                    } else if (obj.getInt("code") == 999) {
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                    } else {
                        dialogDismiss();
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        if (!TextUtils.isEmpty(photoPath)) {
                            uploadImg(new File(photoPath));
                        } else {
                            uploadImg(new File(originalPath));
                        }
                    }
                } catch (JSONException e) {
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
     * Sends the file as imgFile. On code 0, data.info from the response becomes insuranceUrl and
     * the bean's business_pic, which submitApplyPlan later sends.
     */
    private void uploadImg(File file) {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("imgFile", file);
        OkGoUtils.Request("https://app.service.example/api/Upload/uploadImg", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImg", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // The loading dialog is dismissed whatever the code.
                    if (obj.getInt("code") == 0) {
                        dialogDismiss();
                        Gson gson = new Gson();
                        ImageBean imageBean = gson.fromJson(response.body(), ImageBean.class);
                        insuranceUrl = imageBean.getData().getInfo();
                        carInfoBean.setBusiness_pic(insuranceUrl);
                    } else {
                        dialogDismiss();
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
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
     * ifChange is set by initData when the bean is marked as changed; it makes Next skip
     * submission. canSubmit is the double-tap guard, cleared on tap and restored in both callbacks
     * of submitApplyPlan.
     */
    private boolean ifChange = false;
    //提交计划
    private boolean canSubmit = true;
    /**
     * Plan id returned by the server on a successful submit.
     */
    private int plan_id;

    /**
     * Sends step 2 (now_page) of the plan with the car fields from the bean, the uploaded policy
     * URL and the date text shown on screen. On code 0, the returned plan_id is stored in both
     * plan id fields of the bean, and the bean is posted forward with event 1.
     */
    private void submitApplyPlan() {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("now_page", 2);
        params.put("plan_id", carInfoBean.getPlan_id_2());
        params.put("car_card_top", carInfoBean.getCar_card_top());
        params.put("car_owner", carInfoBean.getCar_owner());
        params.put("user_card", carInfoBean.getUser_card());
        params.put("car_card", carInfoBean.getCar_card());
        params.put("brand_name", carInfoBean.getBrand_name());
        params.put("frame_num", carInfoBean.getFrame_num());
        params.put("use_type", carInfoBean.getUse_type());
        params.put("engine_num", carInfoBean.getEngine_num());
        params.put("car_reg_time", carInfoBean.getCar_reg_time());
        params.put("province", carInfoBean.getProvince());
        params.put("city", carInfoBean.getCity());
        params.put("area", carInfoBean.getArea());
        params.put("business_pic", insuranceUrl);
        params.put("valid_time", tvTimeData.getText().toString());
        OkGoUtils.Request("https://app.service.example/api/Plan/applyPlanData", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                // canSubmit is restored before parsing, so a malformed response still lets the
                // user tap Next again.
                canSubmit = true;
                dialogDismiss();
                Log.d("getPlanCarList", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("code") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        plan_id = data.getInt("plan_id");
                        data.getDouble("hz_price");
                        carInfoBean.setPlan_id(plan_id);
                        carInfoBean.setPlan_id_2(plan_id);
                        EventBus.getDefault().post(new EventUtil.EventCarInsurance(1, carInfoBean));
                    } else if (obj.getInt("code") == 999) {
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        sharedPreferenceUtil.putValue("token", "");
                    } else {
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                canSubmit = true;
                dialogDismiss();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initDialog(Activity context, String prompt) {
    }

    @BindView(R.id.laststep)
    TextView laststep;
    @BindView(R.id.nextstep)
    TextView nextstep;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Fetches the notice text with source "4" and shows its data.info in tvMsg. A nonzero code
     * shows the server's msg as a toast.
     */
    private void getMsg() {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("source", "4");
        OkGoUtils.Request("https://app.service.example/api/common/getMsg", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                Log.d("getPayParam", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("code") == 0) {
                        JSONObject data = obj.getJSONObject("data");
                        String info = data.getString("info");
                        if (obj.getInt("code") == 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvMsg.setText(info);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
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
}
