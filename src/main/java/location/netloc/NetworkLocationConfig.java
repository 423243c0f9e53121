package location.netloc;

import org.json.JSONObject;

/**
 * Who asks the network locator and how: the app's key, device and versions, the product and
 * request parameters from the cloud config, the extras sent along, and the request strategy.
 */
public class NetworkLocationConfig {

    public String appKey;
    public String deviceId;
    public String clientVersion;
    public String productVersion;
    public String appSignature;
    public JSONObject productConfig;
    public JSONObject extras;
    public JSONObject params = new JSONObject();
    public Object strategy;
    public boolean cacheEnabled;
    public boolean uploadEnabled;
}
