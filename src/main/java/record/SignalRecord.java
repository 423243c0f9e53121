package record;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

/**
 * The signals collected at one fix.
 */
public final class SignalRecord {

    /**
     * A fix with the access points (their scan time, the connected MAC, whether Wi-Fi could scan),
     * the network type and operator, the cells and their signal strengths (GSM, CDMA, LTE).
     */
    public static class Sample {
        public AmapLocation location;
        public List<AmapWifi> wifiList;
        public long connectedMac;
        public boolean wifiAvailable;
        public long wifiTimestamp;
        public byte networkType;
        public String networkOperator;
        public List<AmapCell> cellInfo;
        public int[] cellStatus;
    }
}
