/*
 * Buffers typed byte payloads in a BatchQueue on the supplied looper and writes each batch to a
 * CacheStore. The same store also answers queries, counts, total sizes and direct saves. start
 * must be called before add has any effect, and after close further payloads are dropped.
 */
package com.amap.location.cache;

import app.log.LogHelper;
import com.amap.location.support.handler.AmapLooper;
import storage.CacheStore;
import java.util.ArrayList;
import location.data.ScanResult2;

public class CacheManager {
    public AmapLooper looper;
    public CacheStore store;
    public BatchQueue<CacheItem> queue;
    public FlushPolicy policy;

    public CacheManager(AmapLooper looper) {
        this.looper = looper;
        this.store = new CacheStore();
        this.queue = new BatchQueue<>();
        this.policy = new FlushPolicy();
    }

    public void close() {
        try {
            queue.close();
        } catch (Throwable t) {
            LogHelper.errorThrowable("datamgr", t);
        }
    }

    public ScanResult2 query(boolean isRetry, int location, long timeBudgetMs) {
        return store.query(isRetry, location, timeBudgetMs);
    }

    public int getCount() {
        return store.getCount();
    }

    public int getTotalSize() {
        return store.getTotalSize();
    }

    public void add(int type, byte[] payload) {
        queue.add(new CacheItem(type, payload));
    }

    public void start() {
        queue.start(policy, looper);
    }

    public void apply(ScanResult2 report) {
        store.save(report);
    }

    /**
     * Batches flush once they reach 10240 bytes or 60000 ms after their first item. The store's
     * canFlush decides whether a batch is persisted, and empty lists are skipped.
     */
    public class FlushPolicy implements BatchQueue.BatchListener<CacheItem> {
        @Override
        public boolean shouldFlush(long totalBytes) {
            return getStore(CacheManager.this).canFlush(totalBytes);
        }

        @Override
        public void onFlush(ArrayList<CacheItem> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            getStore(CacheManager.this).persist(list);
        }

        @Override
        public void onStart() {
        }

        @Override
        public long getMaxBytes() {
            return 10 * 1024L;
        }

        @Override
        public long getDelayMillis() {
            return 60000L;
        }
    }

    /**
     * Static accessor FlushPolicy uses to reach the owning manager's store.
     */
    public static CacheStore getStore(CacheManager cacheManager) {
        return cacheManager.store;
    }
}
