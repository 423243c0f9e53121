/*
 * Maps risk level keys and classification codes to display strings, and maps risk keys to theme
 * colours. The label maps are resolved once, when the object is first used, and then shared, while
 * the colours are read from the given context's theme on every call.
 */
package fence

import android.content.Context
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import toast.getThemeColor

object StatusLabels {
    /**
     * Keys are exact upper-case strings; looking up any other key gives null.
     */
    val RISK_LABELS: HashMap<String, String> = hashMapOf(
        "NORMAL" to getStringRes(R.string.no_abnormal),
        "LOW" to getStringRes(R.string.low_risk),
        "MIDDLE" to getStringRes(R.string.middle_risk),
        "HIGH" to getStringRes(R.string.high_risk)
    )

    val CLASSIFICATION_LABELS: HashMap<Int, String> = hashMapOf(
        0 to getStringRes(R.string.system_classification),
        1 to getStringRes(R.string.data_classification),
        2 to getStringRes(R.string.report_classification),
        3 to getStringRes(R.string.official_modification),
        4 to getStringRes(R.string.questionnaire_classification)
    )

    fun buildRiskColors(context: Context): HashMap<String, Int> = hashMapOf(
        "NORMAL" to context.getThemeColor(R.attr.label_normal),
        "LOW" to context.getThemeColor(R.attr.label_4),
        "MIDDLE" to context.getThemeColor(R.attr.label_warning),
        "HIGH" to context.getThemeColor(R.attr.label_error)
    )

    /**
     * Builds a new map on each call, so the colours follow the theme of the context passed.
     */
    fun getRiskColors(context: Context): HashMap<String, Int> = buildRiskColors(context)
    /**
     * Returns the shared mutable map itself, so a change made by one caller is seen by every later
     * caller.
     */
    fun getRiskLabels(): HashMap<String, String> = RISK_LABELS
    fun getClassificationLabels(): HashMap<Int, String> = CLASSIFICATION_LABELS
}
