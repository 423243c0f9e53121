/*
 * Answers whether the connected device offers a feature, using flags from DeviceFeatures. Most
 * check methods return the flag and show a short toast when it is false. checkHrv, checkBrilevio
 * and checkTextAlarm show the toast only when their argument is true. checkHrv, checkBrilevio,
 * checkBasicAccess and checkExtendedAccess also call checkAccess. checkAccess prefers the
 * per-device server info stored as JSON and otherwise uses a built-in list of device numbers.
 */
package app.log2;

import android.content.Context;
import android.widget.Toast;

import com.evmero.protocol.model.datas.UserDateInfo;

import app.prefs.DeviceFeatures;

public final class FeatureChecker {
    public DeviceFeatures device;
    public Context context;

    public FeatureChecker(DeviceFeatures d, Context c) {
        this.device = d;
        this.context = c;
    }

    public boolean checkSportModel() {
        boolean supported = this.device.hasSportModel();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkWeather() {
        boolean supported = this.device.hasWeather();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkLowPower() {
        boolean supported = this.device.hasLowPower();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean isDeviceReady() {
        // This is true only when the music style type is 1.
        return this.device.getMusicStyleType() == 1;
    }

    public boolean checkMultiSportModel() {

        boolean supported = this.device.hasMultiSportModel();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkTextAlarmDefault() {
        return checkTextAlarm(false);
    }

    public boolean isDeviceType2() {

        // This is true only when the weather style type is 2.
        return this.device.getWeatherStyleType() == 2;
    }

    public final void showUnsupportedToast() {

        Toast.makeText(context, "This feature is not supported", Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps an access type to a field of the server info: 0 basic, 1 oxygen, 2 HRV, 3 female, 4 ECG
     * disease. Any other type gives "", which can never grant access.
     */
    public final String getTypeValue(int t, UserDateInfo u) {
        switch (t) {
            case 0:
                return u.getBasicType();
            case 1:
                return u.getOxygenType();
            case 2:
                return u.getHrvType();
            case 3:
                return u.getFemaleType();
            case 4:
                return u.getEcgDisearseType();
            default:
                return "";
        }
    }

    public boolean checkFindDeviceByPhone() {

        boolean supported = this.device.hasFindDeviceByPhone();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public final boolean isExpired(String expired) {
        // The date counts as expired when compareDates of today and the expiry date returns zero
        // or less.
        return DataHelper.compareDates(DataHelper.getToday(), expired) <= 0;
    }

    public final boolean containsId(String id, int[] list) {
        boolean contains = false;
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.length; i++) {
            // An id that is not a number parses to 0, so it matches a 0 in the list.
            if (parseIntOrZero(id) == list[i]) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public boolean checkHrv(boolean b) {

        boolean b2 = device.hasHrv();
        if (b2) {
            // Only devices with the HRV flag reach the server or list check. Without the flag the
            // result is false, and a toast appears only if b is true.
            b2 = checkAccess(ScreenUtils.HRV_IDS, true, 2);
        } else if (b) {
            showUnsupportedToast();
        }
        return b2;
    }

    // uses the stored server info when present, else the built-in device id list
    public final boolean checkAccess(int[] list, boolean defaultValue, int type) {
        boolean bool2;
        String deviceId = this.device.getDeviceNumber();
        String json = this.device.getUpdateDateInfo(deviceId);

        // Stored info decides only when it is non-empty and parses. In every other case the
        // built-in list decides.
        if (json != null && !json.equals("")) {
            UserDateInfo u = UserInfoJson.fromJson(json);
            if (u != null) {
                u.toString();
                String value = getTypeValue(type, u);
                // The type's value must be exactly "1", and the expiry date must not have passed.
                // If either fails, access is refused.
                if (value == null || !value.equals("1")) {
                    bool2 = false;
                } else {
                    bool2 = true;
                }

                if (isExpired(u.getExpireDate())) {
                    bool2 = false;
                }
                return bool2;
            }
        }

        bool2 = checkAccessFallback(list, defaultValue, deviceId);
        return bool2;
    }

    public final boolean checkAccessFallback(int[] list, boolean defaultValue, String deviceId) {
        boolean bool2;
        // A listed device gets defaultValue and any other device gets its opposite. With
        // checkBasicAccess (default false), a listed device is refused and an unlisted one
        // allowed. With checkHrv (default true), it is the reverse.
        if (!containsId(deviceId, list)) {
            bool2 = !defaultValue;
        } else {
            bool2 = defaultValue;
        }
        return bool2;
    }

    public final int parseIntOrZero(String deviceId) {
        int idxi = 0;
        try {
            // Null or non-numeric input throws NumberFormatException, which is printed, and the
            // method returns 0.
            idxi = Integer.valueOf(deviceId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return idxi;
    }

    public final boolean checkTextAlarm(boolean b) {

        boolean supported = device.hasTextAlarm();
        // When the feature is missing, the toast appears only if b is true; checkTextAlarmDefault
        // never shows one.
        if (!supported && b) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkBasicAccess() {
        // Uses type 0 with default false, so a device on the basic list is refused when no server
        // info is stored.
        return checkAccess(ScreenUtils.BASIC_IDS, false, 0);
    }

    public boolean checkBrilevio(boolean b) {

        boolean b3 = device.hasBrilevio();
        if (b3) {
            // Checks oxygen access (type 1); a listed device is allowed when no server info is
            // stored.
            b3 = checkAccess(ScreenUtils.OXYGEN_IDS, true, 1);
        } else if (b) {
            showUnsupportedToast();
        }
        return b3;
    }

    public boolean checkBp() {

        boolean supported = this.device.hasBp();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkCamera() {

        boolean supported = device.hasCamera();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean isAlwaysTrue() {
        return true;
    }

    public boolean checkExtendedAccess() {
        // Checks ECG disease access (type 4); a listed device is allowed when no server info is
        // stored.
        return checkAccess(ScreenUtils.ECG_IDS, true, 4);
    }

    public boolean checkHeartWarning() {

        boolean supported = device.hasHeartWaring();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkLongSeat() {

        boolean supported = device.hasLongSeat();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkMultiAlarm() {

        boolean supported = device.hasMultiAlarm();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkNightTurnSetting() {

        boolean supported = device.hasNightTurnSetting();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }

    public boolean checkScreenTime() {

        boolean supported = device.hasScreenTime();
        if (!supported) {
            showUnsupportedToast();
        }
        return supported;
    }
}
