// Stand-in for RxHttp (rxhttp.wrapper.entity.Progress), written from the project's calls.
package rxhttp.wrapper.entity;

/** Download progress; getProgress() is the percent done. */
public final class Progress {
    private final int progress;
    private final long currentSize;
    private final long totalSize;

    public Progress(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
