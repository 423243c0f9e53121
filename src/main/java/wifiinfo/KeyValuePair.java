package wifiinfo;

import com.tallano.location.toolkit.wifi.Pair;

/**
 * A key and its value, such as ("authentication", "WPA2_PSK").
 */
public class KeyValuePair implements Pair {

    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
