package app.location.report;

/**
 * Who asks for locations: the device and app identity sent with every request and the access key
 * of the positioning service.
 */
public class NetworkState {

    public String accessKey = "";
    public String id = "";
    public String imeiMd5 = "";
    public String macAddressMd5;
    public String tenant;
    public String product;
    public String appName = "";
}
