/*
 * A form with three text fields and two image slots. Tapping either slot sets selectcarmer to 1 or
 * 2 and then offers a camera or album choice. The camera path writes a timestamped JPEG to
 * external storage and passes a content Uri on API 24 and later, or a file Uri below that. The
 * album path checks permissions and opens PictureSelector in multi-select mode. onActivityResult
 * turns the result into a local path: photoPath for the camera, originalPath for each album image.
 * selectcarmer, cameraSavePath and uri are set before each launch and read back when the result
 * arrives.
 */
package com.jalrotor.carsafe.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.permisson.IPermissionOKHandler;
import com.jalrotor.carsafe.permisson.PermissionUtil;
import com.jalrotor.carsafe.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewPlanActivity extends BaseActivity {

    @BindView(R.id.et_car_owner)
    EditText et_car_owner;
    @BindView(R.id.et_user_card)
    EditText et_user_card;
    @BindView(R.id.et_frame_num)
    EditText et_frame_num;
    /**
     * The file path of the last camera shot, filled in when request 199 returns.
     */
    private String photoPath;
    /**
     * Overwritten for each picked image, so after the loop it holds the last image in the
     * selection.
     */
    private String originalPath;
    /**
     * Set in Camera() before the capture starts. Read when request 199 returns, because the camera
     * writes to this file.
     */
    private File cameraSavePath;
    private Uri uri;
    /**
     * 1 after a tap on iv_xingshizheng and 2 after iv_shangye_baodan. It is set before the dialog
     * so the result handler can branch on which slot started it.
     */
    private int selectcarmer;

    @Override
    public int getLayoutContentId() {
        return R.layout.new_plan_activity;
    }

    /** The camera's file and slot outlive this screen being recreated while the camera is open. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraSavePath", cameraSavePath);
        outState.putParcelable("uri", uri);
        outState.putInt("selectcarmer", selectcarmer);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
        uri = savedInstanceState.getParcelable("uri");
        selectcarmer = savedInstanceState.getInt("selectcarmer");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_white_back, R.id.tv_new_plan_submit, R.id.iv_xingshizheng, R.id.iv_shangye_baodan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_white_back://返回
                finish();
                break;
            case R.id.iv_shangye_baodan://商业保单
                selectcarmer = 2;
                gocamera();
                break;
            case R.id.iv_xingshizheng://行驶证
                selectcarmer = 1;
                gocamera();
                break;
        }
    }

    private void gocamera() {
        // The index of the item chosen in this array is the which value below: 0 for the camera, 1
        // for the album.
        final String items[] = {"拍照", "相册"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("请选择");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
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

    //打开相册
    private void goPhotoAlbum() {
        // The picker opens only in the OK handler, after all four permissions are granted. If they
        // are refused, nothing happens.
        PermissionUtil.checkPermissions(this, new IPermissionOKHandler() {
            @Override
            public void permissionOkHandler() {
                // CHOOSE_REQUEST is the request code that onActivityResult matches. With
                // compress(true), picked images can carry a compressed path.
                PictureSelector.create(NewPlanActivity.this)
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

    private void Camera() {
        // The name is the current time in milliseconds, so each shot gets its own file in the root
        // of external storage.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
        //参数二:fileprovider的authority
        //参数三:共享的文件,即刚才新建的file文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.jalrotor.carsafe.fileprovider", cameraSavePath);
            //临时读权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }

        // With EXTRA_OUTPUT, the camera writes the full image to this Uri. The result is then read
        // from the saved fields, not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 199 is the request code matched in onActivityResult.
        startActivityForResult(intent, 199);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        System.out.println("BCCC======>>>>" + resultCode);
        // A cancelled camera or picker gives a result other than RESULT_OK, and nothing is
        // recorded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = new ArrayList<>();
                    // The empty list made above is replaced at once by the library's parsed
                    // selection.
                    selectList = PictureSelector.obtainMultipleResult(intent);
                    for (int a = 0; a < selectList.size(); a++) {
                        // A compressed copy is used when the library made one; otherwise the
                        // original path is used.
                        if (selectList.get(a).isCompressed()) {
                            originalPath = selectList.get(a).getCompressPath();
                        } else {
                            originalPath = selectList.get(a).getPath();
                        }
                        System.out.println("BCCC======>>>>" + originalPath);
                        switch (selectcarmer) {

                        }
                    }
                    break;
                case 199:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoPath = String.valueOf(cameraSavePath);
                    } else {
                        photoPath = uri.getEncodedPath();
                    }
                    switch (selectcarmer) {
                    }
                    break;
            }
        }
    }

}
