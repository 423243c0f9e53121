/*
 * Turns a Uri into a filesystem path by copying content Uris into the app cache directory.
 * getFilePath returns file-scheme paths as they are. Other Uris go to getFileFromContentUri, which
 * names the temp file using getFileExtension and fills it with copyStream.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun copyStream(inputStream: InputStream, out: OutputStream) {
    val buffer = ByteArray(8 * 1024)
    var n: Int
    // Stops when read returns 0 or -1, writing only the n bytes actually read each pass.
    while (inputStream.read(buffer).also { n = it } > 0) {
        out.write(buffer, 0, n)
    }
}

fun getFileExtension(context: Context, uri: Uri): String? {
    return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        val mime = MimeTypeMap.getSingleton()
        // A content Uri has no usable path, so the extension comes from its MIME type and is null
        // when the type is unknown.
        mime.getExtensionFromMimeType(context.contentResolver.getType(uri));
    } else {
        uri.path?.let {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(it)).toString())
        }
    }
}

fun getFileFromContentUri(context: Context, contentUri: Uri, uniqueName:Boolean): File {
// Preparing Temp file name
    val extension = getFileExtension(context, contentUri) ?: ""
    // With uniqueName false every call uses "temp_file_.ext" and overwrites the previous copy. An
    // unknown extension still leaves the trailing dot.
    val fileName = "temp_file_" + (if (uniqueName) { SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) } else { "" }) + "." + extension

// Creating Temp file
    val tempFile = File(context.cacheDir, fileName)
    // Returns false if the file already exists, and the stream opened next truncates it.
    tempFile.createNewFile()
    var oStream: FileOutputStream? = null
    var inputStream: InputStream? = null
    try {
        oStream = FileOutputStream(tempFile)
        inputStream = context.contentResolver.openInputStream(contentUri)
        copyStream(inputStream ?: throw IOException("No stream for $contentUri"), oStream)
        oStream.flush()
    } catch (e: Exception) {
        // Copy errors are logged, the incomplete file is removed and the error is rethrown.
        e.printStackTrace()
        tempFile.delete()
        throw e
    } finally {
        inputStream?.close()
        oStream?.close()
    }

    return tempFile
}

/**
 * Only file Uris with a path skip copying; everything else is copied into the cache directory
 * first.
 */
fun getFilePath(context: Context, uri: Uri, uniqueName:Boolean) = if (uri.scheme == ContentResolver.SCHEME_FILE && uri.path != null) uri.path!! else getFileFromContentUri(context,uri,uniqueName).path
