/*
 * Shows an update prompt with the new version, package size and description taken from an
 * UpdateBean, then downloads the package and hands it to the system installer. Pressing the
 * positive button starts DownloadUtil, whose progress callbacks are posted through handler to
 * progressBarView; on success installApk builds a view intent for the saved file. canDownload is
 * set when a download starts and cleared on success or failure, so presses while a download runs
 * are ignored.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UpdateBean;
import com.jalrotor.carsafe.utils.DownloadUtil;
import com.jalrotor.carsafe.wight.ProgressBarView;
import com.jalrotor.carsafe.wight.RoundProgressBar;

import java.io.File;

public class UpdataNewDialog extends Dialog {
    private Context context;
    private TextView version;
    private UpdateBean updateBean;
    private RoundProgressBar circleProgressBar;
    private boolean canDownload = false;
    private int themeResId;
    private ProgressBarView progressBarView;
    /**
     * Built without a Looper argument, so messages run on the thread that constructed the dialog;
     * only what == 1 is handled, and its obj must be a boxed Integer progress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBarView.setProgress(((Integer) msg.obj).intValue());
            }
        }
    };

    /**
     * Sets no UpdateBean, and onCreate reads updateBean, so a dialog that is to be shown needs one
     * of the constructors that set it.
     */
    public UpdataNewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The dialog window uses the first context, while context2 is the one later used for the
     * download folder, the failure toast and starting the installer.
     */
    public UpdataNewDialog(@NonNull Context context, int themeResId, Context context2, UpdateBean updateBean) {
        super(context, themeResId);
        this.context = context2;
        this.updateBean = updateBean;
    }

    public UpdataNewDialog(@NonNull Context context, UpdateBean updateBean, int themeResId) {
        super(context);
        this.context = context;
        this.updateBean = updateBean;
        this.themeResId = themeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_layout);
        // Back presses and touches outside no longer close the dialog.
        setCancelable(false);
        version = findViewById(R.id.version);
        TextView message = findViewById(R.id.message);
        TextView apksize = findViewById(R.id.apksize);
        ImageView negativeButton = findViewById(R.id.negativeButton);
        ImageView positiveButton = findViewById(R.id.positiveButton);
        circleProgressBar = findViewById(R.id.roundprogressbar);
        progressBarView = findViewById(R.id.progress_bar_view);
        // For example an apk_version of "2.3" is shown as "V2.3".
        version.setText("V" + updateBean.getData().getApk_version());
        apksize.setText(updateBean.getData().getApk_size());
        message.setText(updateBean.getData().getUdesc());
        // An is_compel of 1 hides the close button; with cancelling off, the user then has no way
        // to leave the dialog except updating.
        if (updateBean.getData().getIs_compel() == 1) {
            negativeButton.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("fhjdfhjudhfu===更新");
                // canDownload is true while a download runs, so a second press before success or
                // failure does not start a second download.
                if (!canDownload) {
                    canDownload = true;
                    downloadApk(updateBean.getData().getPkgUrl());
                }

            }
        });
    }

    private void downloadApk(String pkgUrl) {
        // Saves under a fixed subfolder of the app's external files Pictures directory, with a
        // fixed file name.
        DownloadUtil.get().download(pkgUrl, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/汽车互助", "聚车帮.apk",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Cleared before installing so the button can start a new download if the
                        // install is abandoned.
                        canDownload = false;
                        installApk(file);
                    }

                    @Override
                    public void onDownloading(int progress, long loadedBytes, long totalBytes) {
                        System.out.println("下载进度" + progress);
                        // Progress goes through handler rather than straight to the view, so the
                        // view is updated on the handler's thread.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = progress;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        System.out.println("下载失败" + e.toString());
                        // Cleared so that pressing the positive button again retries the download.
                        canDownload = false;
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    protected void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalrotor.carsafe.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // setFlags replaces earlier flags, so only this branch carries FLAG_ACTIVITY_NEW_TASK;
            // the newer branch carries only the read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
