/*
 * Keeps at most one MediaPlayer in a shared slot, and every public entry point calls stop first to
 * release the previous one. play and prepareDuration prepare synchronously on the calling thread.
 * play starts playback right away, and on completion it runs the callback, optionally deletes the
 * file and releases the player.
 */
package com.zenvolix.xintai.tools

import android.media.MediaPlayer
import android.media.RingtoneManager
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.network.getErrorMsg
import toast.ToastHelper
import java.io.File

object SoundPlayer {

    /**
     * Null whenever nothing is loaded, because stop clears it on every call, even when releasing
     * throws.
     */
    private var currentPlayer: MediaPlayer? = null

    fun prepareDuration(url: String): Int {
        stop()
        currentPlayer = MediaPlayer()
        currentPlayer!!.setDataSource(url)
        currentPlayer!!.prepare()
        // Duration in milliseconds, read before the following stop releases the player.
        val d = currentPlayer!!.duration
        stop()
        return d
    }

    fun play(
        url: String,
        onAudioPrepared: (() -> Unit)?,
        onAudioCompletion: (() -> Unit)?,
        isDelete: Boolean,
    ) {
        stop()
        val player = MediaPlayer()
        currentPlayer = player
        try {
            with(player) {
                setDataSource(url)
                prepare()
                start()
                setOnPreparedListener { onPrepared(onAudioPrepared, it) }
                setOnCompletionListener { onCompletion(onAudioCompletion, isDelete, url, it) }
            }
        } catch (e: Exception) {
            // A failure while setting the source, preparing or starting is shown as a toast, and
            // the player stays in currentPlayer until the next stop.
            ToastHelper.showMessage(e.getErrorMsg())
        }
    }

    private fun onPrepared(onAudioPrepared: (() -> Unit)?, it: MediaPlayer) {
        onAudioPrepared?.invoke()
    }

    private fun onCompletion(
        onAudioCompletion: (() -> Unit)?,
        isDelete: Boolean,
        url: String,
        it: MediaPlayer?
    ) {
        onAudioCompletion?.invoke()
        if (isDelete) {
            // Here url is treated as a local file path, and the delete result is ignored.
            File(url).delete()
        }
        stop()
    }



    fun playRingtone(type: Int = RingtoneManager.TYPE_ALARM, isLoop: Boolean = true) {
        stop()
        currentPlayer = MediaPlayer()
        val defaultRingtoneUri = RingtoneManager.getDefaultUri(type) // 默认铃声
        try {
            currentPlayer?.apply {
                reset()
                setDataSource(CommonApp.getInstance2(), defaultRingtoneUri)
                isLooping = isLoop // 设置循环播放
                prepare() // 准备播放
                start() // 开始播放
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            currentPlayer?.apply {
                try {
                    // release sits in finally so that it still runs when stop throws, for example
                    // on a player that was never prepared.
                    stop()
                } finally {
                    release()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentPlayer = null
    }

}
