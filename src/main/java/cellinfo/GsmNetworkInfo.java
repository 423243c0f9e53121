package cellinfo;

/**
 * The serving GSM cell: country and network codes, area code, cell id and signal strength.
 */
public class GsmNetworkInfo {

    public final int mobileCountryCode;
    public final int mobileNetworkCode;
    public final int locationAreaCode;
    public final int cellId;
    public final int signalStrength;

    public GsmNetworkInfo(int mobileCountryCode, int mobileNetworkCode, int locationAreaCode, int cellId, int signalStrength) {
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;
        this.locationAreaCode = locationAreaCode;
        this.cellId = cellId;
        this.signalStrength = signalStrength;
    }
}
