/*
 * Reads the uid of the running process and lists, without repeats, the package names of running
 * processes that share that uid, using the activity manager of the context HandlerFactory
 * supplies.
 */
package app.uid;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import platform.HandlerFactory;

/**
 * This app's uid, and the packages the processes of this uid run.
 */
public final class UidUtils {

    public static int getCurrentUid() {
        return Process.myUid();
    }

    public static List<String> getRunningPackages() {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) HandlerFactory.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or a null process list gives an empty result rather than an
        // error.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.uid == Process.myUid() && process.pkgList != null) {
                    for (String name : process.pkgList) {
                        // Several processes can name the same package, so duplicates are dropped
                        // while first-seen order is kept.
                        if (!packages.contains(name)) {
                            packages.add(name);
                        }
                    }
                }
            }
        }
        return packages;
    }
}
