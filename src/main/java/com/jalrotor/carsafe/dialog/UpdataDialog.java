/*
 * Shows update details in a non-cancelable dialog that is 80% of the screen width, and installs
 * the new APK when the user asks. onCreate fills the title, version, size, time and description
 * from the UpdateBean. Tapping tv_updata starts downloadApk. The download writes a fixed-name APK
 * into the app's own external Pictures subfolder and shows its percentage on that same button. On
 * success it hands the file to installApk, which opens the system package installer.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UpdateBean;
import com.jalrotor.carsafe.utils.DownloadUtil;

import java.io.File;

public class UpdataDialog extends Dialog {

    private Context context;
    private int themeResId;
    private UpdateBean updateBean;
    /**
     * Kept as a field so the download progress callback can rewrite its text.
     */
    private TextView tv_updata;

    public UpdataDialog(Context context, UpdateBean updateBean, int themeResId) {
        super(context);
        this.context = context;
        this.updateBean=updateBean;
        this.themeResId = themeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);
        // Back presses cannot close it, and nothing in this class calls dismiss.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = this.getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        lp.gravity = Gravity.CENTER;
        // Display width in pixels times 0.8, truncated, so a 1080-pixel screen gives 864.
        lp.width = (int) (width * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(10, 10, 10, 10);
        dialogWindow.setAttributes(lp);


        TextView tv_updata_title = findViewById(R.id.tv_updata_title);
        TextView tv_updata_version = findViewById(R.id.tv_updata_version);
        TextView tv_updata_big = findViewById(R.id.tv_updata_big);
        TextView tv_updata_time = findViewById(R.id.tv_updata_time);
        TextView tv_updata_info = findViewById(R.id.tv_updata_info);
         tv_updata = findViewById(R.id.tv_updata);

        tv_updata_title.setText(updateBean.getData().getTitle());
        tv_updata_version.setText("版本："+updateBean.getData().getApk_version());
        tv_updata_big.setText("包大小："+updateBean.getData().getApk_size());
        tv_updata_time.setText("更新时间："+updateBean.getData().getUtime());
        tv_updata_info.setText(updateBean.getData().getUdesc());

        // Each tap calls downloadApk again, starting another download of the same file.
        tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("fhjdfhjudhfu==="+"更新");

                downloadApk(updateBean.getData().getPkgUrl());
            }
        });

    }

    private void downloadApk(String url) {
        String fileName = "Autopal.apk";
        String saveDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) .getAbsolutePath() + "/汽车互助" ;
        DownloadUtil.get().download(url, saveDir,fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                installApk(file);
            }

            @Override
            public void onDownloading(int progress, long current, long total) {
                // Shows the reported percentage on the button, so a progress value of 42 displays
                // "42%".
                tv_updata.setText(progress+"%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安装
     */
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalrotor.carsafe.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
