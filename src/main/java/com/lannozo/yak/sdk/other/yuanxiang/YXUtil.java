package com.lannozo.yak.sdk.other.yuanxiang;

/** Small helpers of the PixArt firmware transfer. */
public final class YXUtil {

    private YXUtil() {
    }

    /** A byte as 0..255. */
    public static int getUnit8(byte b) {
        return b & 0xFF;
    }

    /**
     * A UUID string from a short id: 4 hex digits become the Bluetooth base UUID
     * (0000xxxx-0000-1000-8000-00805f9b34fb), 8 digits likewise; a full UUID passes through.
     */
    public static String getUUID(String id) {
        if (id == null) {
            return "00000000-0000-1000-8000-00805f9b34fb";
        }
        String s = id.trim().toLowerCase();
        if (s.length() == 4) {
            return "0000" + s + "-0000-1000-8000-00805f9b34fb";
        }
        if (s.length() == 8) {
            return s + "-0000-1000-8000-00805f9b34fb";
        }
        return s;
    }
}
