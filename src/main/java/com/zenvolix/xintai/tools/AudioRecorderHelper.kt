/*
 * Records audio into a file under the app's audio directory, named by the current time in
 * milliseconds, through one shared MediaRecorder. startRecording resets and configures the
 * recorder, creating a new one if releaseRecorder ran before, and remembers the file path.
 * stopRecording stops the recorder and either returns that path or deletes the file. The recording
 * and released flags keep stop and release from acting twice.
 */
package com.zenvolix.xintai.tools

import android.media.MediaRecorder
import com.zenvolix.xintai.common.AppStorage
import java.io.File
import java.util.Calendar

object AudioRecorderHelper {
    private var recorder = MediaRecorder()
    private var recording = false
    private var released = false

    private lateinit var audioFilePath: String

    val isRecording get() = recording

    fun releaseRecorder() {
        if (released) {
            return
        }
        recorder.release()
        released = true
        recording = false
    }

    fun startRecording(
        source: Int = MediaRecorder.AudioSource.MIC,
        format: Int = MediaRecorder.OutputFormat.AMR_NB,
        encoder: Int = MediaRecorder.AudioEncoder.AMR_NB
    ) {
        if (released) {
            recorder = MediaRecorder()
            released = false
        }
        // The setup calls follow the order MediaRecorder requires: source, output format, encoder,
        // output file, prepare, then start.
        recorder.reset()
        recording = false
        recorder.setAudioSource(source)
        recorder.setOutputFormat(format)
        recorder.setAudioEncoder(encoder)
        audioFilePath = "${AppStorage.instance.audioDir}${Calendar.getInstance().timeInMillis}.amr"
        recorder.setOutputFile(audioFilePath)
        recorder.prepare()
        recorder.start()
        recording = true
    }

    /**
     * Returns null when nothing is recording or when isDelete is true; otherwise it returns the
     * path of the file just finished.
     */
    fun stopRecording(isDelete: Boolean = false): String? {
        if (!isRecording) {
            return null
        }
        recorder.stop()
        recording = false
        if (!isDelete) {
            return audioFilePath
        }
        val file = File(audioFilePath)
        if (!file.exists()) {
            return null
        }
        file.delete()
        return null
    }
}
