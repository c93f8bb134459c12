package com.jalrotor.carsafe.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the new APK, a picture) to a folder, reporting the progress in percent. The
 * listener is called on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    private DownloadUtil() {
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    /** Downloads url into saveDir (created if missing) as fileName. */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(OkGoUtils.serverUrl(url)).get().build();
        } catch (IllegalArgumentException e) {
            failed(e, listener);
            return;
        }
        OkGoUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = null;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + saveDir);
                    }
                    file = new File(dir, fileName);
                    final long total = body.contentLength();
                    long current = 0;
                    int lastProgress = -1;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            final int progress = total > 0 ? (int) (current * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                final long loaded = current;
                                OkGoUtils.main().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress, loaded, total);
                                    }
                                });
                            }
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                    final File done = file;
                    OkGoUtils.main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(done);
                        }
                    });
                } catch (IOException e) {
                    if (file != null) {
                        file.delete();
                    }
                    failed(e, listener);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void failed(final Exception e, final OnDownloadListener listener) {
        OkGoUtils.main().post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        /** The file is complete. */
        void onDownloadSuccess(File file);

        /** progress is in percent (0 when the size is unknown); current and total in bytes. */
        void onDownloading(int progress, long current, long total);

        void onDownloadFailed(Exception e);
    }
}
