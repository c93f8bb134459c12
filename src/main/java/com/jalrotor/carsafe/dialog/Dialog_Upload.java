/*
 * Builds a non-cancelable app-update prompt from an UpdateBean, then downloads and installs the
 * APK. Builder.create fills in the version, size and description, and hides the negative button
 * when the update is compulsory. It wires each button only if its listener was set beforehand. A
 * positive tap calls the caller's listener and then downloadApk. downloadApk saves a fixed-name
 * APK under the app's own external Pictures folder and passes the file to installApk. installApk
 * opens the system package installer.
 */
package com.jalrotor.carsafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UpdateBean;
import com.jalrotor.carsafe.utils.DownloadUtil;

import java.io.File;

public class Dialog_Upload extends Dialog {
    public Dialog_Upload(Context context) {
        super(context);
    }

    public Dialog_Upload(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Listeners must be set before create(), because create attaches a click handler only to
     * buttons whose listener is non-null at that moment. Otherwise that button does nothing.
     */
    public static class Builder {
        private final Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private UpdateBean updateBean;

        public Builder(Context context, UpdateBean updateBean) {
            this.context = context;
            this.updateBean = updateBean;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            negativeButtonClickListener = listener;

            return this;
        }

        /**
         * Create the custom dialog
         */
        public Dialog_Upload create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_Upload dialog = new Dialog_Upload(context,
                    R.style.Dialog2);
            View layout = inflater.inflate(R.layout.dialog_upload_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back presses and outside taps cannot close the dialog. The positive handler does not
            // dismiss it either, so it stays on screen while the APK downloads.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView version = layout.findViewById(R.id.version);
            TextView message = layout.findViewById(R.id.message);
            TextView apksize = layout.findViewById(R.id.apksize);

            ImageView nbut = layout.findViewById(R.id.negativeButton);
            ImageView pbut = layout.findViewById(R.id.positiveButton);
            // Prefixes the server's version string, so "2.1.0" appears as "V2.1.0".
            version.setText("V"+updateBean.getData().getApk_version());
            apksize.setText(updateBean.getData().getApk_size());
            message.setText(updateBean.getData().getUdesc());

            // A value of 1 means the update is compulsory. With the negative button gone and
            // cancelling disabled, the user has no way to close the prompt.
            if(updateBean.getData().getIs_compel()==1){//1是强制0不是

                nbut.setVisibility(View.GONE);

            }

            // set the cancel button
            if (negativeButtonClickListener != null) {
                nbut.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                        // Dismisses only after the caller's listener has run, so the listener
                        // still receives the open dialog.
                        dialog.dismiss();
                    }
                });
            }
            // set the confirm button
            if (positiveButtonClickListener != null) {
                pbut.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                        System.out.println("开始下载");
                        // Uses the Builder's context because downloadApk is static and has no
                        // dialog instance.
                        downloadApk(updateBean.getData().getPkgUrl(), context);
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Downloads into the app-specific external Pictures folder plus a fixed subfolder, always
     * under the same file name.
     */
    private static void downloadApk(String url, Context context) {
        String fileName = "Autopal.apk";
        String saveDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath() + "/汽车互助";
        DownloadUtil.get().download(url, saveDir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Opens the installer only after a successful download; a failure shows a toast
                // instead.
                installApk(file, context);
            }

            @Override
            public void onDownloading(int progress, long current, long total) {
                System.out.println("下载进度" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                System.out.println("下载失败" + e.toString());
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安装
     */
    protected static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalrotor.carsafe.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Older versions take the raw file URI and start the installer in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
