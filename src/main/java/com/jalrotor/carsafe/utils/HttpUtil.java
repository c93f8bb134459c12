package com.jalrotor.carsafe.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP call for the OCR service; run it off the main thread.
 */
public class HttpUtil {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * POSTs params (an already encoded form body such as "image=...") to requestUrl with the
     * access token in the query, and returns the reply text. A non-2xx reply throws IOException.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        String url = requestUrl + (requestUrl.contains("?") ? "&" : "?") + "access_token=" + accessToken;
        Request request = new Request.Builder()
                .url(OkGoUtils.serverUrl(url))
                .post(RequestBody.create(FORM, params))
                .build();
        Response response = OkGoUtils.client().newCall(request).execute();
        try {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + text);
            }
            return text;
        } finally {
            response.close();
        }
    }
}
