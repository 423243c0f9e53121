// Stand-in for RxHttp (rxhttp.wrapper.entity.KeyValuePair), written from the project's calls.
package rxhttp.wrapper.entity;

/** One request parameter; getKey() is its name, getValue() its value. */
public final class KeyValuePair {
    private final String key;
    private final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
