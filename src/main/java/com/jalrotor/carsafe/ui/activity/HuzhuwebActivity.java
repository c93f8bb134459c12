/*
 * Hosts a web page in a DWebView and acts as the native side of its bridge. The page calls JsApi
 * methods to start a plan payment or renewal, open a city picker, choose or take a photo, or close
 * the screen. Photos come back through onActivityResult and are uploaded one at a time by
 * uploadImg, which sends the server's info string, with the stored type appended, back to the page
 * through the "getImage" handler. The city picker's answer goes back as a JSON string through the
 * "address" handler. The token read in initView and the type set by travel are kept in fields and
 * used by later asynchronous callbacks.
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
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.jalrotor.carsafe.MyApplication;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.ImageBean;
import com.jalrotor.carsafe.bean.PayBean;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.Compressor;
import com.jalrotor.carsafe.utils.Constants;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.jalrotor.carsafe.utils.ImageUtils;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.SharedPreferenceUtil;
import com.jalrotor.carsafe.wight.DWebView;
import com.jalrotor.carsafe.wight.OnReturnValue;
import com.jalrotor.carsafe.wxapi.WXPay;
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

public class HuzhuwebActivity extends BaseActivity {

    /**
     * Set by HuzhuwebActivity_ViewBinding from R.id.webview, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.webview)
    DWebView mWebView;

    @Override
    public int getLayoutContentId() {
        return R.layout.huzhuweb_activity;
    }

    /**
     * Read once in initView. It is sent to the page and posted with both pay requests.
     */
    private String token;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Read from the "carsafedata" preferences. When no token is stored it is the empty string,
        // and that value is what the pay requests then post.
        token = (String) new SharedPreferenceUtil(this, "carsafedata").getValue("token", "");
        // Pushes the token to the page's "token" handler before any URL is loaded. The page's
        // return value is ignored.
        mWebView.callHandler("token", new Object[]{token}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                    }
                }
        );

        Intent intent = getIntent();
        String urls = intent.getStringExtra("url");
        // JavaScript must be on and JsApi registered before loadUrl, so the page can reach the
        // bridge from its first script. Mixed content is never allowed, so http resources on an
        // https page are blocked.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.addJavascriptObject(new JsApi(), null);
        mWebView.loadUrl(urls);

    }


    /**
     * Methods the page can call. Each one casts its argument to JSONObject, so the page has to
     * pass an object.
     */
    class JsApi {

        @JavascriptInterface
        public void payment(Object data) {
            JSONObject jsonObject = (JSONObject) data;
            Log.d(TAG, "push: " + jsonObject.toString());
            try {
                // getInt also accepts a numeric string such as "5". If plan_id is missing or not
                // numeric, the JSONException is printed and no request is sent.
                int plan_id = jsonObject.getInt("plan_id");
                getPayParam(plan_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void renew(Object data) {
            JSONObject jsonObject = (JSONObject) data;
            Log.d(TAG, "renew: " + jsonObject.toString());
            try {
                int plan_id = jsonObject.getInt("plan_id");

                // Same flow as payment, but it goes to the renew endpoint, which takes the id
                // under "plan_id".
                renewPlan(plan_id);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void region(Object data) {
            JSONObject jsonObject = (JSONObject) data;
            Log.d(TAG, "renew: " + jsonObject.toString());
            System.out.println("BCBB=====>>>>");

            // onActivityResult recognises this answer by result code 10011, not by this request
            // code, so CityActivity must finish with result code 10011.
            startActivityForResult(new Intent(HuzhuwebActivity.this, CityActivity.class), 10011);

        }

        @JavascriptInterface
        public void travel(Object data) {
            JSONObject jsonObject = (JSONObject) data;
            Log.d(TAG, "renew: " + jsonObject.toString());

            try {
                // Stored before the dialog opens so that every later upload, from the camera or
                // the gallery, appends this value to the info it returns to the page.
                type = jsonObject.getInt("data");
                gocamera();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void back(Object data) {
            JSONObject jsonObject = (JSONObject) data;
            Log.d(TAG, "renew: " + jsonObject.toString());
            finish();
        }

    }

    /**
     * cameraSavePath and uri are read only by the 199 branch of onActivityResult. The camera
     * writes its photo to the file whose path is kept in currentPath.
     */
    private File cameraSavePath;//拍照照片路径
    private Uri photoUri;
    String photoPath;
    String originalPath;
    private Uri uri;
    /**
     * Absolute path of the empty file made by saveFileName. It must still hold that path when the
     * camera returns, because the 10086 branch compresses it.
     */
    String currentPath;
    private String TAG = "HuzhuwebActivity";

    private void gocamera() {
        // The item index the listener receives follows this order: 0 takes a photo and 1 opens the
        // album.
        final String[] items = new String[]{"拍照", "相册"};

        final AlertDialog.Builder builder = new AlertDialog.Builder(HuzhuwebActivity.this);
        //设置标题
        builder.setTitle("请选择");
        //设置条目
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
        //显示
        builder.show();
    }

    private void goPhotoAlbum() {
        // All four permissions are requested together. If any is denied, permissionFailHandler
        // does nothing and the gallery stays closed.
        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                // Multiple images can be picked with compression on. The selection comes back
                // under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(HuzhuwebActivity.this)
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
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,Manifest.permission.CAMERA);
    }

    private void Camera() {

        // The path is built from the current time in milliseconds. No file is created here.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() +
                "/" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Creates the empty target file and sets currentPath as a side effect.
        File file = saveFileName();
        if (file != null) {
            // From Android N on, the file is shared as a FileProvider content URI, whose authority
            // must match a provider declared for the app. Before N, a plain file URI is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                photoUri = FileProvider.getUriForFile(getApplicationContext(),
                        "com.jalrotor.carsafe.fileprovider",
                        file);

            }else {
                photoUri = Uri.fromFile(file);
            }

            // The write grant lets the camera app write the photo into the URI passed as
            // EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 10086);
            System.out.println("android 11====BBBB===");
        }

    }

    //拍照输出路径
    private Uri getDestinationUri() {
        String name = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name));
    }

    /**
     * Names the file from the time to the second, so the photo goes to the app's external Pictures
     * folder as something like …140509.jpg. Two calls in the same second give the same name;
     * createNewFile then returns false and the existing file is reused. Any exception is printed
     * and the File object is still returned.
     */
    private File saveFileName() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String imageFileName = sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
        File image = null;
        try {
            image = new File(storageDir + "/" + imageFileName);
            image.createNewFile();
            currentPath = image.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 获取下载路径
     */
    public static String getDownloadPath(Context context) {

        // From Android R on, the folder comes from Constants.SDCardConstants.getDir. Before R, it
        // is a "winetalk" folder under the external storage root. Either way the path ends with a
        // separator so a file name can follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Constants.SDCardConstants.getDir(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + File.separator + "winetalk" + File.separator;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("BCCC======>>>>"+resultCode);
        // Only successful results are handled for the three request codes. The city result is
        // checked separately below, by result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Each selected image is uploaded on its own, using the compressed path when
                    // one exists. The page therefore gets one "getImage" call per image, each
                    // carrying the same type.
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
                // The path comes from cameraSavePath on Android N and later, and from this.uri
                // before that. It is converted through ImageUtils.getBitmapFormUri11 and then
                // uploaded. If that throws IOException, file stays null and uploadImg still runs.
                case 199:

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        photoPath = String.valueOf(cameraSavePath);

                    }else {

                        photoPath = this.uri.getEncodedPath();
                    }
                    System.out.println("BCCC======>>>>" + photoPath);

                    Uri uri = Uri.fromFile(new File(photoPath));

                    File file = null;
                    try {
                        file = ImageUtils.getBitmapFormUri11(this, uri, "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadImg(file);

                    break;
                case 10086:

                    File newFile = null;
                    try {
                        // The photo at currentPath is compressed to JPEG. From Android R on it
                        // goes to getDownloadPath; before that it goes to the public Pictures
                        // folder. An IOException is printed and skips the upload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            newFile = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(getDownloadPath(this)).compressToFile(currentPath);
                        } else {
                            newFile = new Compressor(this)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(
                                            Environment.getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_PICTURES).getAbsolutePath()).compressToFile(currentPath);
                        }
                        String newImgPath = newFile.getAbsolutePath();
                        System.out.println("android 11======="+newImgPath);

                        uploadImg(newFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }

        if (resultCode == 10011) {

            // A missing extra reads as 0, or as null for "adress".
            int province = data.getIntExtra("province", 0);
            int city = data.getIntExtra("city", 0);
            int area = data.getIntExtra("area", 0);
            String adress = data.getStringExtra("adress");

            // The JSON is built by concatenation, and the numbers become strings. For example,
            // province 1, city 2, area 3 and adress "X" give
            // {"province":"1","city":"2","area":"3","adress":"X"}.
            String address = "{\"province\":\"" + province + "\",\"city\":\""
                    + city + "\",\"area\":\"" + area + "\",\"adress\":\"" + adress+"\"}";

            mWebView.callHandler("address", new Object[]{address}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {

                        }
                    }
            );

            System.out.println("BNNN====>>"+address);

        }

    }

    /**
     * Posts the file as "imgFile". When the response code is 0, the info string with type appended
     * goes to the page; for example, info "a.jpg" and type 2 give "a.jpg2". Any other code shows
     * the server's msg, and a failed request shows a generic toast.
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

                    int code = jsonObject.getInt("code");
                    if (code == 0) {

                        // Takes data.info from the parsed ImageBean and appends type, the value
                        // last set by travel. Type is 0 if travel has not been called.
                        String info = new Gson().fromJson(response.body(), ImageBean.class).getData().getInfo()+type;

                        System.out.println("getImage=="+info);

                        mWebView.callHandler("getImage", new Object[]{info}, new OnReturnValue<Integer>() {
                                    @Override
                                    public void onValue(Integer retValue) {
                                    }
                                }
                        );


                    } else {
                        Toast.makeText(HuzhuwebActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhuwebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last value given by the page's travel call. It starts at 0.
     */
    private int type;

    /**
     * Posts the token and plan_id. When the code is 0, the response is parsed as PayBean, its
     * hz_price is stored in MyApplication for other screens, and appid, partnerid, prepayid,
     * noncestr, timestamp (as a string) and sign are passed to WXPay.pay.
     */
    private void renewPlan(int plan_id) {

        System.out.println("Trace===" + plan_id);

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("plan_id", plan_id);

        OkGoUtils.Request("https://app.service.example/api/Plan/renewPlan", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam", response.body());

                try {

                    JSONObject jsonObject = new JSONObject(response.body());

                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        PayBean info = new Gson().fromJson(response.body(), PayBean.class);

                        PayBean.DataBean.InfoBean info1 = info.getData().getInfo();

                        // Written before pay starts, so it holds this plan's price whatever the
                        // payment outcome.
                        MyApplication.hz_price = info.getData().getPlan_info().getHz_price();

                        WXPay wxPay = new WXPay(HuzhuwebActivity.this);
                        wxPay.pay(info1.getAppid(), info1.getPartnerid(), info1.getPrepayid(), info1.getNoncestr(), info1.getTimestamp() + "", info1.getSign());
                    } else {
                        Toast.makeText(HuzhuwebActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhuwebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same handling as renewPlan, but it calls the pay-parameter endpoint and sends the plan under
     * "id" instead of "plan_id".
     */
    private void getPayParam(int plan_id) {

        System.out.println("Trace===" + plan_id);

        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", plan_id);

        OkGoUtils.Request("https://app.service.example/api/Pay/getPayParam", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam", response.body());

                try {

                    JSONObject jsonObject = new JSONObject(response.body());

                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        PayBean info = new Gson().fromJson(response.body(), PayBean.class);

                        PayBean.DataBean.InfoBean info1 = info.getData().getInfo();
                        MyApplication.hz_price = info.getData().getPlan_info().getHz_price();

                        WXPay wxPay = new WXPay(HuzhuwebActivity.this);
                        wxPay.pay(info1.getAppid(), info1.getPartnerid(), info1.getPrepayid(), info1.getNoncestr(), info1.getTimestamp() + "", info1.getSign());
                    } else {
                        Toast.makeText(HuzhuwebActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(HuzhuwebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
