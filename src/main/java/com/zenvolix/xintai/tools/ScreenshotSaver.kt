package com.zenvolix.xintai.tools

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.welvaria.za.R

object ScreenshotSaver {
    /**
     * Saves the bitmap as a PNG in the gallery's Pictures and says so in a toast (a failure says
     * save_failed). Without a file name, one is made from the current time.
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, fileName: String? = null): Boolean {
        val name = (fileName?.takeIf { it.isNotBlank() } ?: "IMG_${System.currentTimeMillis()}").let {
            if (it.endsWith(".png", true)) it else "$it.png"
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val saved = runCatching {
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@runCatching false
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        }.getOrDefault(false)
        if (saved) showToastWithIconRes(R.string.save_successful, R.drawable.ic_done) else showErrorToastRes(R.string.save_failed)
        return saved
    }
}
