/*
 * Runs one asynchronous HTTP GET per download call on the client from OkGoUtils and writes the
 * body with OkGoUtils.save, which reports bytes written as it goes. Every listener call is posted
 * to OkGoUtils.main(), so progress, success and failure all reach the listener on that handler's
 * thread rather than the network thread.
 */
package com.jalrotor.carsafe.utils;

import java.io.File;
import java.io.IOException;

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
        // A malformed URL makes Request.Builder.url throw IllegalArgumentException; it is reported
        // through onDownloadFailed like a network error instead of escaping to the caller.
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
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same failure path as a broken transfer.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    final File done = OkGoUtils.save(body, new File(saveDir), fileName, new OkGoUtils.Written() {
                        @Override
                        public void written(final long current, final long total, File file) {
                            // Percent by integer division of the byte counts, e.g. 512000 of
                            // 2048000 gives 25; an unknown total, zero or less, reports 0.
                            final int progress = total > 0 ? (int) (current * 100 / total) : 0;
                            OkGoUtils.main().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress, current, total);
                                }
                            });
                        }
                    });
                    // Success is posted only after save has returned the finished file.
                    OkGoUtils.main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(done);
                        }
                    });
                } catch (IOException e) {
                    failed(e, listener);
                } finally {
                    // The response is closed after saving or failing alike, releasing the
                    // connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Failures from the request builder, the network and the body all end here, so the listener
     * hears them on the main handler.
     */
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
