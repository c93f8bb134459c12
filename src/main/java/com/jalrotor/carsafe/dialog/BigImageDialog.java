/*
 * Shows one shop list entry's picture full screen and lets the user save it. onCreate loads
 * bean.getPic() with Glide into a borderless, screen-filling window. A tap on the picture closes
 * the dialog, and a tap on the save icon passes the same URL to downImg. downImg downloads through
 * OkGoUtils.downloadFile: its onStart callback opens a loading dialog, and onSuccess or onError
 * closes it and shows a toast. Immersive system-UI flags are applied in onStart and again whenever
 * that loading dialog is closed.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.CarShopBean;
import com.jalrotor.carsafe.listener.onDownloadFileListener;
import com.jalrotor.carsafe.utils.DownloadUtil;
import com.jalrotor.carsafe.utils.OkGoUtils;
import com.jalrotor.carsafe.utils.ToastUtil;
import com.jalrotor.carsafe.wight.LoadingDialog;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class BigImageDialog extends Dialog {

    private Context context;
    private int themeResId;
    /**
     * Entry whose getPic() URL is both displayed and downloaded; it must be non-null before
     * onCreate runs.
     */
    private CarShopBean.DataBean.ListBean bean;
    private TextView tv_updata;
    /**
     * Null until the first download's onStart callback calls ShowLoading; dismissLoading reads it.
     */
    private Dialog loadingDialog;

    public BigImageDialog(Context context, CarShopBean.DataBean.ListBean bean, int themeResId) {
        super(context);
        this.context = context;
        this.bean=bean;
        this.themeResId = themeResId;
    }

    private void ShowLoading() {
        // Keeps whatever LoadingDialog.createLoadingDialog returns so dismissLoading can close it
        // later.
        loadingDialog = LoadingDialog.createLoadingDialog(context, "");
    }

    private void dismissLoading() {

        // Skips the close when no download has started yet (null) or when the dialog is already
        // closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Reapplies the immersive flags after the loading dialog goes away, so the bars hidden
            // in onStart stay hidden.
            fullScreen();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bigimg);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A transparent background and match-parent size remove the default dialog frame, so the
        // picture covers the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView bigimg = findViewById(R.id.bigimg);
        ImageView saveimg = findViewById(R.id.saveimg);
        System.out.println("加载图片33"+bean.getPic());
        Glide.with(context).load(bean.getPic()).into(bigimg);

        bigimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        saveimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downImg(bean.getPic());
            }
        });

        // Returning true marks the long press as handled, so Android does not also run the tap
        // listener that would close the dialog.
        bigimg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }
    /**
     * Whole seconds since the epoch, so a time of 1700000000123 ms gives "1700000000". Two saves
     * in the same second produce the same file name.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private void downloadImage(String url) {
        String fileName =getTimestamp() +".jpg";

        String saveDir = Environment.getExternalStorageDirectory().getPath() ;

        String saveDir2 = Environment.getExternalStorageDirectory().getPath() ;

        String saveDirs_card = Environment.getExternalStoragePublicDirectory(Environment.
                DIRECTORY_PICTURES).getPath();

        ContextWrapper contextWrapper = new ContextWrapper(context);
        String save_DICM = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // This path writes into the public Pictures directory and reports progress only to
        // standard output.
        DownloadUtil.get().download(url, saveDirs_card,fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                System.out.println("下载完成"+ file.getPath());
                ToastUtil.showToast(getContext(), "下载完成");
            }

            @Override
            public void onDownloading(int progress, long current, long total) {

                System.out.println("下载进度"+ progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {

            }
        });
    }

    private void downImg(String imgurl) {
        String fileName=getTimestamp() + ".jpg";
        String fileDir = Environment.getExternalStorageDirectory().getPath();
        Uri uri=  Uri.fromFile(new File(fileDir));
        String auth= uri.getAuthority();
        HttpParams params = new HttpParams();

        // Only three callbacks act: onStart opens the loading dialog, and onSuccess and onError
        // both close it before their toast. Progress and finish events are ignored.
        OkGoUtils.downloadFile(imgurl, context, auth, fileName, new onDownloadFileListener() {
            @Override
            public void onStart() {
                ShowLoading();
            }
            @Override
            public void onSuccess(Response<File> response) {
                dismissLoading();

                File file = response.body();
                System.out.println("下载完成"+ file.getPath());
                Toast.makeText(context, "下载成功，下载位置：文件管理/手机/Download文件夹下", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onDownloadProgress(Progress progress) {

            }
            @Override
            public void onError(Response<File> response) {
                dismissLoading();
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, so the bars are hidden before the user sees the
        // picture.
        fullScreen();

    }

    @Override
    public void show() {
        super.show();

    }

    private void fullScreen() {
        // Hides the status and navigation bars and lays content out as if they were gone.
        // IMMERSIVE keeps them hidden until the user swipes in from a screen edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                        View.SYSTEM_UI_FLAG_IMMERSIVE);

    }

}
