/*
 * Fetches a geofence file through the FileLoader base and hands it to the subclass once a location
 * is known. onLocation records the latest location and chooses the target file. In city-dir mode
 * that file sits in a directory named after the session id; otherwise it sits directly under
 * cacheRoot. onLocation then marks a load as pending and posts loadTask on the handler. loadTask
 * delivers any cached fence first, then starts an async download guarded by loading2, and
 * onFileReady clears that guard and delivers newly downloaded files. In city-dir mode a session id
 * that is empty or "0" counts as absent.
 */
package geofence;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import java.io.File;

import app.device6.DeviceInfoHolder;
import app.log.LogHelper;
import app.net2.FileLoader;
import app.util2.StringUtils;

public abstract class FenceLoader extends FileLoader {


    public final String fenceFileName = "fence.blds";
    public File fenceFile;
    /**
     * loading2 is cleared when a load finishes; pendingLoad is cleared when a load fails while no
     * fence is cached, and a session id change in city-dir mode schedules a new load.
     */
    public volatile boolean pendingLoad, loading2;
    /**
     * Session id in use when fenceFile was last chosen in city-dir mode. onLocation compares it
     * with the current id to detect a session change.
     */
    private volatile String loadSessionId;
    public volatile AmapLocation lastLocation;

    /**
     * Runs on the handler. The cached fence is delivered before the download starts, and a newer
     * file may be delivered again later through onFileReady.
     */
    public final Runnable loadTask = new Runnable() {
        @Override
        public void run() {

            LogHelper.info("FenceLoader", "run task" + keyPrefix);
            try {
                if(lastLocation == null){
                    LogHelper.warn("FenceLoader","no first loc");
                    return;
                }
                if (hasCachedFence()){
                    onFenceReady(fenceFile,lastLocation);

                }
                downloadFence();

            } catch (Exception e) {
                LogHelper.errorThrowable("FenceLoader", e);
            }

        }
    };

    /**
     * loading2 keeps a single download in flight. It is set before loadFileAsync and cleared only
     * in onFileReady.
     */
    public final void downloadFence() {
        if (usesCityDir() && (StringUtils.isEmpty(DeviceInfoHolder.getSessionId()) || "0".equals(DeviceInfoHolder.getSessionId()))) {
            return;
        }
        if (loading2) {
            return;
        }
        loading2 = true;

        loadFileAsync(usesCityDir() ? DeviceInfoHolder.getSessionId() : "", fenceFileName);
    }

    public final boolean hasCachedFence() {
        // In city-dir mode the key joins the session id and the file name, for example session
        // "42" gives "42fence.blds".
        String val = getStoredValue(usesCityDir() ? DeviceInfoHolder.getSessionId() + fenceFileName : fenceFileName);

        boolean isNull = StringUtils.isEmpty(val);
        // A fence counts as cached only when the file exists on disk and its stored value is not
        // empty.
        return fenceFile != null && fenceFile.exists() && !isNull;
    }

    public FenceLoader(String keyPrefix, String baseUrl, AmapLooper looper) {
        super(keyPrefix, baseUrl, looper);
    }

    public String fenceUrl;

    /**
     * Loads from fenceUrl into cacheRoot.
     */
    public FenceLoader(String keyPrefix, String cacheRoot, String fenceUrl, AmapLooper looper) {
        super(keyPrefix, cacheRoot, looper);
        this.fenceUrl = fenceUrl;
    }

    @Override
    public String getBaseUrl() {
        // fenceUrl is assigned only by the four-argument constructor here, so with the other
        // constructors this returns null unless the field is set directly.
        return fenceUrl;
    }

    public FenceLoader(String keyPrefix, String baseUrl, int maxAge, AmapLooper looper) {
        super(keyPrefix, baseUrl, maxAge, looper);
    }

    public abstract void onFenceReady(File fenceFile, AmapLocation lastLocation);

    public synchronized void scheduleLoad() {
        // Removing before posting collapses repeated requests into a single pending run.
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    public abstract boolean usesCityDir();


    @Override
    public void onFileReady(File file, boolean isNew) {

        loading2 = false;
        // A null file means the load failed. Clearing pendingLoad when nothing is cached lets the
        // next onLocation schedule another attempt.
        if (file == null) {
            if (!hasCachedFence()) {
                pendingLoad = false;
            }
            return;
        }

        // Files that are not new are not delivered again here, because loadTask already delivered
        // the cached copy.
        if (isNew) {
            onFenceReady(file,lastLocation);
        }
    }


    public synchronized void onLocation(AmapLocation aMapLocation) {
        this.lastLocation = aMapLocation;
        // Skips while a load is pending, except in city-dir mode when a non-null session id
        // differs from loadSessionId. Example: pending with "a", current id "b", proceeds and
        // rebuilds fenceFile under "b".
        if (this.pendingLoad && (!usesCityDir() || DeviceInfoHolder.getSessionId() == null || DeviceInfoHolder.getSessionId().equals(loadSessionId))) {
            return;
        } else if (StringUtils.isEmpty(getBaseUrl())) {


            return;
        } else {
            if (usesCityDir()) {
                if (StringUtils.isEmpty(DeviceInfoHolder.getSessionId()) || "0".equals(DeviceInfoHolder.getSessionId())) {
                    // Clearing fenceFile makes hasCachedFence false until a usable session id
                    // arrives.
                    fenceFile = null;
                    return;
                }
                fenceFile = new File(cacheRoot + "/" + DeviceInfoHolder.getSessionId(), fenceFileName);
                loadSessionId = DeviceInfoHolder.getSessionId();

            } else {
                fenceFile = new File(cacheRoot, fenceFileName);

            }
            if (fenceFile == null) {
                return;

            }
            this.pendingLoad = true;
            scheduleLoad();
        }
    }
}
