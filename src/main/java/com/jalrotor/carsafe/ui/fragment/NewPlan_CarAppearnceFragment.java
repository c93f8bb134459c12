/*
 * Runs one step of a vehicle plan application: the user fills five photo slots, numbered 1 to 5,
 * and then submits them with the rest of the vehicle data. Tapping a slot records its number in
 * selectcarmer and offers the camera or the gallery. Either source ends by posting the image path
 * as a what=1 message to the main-looper handler, which shows the preview and uploads the file. A
 * successful upload comes back as a what=2 message whose server value is stored in that slot's URL
 * field and in carInfoBean. "Next" then checks all five URLs and submits, or, when editing an
 * existing record, just passes the bean on through EventBus.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs arguments holding a CarInfoBean under "carInfo". It reports to its host only through
 * EventCarAppearnce events: 0 for back, 1 for forward.
 */
public class NewPlan_CarAppearnceFragment extends BaseFragment {

    @BindView(R.id.carhead_iv)
    ImageView carheadIv;
    @BindView(R.id.carright_iv)
    ImageView carrightIv;
    @BindView(R.id.carend_iv)
    ImageView carendIv;
    @BindView(R.id.carleft_iv)
    ImageView carleftIv;
    @BindView(R.id.carmileage_iv)
    ImageView carmileageIv;
    @BindView(R.id.laststep)
    TextView laststep;
    @BindView(R.id.nextstep)
    TextView nextstep;

    /**
     * The five slot URLs hold the data.info string returned by the upload endpoint. Each stays
     * null until its upload succeeds, and the next-step check and submitApplyPlan read them.
     */
    private String carheadUrl;
    private String carrightUrl;
    private String carendtUrl;
    private String carleftUrl;
    private String carmileageUrl;
    private SharedPreferenceUtil sharedPreferenceUtil;
    private String token;

    private Dialog dialog;
    /**
     * Slot number 1 to 5 of the photo being taken or picked. The handler reads it only when the
     * what=1 message arrives, so it must still name the same slot at that moment.
     */
    private int selectcarmer; //选择相机对象


    private Uri uri;
    private File cameraSavePath;//拍照照片路径
    private Uri photoUri;

    /**
     * Copied from carInfoBean.isIfChange(). When true, "next" skips both the photo check and the
     * submit request.
     */
    private boolean ifChange = false;
    private CarInfoBean carInfoBean;
    /**
     * Guards against a second submit while one is in flight. It is cleared in both the success and
     * the error callback of submitApplyPlan.
     */
    private boolean canSubmit = true;

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_newplane_carappearnce;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView(View v) {
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "carsafedata");
        // Token stored under "token" in the "carsafedata" preferences. It is an empty string when
        // absent and is sent as-is with the submit request.
        token = (String) sharedPreferenceUtil.getValue("token", "");
        initDialog(getActivity(), "");
        Bundle bundle = this.getArguments();
        // A missing arguments bundle or "carInfo" entry makes the following lines throw, so
        // callers must always supply the bean.
        carInfoBean = (CarInfoBean) bundle.getSerializable("carInfo");
        Gson gson = new Gson();
        String json = gson.toJson(carInfoBean);
        System.out.println("收到数据" + json);
        // In edit mode the existing picture URLs from the bean are loaded into the five previews.
        // The URL fields stay null here, which is fine because the edit path never validates or
        // submits them.
        if (carInfoBean.isIfChange()) {
            ifChange = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getActivity()).load(carInfoBean.getCar_top_pic()).into(carheadIv);
                    Glide.with(getActivity()).load(carInfoBean.getCar_right_pic()).into(carrightIv);
                    Glide.with(getActivity()).load(carInfoBean.getCar_after_pic()).into(carendIv);
                    Glide.with(getActivity()).load(carInfoBean.getCar_left_pic()).into(carleftIv);
                    Glide.with(getActivity()).load(carInfoBean.getCar_mil_pic()).into(carmileageIv);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //弹出 加载框


