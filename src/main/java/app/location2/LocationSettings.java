/*
 * Static switches that hand location consent and service settings to PrivacyManager.
 */
package app.location2;

import android.content.Context;

import app.location5.PrivacyManager;

public class LocationSettings {
    /**
     * 是否开启定位
     */
    public static synchronized void setLocationEnabled(Context context,boolean enable) {
        // The enable flag is saved as the privacy-agreed state. Both methods lock on the class, so
        // they never run at the same time.
        PrivacyManager.savePrivacyAgreed(context,enable);
    }

    /**
     * 设置支持室内外定位及地理围栏服务。
     * <p>
     * isInDoorServiceEnabled 室内定位服务是否启用
     * isGeoFenceEnabled 地理围栏服务是否启用
     */
    public static synchronized void setLocationConfig(Context context,boolean isInDoorServiceEnabled,boolean isGeoFenceEnabled){
        PrivacyManager.checkPrivacyPolicy(context,isInDoorServiceEnabled,isGeoFenceEnabled);
    }
}
