/*
 * Schedules and runs offline location-data downloads and local store maintenance on a dedicated
 * handler thread. start2 creates that thread, blocks until its handler exists, registers a status
 * listener and queues the first maintenance and download messages; every later action arrives as a
 * numbered message handled by OfflineHandler. Download attempts come from three sources: the
 * delayed start-up messages, status changes of type 4, and callbacks from the OfflineScheduler,
 * each gated by peak-time windows, availability and network checks. The read-write lock protects
 * the handler field: posters hold the read lock while stop takes the write lock to clear it.
 */
package com.amap.location.e.offline;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;
import com.amap.location.support.signal.status.PhoneStatListener;

import app.log.LogHelper;
import app.util2.PeakTimeStore;
import locationcache.LocationCacheManager;
import platform.HandlerFactory;
import policy.DownloadPolicy;
import stats.StatsReporter;
import offlinestore.LocationStore;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class OfflineDownloader {
    /**
     * Readers are the code paths that post to handler; the writer is stop, which swaps the field
     * to null.
     */
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Monitor used to hand the newly created handler from the looper thread back to the thread
     * waiting in start2.
     */
    public Object lock = new Object();
    // offline scheduler
    public OfflineScheduler scheduler;
    public AmapHandler handler;

    public com.amap.location.offline.OfflineConfig config;
    public com.amap.location.offline.OfflineStrategy networkInfo;

    // peak time windows in which downloads are postponed
    public int[][] peakTimes;
    /**
     * Loaded at construction and passed to PeakTimeStore.randomDelayMillis whenever a delayed
     * attempt is queued.
     */
    public int randomTimeMs;

    /**
     * Elapsed-realtime stamp taken when the looper is prepared; type 4 status events within 10 s
     * of it are ignored.
     */
    public long lastRequestTime;
    /**
     * While true, scheduler callbacks are dropped and the status listener is unregistered (see
     * pause and resume).
     */
    public boolean paused;

    public OfflineDownloader(com.amap.location.offline.OfflineConfig config,
                             com.amap.location.offline.OfflineStrategy networkInfo) {
        this.config = config;
        this.networkInfo = networkInfo;
        // Peak windows and the random-delay value are read from PeakTimeStore here, at
        // construction.
        this.peakTimes = PeakTimeStore.loadPeakTimes("offline_peaktime_key");
        randomTimeMs = PeakTimeStore.getPickCount("offline_randomtime_key");
        // Logs the loaded settings only when at least one of them is set.
        if (peakTimes != null || randomTimeMs != 0) {
            LogHelper.info("OfflineDownloader", "offline peaktime:" + Arrays.deepToString(peakTimes)
                    + ",random" + randomTimeMs);
        }
        // Scheduler callbacks may arrive on another thread, so both go through the read lock
        // before touching the handler.
        scheduler = new OfflineScheduler(config, networkInfo, new OfflineScheduler.Listener() {

            @Override
            public void onRequestLimited(long limitTime) {
                if (paused) {
                    return;
                }
                LogHelper.info("OfflineDownloader", "request by limit:" + limitTime);
                // Example: limitTime 60000 replaces any pending messages 1 and 5 with ones due in
                // one minute.
                scheduleDownload(limitTime);
            }

            @Override
            public void onDownloadNow() {
                if (paused) {
                    return;
                }

                rwLock.readLock().lock();
                try {
                    if (handler != null) {
                        // Removing before sending replaces a pending message 2 with one that runs
                        // immediately instead of adding a second one.
                        handler.removeMessages(2);
                        handler.sendMessage(2);
                    }
                } finally {
                    rwLock.readLock().unlock();
                }
            }
        });
    }

    /**
     * Blocks the caller until the handler thread has created the handler, so scheduling calls made
     * afterwards find a non-null handler unless stop has run.
     */
    public void start2() {
        HandlerFactory.getHandlerProvider().createHandlerThread(
                "OfflineDownloader", 10,
                new OnLooperPrepared() {

                    @Override
                    public void onAmapLooperPrepared(AmapLooper looper) {
                        // Assigned before notify so the waiting thread sees a non-null handler
                        // when it rechecks its loop condition.
                        handler = HandlerFactory.getHandlerProvider().createHandler(looper,
                                new OfflineHandler(looper));
                        synchronized (lock) {
                            lock.notify();
                        }

                        lastRequestTime = HandlerFactory.getTimeProvider().getElapsedRealtime();

                        rwLock.readLock().lock();
                        try {
                            if (handler != null) {
                                // register listener
                                HandlerFactory.getSignalProvider().getTalvoLin()
                                        .addStatusListener(talvoLinListener, handler.getLooper());
                                // Start-up schedule: message 0 (cache download check) and message
                                // 1 (download attempt) after the random delay plus 10 s, message 5
                                // (auth check) after 60 s, message 3 (store cleanup) after 15 s.
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0,
                                        PeakTimeStore.randomDelayMillis(randomTimeMs) + 10000L);

                                handler.removeMessages(5);
                                handler.sendEmptyMessageDelayed(5, 1 * 60 * 1000);

                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1,
                                        PeakTimeStore.randomDelayMillis(randomTimeMs) + 10000L);

                                handler.removeMessages(3);
                                handler.sendEmptyMessageDelayed(3, 15000L);
                            }
                        } finally {
                            rwLock.readLock().unlock();
                        }
                    }
                }).start();
        synchronized (lock) {
            // Looping on the handler check covers a notify that fires before this thread starts
            // waiting as well as spurious wakeups; an interrupt is logged and the wait continues.
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    LogHelper.logError(e);
                }
            }
        }
    }

    /**
     * Reacts only to status events of type 4. Example: an event 4 s after lastRequestTime is
     * ignored, one 12 s after calls scheduleDownload(0).
     */
    public PhoneStatListener talvoLinListener = new PhoneStatListener() {
        @Override
        public void onChange(long statType, JSONObject statJson) {
            if (statType == getAction()) {
                long delta = HandlerFactory.getTimeProvider().getElapsedRealtime()
                        - lastRequestTime;
                if (delta < 10000L) {
                    return;
                }
                scheduleDownload(0);
            }
        }

        @Override
        public long getAction() {
            return 4L;
        }
    };

    /**
     * Replaces pending messages 1 and 5 with new ones due after delayMs, so a call supersedes an
     * earlier pending attempt; does nothing once stop has nulled the handler.
     */
    public final void scheduleDownload(long delayMs) {
        rwLock.readLock().lock();
        try {
            AmapHandler localHandler = handler;
            if (localHandler != null) {
                localHandler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, delayMs);

                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, delayMs);
            }
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * True only when offline download is enabled in the strategy, the network type is 2 and
     * DownloadPolicy reports no restriction; tryDownload then uses mode 0.
     */
    public final boolean isDownloadAllowed(int uploadAllowed) {
        return networkInfo.isOfflineDownloadEnabled()
                && uploadAllowed == 2
                && !DownloadPolicy.isRestricted();
    }

    /**
     * Swaps the handler out under the write lock, which waits for any poster holding the read
     * lock, then works on the local copy outside the lock.
     */
    public void stop() {
        rwLock.writeLock().lock();
        AmapHandler localHandler = null;
        try {
            localHandler = handler;
            handler = null;
        } finally {
            rwLock.writeLock().unlock();
        }

        if (localHandler != null) {
            // Clearing the queue first discards pending downloads and cleanups before message 4
            // unregisters the status listener and quits the looper.
            localHandler.removeCallbacksAndMessages(null);
            localHandler.sendMessage(4);
        }
    }

    /**
     * 是否允许下载请求
     *
     * @param uploadType 上传的网络类型
     */
    public final boolean isNetworkAllowed(int uploadType) {
        // Type 2 needs only the mobile switch; type 1 needs both the mobile and the Wi-Fi switch
        // and reports stat 100052 when allowed; any other type returns false.
        if (uploadType == 2) {
            return DownloadPolicy.isAllowed(networkInfo.getMobileSwitch());
        } else if (uploadType == 1) {
            boolean ret = (DownloadPolicy.isAllowed(networkInfo.getMobileSwitch()) && DownloadPolicy
                    .isWifiAllowed(networkInfo.getWifiSwitch()));
            if (ret) {
                StatsReporter.report(100052);
            }

            return ret;
        }

        return false;
    }

    /**
     * Listener removal happens on the handler thread through message 7; the flag turns repeated
     * calls into no-ops.
     */
    public void pause() {
        if (!paused) {
            AmapHandler localHandler = handler;
            if (localHandler != null) {
                localHandler.sendMessage(7);
            }
            paused = true;
        }
    }

    /**
     * Message 6 re-registers the status listener on the handler thread; nothing is sent if the
     * handler is already gone.
     */
    public void resume() {
        if (paused) {
            AmapHandler localHandler = handler;
            if (localHandler != null) {
                localHandler.sendMessage(6);
            }
            paused = false;
        }
    }

    /**
     * 检测离线数据下载
     */
    public final void tryDownload() {
        // Skips while a scheduler download is in progress or the component is unavailable.
        if (scheduler.isRunning()) {
            return;
        }

        if (!isAvailable()) {
            return;
        }

        int curNetwork = HandlerFactory.getSignalProvider().getTelephony().getNetworkCoarseType();

        long curTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
        // Inside a peak window the attempt is deferred by re-queuing message 1 after the random
        // delay plus 10 s, and it is retried the same way until the window has passed.
        if (PeakTimeStore.isInPeakTime(curTime, peakTimes)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,
                    PeakTimeStore.randomDelayMillis(randomTimeMs) + 10000L);
            LogHelper.info("OfflineDownloader",
                    "Offline \u9996\u6b21\u4e0b\u8f7d\u547d\u4e2d\u9ad8\u5cf0\u65f6\u523b..");

            return;
        }

        // Mode 0 is tried first when isDownloadAllowed passes, otherwise mode 1 if the network
        // switches allow it; if neither passes, nothing is queued and the next attempt depends on
        // a later message or status event.
        if (isDownloadAllowed(curNetwork)) {
            scheduler.download((byte) 0, curNetwork);
        } else if (isNetworkAllowed(curNetwork)) {
            scheduler.download((byte) 1, curNetwork);
        }
    }

    /**
     * Peak-aware variant used by message 2: it checks the peak window before anything else, defers
     * by re-queuing message 2, and starts only mode 1.
     */
    public final void tryDownloadAtPeak() {

        long curTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
        if (PeakTimeStore.isInPeakTime(curTime, peakTimes)) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2,
                    PeakTimeStore.randomDelayMillis(randomTimeMs) + 10000L);
            LogHelper.info("OfflineDownloader",
                    "Offline \u547d\u4e2d\u9ad8\u5cf0\u65f6\u523b..");

            return;
        }

        int curNetwork = HandlerFactory.getSignalProvider().getTelephony().getNetworkCoarseType();

        if (!scheduler.isRunning() && isAvailable()
                && isNetworkAllowed(curNetwork)) {
            scheduler.download((byte) 1, curNetwork);
        }
    }

    public final boolean isAvailable() {
        // True only when config and networkInfo are both non-null and both report enabled.
        return !(config == null || !config.enabled || networkInfo == null || !networkInfo.isEnabled());
    }

    public final class OfflineHandler implements OnHandleMessage {

        public AmapLooper looper;

        public OfflineHandler(AmapLooper looper) {
            this.looper = looper;
        }

        @Override
        public void handleMessage(int msgType, int arg1, int arg2, Object obj) {
            try {
                switch (msgType) {
                    case 1:
                        tryDownload();
                        break;

                    case 3:
                        if (!isAvailable()) {
                            return;
                        }

                        // Trimming runs only when cleanup is enabled and allowed by policy; the
                        // location and record cleanups run on every available pass.
                        if (networkInfo.isCleanupEnabled()
                                && DownloadPolicy.isOfflineAllowed(networkInfo.getCleanupSwitch())) {
                            LocationStore.getInstance().trim();
                        }
                        LocationStore.getInstance().cleanLocations();
                        LocationStore.getInstance().cleanRecords();
                        break;

                    case 5:
                        // The auth check needs both a valid auth state and an available component.
                        if (DownloadPolicy.isAuthValid()) {
                            if (isAvailable()) {
                                LocationStore.getInstance().checkAuth();
                            }
                        }
                        break;

                    case 4:
                        // Shutdown message posted by stop: unregisters the status listener and
                        // quits the looper, ending the thread.
                        HandlerFactory.getSignalProvider().getTalvoLin().removeStatusListener(talvoLinListener);
                        if (looper != null) {
                            looper.quit();
                        }
                        break;
                    case 2:
                        tryDownloadAtPeak();
                        break;
                    case 0:
                        if (isAvailable()) {
                            LocationCacheManager.getInstance().checkDownload();
                        }
                        break;

                    case 7:
                        HandlerFactory.getSignalProvider().getTalvoLin()
                                .removeStatusListener(talvoLinListener);
                        break;

                    case 6:
                        // After stop the handler field is null, so a late resume message leaves
                        // the listener unregistered.
                        if (handler != null) {
                            HandlerFactory.getSignalProvider().getTalvoLin()
                                    .addStatusListener(talvoLinListener, handler.getLooper());
                        }
                        break;

                    default:
                        break;
                }
            } catch (Throwable e) {
                LogHelper.errorThrowable("OfflineDownloader", e);
            }
        }
    }
}
