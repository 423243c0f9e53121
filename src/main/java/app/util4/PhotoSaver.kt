package app.util4

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException

object PhotoSaver {
    fun isExternalStorageAvailable() = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * Copies the content behind [uri] (a content:// or file uri) into [target], replacing it.
     * Returns false when the uri cannot be opened.
     */
    fun save(context: Context, uri: Uri, target: File): Boolean {
        val input = try {
            (if (uri.scheme == null || uri.scheme == "file") File(uri.path ?: return false).inputStream()
            else context.contentResolver.openInputStream(uri)) ?: return false
        } catch (e: FileNotFoundException) {
            return false
        }
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return true
    }
}
