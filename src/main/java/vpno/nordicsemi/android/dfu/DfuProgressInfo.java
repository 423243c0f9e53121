/*
 * Tracks the byte progress of a transfer that is split into parts and packets, and calls the
 * listener after each progress change. initialize sets the totals and sets packetSize to
 * Integer.MAX_VALUE, so setPacketSize must be called before the packet-boundary math is
 * meaningful. updateProgress and addProgress move currentBytes forward, and the speed getters
 * compare the elapsed-realtime clock against the stored start and last samples.
 */
package vpno.nordicsemi.android.dfu;

import android.os.SystemClock;

public class DfuProgressInfo {

    public int progressPercent;
    public int totalBytes;
    public long startTime;
    public int startBytes;
    public long lastTime;
    public int lastBytes;
    public int objectIndex;
    public int currentBytes;
    public int packetSize;
    public int currentPart;
    public int totalParts;

    public final ProgressListener listener;

    public interface ProgressListener {
        void updateProgressNotification();
    }

    public DfuProgressInfo(final ProgressListener listener) {
        this.listener = listener;
    }

    public DfuProgressInfo setTotalParts(final int totalParts) {
        this.totalParts = totalParts;
        return this;
    }

    public DfuProgressInfo initialize(final int totalBytes, final int currentPart, final int totalParts) {
        this.totalBytes = totalBytes;
        this.packetSize =
                Integer.MAX_VALUE; // must be set later with setPacketSize
        this.currentPart = currentPart;
        this.totalParts = totalParts;
        return this;
    }

    public void setProgressPercent(final int progress) {
        this.progressPercent = progress;

        listener.updateProgressNotification();
    }

    public void addProgress(final int increment) {
        updateProgress(currentBytes + increment);
    }

    public void updateProgress(final int progress) {
        // The first update starts the clock and records its byte count, so the average speed
        // counts only bytes sent after that point.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            startBytes = progress;
        }

        this.currentBytes = progress;
        // For example, 250 of 1000 bytes gives 25, while 999 of 1000 truncates to 99, so only the
        // final byte reaches 100.
        this.progressPercent = (int) (progress * 100.0f / totalBytes);

        listener.updateProgressNotification();
    }

    public void setPacketSize(final int packetSize) {
        this.packetSize = packetSize;
    }

    public void setObjectIndex(final int objectIndex) {
        this.objectIndex = objectIndex;
    }

    public int getRemainingInPacket() {
        // Returns the bytes left before the next packet edge, capped by what remains overall. With
        // packetSize 20 and totalBytes 1000, 305 bytes sent gives min(695, 15) = 15.
        return Math.min(totalBytes - currentBytes, packetSize - (currentBytes % packetSize));
    }

    public boolean isComplete() {
        return currentBytes == totalBytes;
    }

    public boolean isPartComplete() {
        return currentPart == totalParts;
    }

    public boolean isAtPacketBoundary() {
        return currentBytes % packetSize == 0;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public int getTotalParts() {
        return totalParts;
    }

    public int getCurrentBytes() {
      return currentBytes;
    }

    public float getAverageSpeed() {
        final long now = SystemClock.elapsedRealtime();
        return (now - startTime == 0) ? 0 : ((float) (currentBytes - startBytes) / (float) (now - startTime));
    }

    public float getInstantSpeed() {

        final long now = SystemClock.elapsedRealtime();
        // Measures bytes per millisecond since the previous call, which equals thousands of bytes
        // per second. Each call resets the sample, so the first call measures from a lastTime of
        // 0.
        final float speedKbPerSeconds = (now - lastTime != 0)
                ? ((float) (currentBytes - lastBytes) / (float) (now - lastTime))
                : 0;
        lastTime = now;
        lastBytes = currentBytes;
        return speedKbPerSeconds;
    }
}
