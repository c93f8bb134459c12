// Stand-in for OkGo 3.x's com.lzy.okgo.model.Progress (that library is not served): the state of
// a download or upload that utils.OkGoUtils reports through onDownloadProgress.
package com.lzy.okgo.model;

public class Progress {

    public String url;
    public String filePath;
    public String fileName;
    /** Done part, 0..1. */
    public float fraction;
    /** Bytes in all, -1 when unknown. */
    public long totalSize = -1;
    /** Bytes done so far. */
    public long currentSize;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", filePath=" + filePath + "}";
    }
}
