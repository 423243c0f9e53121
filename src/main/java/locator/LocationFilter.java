/*
 * Moves location reports onto one handler looper and arbitrates between them by priority. A report
 * with a lower priority than the last delivered one is dropped within minInterval. While pending
 * is marked, such a report can instead be held for 2000 and retried. Each delivery re-arms
 * timeoutTask for minInterval; when it runs, it clears the priority state and calls onTimeout.
 * Subclasses supply deliverReport, deliverDirect and onTimeout.
 */
package locator;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;

import app.log.LogHelper;
import platform.HandlerFactory;

public abstract class LocationFilter {

    public AmapHandler handler;
    public int lastPriority = 0;
    public long lastTime = 0;
    public long minInterval = 0;
    public boolean pending;

    public LocationFilter(long minInterval, AmapLooper looper) {
        this.minInterval = minInterval;
        handler = HandlerFactory.getHandlerProvider().createHandler(looper,
                new OnHandleMessage() {
                    @Override
                    public void handleMessage(int what, int arg1,
                                              int arg2, Object obj) {
                        // Code 1 is an immediate report from another thread; code 2 is a delayed
                        // retry, which first clears pending.
                        if (what == 1
                                && obj != null) {
                            handleLocation((AmapLocation) obj);
                        } else if (what == 2
                                && obj != null) {
                            pending = false;
                            LogHelper.info("prilocfilter", "delay loc report");
                            handleLocation((AmapLocation) obj);
                        }
                    }
                });
    }

    public void report(AmapLocation loc) {
        // Already on the handler's looper, so the report is handled synchronously instead of being
        // posted.
        if (HandlerFactory.getHandlerProvider().getMyAmapLooper() == handler.getLooper()) {
            handleLocation(loc);
        } else {
            handler.sendMessage(1, loc);
        }

    }

    public final void handleLocation(AmapLocation location) {
        long now = HandlerFactory.getClock().getElapsedRealtime();

        // Drop lower-priority locations while a higher-priority one is recent
        if (location.getPriority() < lastPriority) {
            if (now - lastTime < minInterval) {
                return;
            }
        }

        // A newer location replaces any held one, so at most one delayed retry is outstanding.
        handler.removeMessages(2);
        if (pending && (location.getPriority() < lastPriority)
                && (now - lastTime < minInterval * 4)) {
            LogHelper.info("prilocfilter", location.getPriority() + " loc wait 1sec");
            handler.sendMessageDelayed(2, 0, 0, location, 2000);
            return;
        }

        lastPriority = location.getPriority();
        lastTime = now;
        pending = false;

        // Re-armed on each delivery, so the timeout counts from the latest one.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, minInterval);
        deliverReport(location);
    }

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Resetting lastPriority to 0 lets any priority through again.
            lastPriority = 0;
            lastTime = 0;
            pending = false;
            onTimeout();
        }
    };

    public abstract void onTimeout();

    /**
     * No timeout after a stop: the priorities stay as they are until the next delivery.
     */
    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    public abstract void deliverReport(AmapLocation location);

    public abstract void deliverDirect(AmapLocation location);

    public void markPending() {
        // Only affects reports with a lower priority than the last one, which may then be held
        // instead of delivered.
        this.pending = true;
    }

    public int getLastPriority() {
        return lastPriority;
    }
}
