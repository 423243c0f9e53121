package com.zenvolix.xintai.tools

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionChecker {
    /**
     * Whether the activity may write images to the gallery: always from Android 10 (the
     * MediaStore needs no permission there), else with WRITE_EXTERNAL_STORAGE granted.
     */
    fun isPermissionGranted(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
