package codec;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * This phone's address as the broadcast scales see it. Android hides the real Bluetooth MAC, so
 * each install makes up one (a random, locally administered address) and keeps it.
 */
public final class MacProvider {

    private static final String PREFS = "scale_sdk_mac";
    private static final String KEY = "mac";

    private MacProvider() {
    }

    /** "AA:BB:CC:DD:EE:FF", upper case. */
    public static synchronized String getMacAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String mac = prefs.getString(KEY, null);
        if (mac == null) {
            byte[] b = new byte[6];
            new SecureRandom().nextBytes(b);
            b[0] = (byte) ((b[0] & 0xFC) | 0x02);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b[i] & 0xFF));
            }
            mac = sb.toString();
            prefs.edit().putString(KEY, mac).apply();
        }
        return mac;
    }

    public static String getMac(Context context) {
        return getMacAddress(context);
    }
}
