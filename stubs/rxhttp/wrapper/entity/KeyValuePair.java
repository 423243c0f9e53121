// Stand-in for RxHttp (rxhttp.wrapper.entity.KeyValuePair), written from the project's calls.
package rxhttp.wrapper.entity;

/** One request parameter; a() is its name, b() its value. */
public final class KeyValuePair {
    private final String key;
    private final Object value;

    public KeyValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String a() {
        return key;
    }

    public Object b() {
        return value;
    }
}
