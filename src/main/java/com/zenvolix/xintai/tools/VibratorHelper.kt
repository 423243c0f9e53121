/*
 * Plays and cancels vibration patterns through one shared system Vibrator. It uses VibrationEffect
 * on Android 8.0 and later and the older pattern call before that.
 */
package com.zenvolix.xintai.tools

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.zenvolix.xintai.common.CommonApp

object VibratorHelper {

    /**
     * The Vibrator is looked up once when the object is first used. If the lookup gives null,
     * every call does nothing.
     */
    @JvmField
    val systemVibrator: Vibrator? = ContextCompat.getSystemService(CommonApp.instance2, Vibrator::class.java)

    /**
     * 按震动模式震动（可重复）。
     *
     *  `repeat` 为 longArray 中开始重复的索引，-1 表示震完不再
     *  进行重复；否则从该索引开始的部分将一直重复，
     *  直到 vibration 被取消
     * @see VibrationEffect.createWaveform
     */
    fun vibratePattern(longArray: LongArray = longArrayOf(200, 400), repeat: Int = 0) {
        // With the defaults, 200 ms off and 400 ms on repeat from index 0 until cancelVibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val effect = VibrationEffect.createWaveform(longArray, repeat)
            systemVibrator?.vibrate(effect)
        } else {
            @Suppress("DEPRECATION")
            systemVibrator?.vibrate(longArray, repeat)
        }
    }

    fun cancelVibration() = systemVibrator?.cancel()
}
