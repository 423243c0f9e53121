/*
 * Holds process-wide location and APS settings as public mutable static fields, so any code can
 * read or overwrite them without an instance.
 */
package location.aps;

public class ApsConfig {

    /**
     * Defaults to false, and the host and credential strings below default to null unless assigned
     * elsewhere.
     */
    public  static  boolean locationEnabled;

    public static String  primaryHost ;

    public static String  secondaryHost;

    public static String  fallbackHost;

    public static String apsKey ;

    public static String apsVersion;

    public static String apsSecret;


    public static String apsToken ;

    /**
     * Location 服务器 Host
     */
    public static String dualstackLocateUrl = "dualstack-m5.amap.com/ws/transfer/auth/aps/locate";
    /**
     * Unlike the testing URL, this and the dual-stack URL carry no scheme prefix.
     */
    public static String locateUrl = "m5.amap.com/ws/transfer/auth/aps/locate";
    public static String testingLocateUrl = "http://maps.testing.amap.com/ws/transfer/auth/aps/locate";

    /**
     * APS 服务器 Host
     */
    public static String apsUrl = "aps.amap.com/APS/r?&q=0&ver=";
    /**
     * Like the APS URL above, these end with an empty ver= query parameter, so any version text is
     * concatenated onto the end.
     */
    public static String testingApsUrl = "http://aps.testing.amap.com/APS/r?&q=0&ver=";
    public static String overseaApsUrl = "http://aps.oversea.amap.com/APS/r?&q=0&ver=";



    public static String mixSourceType = "mix";

    public static String rssiSourceType = "rssi";

    public static int sampleCount = 5;

}
