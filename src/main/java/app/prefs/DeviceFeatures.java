/*
 * Reads device feature flags, counts and info strings from shared preferences through SpHelper,
 * using one process-wide instance. getInstance must run first, because it stores the application
 * context in appContext, and every pref getter passes that context to SpHelper. When a key is
 * absent, feature queries default to false and counts to fixed defaults. Read failures are caught
 * and turned into -2, false or a placeholder string.
 */
package app.prefs;

import android.content.Context;

/**
 * @FileName: DeviceFeatures
 */

public class DeviceFeatures {
    /**
     * Volatile, so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    public static volatile DeviceFeatures instance;
    public static Context appContext;


    public static DeviceFeatures getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceFeatures.class) {
                if (instance == null) {
                    // The application context is kept rather than the context passed in, and only
                    // the first call's context is stored.
                    appContext = context.getApplicationContext();
                    instance = new DeviceFeatures();
                }
            }
        }
        return instance;
    }


    public boolean hasMultiSportModel() {
        return getBooleanPref("is_have_function_multsportmodel", false);
    }


    public boolean hasPreciseSleep() {
        return getBooleanPref("is_have_function_precise_sleep", false);
    }


    public boolean hasCalcStepNew() {
        return getBooleanPref("is_have_function_calc_step_new", false);
    }

    public boolean hasWeather() {
        return getBooleanPref("is_have_function_weather", false);
    }


    public boolean hasHrv() {
        // isBitSet reads the fixed mask 0x0f, so hrvBit (bit 1) always passes and the result
        // depends on the stored flag alone.
        return isBitSet(hrvBit) && getBooleanPref("is_have_function_hrv", false);
    }


    public boolean hasBrilevio() {
        // Works like hasHrv but with bit 0: 0x0f has bit 0 set, so only the stored flag decides.
        return isBitSet(brilevioBit) && getBooleanPref("is_have_function_brilevio", false);
    }


    public boolean hasBp() {
        return getBooleanPref("is_have_function_bp", false);
    }


    public boolean hasHeartWaring() {
        return getBooleanPref("is_have_function_heartwaring", false);
    }


    public boolean hasMultiAlarm() {
        return getBooleanPref("is_have_function_multi_alarm", false);
    }

    public boolean hasTextAlarm() {
        return getBooleanPref("is_have_function_text_alarm", false);
    }


    public boolean hasLongSeat() {
        return getBooleanPref("is_have_function_longseat", false);
    }


    public boolean hasNightTurnSetting() {
        return getBooleanPref("is_have_function_nightturn_setting", false);
    }


    public boolean hasFindDeviceByPhone() {
        return getBooleanPref("is_have_function_find_device_by_phone", false);
    }


    public boolean hasCamera() {
        return getBooleanPref("is_have_function_camera", false);
    }


    public boolean hasLowPower() {
        return getBooleanPref("is_have_function_low_power", false);
    }


    public boolean hasSportModel() {
        return getBooleanPref("is_have_function_sport_model", false);
    }


    public boolean hasScreenTime() {
        return getBooleanPref("is_have_function_screen_time", false);
    }


    public boolean hasBrilevioLowRemain() {
        return getBooleanPref("is_have_function_spoh2_low_remain", false);
    }


    /**
     * Sport mode flag set, or origin protocol version 4 or 5.
     */
    public boolean isSportCapable() {
        // For example, a false flag with a stored version of 4 gives true, while a false flag with
        // version 0 (the default) gives false.
        boolean capable = hasSportModel();
        int version = getOriginProtocolVersion();
        return capable || version == 4 || version == 5;
    }


    /**
     * brilevio function bit
     */
    public static int
    brilevioBit = 1 << 0,

    /**
     * hrv function bit
     */
    hrvBit = 1 << 1;


    public boolean isBitSet(int bit) {
        int function = 0x0f;

        // Shifts the mask right by bit and tests the lowest bit. For bit 1, 0x0f >> 1 is 0x07 and
        // 0x07 & 1 is 1, so the result is true; any bit from 4 up gives false.
        return (function >> bit & 0x01) != 0;
    }




    public boolean isDetectingRate() {
        return getBooleanPref("is_detecting_rate", false);
    }

    public boolean isDetectingBp() {
        return getBooleanPref("is_detecting_bp", false);
    }


    public int getMusicStyleType() {
        return getIntPref("count_music_style_type", 0);
    }


    public int getWeatherStyleType() {
        return getIntPref("count_weather_style_type", 0);
    }

    public int getSportModelDay() {
        return getIntPref("count_sport_model_day", 3);
    }


    public boolean isDetectingFtg() {
        return getBooleanPref("is_detecting_ftg", false);
    }

    public boolean isDetectingBrilevio() {
        return getBooleanPref("is_detecting_brilevio", false);
    }

    public final int getIntPref(String key, int defValue) {
        int value = 0;
        try {
            value = SpHelper.getInt(appContext, key, defValue);

        } catch (Exception e) {
            System.out.println("sp int->" + key);
            e.printStackTrace();
            // A failed read, such as a key stored with another type, returns -2 instead of the
            // default.
            value = -2;
        }
        return value;
    }

    public final boolean getBooleanPref(String key, boolean defValue) {
        boolean result;
        try {
            result = SpHelper.getBoolean(appContext, key, defValue);

        } catch (Exception e) {
            System.out.println("sp boolean->" + key);
            e.printStackTrace();
            // A failed read returns false whatever defValue was given.
            result = false;
        }
        return result;
    }

    public final String getStringPref(String key, String defValue) {
        // If the read throws, this initial string is returned in place of defValue.
        String value = "none-null";
        try {
            value = SpHelper.getString(appContext, key, defValue);

        } catch (Exception e) {
            System.out.println("sp string->" + key);
            e.printStackTrace();
        }
        return value;
    }


    public int getMessagePostCount() {
        // Unlike most counts here, this one defaults to 4 when unset.
        return getIntPref("count_message_post_number", 4);
    }


    public int getNicknamePostCount() {
        return getIntPref("count_nickname_post_number", 0);
    }

    public int getPersonHeight() {
        return getIntPref("count_person_height", 175);
    }


    public String getUpdateDateInfo(String deviceNumber) {
        // The key gets deviceNumber appended, e.g. "abc" reads "info_update_dateinfo_abc".
        return getStringPref("info_update_dateinfo_" + deviceNumber, "");
    }


    public String getUseDateInfo() {
        return getStringPref("info_use_dateinfo", "");
    }


    public int getOriginProtocolVersion() {
        return getIntPref("count_origin_protocol_version", 0);
    }

    public String getDeviceNumber() {
        return getStringPref("info_device_number", "");
    }

    public int getEcgType() {
        return getIntPref("ecg_type", 0);
    }


    public int getDeviceMtu() {
        // Returns -1 when no MTU has been stored.
        return getIntPref("device_mtu_value", -1);
    }
}