    private void dialogShow() {
        // Each call creates a fresh dialog and overwrites the reference, so dialogDismiss can only
        // reach the most recently created one.
        dialog = LoadingDialog.createLoadingDialog(getActivity(), "");
    }

    private void dialogDismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * One handler serves all seven clickable views. The five photo layouts map to slots 1 to 5,
     * head, right, end, left and mileage in that order.
     */
    @OnClick({R.id.carhead_layout, R.id.carright_layout, R.id.carleft_layout, R.id.carend_layout, R.id.carmileage_layout, R.id.nextstep, R.id.laststep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carhead_layout:
                selectcarmer = 1;
                gocamera();
                break;
            case R.id.carright_layout:
                selectcarmer = 2;
                gocamera();
                break;
            case R.id.carend_layout:
                selectcarmer = 3;
                gocamera();
                break;
            case R.id.carleft_layout:
                selectcarmer = 4;
                gocamera();
                break;
            case R.id.carmileage_layout:
                selectcarmer = 5;
                gocamera();
                break;
            case R.id.laststep://上一步
                // Event code 0 tells the host to go back one step. Nothing is saved here.
                EventBus.getDefault().post(new EventUtil.EventCarAppearnce(0));
                break;
            case R.id.nextstep://下一步
                // Checks run in slot order 1, 2, 3, 4, 5, and the first empty URL shows its toast
                // and stops. For example, with only slots 1 and 2 uploaded, the user sees the
                // toast for slot 3 and no request is sent.
                if (!ifChange) {
                    if (TextUtils.isEmpty(carheadUrl)) {
                        Toast.makeText(getContext(), "请上传车辆左前方照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(carrightUrl)) {
                        Toast.makeText(getContext(), "请上传车辆右前方照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(carendtUrl)) {
                        Toast.makeText(getContext(), "请上传车辆右后方照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(carleftUrl)) {
                        Toast.makeText(getContext(), "请上传车辆左后方照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(carmileageUrl)) {
                        Toast.makeText(getContext(), "请上传车里程侧照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared before the request starts, so repeated taps while the
                    // request runs do nothing until a callback sets it back to true.
                    if (canSubmit) {
                        canSubmit = false;
                        submitApplyPlan();
                    }
                } else {
                    // Edit mode forwards the bean, including any pictures replaced through uploads
                    // in this session, without calling the server.
                    EventBus.getDefault().post(new EventUtil.EventCarAppearnce(1, carInfoBean));
                }

                break;
        }
    }

    /**
     * Bound to the main looper so the preview and upload calls run on the UI thread even when a
     * message comes from a library or network callback. what=1 carries a local file path, and
     * what=2 carries an ImageBean with the slot number in arg1.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // The slot comes from the current selectcarmer, not from the message. Each branch
                // shows the local file at once and then starts its upload with the same slot
                // number.
                switch (selectcarmer) {
                    case 1:
                        Glide.with(getActivity()).load(msg.obj).into(carheadIv);
                        uploadImg(new File((String) msg.obj), 1);
                        break;
                    case 2:
                        Glide.with(getActivity()).load(msg.obj).into(carrightIv);
                        uploadImg(new File((String) msg.obj), 2);
                        break;
                    case 3:
                        Glide.with(getActivity()).load(msg.obj).into(carendIv);
                        uploadImg(new File((String) msg.obj), 3);
                        break;
                    case 4:
                        Glide.with(getActivity()).load(msg.obj).into(carleftIv);
                        uploadImg(new File((String) msg.obj), 4);
                        break;
                    case 5:
                        Glide.with(getActivity()).load(msg.obj).into(carmileageIv);
                        uploadImg(new File((String) msg.obj), 5);
                        break;
                }
            } else if (msg.what == 2) {

                // Here the slot comes from arg1, which is the type passed to uploadImg. A response
                // therefore updates the slot that started the upload even if selectcarmer has
                // changed since.
                ImageBean bean = (ImageBean) msg.obj;
                System.out.println("上传成功" + bean.getData().getInfo());
                switch (msg.arg1) {
                    case 1:
                        carheadUrl = bean.getData().getInfo();
                        carInfoBean.setCar_top_pic(carheadUrl);
                        break;
                    case 2:
                        carrightUrl = bean.getData().getInfo();
                        carInfoBean.setCar_right_pic(carrightUrl);
                        break;
                    case 3:
                        carendtUrl = bean.getData().getInfo();
                        carInfoBean.setCar_after_pic(carendtUrl);
                        break;
                    case 4:
                        carleftUrl = bean.getData().getInfo();
                        carInfoBean.setCar_left_pic(carleftUrl);
                        break;
                    case 5:
                        carmileageUrl = bean.getData().getInfo();
                        carInfoBean.setCar_mil_pic(carmileageUrl);
                        break;
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult-BCCC" + requestCode);
        System.out.println("BCCC======>>>>data有值" + requestCode);
        // 199 is the request code used by Camera(). The full-size shot is already in currentPath,
        // the file made by saveFileName before launch. If compression throws IOException, no
        // message is sent, so no preview or upload happens for that shot.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            Message message = handler.obtainMessage();
            message.what = 1;
            try {
                // On API 30 and later the compressed JPEG goes to the directory from
                // getDownloadPath. Older versions write it into the shared public Pictures
                // directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File compressedImageFile = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(getDownloadPath(getActivity()))
                            .compressToFile(currentPath);
                    photoPath = compressedImageFile.getAbsolutePath();
                } else {
                    File compressedImageFile = new Compressor(getActivity())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(
                                    Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(currentPath);
                    photoPath = compressedImageFile.getAbsolutePath();
                }
                System.out.println("android 11=======" + photoPath);
                // photoPath now names the compressed copy, so the handler previews and uploads
                // that copy, not the raw camera file.
                message.obj = photoPath;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Returns a directory path ending in a separator. On API 30 and later it comes from
     * Constants.SDCardConstants.getDir; below that it is the external storage root plus
     * "/winetalk/".
     */
    public static String getDownloadPath(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            return android.os.Environment.getExternalStorageDirectory() + "/winetalk/";
        }

    }

    private void gocamera() {
        // The chosen index picks the source: 0 starts the camera and 1 opens the gallery.
        // Dismissing the dialog leaves selectcarmer set but starts nothing.
        String[] items = {"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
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


    private String originalPath;

    private void goPhotoAlbum() {
        // The gallery opens only after all four permissions are granted. A refusal ends silently
        // because permissionFailHandler is empty.
        PermissionUtil.checkPermissions(getActivity(), new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                // Single-image selection with library-side compression enabled. The result arrives
                // in the callback below, not through onActivityResult.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .sizeMultiplier(0.9f)
                        .compress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result returns early and sends no message, so the slot
                                // keeps its previous picture.
                                if (result.isEmpty()) {
                                    return;
                                }
                                // In SINGLE mode the list normally holds one item. With more, the
                                // last item's path wins because each pass overwrites originalPath.
                                // The compressed path is preferred when the library produced one.
                                for (int i = 0; i < result.size(); i++) {
                                    if (result.get(i).isCompressed()) {
                                        originalPath = result.get(i).getCompressPath();
                                    } else {
                                        originalPath = result.get(i).getPath();
                                    }
                                }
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
        }, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.INTERNET, android.Manifest.permission.CAMERA);
    }

    private void Camera() {
        // A capture is launched only when saveFileName returns a file. The result comes back to
        // onActivityResult with request code 199.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = saveFileName();
        if (file != null) {
            // 针对Android7.0，需要通过FileProvider封装过的路径，提供给外部调用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws IllegalArgumentException.
                photoUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.jalrotor.carsafe.fileprovider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }
            // 允许相机应用写入该URI
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // 设置拍摄照片保存的路径，私有目录（内存）：用户无法访问，相机应用、系统可以访问
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // With EXTRA_OUTPUT set, the camera writes the image into the provided URI, so
            // onActivityResult reads the file from currentPath rather than from the returned
            // Intent.
            startActivityForResult(intent, 199);
        }
    }

    private String currentPath;

    private Uri getDestinationUri() {
        // Builds a name such as "winetalk_<epoch millis>.jpg" inside the app-specific Pictures
        // directory.
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    private String photoPath; // 图片存放地址

    private File saveFileName() {
        // App-specific external Pictures directory, which needs no storage permission to write.
        File picFileDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);  // APP私有目录
        // The pattern yields 14 digits, so names have second resolution. Two shots in the same
        // second share a name, and createNewFile simply returns false for the existing file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        String picName = time + ".jpg"; // 图片名
        File picFile = null;
        try {
            picFile = new File(picFileDir + "/" + picName);
            // currentPath is set only after createNewFile returns without throwing. If it throws,
            // currentPath keeps its earlier value, but the File object is still returned.
            picFile.createNewFile();
            currentPath = picFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picFile;
    }

    private void initDialog(Activity context, String msg) {

    }


    /**
     * Sends the file as the multipart field "imgFile" and shows the loading dialog until either
     * callback runs. A code of 0 is turned into a what=2 message tagged with type; any other code
     * shows the server's msg.
     */
    private void uploadImg(File file, int type) {
        dialogShow();

        HttpParams params = new HttpParams();

        params.put("imgFile", file);

        OkGoUtils.Request("https://app.example/api/Upload/uploadImg", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                Log.d("uploadImg", response.body());

                try {
                    // The body is parsed twice: once as a JSONObject to read code, then with Gson
                    // into ImageBean. A malformed body is only logged, and the slot stays empty.
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("code") == 0) {
                        Gson gson = new Gson();
                        ImageBean bean = gson.fromJson(response.body(), ImageBean.class);
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.obj = bean;
                        message.arg1 = type;
                        handler.sendMessage(message);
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

    private int plan_id;

    //提交审核信息 step 3
    private void submitApplyPlan() {
        dialogShow();
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The fixed value 3 tells the endpoint which page of the application this request carries.
        params.put("now_page", 3);
        params.put("plan_id", carInfoBean.getPlan_id());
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
        params.put("business_pic", carInfoBean.getBusiness_pic());
        params.put("valid_time", carInfoBean.getValid_time());
        params.put("car_top_pic", carheadUrl);
        params.put("car_right_pic", carrightUrl);
        params.put("car_after_pic", carendtUrl);
        params.put("car_left_pic", carleftUrl);
        params.put("car_mil_pic", carmileageUrl);
        carInfoBean.setCar_top_pic(carheadUrl);
        carInfoBean.setCar_right_pic(carrightUrl);
        carInfoBean.setCar_after_pic(carendtUrl);
        carInfoBean.setCar_left_pic(carleftUrl);
        carInfoBean.setCar_mil_pic(carmileageUrl);


        OkGoUtils.Request("https://app.example/api/Plan/applyPlanData", params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                dialogDismiss();
                canSubmit = true;
                Log.d("getPlanCarList", response.body());


                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getInt("code") == 0) {
                        // A code 0 reply must contain data.plan_id as an int and data.hz_price as
                        // a number. If either is missing, a JSONException is logged and no event
                        // is posted.
                        plan_id = obj.getJSONObject("data").getInt("plan_id");
                        double hz_price = obj.getJSONObject("data").getDouble("hz_price");
                        carInfoBean.setPlan_id(plan_id);
                        // The returned id is stored in both plan_id fields of the bean before the
                        // forward event carries it, with the price, to the host.
                        carInfoBean.setPlan_id_2(plan_id);
                        EventBus.getDefault().post(new EventUtil.EventCarAppearnce(1, plan_id, hz_price));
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
                // Re-enables "next" so the user can retry after a network failure. The loading
                // dialog is dismissed first.
                canSubmit = true;
                dialogDismiss();
                Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
