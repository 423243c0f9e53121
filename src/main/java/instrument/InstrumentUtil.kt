package instrument

import android.content.pm.PackageManager
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray
import java.io.File

/**
 * The crash reporter's helpers (the Facebook SDK's InstrumentUtility): which crashes are the
 * SDK's, the saved crash reports, and their upload to the Graph API.
 */
object InstrumentUtil {
    private const val SDK_PREFIX = "com.facebook"
    private val CRASH_REPORT_FILE = Regex("^crash_log_[0-9]+\\.json$")

    /**
     * Whether any frame of the throwable or of its causes is in the SDK. A cause chain that loops
     * back on itself stops at the repeat.
     */
    @JvmStatic
    fun isSdkRelated(e: Throwable?): Boolean {
        var previous: Throwable? = null
        var t = e
        while (t != null && t !== previous) {
            if (t.stackTrace.any { it.className.startsWith(SDK_PREFIX) }) return true
            previous = t
            t = t.cause
        }
        return false
    }

    /** The crash reports saved under the report folder; none when the folder does not exist. */
    @JvmStatic
    fun listReportFiles(): Array<File> =
        InstrumentData.dir().listFiles { _, name -> CRASH_REPORT_FILE.matches(name) } ?: emptyArray()

    /**
     * Posts the reports as one parameter, [key], to the app's instruments edge. Nothing is sent
     * when the list is empty or the manifest names no Facebook application id.
     */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: GraphRequest.Callback?) {
        if (reports.length() == 0) return
        val appId = applicationId() ?: return
        val params = Bundle().apply { putString(key, reports.toString()) }
        GraphRequest(null, "$appId/instruments", params, HttpMethod.POST, callback).k()
    }

    private fun applicationId(): String? {
        val context = FacebookSdk.e() ?: return null
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("com.facebook.sdk.ApplicationId")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
