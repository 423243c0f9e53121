/*
 * Works out where the app keeps its files, cache, media folders and key-value stores, and holds
 * them in one instance that the whole process shares. The file and cache roots are chosen once, at
 * construction. They use the external app directory when PhotoSaver reports external storage and
 * the platform returns one, and the internal directory otherwise. The media folders and the screen
 * size are worked out on first read and then cached. Construction reads CommonApp.instance, so it
 * must happen after CommonApp.onCreate has run.
 */
package com.zenvolix.xintai.common

import android.os.Handler
import android.os.Looper
import app.util4.PhotoSaver
import app.util4.getScreenHeight
import app.util4.getScreenWidth
import com.tencent.mmkv.MMKV
import java.io.File

class AppStorage private constructor() {
    /**
     * 文件区启动位置
     */
    val filesPath: String = CommonApp.obtain<CommonApp>().let {
        if (PhotoSaver.isExternalStorageAvailable()) { // 外置存储
            // getExternalFilesDir can return null, and in that case the internal files directory
            // is used, so filesPath is never null.
            it.getExternalFilesDir(null)?.absolutePath ?: it.filesDir.absolutePath
        } else { // 内置存储
            it.filesDir.absolutePath
        }
    }
    /**
     * 缓存区启动位置
     */
    val cachePath: String = CommonApp.obtain<CommonApp>().let {
        if (PhotoSaver.isExternalStorageAvailable()) { // 外置存储
            it.externalCacheDir?.absolutePath ?: it.cacheDir.absolutePath
        } else { // 内置存储
            it.cacheDir.absolutePath
        }
    }

    /** The cache area under the name some callers use. */
    val cacheDir get() = cachePath

    // 屏幕高宽
    val screenWidth by lazy(ScreenWidthInit)
    /**
     * The lambda is a function object passed to lazy, so the width is read once on first access
     * and stays fixed for the life of the instance.
     */
    object ScreenWidthInit : () -> Int {
        override fun invoke() = getScreenWidth(CommonApp.obtain())
    }

    val screenHeight by lazy(ScreenHeightInit)
    object ScreenHeightInit : () -> Int {
        override fun invoke() = getScreenHeight(CommonApp.obtain())
    }

    val downloadDir by lazy {
        // If filesPath is /x/files, the result is /x/files/Download/ with a trailing separator, so
        // callers can add a file name straight on.
        val innerDir = filesPath + File.separator + "Download" + File.separator
        val file = File(innerDir)
        if (file.exists().not()) {
            // Creates any missing parent folders as well, and runs only once because lazy caches
            // the returned string.
            file.mkdirs()
        }
        innerDir
    }

    val imageDir by lazy {
        val innerDir = filesPath + File.separator + "Image" + File.separator
        val file = File(innerDir)
        if (file.exists().not()) {
            file.mkdirs()
        }
        innerDir
    }

    val videoDir by lazy {
        val innerDir = filesPath + File.separator + "Video" + File.separator
        val file = File(innerDir)
        if (file.exists().not()) {
            file.mkdirs()
        }
        innerDir
    }

    val audioDir by lazy {
        val innerDir = filesPath + File.separator + "Audio" + File.separator
        val file = File(innerDir)
        if (file.exists().not()) {
            file.mkdirs()
        }
        innerDir
    }

    /**
     * Kotlin runs initialisers in the order they are declared, so this block must stay above the
     * MMKV stores below. MMKV must be initialised before any store is opened.
     */
    init {
        MMKV.initialize(CommonApp.obtain<CommonApp>())
    }

    /**
     * 使用SP的key分开存
     */
    val defaultKv: MMKV = MMKV.defaultMMKV()

    /**
     * Each ID opens its own separate store, so keys here never clash with keys in defaultKv or the
     * other stores.
     */
    val appConfigKv: MMKV = MMKV.mmkvWithID("app_config")


    /**
     * 以机种作为key存的SP
     */
    val deviceSettingKv: MMKV = MMKV.mmkvWithID("device_setting")
    val aDeviceSettingKv: MMKV = MMKV.mmkvWithID("a_device_setting")
    val hwDeviceSettingKv: MMKV = MMKV.mmkvWithID("hw_device_setting")

    /**
     * The signed-in user's store (session, last bound product); not cleared with the device
     * settings.
     */
    val bindKv: MMKV = MMKV.mmkvWithID("user_config")

    companion object {
        object SingletonHolder {
            /**
             * The JVM creates this the first time SingletonHolder is used, which is the first
             * getInstance call. That class loading is lazy and happens only once.
             */
            private val instance = AppStorage()
            fun getInstance(): AppStorage {
                return instance
            }
        }

        fun getInstance(): AppStorage = SingletonHolder.getInstance()
        // The JvmName gives the Java getter its own name, so it does not clash with the
        // getInstance() function declared just above.
        @get:JvmName("instance") val instance get() = getInstance()

        // Posts work to the main thread, and it is created when the companion object is first
        // loaded.
        val mainHandler = Handler(Looper.getMainLooper())
    }

}
