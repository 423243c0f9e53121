package com.talbeto.sdk;

/**
 * Result of one command to the watch, delivered on the main thread.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable e);
}
