package com.talbeto.sdk;

/**
 * A file upload's result, with its progress in between.
 */
public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(int percent, int bytesSent, int totalBytes);
}
