package offlinemodel;

import com.amap.location.support.bean.location.AmapLocationNetwork;

/**
 * The offline database's answer for one cell key: whether it knows a position there, how sure it
 * is (0 to 100), the encoded position and its accuracy in metres, and the fix made from it.
 */
public class LocationQuery {

    public String cellKey = "";
    public long keyHash;
    public boolean hasLocation;
    public int confidence;
    public int longitudeCode;
    public int latitudeCode;
    public int accuracy;
    public AmapLocationNetwork cellLocation;

    @Override
    public String toString() {
        return cellKey + "," + hasLocation + "," + confidence + "," + longitudeCode + "," + latitudeCode + "," + accuracy;
    }
}
