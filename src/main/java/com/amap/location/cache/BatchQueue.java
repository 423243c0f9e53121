/*
 * Collects sized items on one looper thread and passes them to a BatchListener in batches. A batch
 * goes out as soon as its summed size reaches the listener's maximum, or after the listener's
 * delay counted from the batch's first item. Callers on other threads reach enqueue through
 * MSG_ENQUEUE messages, so items, bytes and flushScheduled are only touched on the looper thread.
 * The read-write lock guards the handler field: start and close replace it under the write lock,
 * and add and the scheduling paths only read it. start must run before add has any effect.
 */
package com.amap.location.cache;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnHandleMessage;
import platform.HandlerFactory;
import stats.StatsReporter;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BatchQueue<Item extends BatchQueue.Sized> {
    private static final int MSG_ENQUEUE = 1;
    private static final int MSG_WARMUP = 2;
    private static final int MSG_PRUNE = 3;
    private static final int MSG_TICK = 4;

    public BatchListener<Item> callback;
    public AmapHandler handler;
    /**
     * Sum of getSize over the buffered items; each flush resets it to zero.
     */
    public long bytes;
    /**
     * Set once a delayed MSG_WARMUP has been requested for the current batch and cleared by flush,
     * so later items do not push the deadline back.
     */
    public boolean flushScheduled;
    // 0 = not started, 1 = running, 2 = closed
    public int state = 0;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public ArrayList<Item> items = new ArrayList<>();

    /**
     * Acts only while running. The pending delayed flush is removed before MSG_PRUNE is sent, and
     * items still queued for enqueue are flushed by MSG_PRUNE. Remaining items are flushed directly
     * if the caller is on the looper thread.
     */
    public void close() {
        lock.writeLock().lock();
        try {
            if (state == 1) {
                state = 2;
                handler.removeMessages(MSG_WARMUP);
                // On the looper thread the buffer can be flushed at once; the MSG_PRUNE sent
                // afterwards still flushes items whose MSG_ENQUEUE messages are waiting in the
                // queue.
                if (HandlerFactory.getInstance().getMyLooperObject() == handler.getLooper().getAndroidLooperObject()) {
                    flushNow();
                    handler.sendMessage(MSG_PRUNE);
                } else {
                    handler.sendMessage(MSG_PRUNE);
                }
                // With the handler null, later add calls drop their items and scheduleFlush posts
                // nothing.
                handler = null;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void add(Item item) {
        try {
            lock.readLock().lock();
            // Before start or after close there is no handler, and the item is dropped without
            // error.
            if (handler == null) {
                return;
            }
            // On the looper thread the item is enqueued synchronously; from any other thread it
            // travels as the message object and is cast back to Item in dispatch.
            if (HandlerFactory.getInstance().getMyLooperObject() == handler.getLooper().getAndroidLooperObject()) {
                enqueue(item);
            } else {
                handler.sendMessage(MSG_ENQUEUE, item);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public void start(BatchListener<Item> listener, AmapLooper looper) {
        if (listener == null || looper == null) {
            throw new RuntimeException("business 和 looper 都不能为 null");
        }

        try {
            lock.writeLock().lock();
            // Only the first call, made from state 0, takes effect; later calls keep the original
            // listener and looper.
            if (state == 0) {
                callback = listener;
                handler = HandlerFactory.getInstance().createHandler(looper, new OnHandleMessage() {
                    @Override
                    public void handleMessage(int what, int arg1, int arg2, Object obj) {
                        try {
                            // Exceptions thrown by dispatch or by the listener are caught and
                            // discarded here.
                            route(BatchQueue.this, what, arg1, arg2, obj);
                        } catch (Exception e) {
                        }
                    }
                });

                // Either way onStart runs on the looper thread: directly when start is called
                // there, otherwise through MSG_TICK.
                if (HandlerFactory.getInstance().getMyLooperObject() == looper.getAndroidLooperObject()) {
                    callback.onStart();
                } else {
                    handler.sendMessage(MSG_TICK);
                }
                state = 1;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final boolean dispatch(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case MSG_ENQUEUE:
                enqueue((Item) obj);
                break;
            case MSG_WARMUP:
                flush();
                break;
            case MSG_PRUNE:
                flushNow();
                break;
            case MSG_TICK: {
                callback.onStart();
            }
            default:
                break;
        }

        return true;
    }

    /**
     * For example, with a 10240-byte maximum and items of 1017 bytes, ten items total 10170 and
     * only schedule a flush, while the eleventh brings bytes to 11187 and flushes immediately.
     */
    public final void enqueue(Item item) {
        items.add(item);
        bytes += item.getSize();

        if (bytes >= callback.getMaxBytes()) {
            StatsReporter.report(100802);

            try {
                lock.readLock().lock();
                if (handler != null) {
                    // The timed flush for this batch is cancelled so it cannot fire early against
                    // the next batch.
                    handler.removeMessages(MSG_WARMUP);
                }
            } finally {
                lock.readLock().unlock();
            }

            flush();
        } else {
            scheduleFlush();
        }
    }

    public final void flush() {
        flushScheduled = false;
        // Items and bytes are cleared whether or not shouldFlush accepts them, so a declined batch
        // is discarded rather than carried into the next one.
        if (callback.shouldFlush(bytes)) {
            callback.onFlush(items);
        }
        items.clear();
        bytes = 0;
    }

    public final void scheduleFlush() {
        // Only the first item after a flush posts MSG_WARMUP, so a batch is flushed getDelayMillis
        // after its first item, not its last.
        if (flushScheduled) {
            return;
        }

        try {
            lock.readLock().lock();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_WARMUP, callback.getDelayMillis());
            }
        } finally {
            lock.readLock().unlock();
        }

        // Set even when there is no handler, so after close later enqueues do not try to post
        // again.
        flushScheduled = true;
    }

    /**
     * Static bridge the handler callback uses to reach dispatch.
     */
    public static boolean route(BatchQueue queue, int what, int arg1, int arg2, Object obj) {
        return queue.dispatch(what, arg1, arg2, obj);
    }

    /**
     * Bytes an item adds to the running total that enqueue compares against getMaxBytes.
     */
    public interface Sized {
        long getSize();
    }

    public final void flushNow() {
        flush();
    }

    /**
     * Its methods are called on the looper thread; getMaxBytes is the threshold for an immediate
     * flush and getDelayMillis the wait before a timed one.
     */
    public interface BatchListener<Item extends Sized> {
        void onStart();

        void onFlush(ArrayList<Item> items);

        boolean shouldFlush(long totalBytes);

        long getMaxBytes();

        long getDelayMillis();
    }
}
