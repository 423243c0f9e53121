/*
 * Reads this app's version name, version code and label once through the package manager, using
 * ContextHolder's context, and caches them in a shared static array.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.LogHelper;

public class AppInfoCache {
    /**
     * Slot 0 holds the version name, slot 1 the version code as text and slot 2 the label;
     * getAppInfo returns this array itself, not a copy.
     */
    public static String[] info = new String[]{"", "", ""};
    public static volatile boolean loaded = false;

    public static String[] getAppInfo() {
        if (loaded) {
            return info;
        }
        Context context = ContextHolder.getContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo masterInfo = packageManager.getPackageInfo(packageName, 0);
            info[0] = masterInfo.versionName;
            info[1] = String.valueOf(masterInfo.versionCode);
            if (masterInfo.applicationInfo != null) {
                CharSequence label = masterInfo.applicationInfo.loadLabel(context.getPackageManager());
                if (label != null) {
                    info[2] = label.toString();
                }
            }
            loaded = true;
        } catch (Exception e) {
            // Loaded stays false here, so a later call tries again; slots set before the failure
            // keep their values.
            LogHelper.logError(e);
        }
        return info;
    }
}
