/*
 * Base for radio observations, sharing a timestamp and a signal strength that both start at zero.
 */
package app.location.report;

public abstract class RadioSignal {

    /**
     * 时间戳
     */
    public long timestamp = 0;

    /**
     * 信号强度
     */
    public int signalStrength = 0;
}
