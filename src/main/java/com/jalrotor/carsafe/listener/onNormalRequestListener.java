/*
 * Callbacks receiving an OkGo string response on success or on error.
 */
package com.jalrotor.carsafe.listener;

import com.lzy.okgo.model.Response;

public interface onNormalRequestListener {
    void onError(Response<String> response);

    void onSuccess(Response<String> response);
}
