/*
 * Holds the settings of one HTTP request for the platform HTTP client: url, headers, an optional
 * body, a cache flag, a retry count and a timeout in ms.
 */
package app.net2;

import java.util.HashMap;
import java.util.Map;

import codec.ByteCodec;

import app.device6.DeviceInfoHolder;
import app.util2.StringUtils;

public class HttpRequest {
    public String url;

    public Map<String, String> headers = new HashMap();
    public byte[] body;

    public boolean cacheEnabled = true;
    public int retryCount = 3;

    //单位ms
    public int timeoutMs = 10000;

    /**
     * Null or empty names and values are skipped, so callers can pass optional values without
     * checking them first.
     */
    public void addHeader(String name, String value) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)) {
            this.headers.put(name, value);
        }
    }

    /**
     * The two headers hold ByteCodec encodings of getSourceId, "lc_" plus the product id, and of
     * getSignKey, the product version and user id joined by '*'.
     */
    public void addSignatureHeaders(){
        //编码后放入headers
        headers.put( "aps_c_src", ByteCodec.encode(HttpRequest.getSourceId().getBytes(),2) );
        headers.put( "aps_c_key", ByteCodec.encode(HttpRequest.getSignKey().getBytes(), 2));
    }


    public static String getSignKey(){
        return DeviceInfoHolder.getProductVersion()+"*"+DeviceInfoHolder.getUserId();
    }

    public static String getSourceId(){
        return "lc_"+(int)DeviceInfoHolder.getProductId();
    }

}
