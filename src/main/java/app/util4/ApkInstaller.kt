/*
 * Extension helpers that launch an APK install, test whether an intent has a handler, restart the
 * app and open its settings page. installApk picks a path by API level. From N it shares the file
 * through a FileProvider content uri with grant flags. From O it also requires install permission,
 * and without it opens the unknown-sources settings page and returns false. Below N it uses a
 * plain file uri. canResolveIntent guards each install start, so an intent no activity handles is
 * not launched.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.io.Serializable

/**
 * Before O there is no per-app install permission to check, so the answer is always true.
 */
fun Context.canRequestPackageInstalls2(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.packageManager.canRequestPackageInstalls()
    } else true
}

/**
 * authority is the FileProvider authority used to share the apk file
 */
fun Context.installApk(context: Context, apkFile: File, authority: String): Boolean {
    // Stays true except in the O branch when permission or a handler is missing. The other failure
    // paths return false directly.
    var flag = true
    Intent(Intent.ACTION_VIEW).let { intent ->

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when authority names no declared
            // provider covering apkFile's location.
            val apkUri = FileProvider.getUriForFile(this, authority, apkFile)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Permission is checked on the context argument, while resolution and launch use
                // the receiver.
                flag = if (context.canRequestPackageInstalls2() && intent.canResolveIntent(this)) {
                    startActivity(intent)
                    true
                } else {
                    // Sends the user to this package's unknown-sources page. The result stays
                    // false even when that page opens.
                    val uri = Uri.parse("package:${this.packageName}")
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri).let { settingsIntent ->
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (settingsIntent.canResolveIntent(this)) {
                            startActivity(settingsIntent)
                        }
                    }
                    false
                }
            } else {
                if (intent.canResolveIntent(this)) {
                    startActivity(intent)
                } else {
                    return false
                }
            }

        } else {
            // A file uri is used only below N, where no FileProvider grant is needed.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.canResolveIntent(this)) {
                startActivity(intent)
            } else {
                return false
            }

        }
    }
    return flag
}

fun Intent.canResolveIntent(context: Context): Boolean {
    val packageManager = context.packageManager
    val list = packageManager?.queryIntentActivities(
        this, PackageManager.MATCH_DEFAULT_ONLY
    )
    // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0. A null list or an
    // empty match both give false.
    return list?.size ?: 0 > 0
}


/**
 * used to restart application
 * this method pass the applicationContext to get application restarted
 * from main activity
 */
fun Context.restartApp() {
    // When there is no launch intent, the null result makes this do nothing. CLEAR_TASK together
    // with NEW_TASK replaces the existing task with a fresh launcher activity.
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    intent?.let { startActivity(it) }
}

fun Activity.startActivityWithExtras(destination: Class<out Activity>, vararg params: Pair<String, Number>) {
    val intent = Intent(this, destination)
    for (pair in params) {
        // The cast selects the Serializable overload of putExtra. Boxed Int, Long and Double are
        // Serializable, so the receiver reads them back with getSerializableExtra.
        intent.putExtra(pair.first, pair.second as Serializable)
    }
    startActivity(intent)
}

/**
 * Opens the system details page for this package. Unlike installApk, it does not check first
 * whether any activity handles the intent.
 */
fun Context.openInstallSettings() {
    Intent().apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }.let {
        startActivity(it)
    }
}
