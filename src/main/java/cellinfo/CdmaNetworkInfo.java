package cellinfo;

/**
 * The serving CDMA base station: system id, network id, base station id and signal strength.
 */
public class CdmaNetworkInfo {

    public final int systemId;
    public final int networkId;
    public final int baseStationId;
    public final int signalStrength;

    public CdmaNetworkInfo(int systemId, int networkId, int baseStationId, int signalStrength) {
        this.systemId = systemId;
        this.networkId = networkId;
        this.baseStationId = baseStationId;
        this.signalStrength = signalStrength;
    }
}
