/*
 * Wraps the preference store in a process-wide singleton whose put methods forward to SpHelper
 * using the application context captured on first use. getInstance must run with a context before
 * any put, because the puts read the static appContext. Each save or set method maps its source to
 * fixed keys, so a key name here must match the one its reader uses. refreshRecord and clearInfo
 * reset connection-specific keys to false, an empty string or -1.
 */
package app.prefs;

import android.content.Context;

import com.evmero.protocol.model.enums.EFunctionStatus;

import app.model.FunctionStatusList;
import app.model.PwdData;
import app.model.SocialMsgFunctions;
import app.setting.CustomSettingData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes what the watch reports (its functions, its number, the measuring states) and what the
 * app tells the SDK about itself into the SDK's preferences, where DeviceFeatures reads it back.
 */
public class DataManager {
    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, which
     * the unlocked first null check in getInstance relies on.
     */
    public static volatile DataManager instance;
    /**
     * Static and set only inside getInstance, so it stays null until the first call.
     */
    public static Context appContext;

    /**
     * Double-checked locking means only the first call takes the lock. That call keeps the
     * application context rather than the one passed in, which may be an Activity, and later calls
     * ignore their context argument. A null context on the first call throws NullPointerException.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public final void putBoolean(String key, boolean value) {
        SpHelper.putBoolean2(appContext, key, value);
    }

    public final void putInt(String key, int value) {
        SpHelper.putInt2(appContext, key, value);
    }

    public final void putString(String key, String value) {
        SpHelper.putString2(appContext, key, value);
    }

    /**
     * Counts three states as supported, whether the function is open or closed. Any other state,
     * null included, gives false.
     */
    public final boolean isSupported(EFunctionStatus status) {
        return status == EFunctionStatus.SUPPORT || status == EFunctionStatus.SUPPORT_OPEN
                || status == EFunctionStatus.SUPPORT_CLOSE;
    }

    /**
     * Stores the function report under the keys DeviceFeatures reads.
     */
    public void saveSupportData(FunctionStatusList data) {
        // Each feature flag is written as true only when isSupported accepts the state the watch
        // reported.
        putBoolean("is_have_function_multsportmodel", isSupported(data.multiSport));
        putBoolean("is_have_function_precise_sleep", isSupported(data.preciseSleep));
        putBoolean("is_have_function_calc_step_new", isSupported(data.routeCalorieAlgo));
        putBoolean("is_have_function_weather", isSupported(data.weather));
        putBoolean("is_have_function_hrv", isSupported(data.hrv));
        putBoolean("is_have_function_brilevio", isSupported(data.bloodOxygen));
        putBoolean("is_have_function_bp", isSupported(data.bloodPressure));
        putBoolean("is_have_function_heartwaring", isSupported(data.heartRateAlert));
        putBoolean("is_have_function_multi_alarm", isSupported(data.alarm));
        putBoolean("is_have_function_longseat", isSupported(data.sedentary));
        putBoolean("is_have_function_nightturn_setting", isSupported(data.nightWristTurn));
        putBoolean("is_have_function_find_device_by_phone", isSupported(data.findPhone));
        putBoolean("is_have_function_camera", isSupported(data.shakeCamera));
        putBoolean("is_have_function_low_power", isSupported(data.lowPower));
        putBoolean("is_have_function_sport_model", isSupported(data.sportMode));
        putBoolean("is_have_function_screen_time", isSupported(data.screenOnDuration));
        putBoolean("is_have_function_spoh2_low_remain", isSupported(data.apnea));
        // The counts and types are stored as reported, with no range check.
        putInt("count_sport_model_day", data.sportModeDays);
        putInt("count_weather_style_type", data.weatherType);
        putInt("count_music_style_type", data.musicType);
        putInt("count_message_post_number", data.pushTotalLength);
        putInt("count_nickname_post_number", data.pushFirstLength);
        putInt("count_origin_protocol_version", data.protocolVersion);
        putInt("ecg_type", data.ecgType);
    }

