package app.location5;

public final class StringSigner {

    /**
     * The MD5 of the key followed by the payload, in hex.
     */
    public static String sign(String key, String payload) {
        return Md5Util.md5(key + payload);
    }
}
