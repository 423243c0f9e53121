package util;

import model.BodyRecord;
import scale.data.DeviceInfo;
import scale.data.UserInfo;

/** Helpers of the Wi-Fi (WSP) scale session. */
public final class WspUtils {

    private WspUtils() {
    }

    /**
     * The record the WSP command sender syncs a user with. Its fields carry the user settings
     * (see WspCommandSender2.syncUserInfo): weight = the scale slot, bmi = the consent code,
     * muscle = gender (1 male), height (cm), measuredAt = birthday, water = age,
     * protein = algorithm, bmr = athlete type.
     */
    public static BodyRecord buildBodyRecord(UserInfo user, DeviceInfo scale) {
        BodyRecord r = new BodyRecord();
        r.setWeight(user.getUserIndex());
        r.setBmi(user.getConsentCode());
        r.setMuscle(user.getGender());
        r.setHeight(user.getHeight());
        r.setMeasuredAt(user.getBirthday());
        r.setWater(user.getAge());
        r.setProtein(scale == null ? 0 : scale.getAlgorithm());
        r.setBmr(user.getAthleteType());
        return r;
    }

    /** A decimal latitude or longitude: a number within -180..180. */
    public static boolean isValidCoordinate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        try {
            double v = Double.parseDouble(value.trim());
            return !Double.isNaN(v) && v >= -180 && v <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
