/*
 * Collects device identifiers and properties: MAC address, telephony IDs, build fields and a
 * persistent random UUID. Most readers catch exceptions and fall back to an empty string, though a
 * few can return null. The persistent UUID is kept either in a file on external storage or in the
 * shared preferences file that also holds the last custom ID. That file is used without storage
 * permission, or when the storage file can't be used. resolveCustomId checks a caller-supplied
 * key, reports error 1011 through LocationReplySender when it rejects the key, and stores the
 * result in the static customId field.
 */
package app.location5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public final class DeviceInfo {
    /**
     * Last value chosen by resolveCustomId or set through setCustomId; starts empty.
     */
    public static String customId = "";

    /**
     * Reads the whole stream as UTF-8 text in 2048-char chunks, then closes the stream. A null
     * stream gives an empty string. If reading throws, the stream is still closed and the
     * exception still propagates.
     */
    public static String readStream(InputStream is) throws IOException {
        if (null != is) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024 * 2];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                try {
                    is.close();
                } catch (Throwable t) {
                    /* ignore */
                }
            }

            return writer.toString();
        } else {
            return "";
        }
    }


    /**
     * Fallback MAC read: turns Wi-Fi on, then reads the wlan0 address file as text. It returns
     * empty if the file can't be read or if any step throws. The text is returned as read, so it
     * may include a trailing newline.
     */
    @SuppressLint("MissingPermission")
    public static String readWifiMac(WifiManager wifiManager) {
        String macSerial = "";
        try {
            wifiManager.setWifiEnabled(true);

            File file = new File("/sys/class/net/wlan0/address");

            if (!file.canRead()) {
                return macSerial;
            }
            InputStream inStream = new FileInputStream(file);
            macSerial = DeviceInfo.readStream(inStream);

            inStream.close();
        } catch (Exception e) {
            //Ignore exception
        }


        return macSerial;
    }

    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware address as
     * uppercase hex pairs separated by colons. For example, bytes {0x0A, 0x1B} become "0A:" and
     * "1B:", and removing the final colon gives "0A:1B". It returns empty when there is no such
     * interface, no address, or an exception.
     */
    public static String getWlanMac() {
        String macAddress = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
                break;
            }
        } catch (Exception e) {
            //Ignore exception
        }
        return macAddress;
    }

    /**
     * Asks WifiManager for the connection's MAC first. It returns empty when no WifiInfo is
     * available, or when every source gives nothing.
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        String mac = "";

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            //Ignore exception
        }

        if (wifiInfo == null) {
            return "";
        }

        mac = wifiInfo.getMacAddress();

        // Only this placeholder value triggers the fallbacks, getWlanMac first and then
        // readWifiMac. Any other value, including null, skips them, and null becomes an empty
        // string below.
        if ("02:00:00:00:00:00".equals(mac)) {
            try {
                mac = DeviceInfo.getWlanMac();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
                mac = DeviceInfo.readWifiMac(wifiManager);
            } catch (Exception e) {
                return "";
            }
        }

        return TextUtils.isEmpty(mac) ? "" : mac;
    }

    /**
     * Returns a UUID kept in a file named WZUUID at the external storage root, and creates that
     * file on first use. An existing file is read back character by character with no trimming. If
     * anything throws, the method falls back to the preferences-backed ID from getStoredDeviceId.
     */
    public static String getUuidFromStorage(Context context) {
        StringBuilder id = new StringBuilder();
        FileReader fileReader = null;
        FileWriter fileWriter = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "WZUUID");
            if (!file.exists()) {
                String uuid = UUID.randomUUID().toString();
                // createNewFile returns false if the file already exists by now. In that case this
                // call uses the preferences ID instead of reading the file.
                boolean hasCreated = file.createNewFile();
                if (hasCreated) {
                    fileWriter = new FileWriter(file);
                    fileWriter.write(uuid);
                    id.append(uuid);
                } else {
                    id.append(getStoredDeviceId(context));
                }
            } else {
                fileReader = new FileReader(file);
                int c;
                while ((c = fileReader.read()) != -1) {
                    id.append((char) c);
                }
            }
        } catch (Throwable t) {
            return getStoredDeviceId(context);
        } finally {
            if (null != fileWriter) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    // Ignore Exception
                }
            }
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    // Ignore Exception
                }
            }
        }

        return id.toString();
    }

    /**
     * Returns the ID cached in preferences, or generates a random UUID on first use and saves it.
     * apply writes in the background, so the value is returned before it is surely on disk.
     */
    public static String getStoredDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        String deviceId = sp.getString("SP_KEY_LAST_DEVICEID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SP_KEY_LAST_DEVICEID", deviceId);
        editor.apply();
        return deviceId;
    }

    /**
     * Accepts sdkKey as customId only if it has at most 72 characters, all letters, digits, '-' or
     * '_'. A null or empty key clears customId. A key that is too long or has other characters
     * sends error 1011 and restores the last saved custom ID. For example, a 73-character key
     * takes the second branch whatever its characters. The chosen value is also returned.
     */
    public static String resolveCustomId(Context context, String sdkKey) {
        if (TextUtils.isEmpty(sdkKey)) {
            DeviceInfo.setCustomId("");
        } else if (!TextUtils.isEmpty(sdkKey) && sdkKey.length() > 72) {
            LocationReplySender.getInstance().sendError(1011);
            String customId = DeviceInfo.getStoredCustomId(context);
            DeviceInfo.setCustomId(customId);
        } else if (sdkKey.length() == 0) {
            DeviceInfo.setCustomId("");
        } else {
            Pattern p = Pattern.compile("^[-A-Za-z0-9_]*$");
            boolean isMatch = p.matcher(sdkKey).matches();
            if (!isMatch) {
                LocationReplySender.getInstance().sendError(1011);
                String customId = DeviceInfo.getStoredCustomId(context);
                DeviceInfo.setCustomId(customId);
            } else {
                DeviceInfo.setCustomId(sdkKey);
            }
        }
        return DeviceInfo.customId;
    }

    /**
     * Reads the custom ID last written by saveCustomId; empty if none was saved.
     */
    public static String getStoredCustomId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        return sp.getString("SP_KEY_LAST_CUSTOMID", "");
    }


    /**
     * Returns the telephony device ID. It returns null when there is no TelephonyManager, and an
     * empty string if the call throws, for example a SecurityException without phone-state
     * permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        } catch (Throwable t) {
            //Ignore exception
        }
        return id;
    }

    /**
     * Uses the storage-file UUID when storage permission is granted, and the preferences UUID
     * otherwise. The two are stored separately, so the result can change when the permission state
     * changes.
     */
    public static String getDeviceUniqueId(Context context) {
        String id;
        if (CommonUtils.hasStoragePermission(context)) {
            id = DeviceInfo.getUuidFromStorage(context);
        } else {
            id = DeviceInfo.getStoredDeviceId(context);
        }

        return id;
    }

    /**
     * Reads ANDROID_ID from the system secure settings.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the SIM operator name. It returns null without a TelephonyManager and an empty
     * string on exception.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = tm == null ? null : tm.getSimOperatorName();
        } catch (Exception e) {
            //Ignore exception
        }
        return simOperator;
    }

    /**
     * There is no null check here: a missing TelephonyManager throws inside the try, and the
     * method returns an empty string.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            //Ignore exception
        }
        return phoneNumber;
    }

    /**
     * Returns three telephony IDs joined as id1/id2/id3. On API 26 and above these are the MEID
     * and the IMEIs of slots 0 and 1; below that, the default device ID and the IDs for slots 0
     * and 1. Any ID not read stays empty, so a null context gives "//". An ID the API returns as
     * null appears as the text "null".
     */
    public static String getDeviceIds(Context context) {
        String id1 = "";
        String id2 = "";
        String id3 = "";

        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // the first id is only kept when all three reads succeed
                if (Build.VERSION.SDK_INT >= 26) {
                    String meid = tm.getMeid();
                    id2 = tm.getImei(0);
                    id3 = tm.getImei(1);
                    id1 = meid;
                } else if (Build.VERSION.SDK_INT < 26) {
                    String firstId = tm.getDeviceId();
                    id2 = tm.getDeviceId(0);
                    id3 = tm.getDeviceId(1);
                    id1 = firstId;
                } else {
                    id1 = tm.getDeviceId();
                }
            } catch (Exception e) {
                //Ignore exception
            }
        }

        return id1 + "/" + id2 + "/" + id3;
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        return Build.SERIAL;
    }


    /**
     * @param customId the customId to set
     */
    public static void setCustomId(String customId) {
        DeviceInfo.customId = customId;
    }

    /**
     * Saves customId under the key that getStoredCustomId reads. The static customId field is left
     * unchanged.
     */
    public static void saveCustomId(Context context, String customId) {
        SharedPreferences sp = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("SP_KEY_LAST_CUSTOMID", customId);
        editor.apply();
    }
}
