/*
 * Keeps a local copy of a remote file under cacheRoot and refreshes it with conditional HTTP
 * requests. The ETag of each download is saved in CloudSwitchStore under keyPrefix plus subDir
 * plus fileName and sent back as If-None-Match. loadFileAsync posts loadFile to a handler built on
 * the given looper. loadFile either reuses a fresh cached file or asks ResourceDownloader for it,
 * and each outcome is reported through onFileReady, which subclasses implement together with
 * getBaseUrl. The loading flag makes a load that starts while another is in progress return at
 * once.
 */
package app.net2;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;

import java.io.File;

import platform.HandlerFactory;

import app.log.LogHelper;
import app.util2.FileUtils;
import app.util2.StringUtils;
import location.state.CloudSwitchStore;

/**
 * 下载远程文件并缓存到本地, 使用ETag判断是否需要更新
 */
public abstract class FileLoader {
    /**
     * Set by each loadFile call to cacheRoot/subDir/fileName; the downloader writes to this path
     * and the callback checks it.
     */
    public File cacheFile;
    //是否正在加载
    public volatile boolean loading;
    //是否需要每几个小时更新一次
    public int maxAgeHours = 0;
    /**
     * Prefix for every CloudSwitchStore key this loader reads or writes, so loaders sharing the
     * store keep separate ETags.
     */
    public String keyPrefix;
    public String cacheRoot;
    public AmapHandler handler;
    public ResourceDownloader downloader;

    /**
     * A maxAgeHours above 0 lets loadFile skip the network while the cached file is younger than
     * that many hours.
     */
    public FileLoader(String keyPrefix, String cacheRoot, int maxAgeHours, AmapLooper amapLooper) {
        this(keyPrefix, cacheRoot, amapLooper);
        this.maxAgeHours = maxAgeHours;
    }

    public FileLoader(String keyPrefix, String cacheRoot, AmapLooper amapLooper) {
        this.keyPrefix = keyPrefix;
        this.cacheRoot = cacheRoot;

        // An empty cacheRoot skips directory setup; an existing root is swept with a 30-day limit,
        // 3600000 ms × 24 × 30 = 2,592,000,000 ms, and the L suffix makes the last product long.
        if (!StringUtils.isEmpty(cacheRoot)) {
            File cacheRootFile = new File(cacheRoot);
            if(!cacheRootFile.exists()){
                cacheRootFile.mkdirs();
            }else{
                //清空过期文件
                FileUtils.deleteExpiredFiles(cacheRootFile, 3600_000 * 24 * 30L);
            }
        }
        // The handler is created on the given looper; loadFileAsync does nothing if it is null.
        this.handler = HandlerFactory.getHandlerCreator().createHandler(amapLooper, null);
        this.downloader = new ResourceDownloader();
    }

    /**
     * Only the posting is synchronized; loadFile runs later in the posted Runnable, where the
     * loading flag rejects overlap.
     */
    public synchronized void loadFileAsync(final String subDir, final String fileName) {
        if(handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FileLoader.this.loadFile(subDir, fileName);
                }
            });
        }
    }

    /**
     * Returns at once while an earlier load is running; loading is cleared only in the fresh-cache
     * path below and at the start of onComplete.
     */
    public final void loadFile(String subDir, String fileName) {
        if (loading) {
            return;
        }
        this.loading = true;

        File dir = new File(cacheRoot + "/" + subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.cacheFile = new File(dir, fileName);
        // Example: with maxAgeHours 24 and a file modified 5.9 hours ago, integer division gives 5
        // and 24 - 5 = 19 > 0, so the cached file is used if an ETag is stored for it; an empty
        // stored ETag forces a download.
        if (this.maxAgeHours > 0 && hasCachedFile()) {
            try {
                long cacheLastModifiedTimeMillis = this.cacheFile.lastModified();
                long currMills = HandlerFactory.getClock().getCurrentTimeMillis();
                long hours = (currMills - cacheLastModifiedTimeMillis) / (3600 * 1000);
                hours = this.maxAgeHours - hours;
                if (hours > 0 && !StringUtils.isEmpty(getStoredValue(subDir + fileName))) {
                    LogHelper.info("FileLoader", keyPrefix + " is valid:" + hours);
                    this.loading = false;
                    onFileReady(this.cacheFile, false);
                    return;
                }
            } catch (Exception e) {
                LogHelper.logError(e);
            }
        }

        HttpRequest httpRequest = new HttpRequest();
        // An empty subDir avoids a double slash in the URL.
        if (StringUtils.isEmpty(subDir)) {
            httpRequest.url = getBaseUrl() + "/" + fileName;
        } else {
            httpRequest.url = getBaseUrl() + "/" + subDir + "/" + fileName;
        }
        httpRequest.addHeader("Referer", "www.maps.example");
        // addHeader drops empty values, so no If-None-Match is sent when there is no cached file
        // or no stored ETag.
        httpRequest.addHeader("If-None-Match", this.hasCachedFile() ? this.getStoredValue(subDir + fileName) : "");

        this.downloader.download(httpRequest, this.cacheFile.getAbsolutePath(), new ResourceDownloader.FileDownloadCallback() {
            @Override
            public void onComplete(int errorCode, int requestCode, String etag, Throwable throwable) {
                // errorCode here receives the downloader's state code and requestCode the HTTP
                // status; loading is cleared first so onFileReady may start another load.
                FileLoader.this.loading = false;
                int deleteTempFile = 0;
                // A 304 keeps the cached file; if that file is gone, the stored ETag is cleared so
                // the next request is unconditional.
                if (requestCode == 304) {
                    if (FileLoader.this.hasCachedFile()) {
                        FileLoader.this.onFileReady(FileLoader.this.cacheFile, false);
                    } else {
                        FileLoader.this.storeValue(subDir + fileName, "");
                    }
                } else if (errorCode == 1) {
                    FileLoader.this.storeValue(subDir + fileName, etag);
                    FileLoader.this.onFileReady(FileLoader.this.cacheFile, true);
                } else if (errorCode == 3) {
                    if (FileLoader.this.hasCachedFile()) {
                        try {
                            long lastModifiedTimeMillis = FileLoader.this.cacheFile.lastModified();
                            long currMills = HandlerFactory.getClock().getCurrentTimeMillis();
                            if (currMills - lastModifiedTimeMillis < 5000) {
                                FileLoader.this.cacheFile.delete();
                                deleteTempFile = 1;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // A load that yields no file hands on null, so the loader can try again.
                if (requestCode == 304 ? !FileLoader.this.hasCachedFile() : errorCode != 1) {
                    FileLoader.this.onFileReady(null, false);
                }
                // deleteTempFile is 1 only when the state-3 branch removed the file.
                LogHelper.log("FileLoader", "file download : " + errorCode + "," + FileLoader.this.getBaseUrl() + "," + requestCode + "," + deleteTempFile);

                if(throwable != null){
                    LogHelper.errorThrowable("FileLoader", throwable);
                }
            }

            @Override
            public void onFailure(int errorCode, int requestCode, Throwable throwable) {
            }
        });
    }

    /**
     * False until loadFile has set cacheFile, and whenever that file has been deleted.
     */
    public final boolean hasCachedFile() {
        return null != this.cacheFile && this.cacheFile.exists();
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public String getStoredValue(String key) {
        return CloudSwitchStore.getString(this.keyPrefix + key, "");
    }

    public abstract String getBaseUrl();

    public abstract void onFileReady(File file, boolean updated);

    public final void storeValue(String key, String value) {
        CloudSwitchStore.putString(this.keyPrefix + key, value);
    }

}
