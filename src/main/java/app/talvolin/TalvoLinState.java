/*
 * A mutable holder for phone state flags, filled through its setters and turned into the one-line
 * text that toString builds.
 */
package app.talvolin;

/**
 * The phone state the reporter sends: airplane mode, GNSS, Wi-Fi, network type, location
 * permission (0 none, 1 coarse, 2 fine), Bluetooth and whether locations are dimmed; 1 means yes.
 */
public class TalvoLinState {

    /**
     * Every field starts at 0, so a flag no setter has touched reads as no, and locationPermission
     * as none.
     */
    public int airplaneMode;
    public int gnssEnabled;
    public int wifiAvailable;
    public int networkType;
    public int locationPermission;
    public int bluetoothEnabled;
    public int locationDim;

    public void setAirplaneMode(int airplaneMode) {
        this.airplaneMode = airplaneMode;
    }

    public void setGnssEnabled(int gnssEnabled) {
        this.gnssEnabled = gnssEnabled;
    }

    public void setWifiAvailable(int wifiAvailable) {
        this.wifiAvailable = wifiAvailable;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setLocationPermission(int locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setBluetoothEnabled(int bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setLocationDim(int locationDim) {
        this.locationDim = locationDim;
    }

    @Override
    public String toString() {
        // Short keys joined by commas with no spaces, in field order; a fresh object gives
        // airplane=0,gnss=0,wifi=0,net=0,perm=0,bt=0,dim=0.
        return "airplane=" + airplaneMode + ",gnss=" + gnssEnabled + ",wifi=" + wifiAvailable + ",net=" + networkType
                + ",perm=" + locationPermission + ",bt=" + bluetoothEnabled + ",dim=" + locationDim;
    }
}
