/*
 * Uploads cached ANR reports and then starts live monitoring through AnrMonitor. start runs only
 * once per process. It calls sendReports only when FacebookSdk.j() is true, and it always calls
 * AnrMonitor.start afterwards. sendReports loads every report file through AnrUtils, keeps the
 * reports whose f() is true, and sorts them with ReportComparator. It then posts up to five of
 * them under "anr_reports". After a response with no b() value and a true "success" flag, a() is
 * called on the kept reports.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.instrument.AnrUtils
import app.util.ErrorGuard
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

/**
 * Handles sending the cached ANR reports to the server.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReportSender {
    /**
     * Ordering delegates entirely to InstrumentData.b, and it decides which reports land in the
     * first five.
     */
    private val ReportComparator = Comparator<InstrumentData> { r1, r2 ->
        r1.b(r2)
    }
    /**
     * Set by the first start call and never cleared, so every later call returns at once.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (ErrorGuard.isDisabled(AnrReportSender::class.java)) {
            return
        }
        try {
            // getAndSet returns the previous value, so only the first caller gets past this line.
            if (started.getAndSet(true)) {
                return
            }
            if (FacebookSdk.j()) {
                sendReports()
            }
            AnrMonitor.start()
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, AnrReportSender::class.java)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun sendReports() {
        if (ErrorGuard.isDisabled(AnrReportSender::class.java)) {
            return
        }
        try {
            // When Utility.P() is true, this returns before any report file is read.
            if (Utility.P()) {
                return
            }

            val reportFiles = AnrUtils.reportFiles()
            val reports = reportFiles.map { InstrumentData.a.d(it) }
            val validReports = reports.filter { it.f() }.sortedWith(ReportComparator)
            val validReportIds = JSONArray()
            // Caps the upload at five. For example, with eight valid reports only the first five
            // after sorting go into the array.
            for (i in 0 until minOf(validReports.size, 5)) {
                validReportIds.put(validReports[i])
            }

            AnrUtils.postReports("anr_reports", validReportIds, object: GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        if (response.b() == null) {
                            val jsonResponse = response.d() ?: return
                            // getBoolean throws JSONException when "success" is absent. The catch
                            // below swallows it, and the reports are then left untouched.
                            if (jsonResponse.getBoolean("success")) {
                                for (report in validReports) {
                                    report.a()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // ignore parsing JSON errors
                    }
                }
            })
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(t, AnrReportSender::class.java)
        }
    }
}
