package com.dravanex.scale.config;

import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

/**
 * A hook that may correct a measurement's resistances before the values are computed (the app
 * can register one through the SDK). Implementations return the bean to use.
 */
public interface ResistanceAdjust {

    ScaleMeasuredBean adjustResistance(ScaleMeasuredBean bean);

    /** Eight-electrode data; isBle is true for Bluetooth-only scales, false for dual-mode ones. */
    ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean bean, boolean isBle, UserInfo user);

    /**
     * Told when a VA scale may take corrected eight-electrode resistances back (scene
     * "scene_register_scale_user" or "scene_overwrite_when_connect"). Returns whether the hook
     * will offer data.
     */
    default boolean shouldOfferEightResData(int deviceId, String scene, String userId, int modelCode, boolean visitor) {
        return false;
    }

    /** The same question from a Wi-Fi scale, which names itself by its mac. */
    default boolean shouldOfferEightResData(String mac, String scene, String userName, int deviceType, boolean visitor) {
        return false;
    }
}
