/*
 * Reads facts about the running app from a Context: its current process name, matched by pid, and
 * its version code and name from its own PackageInfo.
 */
package app.util4

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.core.content.ContextCompat

val Context.currentProcessName: String
    get() {
        // Returns "" when the service or its process list is null, or when no entry's pid matches
        // this process.
        ContextCompat.getSystemService(this, ActivityManager::class.java)?.let {
            it.runningAppProcesses?.forEach { info ->
                if (info.pid == Process.myPid()) {
                    return info.processName
                }
            }
        }
        return ""
    }

/**
 * API 28 and later read longVersionCode; older versions widen the int versionCode. Either path
 * gives -1 if the package manager or the info is null.
 */
val Context.versionCode: Long
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageManager?.getPackageInfo(packageName, 0)?.longVersionCode
        ?: -1
    else packageManager?.getPackageInfo(packageName, 0)?.versionCode?.toLong()
            ?: -1

fun Context.getVersionName(): String? {
    return packageManager?.getPackageInfo(packageName, 0)?.versionName
}
