// Stand-in for the YCBT SDK's scanned device bean (address, name, signal); no device SDK here.
package scan;

public class ScanDevice {
    private final String mac;
    private final String deviceName;
    private final int rssi;

    public ScanDevice(String mac, String deviceName, int rssi) {
        this.mac = mac;
        this.deviceName = deviceName;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRssi() {
        return rssi;
    }
}
