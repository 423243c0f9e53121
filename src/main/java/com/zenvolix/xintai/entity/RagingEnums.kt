package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

/**
 * Warning grades of blood pressure readings as /measure raging summaries report them (the codes
 * the server's measureDataCountInfo sends: 10001 low to 10005 high grade 3), with the colour and
 * label of each in the raging pie and lists.
 */
enum class EnumBPRaging(val gradeCode: Int, val colorRes: Int, val labelRes: Int) {
    NORMAL(10002, R.color.label_normal, R.string.normal),
    LOW(10001, R.color.label_5, R.string.raging_bp_low),
    HIGH_LEVEL1(10003, R.color.label_4, R.string.raging_bp_high_level1),
    HIGH_LEVEL2(10004, R.color.label_warning, R.string.raging_bp_high_level2),
    HIGH_LEVEL3(10005, R.color.label_error, R.string.raging_bp_high_level3),
    UNKNOWN(-1, R.color.label_4, R.string.raging_unknown),
}

/** Warning grades of blood sugar readings, as EnumBPRaging. */
enum class EnumBSRaging(val gradeCode: Int, val colorRes: Int, val labelRes: Int) {
    NORMAL(50002, R.color.label_normal, R.string.normal),
    LOW(50001, R.color.label_4, R.string.raging_bs_low),
    HIGH_LITTLE(50003, R.color.label_4, R.string.raging_bs_high_little),
    HIGH_MIDDLE(50004, R.color.label_warning, R.string.raging_bs_high_middle),
    HIGH_HIGH(50005, R.color.label_error, R.string.raging_bs_high_high),
    HIGH_EXTREME(50006, R.color.label_10, R.string.raging_bs_high_extreme),
    UNKNOWN(-1, R.color.label_4, R.string.raging_unknown),
}

/**
 * Warning grades of heart rhythm readings: the rate grades of the raging summaries (20001 normal,
 * 20002 too fast, 20003 too low), the rhythm ones with the codes of HeartGradeEnum (premature
 * beats 68000 to 68200, atrial fibrillation 69000 to 69001, irregular 71001).
 */
enum class EnumHeartRaging(val gradeCode: Int, val colorRes: Int, val labelRes: Int) {
    NORMAL(20001, R.color.label_normal, R.string.normal),
    SUPRAVENTRICULAR_PREMATURE_BEATS(68000, R.color.label_warning, R.string.supraventricular_premature_beats),
    VENTRICULAR_PREMATURE_BEATS(68200, R.color.label_warning, R.string.ventricular_premature_beats),
    AF(69000, R.color.label_error, R.string.af),
    SUSPECTED_AF(69001, R.color.label_error, R.string.raging_suspected_af),
    TOO_FAST(20002, R.color.label_1, R.string.hr_too_high),
    TOO_LOW(20003, R.color.label_1, R.string.hr_too_low),
    IRREGULAR(71001, R.color.label_1, R.string.irregular_heart_rate),
    UNKNOWN(-1, R.color.label_4, R.string.raging_unknown);

    // The accessor forms some callers use.
    @JvmName("gradeCodeValue") fun getGradeCode() = gradeCode
    @JvmName("labelResValue") fun getLabelRes() = labelRes
    @JvmName("colorResValue") fun getColorRes() = colorRes
}

/**
 * Results of a PPG (optical) rhythm check, with the codes of HeartGradeEnum: the name, the colour
 * of the result dot and the background of the detail header.
 */
enum class EnumPPGRaging(val gradeCode: Int, val colorResId: Int, val bgResId: Int) {
    NORMAL(60000, R.color.label_normal, R.drawable.shape_normal_label),
    HIGH_RATE(61001, R.color.label_warning, R.drawable.shape_warning_label),
    LOW_RATE(61002, R.color.label_warning, R.drawable.shape_warning_label),
    PREMATURE_BEATS(68000, R.color.label_warning, R.drawable.shape_warning_label),
    AF(69000, R.color.label_error, R.drawable.shape_error_label),
    UNCERTAINTY(62000, R.color.label_4, R.drawable.shape_warning_label);

    val gradeName: String
        get() = getStringRes(
            when (this) {
                NORMAL -> R.string.normal_rhythm
                HIGH_RATE -> R.string.hr_too_high
                LOW_RATE -> R.string.hr_too_low
                PREMATURE_BEATS -> R.string.supraventricular_premature_beats
                AF -> R.string.af
                UNCERTAINTY -> R.string.uncertainty
            }
        )
}
