/*
 * Caches the ANDROID_ID setting in a file-level variable. While the cached value is empty, each
 * call queries Settings again.
 */
package app.util4

import android.content.Context
import android.provider.Settings

private var cachedAndroidId: String = ""

fun Context.getAndroidId(): String {
    if (cachedAndroidId.isEmpty()) {
        cachedAndroidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
    return cachedAndroidId
}
