/*
 * Provides a bottom-anchored, full-width filter sheet with two chip groups. The duration chips map
 * to 0 through 4 and the intensity chips map to grade strings. newInstance seeds the current
 * choices and the callback, and restoreChipSelection checks the matching chips. After that, every
 * chip change reports the pair through onDone. The close button reports the pair once more, read
 * from the groups, and then dismisses, so the caller can receive the callback several times per
 * dialog.
 */
package com.zenvolix.xintai.module.home.health

import android.annotation.SuppressLint
import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonDialogFragment
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.databinding.DialogFragmentFilterLibraryBinding
import com.google.android.material.chip.ChipGroup

@SuppressLint("SetTextI18n")
class FilterSportDialogFragment : CommonVBDialogFragment<DialogFragmentFilterLibraryBinding>() {
    /**
     * Receives duration first and intensity second; duration arrives as -1 and intensity as null
     * when nothing is checked.
     */
    var onDone: ((durationLevel: Int?, intensityLevel: String?) -> Unit)? = null
    /**
     * -1 means no duration chosen; 0 to 4 correspond to chip_a through chip_e.
     */
    var durationLevel = -1
    var intensityLevel: String? = null

    override fun initBinding() = DialogFragmentFilterLibraryBinding.inflate(layoutInflater)

    override fun bindListeners() {
        viewBinding.closeDialog.setOnClickListener {
            // Reads the checked chip ids straight from the groups rather than from the fields, so
            // the reported pair matches what is on screen at close.
            onDone?.invoke(
                when (viewBinding.durationGroup.checkedChipId) {
                    R.id.chip_a -> 0
                    R.id.chip_b -> 1
                    R.id.chip_c -> 2
                    R.id.chip_d -> 3
                    R.id.chip_e -> 4
                    else -> -1
                },
                when (viewBinding.intensityGroup.checkedChipId) {
                    R.id.chip_0 -> "VERY_LOW_GRADE"
                    R.id.chip_1 -> "LOW_GRADE"
                    R.id.chip_2 -> "MED_GRADE"
                    R.id.chip_3 -> "HIGH_GRADE"
                    R.id.chip_4 -> "VERY_HIGH_GRADE"
                    else -> null
                }
            )
            // Dismissal follows the callback, so the caller gets the final choice before the
            // dialog closes.
            dismiss()
        }
        viewBinding.intensityGroup.setOnCheckedChangeListener { group, checkedId ->
            onIntensityChecked(group, checkedId)
        }
        viewBinding.durationGroup.setOnCheckedChangeListener { group, checkedId ->
            onDurationChecked(group, checkedId)
        }
    }

    /**
     * Any id outside chip_0 to chip_4, such as the one reported when the selection is cleared,
     * resets intensityLevel to null. The callback then fires with the unchanged duration.
     */
    private fun onIntensityChecked(group: ChipGroup, checkedId: Int) {
        intensityLevel = when (checkedId) {
            R.id.chip_0 -> "VERY_LOW_GRADE"
            R.id.chip_1 -> "LOW_GRADE"
            R.id.chip_2 -> "MED_GRADE"
            R.id.chip_3 -> "HIGH_GRADE"
            R.id.chip_4 -> "VERY_HIGH_GRADE"
            else -> null
        }
        onDone?.invoke(durationLevel, intensityLevel)
    }

    /**
     * Mirrors onIntensityChecked: an unknown or cleared id resets durationLevel to -1, and the
     * stored intensity is sent alongside it.
     */
    private fun onDurationChecked(group: ChipGroup, checkedId: Int) {
        durationLevel = when (checkedId) {
            R.id.chip_a -> 0
            R.id.chip_b -> 1
            R.id.chip_c -> 2
            R.id.chip_d -> 3
            R.id.chip_e -> 4
            else -> -1
        }
        onDone?.invoke(durationLevel, intensityLevel)
    }

    /**
     * Turns off cancelation, so back presses and outside taps do not dismiss the dialog. Any
     * intensity string not in the five grades leaves that group untouched.
     */
    override fun restoreChipSelection() {
        isCancelable = false
        when (intensityLevel) {
            "VERY_LOW_GRADE" -> viewBinding.intensityGroup.check(R.id.chip_0)
            "LOW_GRADE" -> viewBinding.intensityGroup.check(R.id.chip_1)
            "MED_GRADE" -> viewBinding.intensityGroup.check(R.id.chip_2)
            "HIGH_GRADE" -> viewBinding.intensityGroup.check(R.id.chip_3)
            "VERY_HIGH_GRADE" -> viewBinding.intensityGroup.check(R.id.chip_4)
        }
        // A durationLevel of -1, or any value outside 0 to 4, checks no duration chip.
        when (durationLevel) {
            0 -> viewBinding.durationGroup.check(R.id.chip_a)
            1 -> viewBinding.durationGroup.check(R.id.chip_b)
            2 -> viewBinding.durationGroup.check(R.id.chip_c)
            3 -> viewBinding.durationGroup.check(R.id.chip_d)
            4 -> viewBinding.durationGroup.check(R.id.chip_e)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Stretches the window to the screen width stored in AppStorage while keeping its
            // current height, and pins it to the bottom edge.
            setLayout(AppStorage.instance.screenWidth, attributes.height)
            setGravity(Gravity.BOTTOM)
        }
    }

    companion object {
        fun newInstance(
            intensityLevel: String?,
            durationLevel: Int,
            onDone: (durationLevel: Int?, intensityLevel: String?) -> Unit
        ): CommonDialogFragment {
            // Class.newInstance calls the no-argument constructor. The frameless style and initial
            // values are set on the returned object before the caller shows it.
            return (FilterSportDialogFragment::class.java.newInstance()).also {
                it.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                it.intensityLevel = intensityLevel
                it.durationLevel = durationLevel
                it.onDone = onDone
            }
        }
    }
}
