/*
 * Checks a permission against this process's pid and uid through the context HandlerFactory holds.
 */
package platform;

import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Whether the app holds a permission.
 */
public final class PermissionChecker {

    public static boolean hasPermission(String permission) {
        try {
            return HandlerFactory.getContext().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // A null context or any other failure of the check reads as not granted.
            return false;
        }
    }
}
