package storage;

import com.amap.location.cache.CacheItem;

import java.util.ArrayList;
import java.util.List;

import location.data.ScanResult2;

/**
 * The collected records waiting for upload (at most 1 MB; what does not fit is refused), and the
 * scan reports saved beside them. It lives in memory.
 */
public class CacheStore {

    public static final long MAX_BYTES = 1024L * 1024L;

    public final List<CacheItem> items = new ArrayList<>();
    public final List<ScanResult2> reports = new ArrayList<>();
    public long totalSize;

    public synchronized boolean canFlush(long bytes) {
        return totalSize + bytes <= MAX_BYTES;
    }

    public synchronized void persist(List<CacheItem> list) {
        for (CacheItem item : list) {
            items.add(item);
            totalSize += item.getSize();
        }
    }

    public synchronized int getCount() {
        return items.size();
    }

    public synchronized int getTotalSize() {
        return (int) totalSize;
    }

    public synchronized void save(ScanResult2 report) {
        if (report != null) {
            reports.add(report);
        }
    }

    /**
     * The newest saved report, null for none. A retry takes the one before it; a report older
     * than timeBudgetMs is not answered.
     */
    public synchronized ScanResult2 query(boolean isRetry, int location, long timeBudgetMs) {
        int index = reports.size() - (isRetry ? 2 : 1);
        if (index < 0) {
            return null;
        }
        ScanResult2 report = reports.get(index);
        if (report.timestamp >= 0 && System.currentTimeMillis() - report.timestamp > timeBudgetMs) {
            return null;
        }
        return report;
    }
}
