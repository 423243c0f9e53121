package util

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** Bytes under [file], counted through every subfolder; 0 for a missing folder. */
fun getFolderSize(file: File?): Long {
    if (file == null || !file.exists()) return 0
    return if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0 else file.length()
}

/** Deletes [dir] and everything in it; true when nothing is left. */
fun deleteDir(dir: File?): Boolean = dir == null || !dir.exists() || dir.deleteRecursively()

/** A byte count as shown on the settings page: "0K", "512.5KB", "1.23MB", "2.01GB". */
fun getFormatSize(size: Long): String {
    val kilo = size / 1024.0
    if (kilo < 1) return "0K"
    fun text(value: Double, unit: String) = BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + unit
    val mega = kilo / 1024
    if (mega < 1) return text(kilo, "KB")
    val giga = mega / 1024
    if (giga < 1) return text(mega, "MB")
    return text(giga, "GB")
}
