/*
 * Reports a file upload's progress, bytes written, total size, speed and segment count.
 */
package com.galledex.mall.control.callback;

public interface FileUpLoadCallBack {
    void onFileUpLoadProgress(String filePath, int progress, long bytesWritten, long totalSize,
                              long speed, long segCount);
}
