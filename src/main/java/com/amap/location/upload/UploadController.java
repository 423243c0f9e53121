/*
 * Drives a repeating upload cycle on one looper. tryCollect checks the Uploader's gates, asks it
 * for a batch, runs a CollectTask on TaskExecutor and posts MSG_RUN as a timeout. The task uploads
 * off the looper and reports through postResult, which turns the result level into MSG_SUCCESS,
 * MSG_FAIL or MSG_BACKOFF. Each outcome, and the timeout, clears currentTask and then collects
 * again or waits for a later MSG_START. Only one task is in flight, and results from tasks that
 * are no longer current are ignored. start must come first.
 */
package com.amap.location.upload;

import app.log.LogHelper;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.util.TaskExecutor;
import platform.HandlerFactory;
import stats.StatsReporter;
import location.data.PositionState;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UploadController {
    private static final int MSG_START = 101;
    private static final int MSG_RUN = 102;
    private static final int MSG_SUCCESS = 103;
    private static final int MSG_FAIL = 104;
    private static final int MSG_INIT = 105;
    private static final int MSG_SHUTDOWN = 106;
    private static final int MSG_BACKOFF = 107;

    public AmapHandler handler;
    public Uploader uploader;
    /**
     * Elapsed realtime in ms of the last collectBatch that returned a batch, used by tryCollect to
     * space out collections.
     */
    public long lastCollectTime;
    public CollectTask currentTask;
    /**
     * Failed or timed-out attempts since the last MSG_START carrying arg1 1; scheduleNext compares
     * it with getMaxRetries.
     */
    public int retryCount;
    /**
     * When true, tryCollect returns without collecting or scheduling.
     */
    public boolean disabled;
    /**
     * These two flags keep stats 100803 and 100804 to one report each, since nothing resets them.
     */
    public boolean noQuotaReported;
    public boolean maxReached;
    // 0 = not started, 1 = running, 2 = stopped
    public int state = 0;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void stop() {
        try {
            lock.writeLock().lock();
            if (state == 1) {
                state = 2;
                // Every pending message, including the MSG_RUN timeout and any MSG_START, is
                // dropped before the shutdown step.
                handler.removeCallbacksAndMessages(null);
                if (HandlerFactory.getInstance().getMyLooperObject() == handler.getLooper().getAndroidLooperObject()) {
                    // On the looper thread the task is cancelled at once; from any other thread
                    // MSG_SHUTDOWN does it on the looper.
                    cancelCurrent();
                } else {
                    handler.sendMessage(MSG_SHUTDOWN);
                }
                handler = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void scheduleCheck(long delayMillis) {
        try {
            lock.readLock().lock();
            if (handler != null) {
                // Replaces any pending MSG_START with one carrying arg1 1, which resets retryCount
                // when it runs.
                handler.removeMessages(MSG_START);
                handler.sendMessageDelayed(MSG_START, 1, 0, null, delayMillis);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public void start(Uploader listener, AmapLooper looper) {
        if (listener == null || looper == null) {
            throw new RuntimeException("params not be null!");
        }

        try {
            lock.writeLock().lock();
            // Only the first call, made from state 0, takes effect.
            if (state == 0) {
                this.uploader = listener;
                handler = HandlerFactory.getInstance().createHandler(looper, new OnHandleMessage() {
                    @Override
                    public void handleMessage(int what, int arg1, int arg2, Object obj) {
                        try {
                            dispatchOf(UploadController.this, what, arg1, arg2, obj);
                        } catch (Exception e) {
                            // An exception while handling any message schedules another attempt
                            // rather than ending the cycle.
                            retryNext(UploadController.this);
                        }
                    }
                });

                // Either way onStart runs on the looper thread: directly when start is called
                // there, otherwise via MSG_INIT.
                if (HandlerFactory.getInstance().getMyLooperObject() == looper.getAndroidLooperObject()) {
                    uploader.onStart();
                } else {
                    handler.sendMessage(MSG_INIT);
                }
                state = 1;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void postResult(CollectTask task, PositionState result) {
        try {
            lock.readLock().lock();
            if (handler == null) {
                return;
            }
            // A null result, or a level other than 1, 0 or -1, posts nothing, so the task stays
            // current until the MSG_RUN timeout handles it.
            if (result != null) {
                if (result.level == 1) {
                    handler.sendMessage(MSG_SUCCESS, task);
                } else if (result.level == 0) {
                    handler.sendMessage(MSG_FAIL, task);
                } else if (result.level == -1) {
                    // delay is capped at one hour
                    handler.sendMessage(MSG_BACKOFF, result.level, result.time > 3600000L ? 3600000 : (int) result.time, task);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean dispatchMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case MSG_START:
                // The retry timer from scheduleNext posts arg1 0, so retryCount keeps counting
                // across those attempts.
                if (arg1 == 1) {
                    retryCount = 0;
                }
                tryCollect();
                break;

            case MSG_RUN: {
                // the running upload timed out
                uploader.onStateChanged(currentTask.networkType, currentTask.batch);
                // Cancelling means that if the upload finishes later, run posts no result; the
                // timeout then counts as a failed attempt.
                currentTask.cancel();
                currentTask = null;
                ++retryCount;
                uploader.reportStatus(-1);
                scheduleNext();
                break;
            }

            case MSG_SUCCESS: {
                LogHelper.info("UploadController", "collection upload success");
                CollectTask task = (CollectTask) obj;
                // Results from tasks that are no longer current, such as one that already timed
                // out, are ignored.
                if (obj != currentTask) {
                    break;
                }
                currentTask = null;
                try {
                    lock.readLock().lock();
                    if (handler != null) {
                        // The task answered in time, so its timeout must not fire.
                        handler.removeMessages(MSG_RUN);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                uploader.onStateChanged(task.networkType, task.batch);

                uploader.acknowledge(task.batch);

                uploader.reportStatus(1);
                // After a success the next batch is collected at once instead of waiting for the
                // retry timer.
                tryCollect();
                break;
            }

            case MSG_FAIL: {
                LogHelper.info("UploadController", "collection upload fail");
                if (obj != currentTask) {
                    break;
                }

                uploader.onStateChanged(currentTask.networkType, currentTask.batch);

                currentTask = null;
                try {
                    lock.readLock().lock();
                    if (handler != null) {
                        handler.removeMessages(MSG_RUN);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                // A failure counts toward getMaxRetries and waits for the retry timer.
                ++retryCount;

                uploader.reportStatus(0);

                scheduleNext();
                break;
            }

            case MSG_INIT:
                uploader.onStart();
                break;

            case MSG_SHUTDOWN:
                cancelCurrent();
                break;

            case MSG_BACKOFF: {
                LogHelper.info("UploadController", "collection upload limit：" + arg1 + "," + arg2);
                if (obj != currentTask) {
                    break;
                }
                currentTask = null;
                try {
                    lock.readLock().lock();
                    if (handler != null) {
                        handler.removeMessages(MSG_RUN);
                    }
                } finally {
                    lock.readLock().unlock();
                }

                // Waits the reported time plus one second, for example the capped 3600000 becomes
                // 3601000 ms, but only when arg1 is the backoff level -1.
                int delayMillis = arg2 + 1000;
                // postResult only posts MSG_BACKOFF with arg1 -1, so its messages pass this check;
                // for example a reported 5000 ms waits 6000 before the next MSG_START. A backoff
                // does not add to retryCount.
                if (arg1 == -1) {
                    scheduleCheck(delayMillis);
                }
                break;
            }

            default:
                break;
        }

        return true;
    }

    public final void cancelCurrent() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        // Both references are dropped, so a stopped controller holds neither the listener nor the
        // task.
        uploader = null;
        currentTask = null;
    }

    public final void tryCollect() {
        // An upload is already in flight; its result or timeout calls back in.
        if (currentTask != null) {
            return;
        }
        if (disabled) {
            return;
        }
        // Each unmet condition from here on calls scheduleNext, so the check repeats after
        // getRetryDelay plus getJitter while retries remain.
        if (uploader.isSuspended()) {
            scheduleNext();
            return;
        }

        if (uploader.requiresScreenOn() && !HandlerFactory.getDevice().getTalvoLin().isScreenOn()) {
            scheduleNext();
            return;
        }

        int networkType = HandlerFactory.getDevice().getTelephony().getNetworkCoarseType();

        // 0 means no network
        if (networkType == 0) {
            scheduleNext();
            return;
        }

        if (!uploader.isNetworkAllowed(networkType)) {
            scheduleNext();
            return;
        }

        long quotaBudget = uploader.getDelayForNetwork(networkType);
        // The value from getDelayForNetwork serves as the remaining quota for this network type;
        // zero or less means none is left.
        if (quotaBudget <= 0) {
            scheduleNext();

            if (!noQuotaReported) {
                noQuotaReported = true;
                StatsReporter.report(100803);
            }
            return;
        }

        long backoffBudget = uploader.getBackoff();
        if (backoffBudget <= 0) {
            scheduleNext();
            return;
        }

        // For example, a limit of 50000 and a quota of 20000 give a budget of 20000. If getBackoff
        // returned 10000 and the last collection was 30000 ms ago with a 60000 ms retry delay,
        // this attempt is deferred.
        long collectBudget = Math.min(uploader.getLimitForNetwork(networkType), quotaBudget);
        if (
                backoffBudget < collectBudget &&
                        HandlerFactory.getClock().getElapsedRealtime() - lastCollectTime < uploader.getRetryDelay()
        ) {
            scheduleNext();
            return;
        }

        Object batch = uploader.collectBatch(collectBudget);
        if (batch == null) {
            scheduleNext();
            return;
        }

        // Recorded before the network check below, so a batch abandoned on a network change still
        // counts toward the spacing.
        lastCollectTime = HandlerFactory.getClock().getElapsedRealtime();

        // If the network type changed while collecting, resetCache is called and this batch is not
        // uploaded.
        if (networkType != HandlerFactory.getDevice().getTelephony().getNetworkCoarseType()) {
            uploader.resetCache();
            scheduleNext();
            return;
        }

        try {
            lock.readLock().lock();
            // Checked under the read lock so no task starts after stop has cleared the handler.
            if (handler != null) {
                LogHelper.info("UploadController", "begin collect:" + collectBudget);
                currentTask = new CollectTask(this, uploader, batch, networkType);

                TaskExecutor.execute(currentTask);

                // The timeout: MSG_RUN fires after getCollectDelay ms unless a result removes it
                // first.
                handler.sendEmptyMessageDelayed(MSG_RUN, uploader.getCollectDelay());
            }
        } catch (Throwable t) {
            LogHelper.errorThrowable("UploadController", t);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void scheduleNext() {
        try {
            lock.readLock().lock();
            if (handler != null) {
                // A non-positive getMaxRetries means no limit. With 3, the third failure leaves
                // retryCount at 3 and no MSG_START is posted until scheduleCheck resets the count.
                // A pending MSG_START is kept rather than duplicated.
                if ((uploader.getMaxRetries() <= 0 || retryCount < uploader.getMaxRetries()) && !handler.hasMessages(MSG_START)) {
                    handler.sendMessageDelayed(MSG_START, 0, 0, null, uploader.getRetryDelay() + uploader.getJitter());
                }
                if (!maxReached && uploader.getMaxRetries() > 0 && retryCount >= uploader.getMaxRetries()) {
                    maxReached = true;
                    StatsReporter.report(100804);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public static void retryNext(UploadController controller) {
        controller.scheduleNext();
    }

    public static void postResultOf(UploadController controller, CollectTask task, PositionState result) {
        controller.postResult(task, result);
    }

    public static boolean dispatchOf(UploadController controller, int what, int arg1, int arg2, Object obj) {
        return controller.dispatchMessage(what, arg1, arg2, obj);
    }

    public interface Uploader {
        void acknowledge(Object batch);

        void onStateChanged(int networkType, Object batch);

        long getRetryDelay();

        long getBackoff();

        long getLimitForNetwork(int networkType);

        long getDelayForNetwork(int networkType);

        void reportStatus(int status);

        int getMaxRetries();

        boolean isNetworkAllowed(int networkType);

        void resetCache();

        long getJitter();

        boolean requiresScreenOn();

        boolean isSuspended();

        Object collectBatch(long budget);

        int getCollectDelay();

        void onStart();

        PositionState uploadBatch(Object batch);
    }

    /**
     * Runs on TaskExecutor, off the looper. It holds the controller and uploader weakly, so a
     * queued task keeps neither alive and does nothing once either is collected.
     */
    public static class CollectTask implements Runnable {
        public WeakReference<UploadController> controllerRef;
        public WeakReference<Uploader> uploaderRef;
        public Object batch;
        /**
         * Volatile because cancel is called on the looper thread while run reads the flag on the
         * executor thread.
         */
        public volatile boolean cancelled;
        public final int networkType;

        public CollectTask(UploadController controller, Uploader uploader, Object batch, int networkType) {
            this.controllerRef = new WeakReference<>(controller);
            this.uploaderRef = new WeakReference<>(uploader);
            this.batch = batch;
            this.networkType = networkType;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            UploadController controller = controllerRef.get();
            Uploader uploader = uploaderRef.get();
            if (controller == null || uploader == null) {
                return;
            }

            // Uploads only if the current coarse network type is at least the one recorded at
            // collection; otherwise INVALID is reported without uploading.
            if (HandlerFactory.getDevice().getTelephony().getNetworkCoarseType() < networkType) {
                UploadController.postResultOf(controller, this, PositionState.INVALID);
                return;
            }
            PositionState result = PositionState.INVALID;
            try {
                result = uploader.uploadBatch(batch);
            } catch (Throwable t) {
                // An upload exception is logged and INVALID is reported instead.
                LogHelper.errorThrowable("UploadController", t);
            }
            // A task cancelled during the upload, by timeout or stop, posts no result.
            if (cancelled) {
                return;
            }
            UploadController.postResultOf(controller, this, result);
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
