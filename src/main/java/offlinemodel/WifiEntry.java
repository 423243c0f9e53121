package offlinemodel;

/**
 * One access point of an offline lookup: its key, MAC and signal, and what the offline database
 * knows of its position (as for a cell).
 */
public class WifiEntry {

    public long key;
    public long mac;
    public int rssi;
    public boolean hasLocation;
    public int confidence;
    public int longitudeCode;
    public int latitudeCode;
    public int accuracy;

    @Override
    public String toString() {
        return key + "," + rssi + "," + hasLocation + "," + confidence + "," + accuracy;
    }
}
