/*
 * Polls this app's process error state every 500 ms on one background thread and records a
 * main-thread stack trace when the app is reported as not responding. start schedules
 * checkRunnable. The runnable gets an ActivityManager through getSystemService on the result of
 * FacebookSdk.e() and passes it to checkProcessErrors. lastStackTrace carries over between polls,
 * so an ANR that persists across polls is passed on only once in a row. Each entry point returns
 * early when ErrorGuard reports it disabled, and hands any throwable to ErrorGuard.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.instrument.AnrUtils
import app.util.ErrorGuard
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrMonitor {
    /**
     * Matched against each error entry, so ANRs reported for other uids are ignored.
     */
    private val uid = Process.myUid()
    /**
     * A single thread means checks never overlap, so reads and writes of lastStackTrace happen one
     * after another.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * A trace equal to this one is not passed on again, so a hang seen across several polls is
     * recorded once.
     */
    private var lastStackTrace: String = ""
    private val checkRunnable = object : Runnable {
        override fun run() {
            if (!ErrorGuard.isDisabled(this)) {
                try {
                    val am = FacebookSdk.e().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    checkProcessErrors(am)
                } catch (e: Exception) {
                    // exceptions of a single check are ignored
                } catch (t: Throwable) {
                    // Only non-Exception throwables reach here, and they go to ErrorGuard with the
                    // runnable as the key.
                    ErrorGuard.handleThrowable(t, this)
                }
            }
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun checkProcessErrors(am: ActivityManager?) {
        if (ErrorGuard.isDisabled(AnrMonitor::class.java)) {
            return
        }
        try {
            if (am == null) {
                return
            }

            // This list is null when no process is in an error state, so the null check is needed.
            val errorList = am.processesInErrorState
            if (errorList != null) {
                for (errorInfo in errorList) {
                    // Only NOT_RESPONDING entries for this uid count; crash entries and other
                    // processes are skipped.
                    if (errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        errorInfo.uid == uid) {

                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = AnrUtils.stackTraceOf(mainThread)
                        // The trace must be new and AnrUtils.isBlocked must hold. For example, if
                        // the same trace is seen at 0 ms and 500 ms, it is passed on only at the
                        // first poll.
                        if (stackTrace != lastStackTrace && AnrUtils.isBlocked(mainThread)) {
                            lastStackTrace = stackTrace
                            InstrumentData.a.a(errorInfo.shortMsg, stackTrace).g()
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun start() {
        if (ErrorGuard.isDisabled(AnrMonitor::class.java)) {
            return
        }
        try {
            // The first run is immediate, then one every 500 ms. At a fixed rate, a check that
            // runs longer than 500 ms delays the next one instead of running alongside it.
            executor.scheduleAtFixedRate(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, AnrMonitor::class.java)
        }
    }
}
