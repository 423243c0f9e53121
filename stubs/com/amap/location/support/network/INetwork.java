// Stand-in for the AMap location SDK support layer's INetwork (the HTTP client the SDK is handed); the app implements it (app/collect/NetworkWrapper).
package com.amap.location.support.network;

import java.io.File;

import app.net2.HttpRequest;
import app.net2.HttpResponse;

public interface INetwork {

    /** Told the answer of an asynchronous request. */
    interface ICallback {
        void onResponse(HttpResponse response, HttpRequest request);
    }

    HttpResponse get(HttpRequest request);

    HttpResponse post(HttpRequest request);

    void get(HttpRequest request, ICallback callback);

    void post(HttpRequest request, ICallback callback);

    void upLoadFile(String key, String path, File file, ICallback callback);

    void cancelRequest(HttpRequest request);
}
