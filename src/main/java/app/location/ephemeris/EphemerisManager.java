/*
 * Keeps one downloaded ephemeris file current while at least one listener is registered, and tells
 * listeners its path and version. onChanged starts or stops the cycle from the listener count.
 * startUpdates posts refreshTask on the work-looper handler. That task asks latestUrl for a
 * "version;hash" line every 30 minutes. checkLatestVersion reuses a local file whose hash matches,
 * or wipes the directory and calls downloadEphemeris. Failures go through scheduleRetry to
 * retryTask. The updating flag, retryCount, currentPath and latestVersion are shared by the tasks
 * and network callbacks. Each callback checks updating first, so results that arrive after
 * stopUpdates are ignored.
 */
package app.location.ephemeris;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.rtk.EphemerisListener;

import config.ConfigManager;
import config.ScheduledTask;

import app.device6.DeviceInfoHolder;

import app.log.LogHelper;

import app.net2.HttpRequest;
import app.net2.ResourceDownloader;

import platform.HandlerFactory;

import app.util2.FileUtils;
import app.util2.StringUtils;

import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class EphemerisManager extends ListenerRegistry<EphemerisListener> {


    public static volatile EphemerisManager instance;
    public static Object lock = new Object();


    /**
     * True from startUpdates until stopUpdates. Both runnables and every network callback return
     * early when it is false.
     */
    public volatile boolean updating;

    public String latestUrl;
    public String baseUrl;
    public int maxRetries;
    public int retryIntervalMs;

    /**
     * Written from download callbacks and read in startUpdates, hence volatile. stopUpdates
     * empties both, so a restart does not re-announce an old file.
     */
    public volatile String currentPath;
    public volatile String latestVersion;

    /**
     * Set to 0 by each refreshTask run and incremented by each retryTask run. scheduleRetry stops
     * posting once it reaches maxRetries.
     */
    public int retryCount;

    public AmapHandler handler;

    public final String ephemerisDirectory;

    public final ResourceDownloader downloader;

    {
        this.latestUrl = "https://ephemeris-files.example/ephemeris-hourly/latest.txt";

        this.baseUrl = "https://ephemeris-files.example/ephemeris-hourly/";

        this.maxRetries = 10;

        // 300000 ms is five minutes between retries. applyConfig cannot change it.
        this.retryIntervalMs = 300000;

        // Every runnable posted below runs on this work-looper handler, the same looper the config
        // task is registered with.
        this.handler = HandlerFactory.getHandlerProvider().createHandler(HandlerFactory.getWorkLooper(), null);

        // ensureDirectory deletes this directory outright before each download. Only files written
        // after the last wipe remain.
        this.ephemerisDirectory = FileUtils.getBaseDir() + "/gnss/ephemeris";

        this.downloader = new ResourceDownloader();

        // Runs at construction, that is on the first getInstance call. Each config change re-reads
        // the "ephemeris" section, with an empty object as the default.
        ConfigManager.getInstance().register(new ScheduledTask("ephemeris") {
            @Override
            public void onStart() {
            }

            @Override
            public void onConfigChanged() {
                EphemerisManager.this.applyConfig(ConfigManager.getInstance().getConfig("ephemeris",
                        new JSONObject()));
            }
        }, HandlerFactory.getWorkLooper());
    }

    /**
     * Double-checked locking. The volatile instance lets the unlocked check see a fully built
     * object, and lock ensures only one constructor call.
     */
    public static EphemerisManager getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new EphemerisManager();
            }
        return instance;
    }

    /**
     * Derives the hourly file name from a wall-clock time in milliseconds. The seconds are shifted
     * to GPS time, then added back onto the parsed start date and truncated to whole seconds. In
     * UTC this makes gpsTime equal the input plus 18 s. One hour is then subtracted.
     */
    public static String buildFileName(long time) {
        // 换算为 GPS 时间：加 18 秒闰秒，减去 1970-01-01 到 1980-01-06 的秒数
        long nowTime = time / 1000L + 18L - 315964800L;


        long milTime = nowTime * 1000L;
        SimpleDateFormat startFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = startFormat.parse("1980-01-06 00:00:00");
            long gpsTime = (long) ((milTime + startDate.getTime()) / 1000.0D) * 1000L;
            long reportTime = gpsTime - 3600000L;


            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(reportTime));
            // Calendar fields 1, 6, 11 and 12 are YEAR, DAY_OF_YEAR, HOUR_OF_DAY and MINUTE.
            // Example: the shifted time 10:30:18 becomes 09:30:18 and hour 9 is used. 10:15:18
            // becomes 09:15:18; minute 15 is at most 21, so it steps back another hour and uses
            // hour 8.
            int year = calendar.get(1);
            int days = calendar.get(6);
            int hour = calendar.get(11);
            int minute = calendar.get(12);
            if (minute <= 21) {
                calendar.setTime(new Date(reportTime - 3600000L));
                year = calendar.get(1);
                days = calendar.get(6);
                hour = calendar.get(11);
            }

            // Year, three-digit zero-padded day of year and two-digit hour. For day 7 at hour 8
            // the name ends in "00708.rnx.gz".
            return String.format("%d%03d%02d.rnx.gz", new Object[]{Integer.valueOf(year),
                    Integer.valueOf(days), Integer.valueOf(hour)});
        } catch (Exception e) {
            LogHelper.errorThrowable("EphemerisManager", e);
        }
        return "null";
    }

    /**
     * Each run starts a fresh retry budget, checks once, and re-posts itself 1800000 ms (30
     * minutes) later. Once updating is false it stops re-posting, which ends the loop.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (EphemerisManager.this.updating) {
                EphemerisManager.this.retryCount = 0;

                EphemerisManager.this
                        .checkLatestVersion();
                EphemerisManager.this.handler.postDelayed(this, 1800000L);
            }
        }
    };

    /**
     * Only the retry counter distinguishes this task from refreshTask. It does not re-post itself;
     * only a failing callback's scheduleRetry posts it again.
     */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (EphemerisManager.this.updating) {
                EphemerisManager.this.retryCount++;

                EphemerisManager.this.checkLatestVersion();
            }
        }
    };

    /**
     * Removing any pending retry before posting keeps at most one retry queued when failures
     * arrive close together.
     */
    public final void scheduleRetry() {
        if (this.retryCount < this.maxRetries) {
            this.handler.removeCallbacks(this.retryTask);
            this.handler.postDelayed(this.retryTask, this.retryIntervalMs);
        }
    }

    /**
     * Calling it twice posts the refresh only once. It then re-broadcasts a known file with force
     * false. Notifiers that have already delivered skip it, while a newly added listener, whose
     * firstNotify is still true, receives it.
     */
    public final void startUpdates() {
        if (!this.updating) {
            this.updating = true;
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
        }
        if (!StringUtils.isEmpty(this.currentPath))
            broadcastMessage(100, new Object[]{this.currentPath,
                    this.latestVersion, Boolean.FALSE});
    }

    /**
     * Removes both pending tasks. Requests already in flight still call back, but return on the
     * cleared updating flag.
     */
    public final void stopUpdates() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.removeCallbacks(this.retryTask);
        this.currentPath = "";
        this.latestVersion = "";
        this.updating = false;
    }

    /**
     * Missing keys keep the current values, and a null config changes nothing. The new URLs apply
     * from the next request.
     */
    public final void applyConfig(JSONObject conf) {
        if (conf == null) {
            conf = new JSONObject();
        }
        this.latestUrl = conf.optString("lurl", this.latestUrl);

        this.baseUrl = conf.optString("surl", this.baseUrl);

        this.maxRetries = conf.optInt("retry", this.maxRetries);
    }

    /**
     * Starts when the registry holds any listener and stops when it holds none.
     */
    @Override
    public void onChanged() {
        if (size() > 0) {
            startUpdates();
        } else {
            stopUpdates();
        }
    }

    /**
     * The recursive delete runs first, so the exists check is normally false and the directory is
     * recreated empty.
     */
    public final void ensureDirectory() {
        File ephemerisFile = new File(this.ephemerisDirectory);
        FileUtils.deleteRecursively(ephemerisFile);
        if (!ephemerisFile.exists()) {
            ephemerisFile.mkdirs();
        }
    }

    /**
     * Error code 1 is the only case in which the response text is parsed; any other code schedules
     * a retry. An empty or malformed body neither downloads nor retries, so the next refresh tries
     * again.
     */
    public final void checkLatestVersion() {
        HttpRequest request = new HttpRequest();
        request.url = this.latestUrl;

        this.downloader
                .fetchString(request, new ResourceDownloader.StringCallback() {
                    @Override
                    public void onFailure(int error, int statusCode, String result, Throwable cause) {
                        if (!EphemerisManager.this.updating) {
                            return;
                        }
                        if (error == 1) {
                            if (!StringUtils.isEmpty(result)) {
                                // Removes CR and LF anywhere in the text before trimming. For
                                // example "v7;ab12\r\n" becomes "v7;ab12", which splits into
                                // version "v7" and hash "ab12".
                                String ver = result.replaceAll("[\\r\\n]", "").trim();
                                // 内容格式为 "版本;校验值"
                                String[] verAndHash = ver.split(";");
                                if (verAndHash.length == 2) {
                                    String version = verAndHash[0];
                                    String fileHash = verAndHash[1];
                                    String path = EphemerisManager.this
                                            .ephemerisDirectory + "/" + version;
                                    // Canonical-path containment stops a version such as "../x"
                                    // from naming a file outside the ephemeris directory.
                                    if (!EphemerisManager.this.isInsideDirectory(path)) {
                                        return;
                                    }

                                    // A file already on disk with the listed hash is announced
                                    // with force true and is not downloaded again.
                                    boolean existFile =
                                            EphemerisManager.this.isFileValid(path, fileHash);
                                    if (existFile) {
                                        EphemerisManager.this.latestVersion = version;

                                        EphemerisManager.this.currentPath = EphemerisManager.this
                                                .ephemerisDirectory + "/" + version;

                                        EphemerisManager.this.broadcastMessage(100, new Object[]{
                                                EphemerisManager.this.currentPath, version,
                                                Boolean.TRUE});
                                    } else {
                                        EphemerisManager.this.ensureDirectory();
                                        // When getProductId returns 8, the file name comes from
                                        // buildFileName and the current clock rather than from the
                                        // listed version. The listed hash is still used for
                                        // verification.
                                        if (DeviceInfoHolder.getProductId() == 8) {
                                            String newVersion =
                                                    EphemerisManager.buildFileName(HandlerFactory.getClock()
                                                            .getCurrentTimeMillis());

                                            EphemerisManager.this.downloadEphemeris(newVersion,
                                                    fileHash);
                                        } else {
                                            EphemerisManager.this.downloadEphemeris(version,
                                                    fileHash);
                                        }
                                    }
                                }
                            }

                        } else {
                            EphemerisManager.this.scheduleRetry();
                        }
                    }
                });
    }


    /**
     * Saves baseUrl plus version to the directory under the same name. The containment check runs
     * before any request is made.
     */
    public final void downloadEphemeris(final String version, final String hash) {
        HttpRequest request = new HttpRequest();
        request.url = this.baseUrl + version;

        final String path = this.ephemerisDirectory + "/" + version;
        if (!isInsideDirectory(path)) {
            return;
        }
        this.downloader
                .download(request, path, new ResourceDownloader.DownloadCallback() {
                    @Override
                    public void onFailure(int error, int statusCode, Throwable cause) {
                        if (!EphemerisManager.this.updating) {
                            return;
                        }
                        // Error code 1 still requires a matching hash before the file is
                        // announced. A mismatch, or any other code, schedules a retry, and the
                        // other codes are also logged.
                        if (error == 1) {
                            boolean existFile =
                                    EphemerisManager.this.isFileValid(path, hash);
                            if (existFile) {
                                LogHelper.info("EphemerisManager", "updateEphemeris is suc");


                                EphemerisManager.this.currentPath = path;

                                EphemerisManager.this.latestVersion = version;
                                EphemerisManager.this.broadcastMessage(100, new Object[]{
                                        EphemerisManager.this.currentPath,
                                        EphemerisManager.this.latestVersion, Boolean.TRUE});
                            } else {
                                EphemerisManager.this.scheduleRetry();
                            }
                        } else {
                            EphemerisManager.this.scheduleRetry();

                            String msg = (cause != null) ? cause.getMessage() : "";
                            LogHelper.warn("EphemerisManager", "download failed:" + error + "," + statusCode +
                                    "," + msg);
                        }
                    }
                });
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Appending the separator rejects the
     * directory itself and sibling names that share its prefix. Any IOException counts as outside.
     */
    private boolean isInsideDirectory(String path) {
        try {
            String base = new File(this.ephemerisDirectory).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false for an empty hash or path, or a missing file. Otherwise the result comes from
     * FileUtils.checkFileHash.
     */
    public final boolean isFileValid(String path, String hash) {
        if ((StringUtils.isEmpty(hash)) || (StringUtils.isEmpty(path))) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return FileUtils.checkFileHash(file, hash);
    }

    /**
     * Each registered listener gets its own notifier, so the first-delivery state is tracked per
     * listener.
     */
    @Override
    public ListenerEntry<EphemerisListener> createListener(EphemerisListener listener, AmapLooper looper) {
        return new EphemerisChangeNotifier(listener, looper);
    }
}