    public void saveCustomSettingData(CustomSettingData data) {
        // Stores the object's toString text, or "null" for a null argument, so a reader must parse
        // that text.
        putString("info_custom_setting", String.valueOf(data));
    }

    public void saveSocialMsgSupport(SocialMsgFunctions data) {
        putString("info_social_msg_support", String.valueOf(data));
    }

    public void saveSocialMsgSupport2(SocialMsgFunctions data) {
        putString("info_social_msg_support2", String.valueOf(data));
    }

    public void setPwdData(PwdData data) {
        // The device number is stored as text through String.valueOf, and the drink flag is
        // written in the same call.
        putString("info_device_number", String.valueOf(data.getDeviceNumber()));
        putBoolean("is_have_drink_data", data.hasDrinkData());
    }

    public void setHasDrinkData(boolean hasDrinkData) {
        putBoolean("is_have_drink_data", hasDrinkData);
    }

    public void setBpDetecting(boolean detecting) {
        putBoolean("is_detecting_bp", detecting);
    }

    public void setBloodGlucoseAdjustingOpen(boolean open) {
        putBoolean("is_blood_glucose_adjusting_open", open);
    }

    public void setDeviceName(String deviceName) {
        putString("info_device_name", deviceName);
    }

    public void saveDeviceInfo(String mac, String deviceName, boolean isOad, int cpuType, String platform) {
        putString("info_device_mac", mac);
        // Writes the same key as setDeviceName, so whichever call runs last wins.
        putString("info_device_name", deviceName);
        putBoolean("is_device_oad", isOad);
        putInt("count_cpu_type", cpuType);
        putString("info_cpu_platform", platform);
    }

    public void saveMtu(int mtu) {
        putInt("device_mtu_value", mtu);
    }

    public void savePassword(String password) {
        putString("info_device_password", password);
    }

    public void saveUserValue(int height) {
        putInt("count_person_height", height);
    }

    public void savePhoneInfo(String model, String release, String sdkInt) {
        // The three parts are joined with commas, so model "M", release "13" and sdkInt "33" give
        // "M,13,33".
        putString("info_phone", model + "," + release + "," + sdkInt);
    }

    public void saveAppInfo(String packageName, String appName, String versionName) {
        putString("info_app", packageName + "," + appName + "," + versionName);
    }

    public void saveSdkVersion(String version) {
        putString("info_sdk_version", version);
    }

    /**
     * The server's answer about this device, as UserInfoJson text.
     */
    public void saveServerDay(String deviceNumber, String info) {
        // The key carries the device number, so each device keeps its own entry; number "42" uses
        // info_update_dateinfo_42.
        putString("info_update_dateinfo_" + deviceNumber, info);
    }

    public void saveAllInfo(String info) {
        putString("info_all", info);
    }

    /**
     * The day the watch was first used with this app.
     */
    public void initUseDate() {
        // Locale.ENGLISH keeps the digits ASCII under any device locale. Each call overwrites the
        // stored day with today's date.
        putString("info_use_dateinfo", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
    }

    /**
     * Clears the measuring states, which a new connection starts without.
     */
    public void refreshRecord() {
        // Among these methods, the rate, ftg and brilevio keys are written only here.
        // is_detecting_bp is also set by setBpDetecting.
        putBoolean("is_detecting_bp", false);
        putBoolean("is_detecting_rate", false);
        putBoolean("is_detecting_ftg", false);
        putBoolean("is_detecting_brilevio", false);
    }

    /**
     * Forgets the previous device's number, MTU and password before another one connects.
     */
    public void clearInfo() {
        putString("info_device_number", "");
        // The MTU key is reset to -1 rather than removed, so a reader sees -1 until saveMtu runs
        // again.
        putInt("device_mtu_value", -1);
        putString("info_device_password", "");
    }

    public void setLongPressLockScreenOpen(boolean open) {
        putBoolean("is_long_press_lock_screen_open", open);
    }
}
