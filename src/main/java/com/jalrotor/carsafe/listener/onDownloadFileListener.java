/*
 * Callbacks following one OkGo file download: start, progress, a File response on success or
 * error, and finish.
 */
package com.jalrotor.carsafe.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public interface onDownloadFileListener {
    void onStart();

    void onError(Response<File> response);

    void onSuccess(Response<File> response);

    void onFinish();

    void onDownloadProgress(Progress progress);
}
