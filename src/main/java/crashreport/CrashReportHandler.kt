/*
 * Installs a process-wide uncaught-exception handler that records SDK-related throwables and then
 * hands every throwable on to whichever default handler existed before it. install is synchronized
 * and keeps one instance in the companion, so later calls do not wrap the handler again. Each call
 * to install may first upload stored reports. sendCrashReports reads report files, converts and
 * filters them, sorts them with CrashReportComparator and sends up to five as a JSON array.
 * ReportUploadCallback calls a() on each report it was given once the response reports success.
 */
package crashreport

import android.util.Log
import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import instrument.InstrumentUtil
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CrashReportHandler private constructor(
    private val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    /**
     * Only SDK-related throwables are recorded here; every throwable, related or not, is still
     * passed to the previous handler. (The SDK's feature analysis, which switches off the SDK
     * features a crash came from, has no features to switch off in this app.)
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtil.isSdkRelated(e)) {
            InstrumentData.a.b(e, InstrumentData.Type.CrashReport).g()
        }
        // With no earlier default handler, previousHandler is null and nothing runs after the
        // record step.
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashReportHandler::class.java.canonicalName
        /**
         * Non-null means install has already replaced the default handler; nothing here resets it.
         */
        private var instance: CrashReportHandler? = null

        @JvmStatic
        @Synchronized
        fun install() {
            // This check runs before the duplicate guard, so a repeated install call can send
            // reports again.
            if (FacebookSdk.j()) {
                sendCrashReports()
            }
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // The current default is captured before it is replaced, so this handler chains to it
            // instead of losing it.
            instance =
                CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler())
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        fun sendCrashReports() {
            // When Utility.P() is true, no files are read and nothing is sent.
            if (Utility.P()) {
                return
            }
            // Each file is converted with d(), kept only if f() is true, then sorted. With no
            // report files, sendReports is still called with an empty array.
            val reports: List<InstrumentData> =
                InstrumentUtil.listReportFiles().map { InstrumentData.a.d(it) }
                    .filter { it.f() }
                    .sortedWith(CrashReportComparator.comparator)
            val reportArray = JSONArray()
            // At most five of the sorted reports are uploaded
            for (i in 0 until min(reports.size, 5)) {
                reportArray.put(reports[i])
            }
            InstrumentUtil.sendReports(
                "crash_reports",
                reportArray,
                ReportUploadCallback(reports)
            )
        }

        class ReportUploadCallback internal constructor(private val reports: List<InstrumentData>) :
            GraphRequest.Callback {
            override fun onCompleted(response: GraphResponse) {
                try {
                    // Only a response whose b() is null is inspected. getBoolean throws
                    // JSONException if "success" is missing or not a boolean. The empty catch
                    // swallows it, and no report has a() called.
                    if (response.b() == null) {
                        val responseJSON = response.d()
                        if (responseJSON != null && responseJSON.getBoolean("success")) {
                            for (report in reports) {
                                report.a()
                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }

        class CrashReportComparator :
            Comparator<InstrumentData> {
            /**
             * Ordering comes entirely from InstrumentData's b, so the sort order changes only if
             * that method changes.
             */
            override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
                return o1.b(o2)
            }

            companion object {
                /**
                 * The comparator holds no state, so every sort can share this one instance.
                 */
                val comparator = CrashReportComparator()
            }
        }
    }
}
