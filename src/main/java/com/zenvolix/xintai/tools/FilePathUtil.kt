package com.zenvolix.xintai.tools

import android.util.Base64
import com.zenvolix.xintai.common.AppStorage
import java.io.File

/** Voice messages travel as their file's bytes in the message content. */
object FilePathUtil {
    /**
     * The file's bytes as message content: Base64 (no line breaks) when base64, else as text.
     * With deleteFile the file is removed once read.
     */
    fun encodeFile(path: String, base64: Boolean, deleteFile: Boolean): String {
        val file = File(path)
        val bytes = file.readBytes()
        if (deleteFile) file.delete()
        return if (base64) Base64.encodeToString(bytes, Base64.NO_WRAP) else String(bytes)
    }

    /**
     * Writes Base64 message content to a file in the audio folder, named after the content, and
     * returns its path; an existing file of that name is reused.
     */
    fun decodeToFile(content: String): String {
        val file = File(AppStorage.instance.audioDir, "${content.hashCode().toUInt()}_${content.length}.amr")
        if (!file.exists()) file.writeBytes(Base64.decode(content, Base64.NO_WRAP))
        return file.absolutePath
    }
}
