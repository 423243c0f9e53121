/*
 * Measures and empties the app's internal and external cache directories, touching the external
 * one only while external storage is mounted.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import android.os.Environment
import util.deleteDir
import util.getFolderSize
import util.getFormatSize

object CacheUtils {

/**
 * 获取缓存大小
 */
@Throws(Exception::class)
fun getCacheSize(context: Context): String {
    // Raw sizes are summed first and formatted once, so the returned string covers both
    // directories.
    var cacheSize = getFolderSize(context.getCacheDir())
    val externalCacheDir = context.externalCacheDir
    // The external directory counts only when storage is mounted and the directory is non-null.
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && externalCacheDir != null) {
        cacheSize += getFolderSize(externalCacheDir)
    }
    return getFormatSize(cacheSize)
}

/**
 * 清除缓存
 */
fun clearCache(context: Context) {
    deleteDir(context.getCacheDir())
    // 删除外部缓存目录
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        deleteDir(context.externalCacheDir)
    }
}
}
