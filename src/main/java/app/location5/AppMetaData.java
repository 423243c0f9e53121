/*
 * Reads the app's identifier and access key from the application meta-data in the manifest. The
 * access key comes first from a system property and falls back to meta-data only when that
 * property is null or empty. Both meta-data lookups return an empty string when the package lookup
 * throws or there is no meta-data bundle.
 */
package app.location5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppMetaData {

    public static String getAppId(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // This can still yield null when the bundle exists but lacks this key; only a
                // thrown error or a missing bundle gives the empty string.
                return appInfo.metaData.getString("com.tallano.location.appId");
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getAccessKey(Context context) {
        String accessKey = ScreenUtils.getSystemProperty("persist.sys.wazy.accesskey", "");
        // The raw value is logged only when it is null or empty; a non-empty key is logged as a
        // mask.
        LogUtils.logLong("deviceInfo accesskey", (accessKey == null || accessKey.isEmpty()) ? accessKey : "***");
        if (accessKey == null || accessKey.equals("")){
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    return appInfo.metaData.getString("com.tallano.location.appkey");
                }
            } catch (Throwable e) {
            }
            return "";
        }else{
            return accessKey;
        }

    }
}
