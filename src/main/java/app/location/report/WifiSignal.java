package app.location.report;

/**
 * Wifi信息
 */
public class WifiSignal extends RadioSignal {
    /**
     * MAC地址
     */
    public String macAddress = "";
    /**
     * SSID
     */
    public String ssid = "";
    /**
     * 频率
     */
    public int frequency = 0;
    /**
     * 通道
     */
    public int channel = 0;
}
