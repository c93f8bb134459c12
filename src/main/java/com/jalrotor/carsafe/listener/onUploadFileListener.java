/*
 * Callbacks following one OkGo file upload: start, upload progress, a string response on success
 * or error, and finish.
 */
package com.jalrotor.carsafe.listener;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface onUploadFileListener {
    void onStart();

    void onError(Response<String> response);

    void onSuccess(Response<String> response);

    void onFinish();

    void onUploadProgress(Progress progress);
}
