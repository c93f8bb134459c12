package com.jalrotor.carsafe.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalrotor.carsafe.listener.onDownloadFileListener;
import com.jalrotor.carsafe.listener.onNormalRequestListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The app's HTTP calls, over okhttp. Every answer is handed to the caller's listener on the main
 * thread: onSuccess for a 2xx reply (body = the reply text), onError for any other status (body =
 * the reply text, if any) or a transport failure (body = null, the exception set).
 *
 * The URLs stay as written unless the system property carsafe.server names a server (for example
 * http://127.0.0.1:8080): then every request goes there, keeping the path and query of the URL.
 */
public class OkGoUtils {

    /** The system property naming the server every request is sent to. */
    public static final String SERVER_PROPERTY = "carsafe.server";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The URL to use for url: unchanged when carsafe.server is unset (or url is not an http(s)
     * URL), otherwise that server followed by the path and query of url.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = parsed.encodedQuery();
        return server + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    /** A handler of the main thread, where every answer is delivered. */
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** The client the app's HTTP helpers share. */
    static OkHttpClient client() {
        return CLIENT;
    }

    /**
     * POST of params as a form; as multipart/form-data when a file is among them (the files go
     * as file parts under their keys).
     */
    public static void Request(String url, HttpParams params, final onNormalRequestListener listener) {
        RequestBody body;
        if (params != null && !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                    MediaType type = wrapper.contentType != null ? wrapper.contentType : HttpParams.MEDIA_TYPE_STREAM;
                    String name = wrapper.fileName != null ? wrapper.fileName : wrapper.file.getName();
                    multipart.addFormDataPart(entry.getKey(), name, RequestBody.create(type, wrapper.file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                    for (String value : entry.getValue()) {
                        form.add(entry.getKey(), value);
                    }
                }
            }
            body = form.build();
        }
        Request request;
        try {
            request = new Request.Builder().url(serverUrl(url)).post(body).build();
        } catch (IllegalArgumentException e) {
            deliverError(null, null, e, listener);
            return;
        }
        enqueue(request, listener);
    }

    /**
     * GET with params added to the query of url. The second argument is not used (every caller
     * passes an empty string).
     */
    public static void GetParamsRequest(String url, String unused, HttpParams params, final onNormalRequestListener listener) {
        HttpUrl parsed = HttpUrl.parse(serverUrl(url));
        if (parsed == null) {
            deliverError(null, null, new IllegalArgumentException("Bad URL: " + url), listener);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), listener);
    }

    /**
     * Downloads url into the public Download folder as fileName (into the app's own Download
     * folder when the public one is not writable). The listener gets onStart, progress, then
     * onSuccess with the file or onError, and onFinish last. authority is not used.
     */
    public static void downloadFile(final String url, Context context, String authority, final String fileName,
                                    final onDownloadFileListener listener) {
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (publicDir != null && !publicDir.exists()) {
            publicDir.mkdirs();
        }
        final File dir = publicDir != null && publicDir.isDirectory() && publicDir.canWrite()
                ? publicDir
                : context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        main().post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(serverUrl(url)).get().build();
        } catch (IllegalArgumentException e) {
            deliverDownloadError(null, null, e, listener);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverDownloadError(call, null, e, listener);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    File file = save(body, dir, fileName, new Written() {
                        @Override
                        public void written(long done, long total, File file) {
                            final Progress progress = new Progress();
                            progress.url = url;
                            progress.fileName = fileName;
                            progress.filePath = file.getAbsolutePath();
                            progress.totalSize = total;
                            progress.currentSize = done;
                            progress.fraction = total > 0 ? (float) done / total : 0f;
                            main().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadProgress(progress);
                                }
                            });
                        }
                    });
                    final Response<File> result = Response.success(file, call, response);
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                            listener.onFinish();
                        }
                    });
                } catch (IOException e) {
                    deliverDownloadError(call, response, e, listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Told, on the download's thread, how many of total bytes (-1 when unknown) are written. */
    interface Written {
        void written(long done, long total, File file);
    }

    /**
     * Writes body to dir/fileName (dir created if missing), telling written each time the share
     * done changes by a percent (each chunk when the size is unknown). The file is deleted on a
     * failure.
     */
    static File save(ResponseBody body, File dir, String fileName, Written written) throws IOException {
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        long total = body.contentLength() > 0 ? body.contentLength() : -1;
        long done = 0;
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    written.written(done, total, file);
                }
            }
            out.flush();
        } catch (IOException e) {
            out.close();
            file.delete();
            throw e;
        }
        out.close();
        return file;
    }

    private static void enqueue(Request request, final onNormalRequestListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, null, e, listener);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try {
                    ResponseBody body = response.body();
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    deliverError(call, response, e, listener);
                    return;
                } finally {
                    response.close();
                }
                final Response<String> result;
                if (response.isSuccessful()) {
                    result = Response.success(text, call, response);
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } else {
                    result = Response.error(call, response, new IOException("HTTP " + response.code()));
                    result.setBody(text);
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(result);
                        }
                    });
                }
            }
        });
    }

    private static void deliverError(Call call, okhttp3.Response response, Throwable e,
                                     final onNormalRequestListener listener) {
        final Response<String> result = Response.error(call, response, e);
        main().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(result);
            }
        });
    }

    private static void deliverDownloadError(Call call, okhttp3.Response response, Throwable e,
                                             final onDownloadFileListener listener) {
        final Response<File> result = Response.error(call, response, e);
        main().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(result);
                listener.onFinish();
            }
        });
    }
}
