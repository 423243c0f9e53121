// Stand-in for AMap's model update service (it fetches newer GNSS signal models from AMap's servers); that service can't be had here, so nothing is ever downloaded and no update is reported.
package model;

import com.amap.location.support.handler.AmapLooper;

public abstract class ModelDownloader {

    protected final AmapLooper looper;
    protected final String name;
    protected final String url;

    public ModelDownloader(AmapLooper looper, String name, String url) {
        this.looper = looper;
        this.name = name;
        this.url = url;
    }

    public void start() {
    }

    public int getModelType() {
        return 0;
    }

    public int getModelVersion() {
        return 0;
    }

    public int getUpdateMode() {
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }

    public void onUpdateResult(boolean success, long timeStamp, String contentDiff) {
    }
}
