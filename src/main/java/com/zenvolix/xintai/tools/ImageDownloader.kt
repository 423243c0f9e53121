/*
 * Produces a Bitmap of a fixed size from an image URL, trying three sources in order: an OkHttp
 * download, an HttpURLConnection download, and a bundled resource. loadImage drives the chain and
 * returns the first non-null result; each download method catches its own exceptions and returns
 * null so the next step runs. Both network paths block the calling thread for up to their
 * 10-second timeouts, so loadImage has to run off the Android main thread. Every path scales the
 * image to targetWidth × targetHeight and recycles the unscaled bitmap only when scaling made a
 * new one.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welvaria.za.R
import okhttp3.OkHttpClient
import okhttp3.Request
import app.util4.AppLogger
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * 图片下载工具类
 * 使用 OkHttp 下载图片，失败时使用 HttpURLConnection，都失败时使用默认图片
 */
object ImageDownloader {
    
    /**
     * 加载图片并转换为 Bitmap
     * @param context 上下文
     * @param imageUrl 图片URL
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param defaultImageRes 默认图片资源ID
     * @return Bitmap
     */
    fun loadImage(
        context: Context,
        imageUrl: String?,
        targetWidth: Int = 120,
        targetHeight: Int = 120,
        defaultImageRes: Int = R.mipmap.ic_app_logo
    ): Bitmap {
        // A null or empty URL skips both network attempts.
        if (imageUrl.isNullOrEmpty()) {
            AppLogger.warn("ImageDownloadUtils", "imageUrl为空，使用默认图片")
            return loadDefaultBitmap(context, targetWidth, targetHeight, defaultImageRes)
        }
        
        // 尝试使用 OkHttp 下载
        val bitmap = downloadWithOkHttp(imageUrl, targetWidth, targetHeight)
        if (bitmap != null) {
            return bitmap
        }
        
        // OkHttp 失败，尝试使用 HttpURLConnection
        val httpBitmap = downloadWithHttpUrlConnection(imageUrl, targetWidth, targetHeight)
        if (httpBitmap != null) {
            return httpBitmap
        }
        
        // 都失败，使用默认图片
        AppLogger.warn("ImageDownloadUtils", "所有下载方法都失败，使用默认图片")
        return loadDefaultBitmap(context, targetWidth, targetHeight, defaultImageRes)
    }
    
    /**
     * 加载默认图片
     */
    fun loadDefaultBitmap(
        context: Context,
        targetWidth: Int,
        targetHeight: Int,
        defaultImageRes: Int
    ): Bitmap {
        val originalBitmap = BitmapFactory.decodeResource(context.resources, defaultImageRes)
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)
        // createScaledBitmap can return the same object when the size already matches, for example
        // a 120×120 resource at the default target. Recycling it then would hand back an unusable
        // bitmap.
        if (scaledBitmap != originalBitmap) {
            originalBitmap.recycle()
        }
        return scaledBitmap
    }
    
    /**
     * 使用 HttpURLConnection 下载图片
     */
    fun downloadWithHttpUrlConnection(
        imageUrl: String,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return try {
            AppLogger.debug("ImageDownloadUtils", "尝试使用 HttpURLConnection 下载图片: $imageUrl")
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.doInput = true
            connection.connect()
            
            // Only status 200 is decoded; any other code returns null and sends loadImage to the
            // default image.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = connection.inputStream
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
                connection.disconnect()
                
                // decodeStream returns null for data it cannot decode, which also leads to the
                // fallback.
                if (bitmap != null && !bitmap.isRecycled) {
                    AppLogger.debug("ImageDownloadUtils", "HttpURLConnection 下载成功，尺寸: ${bitmap.width}x${bitmap.height}")
                    // 缩放图片到目标尺寸
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle()
                    }
                    scaledBitmap
                } else {
                    null
                }
            } else {
                connection.disconnect()
                null
            }
        } catch (e: Exception) {
            AppLogger.error("ImageDownloadUtils", "HttpURLConnection 下载失败: ${e.message}")
            null
        }
    }
    
    /**
     * 使用 OkHttp 下载图片
     */
    fun downloadWithOkHttp(
        imageUrl: String,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return try {
            AppLogger.debug("ImageDownloadUtils", "使用 OkHttp 下载图片: $imageUrl")
            // A new client is built on each call, with 10-second connect, read and write timeouts.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
            
            val request = Request.Builder()
                .url(imageUrl)
                .get()
                .build()
            
            // execute() runs synchronously; network errors and timeouts throw and are caught below
            // as null.
            val response = okHttpClient.newCall(request).execute()
            
            // isSuccessful accepts any 2xx code, unlike the 200-only check in the
            // HttpURLConnection path.
            if (response.isSuccessful && response.body != null) {
                val responseBody = response.body!!
                val inputStream = responseBody.byteStream()
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream.close()
                // The response is closed after decoding to release its connection.
                response.close()
                
                if (bitmap != null && !bitmap.isRecycled) {
                    AppLogger.debug("ImageDownloadUtils", "OkHttp 下载成功，尺寸: ${bitmap.width}x${bitmap.height}")
                    // 缩放图片到目标尺寸
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle()
                    }
                    scaledBitmap
                } else {
                    AppLogger.error("ImageDownloadUtils", "OkHttp 解码的 Bitmap 为 null 或已回收")
                    null
                }
            } else {
                AppLogger.error("ImageDownloadUtils", "OkHttp 响应失败: ${response.code}")
                response.close()
                null
            }
        } catch (e: Exception) {
            AppLogger.error("ImageDownloadUtils", "OkHttp 下载失败: ${e.message}")
            null
        }
    }
}
