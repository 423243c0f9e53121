// Stand-in for MPAndroidChart's formatters under their renamed names (package g9), written from the project's calls.
package g9

import com.github.mikephil.charting.formatter.ValueFormatter

/** The axis formatter the app's y axes use: whole numbers. */
open class e_2 : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = Math.round(value).toString()
}
