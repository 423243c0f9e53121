// Stand-in for the Facebook SDK's FacebookCallback (the end of a sign-in); no Facebook SDK here.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
