/*
 * Hosts a web page and links it to native features. The page calls methods on a JsApi object,
 * registered under the name androidapp, to start a payment or plan renewal, pick a region, take or
 * choose a photo, or close the screen. Results go back to the page through mWebView.callHandler
 * under the handler names token, address and getImage. A photo goes from travel to gocamera, then
 * to the camera or gallery, then to onActivityResult, then to uploadImg. uploadImg sends the
 * uploaded path, with the type set by travel appended, back to the page.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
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
 * The layout holds two web views, mWebView and webview, and both load the same url extra. Only
 * mWebView gets the JsApi bridge and the back-key handling.
 */
public class JiaYouWebActivity extends BaseActivity {
    /**
     * Set in initView from shared preferences. It is pushed to the page and also sent as the token
     * parameter by renewPlan and getPayParam.
     */
    private String token;
    @BindView(R.id.title)
    TextView title;
    private String TAG="JiaYouWebActivity";
    @BindView(R.id.webview)
    DWebView mWebView;
    @BindView(R.id.jswebview)
    BridgeWebView webview;


    @Override
    public int getLayoutContentId() {
        return R.layout.jiayouweb_activity;
    }



    @Override
    public void initView() {

        // The same url extra is loaded into both web views at the end of this method.
        String url=getIntent().getStringExtra("url");
        System.out.println("openLocation111"+url);
        // The title text is replaced only when the extra is present; otherwise the layout's own
        // text stays.
        if (getIntent().hasExtra("title")){
            title.setText(getIntent().getStringExtra("title"));
        }
        // Reads the token key of the carsafedata preferences, with an empty string as the default
        // when nothing is stored.
        token = (String) new SharedPreferenceUtil(this, "carsafedata").getValue("token", "");
        // Sends the token to the page's token handler; the value the page returns is ignored.
        mWebView.callHandler("token", new Object[]{token}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue)
            {

            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // An https page loaded here may not pull in http subresources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The bridge object is registered before loadUrl, so it is in place when the page loads.
        mWebView.addJavascriptObject(new JsApi(), "androidapp");
        mWebView.loadUrl(url);

        // The back key steps back through the page history while there is any, and consumes the
        // event. When there is no history it returns false, so the activity's normal back handling
        // runs. Only ACTION_DOWN is checked, so the matching key-up always falls through.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    if(mWebView.canGoBack()){
                        mWebView.goBack();//返回上一页面
                        return true;
                    }

                }
                return false;
            }
        });
        // The second web view uses the jsbridge library's DefaultHandler for messages that have no
        // named handler, plus a plain WebChromeClient.
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
    }
    /**
     * Only the 199 branch of onActivityResult reads this, and only below Android N.
     */
    private Uri uri;
    /**
     * Set in Camera and read by the 199 branch of onActivityResult from Android N on.
     */
    private File cameraSavePath;
    private Uri photoUri;
    private String photoPath;
    /**
     * Path of the file created by saveFileName. The 10086 branch of onActivityResult compresses
     * the file at this path after the camera returns.
     */
    private String currentPath;
    private String originalPath;
    /**
     * Set from the data field of the page's travel call and appended to each uploaded image path
     * in uploadImg. For example, info "a.jpg" with type 2 reaches the page as "a.jpg2".
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the fl_back click handler through
        // JiaYouWebActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.fl_back})
    public void onClick() {


        finish();

    }
    /**
     * Shows a two-item chooser. Index 0 starts Camera and index 1 starts goPhotoAlbum; dismissing
     * the dialog does nothing.
     */
    private void gocamera() {
        final String[] items = { "拍照","相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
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
     * 打开相册
     */
    private void goPhotoAlbum() {
        // The gallery opens only after all four permissions are granted; on denial nothing
        // happens. The chosen images come back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST. Multiple selection and compression are on, so a single
        // pick can lead to several uploads.
        PermissionUtil.checkPermissions(JiaYouWebActivity.this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                PictureSelector.create(JiaYouWebActivity.this)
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
     * Creates the target file through saveFileName, which also records currentPath. It then asks a
     * camera app to write the photo into that file, and the result returns with request code
     * 10086.
     */
    private void Camera(){
        // This path is not the one handed to the camera; it is only read by the 199 branch of
        // onActivityResult.
        cameraSavePath=new File(Environment.getExternalStorageDirectory().getPath()+"/"+System.currentTimeMillis()+".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile=null;
        photoFile=saveFileName();
        if (photoFile != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this.getApplicationContext(), //与清单文件里面<provider>内的android:authorities保持一致
                       "com.jalrotor.carsafe.fileprovider" , photoFile);//通过FileProvider创建一个content类型的Uri
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            // Lets the camera app write through the content Uri it receives.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 10086);
            System.out.println("android 11====BBBB===");
        }
    }
    /**
     * Builds a file Uri in the app's external pictures directory, named winetalk_ followed by the
     * current milliseconds and .jpg.
     */
    private Uri getDestinationUri() {
        String fileName="";

            fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());

        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }
    /**
     * Names the file with the current time down to the second, so the name is 14 digits followed
     * by .jpg. Two shots in the same second get the same name; createNewFile then returns false
     * and the existing file is reused. If creation throws, the error is only printed, the File is
     * still returned, and currentPath keeps its previous value.
     */
    private File saveFileName() {
        File fileJpg = null;
        File file= getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        SimpleDateFormat formate = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = formate.format(new Date(System.currentTimeMillis()));
        String dateJpg=date+".jpg";
        try {
            fileJpg= new File(file + "/" + dateJpg);
            fileJpg.createNewFile();
            currentPath=fileJpg.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileJpg;
    }
    /**
     * Both branches end with a separator, so the compressor gets a directory path. From Android R
     * on, the path comes from Constants.SDCardConstants.getDir. Before R it is a winetalk folder
     * under the external storage root.
     */
    public static String getDownloadPath(Context context) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Constants.SDCardConstants.getDir(context) + File.separator;
            }else{
                return Environment.getExternalStorageDirectory() + "/winetalk/";
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BCCC======>>>>"+resultCode);
        // The media branches run only for RESULT_OK. The 10011 check below tests the result code,
        // not the request code, and runs on its own.
        if (resultCode==RESULT_OK){
            switch (requestCode) {


                case PictureConfig.CHOOSE_REQUEST:

                    List<LocalMedia> result = new ArrayList<>();
                    result = PictureSelector.obtainMultipleResult(data);

                    // Each selected image is uploaded separately, so each one leads to its own
                    // getImage call to the page. The compressed copy is used when the selector
                    // made one.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).isCompressed()) {
                            originalPath = result.get(i).getCompressPath();
                        } else {
                            originalPath = result.get(i).getPath();
                        }
                        System.out.println("BCCC======>>>>"+originalPath);
                        Uri tempUri = Uri.fromFile(new File(originalPath));
                        uploadImg(new File(originalPath));
                    }
                    break;


                // Compresses the camera photo at currentPath to JPEG and uploads the copy. From
                // Android R on, the copy goes to getDownloadPath; before R it goes to the public
                // Pictures directory. If compression throws IOException, the error is only printed
                // and nothing is uploaded.
                case 10086:
                    if (resultCode == RESULT_OK) {
                        File file = null;
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                 file = new Compressor(this)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .setDestinationDirectoryPath(getDownloadPath(this))
                                        .compressToFile(currentPath);
                            }else{
                                 file = new Compressor(this)
                                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                        .compressToFile(currentPath);
                            }
                            String absolutePath = file.getAbsolutePath();

                            System.out.println("android 11======="+absolutePath);
                            uploadImg(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }



                    }
                    break;
                // From Android N on, the photo path is cameraSavePath; below N it is the encoded
                // path of uri. The file is converted with ImageUtils.getBitmapFormUri11 and then
                // uploaded. If the conversion throws, the exception is printed and uploadImg is
                // still called with file left null.
                case 199:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf(cameraSavePath);
                    } else {
                        photoPath = uri.getEncodedPath();
                    }
                    System.out.println("BCCC======>>>>"+photoPath);
                    Uri photoFileUri = Uri.fromFile(new File(photoPath));
                    File file=null;
                    try {
                        file=ImageUtils.getBitmapFormUri11(this,photoFileUri,"");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadImg(file);


                    break;

            }
        }
        // Builds the address JSON by string concatenation, with the integer extras written as
        // quoted strings. For example, province 1, city 2, area 3 and adress "X" give
        // {"province":"1","city":"2","area":"3","adress":"X"}. A missing integer extra becomes
        // "0".
        if (resultCode==10011){
            String address=  "{\"province\":\"" +
                    data.getIntExtra("province",0) +
                    "\",\"city\":\""+
                    data.getIntExtra("city",0)+
                    "\",\"area\":\"" +
                    data.getIntExtra("area",0) +
                    "\",\"adress\":\""+
                    data.getStringExtra("adress")
                    +"\"}";
            mWebView.callHandler("address", new Object[]{address}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue)
                {

                }
            });
            System.out.println("BNNN====>>"+address);
        }
    }
    /**
     * Posts the file as the imgFile field. When the server answers with code 0, the returned path
     * plus type goes to the page's getImage handler. Any other code shows the server's msg in a
     * toast. A request failure shows a generic toast, and an unparsable body is only logged.
     */
    private void uploadImg(File file){
        HttpParams params = new HttpParams();
        params.put("imgFile", file);
        OkGoUtils.Request("https://app.backend.example/api/Upload/uploadImg", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("uploadImg", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {

                        // The data.info field is read through ImageBean, and type is appended as
                        // plain text.
                        String path = new Gson().fromJson(response.body(), ImageBean.class).getData().getInfo()+type;

                        System.out.println("getImage=="+path);
                        mWebView.callHandler("getImage", new Object[]{path}, new OnReturnValue<Integer>() {
                            @Override
                            public void onValue(Integer retValue)
                            {

                            }
                        });

                    }else{
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(JiaYouWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(JiaYouWebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Follows the same flow as getPayParam but posts plan_id to the renewPlan endpoint. On code 0
     * it starts the payment with the returned parameters; otherwise it shows msg in a toast.
     */
    private void renewPlan(int plan_id) {
        System.out.println("Bunin==="+token);
        System.out.println("Bunin==="+plan_id);
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("plan_id", plan_id);
        OkGoUtils.Request("https://app.backend.example/api/Plan/renewPlan", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        PayBean payBean = new Gson().fromJson(response.body(), PayBean.class);
                        PayBean.DataBean.InfoBean info = payBean.getData().getInfo();
                        // Stored in the static MyApplication.hz_price field before pay is called.
                        MyApplication.hz_price = payBean.getData().getPlan_info().getHz_price();
                        // Hands the server-signed fields to WXPay.pay in this order; the numeric
                        // timestamp is turned into a string by concatenation.
                        new WXPay(JiaYouWebActivity.this).pay(info.getAppid(),info.getPartnerid(),info.getPrepayid(),info.getNoncestr(),info.getTimestamp()+"",info.getSign());
                    }else{
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(JiaYouWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(JiaYouWebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Posts token and payid, as the id parameter, to the getPayParam endpoint. The response is
     * handled exactly as in renewPlan.
     */
    private void getPayParam(int payid) {
        System.out.println("Bunin==="+token);
        System.out.println("Bunin==="+payid);
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("id", payid);
        OkGoUtils.Request("https://app.backend.example/api/Pay/getPayParam", params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d("getPayParam", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        PayBean payBean = new Gson().fromJson(response.body(), PayBean.class);
                        PayBean.DataBean.InfoBean info = payBean.getData().getInfo();
                        MyApplication.hz_price = payBean.getData().getPlan_info().getHz_price();
                        new WXPay(JiaYouWebActivity.this).pay(info.getAppid(),info.getPartnerid(),info.getPrepayid(),info.getNoncestr(),info.getTimestamp()+"",info.getSign());


                    }else{
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(JiaYouWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(JiaYouWebActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class JsApi {

        @JavascriptInterface
        public void test(String msg) {
            System.out.println("openLocationtest:String " + msg);
            Log.d("......", "openLocationtest: String"  + msg);
            JiaYouWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("......", "openLocationtest: String" + msg);
                }
            });
        }

        /**
         * The Object and String overloads do the same thing: each logs the message once directly
         * and once more through runOnUiThread.
         */
        @JavascriptInterface
        public void openLocation(Object msg) {
            System.out.println("openLocation:Object " + msg);
            Log.d("......", "openLocation: Object" + msg);
            JiaYouWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "openLocation: Object" + msg);
                }
            });
        }@JavascriptInterface
        public void openLocation(String msg) {
            System.out.println("openLocation:String " + msg);
            Log.d("......", "openLocation: String" + msg);
            JiaYouWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "openLocation: String" + msg);
                }
            });
        }

        /**
         * The page's plan_id value is passed to getPayParam, which sends it as the id parameter.
         * If plan_id is missing, the JSONException is printed and no request is made.
         */
        @JavascriptInterface
        public void payment(Object msg) {

            JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "push: "+jsonObject.toString());
            try {

                int plan_id = jsonObject.getInt("plan_id");
                getPayParam(plan_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
        /**
         * Reads plan_id and starts renewPlan; if the key is missing, no request is made.
         */
        @JavascriptInterface
        public void renew(Object msg) {

            JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "renew: "+jsonObject.toString());
            try {

                int plan_id = jsonObject.getInt("plan_id");
                renewPlan(plan_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
        /**
         * The message content is only logged. CityActivity is opened with request code 10011, and
         * its result reaches the page through the address branch of onActivityResult.
         */
        @JavascriptInterface
        public void region(Object msg) {

            JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "renew: "+jsonObject.toString());
            System.out.println("BCBB=====>>>>");
            startActivityForResult(new Intent(JiaYouWebActivity.this, CityActivity.class), 10011);



        }
        /**
         * type must be set before gocamera, because uploadImg reads it only after the photo has
         * been taken and uploaded. A second travel call before that upload finishes changes the
         * suffix used.
         */
        @JavascriptInterface
        public void travel(Object msg) {

            JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "renew: "+jsonObject.toString());
            try {

               type = jsonObject.getInt("data");
                gocamera();
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }

        /**
         * Closes the screen no matter what the message contains.
         */
        @JavascriptInterface
        public void back(Object msg) {

            JSONObject jsonObject = (JSONObject) msg;
            Log.d(TAG, "renew: "+jsonObject.toString());
            finish();



        }


    }
}
