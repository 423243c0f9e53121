/*
 * Routes a selected tab position to one of three opener methods on the activity.
 */
package com.zenvolix.xintai.module.data.bs

class TabSelectedHandler(private val activity: BloodSugarDataSummaryXtActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // 0 opens the raging calendar and 1 the date picker; every other value, negatives
        // included, opens the raging date picker.
        when(position) {
            0 -> BloodSugarDataSummaryXtActivity.openRagingCalendarFor(activity)
            1 -> BloodSugarDataSummaryXtActivity.openDatePickerFor(activity)
            else -> BloodSugarDataSummaryXtActivity.openRagingDatePicker(activity)
        }
    }
}
