/*
 * Turns a text view into a 60-second countdown. startCountdown disables the view and, on a
 * main-thread coroutine, writes the remaining seconds into the format string once a second. reset
 * restores the idle text, re-enables the view and cancels any running countdown. The countdown
 * calls reset itself when it reaches zero, and detaching from the window also calls it.
 */
package com.zenvolix.xintai.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

@SuppressLint("SetTextI18n")
class TimerTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var countdownSeconds = 60
    /**
     * Formatted in startCountdown with the remaining seconds as its only argument.
     */
    private var countdownFormat = getStringRes(R.string.get_code_after)
    private var idleText = getStringRes(R.string.get_auth_code)
    private var countdownJob: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    fun reset() {
        isEnabled = true
        text = idleText
        // Only a countdown that is still running is cancelled; a null or finished job is left as
        // is.
        if (countdownJob != null && countdownJob?.isActive == true && countdownJob?.isCancelled == false) {
            countdownJob?.cancel()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }


    fun setIdleText(txt: String) = apply {
        idleText = txt
        text = txt
    }


    fun startCountdown() {
        // Cancels any countdown already running, so two jobs never write the text at once.
        reset()
        isEnabled = false

        countdownJob = scope.launch {
            var remainSeconds = countdownSeconds
            // Runs countdownSeconds + 1 passes: with 60 it shows 60 down to 1, one per second, and
            // the 61st pass sees 0 and resets.
            repeat(countdownSeconds + 1) {
                if (remainSeconds <= 0) {
                    reset()
                    return@launch
                }

                text = String.format(Locale.getDefault(), countdownFormat, remainSeconds)

                delay(1000)
                remainSeconds--

            }
        }
    }
}
