/*
 * Overrides onCreateView to return the survey-report no-content layout id, the same on every call.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

/**
 * 体检报告无内容
 */
class SurveyReportNoContentCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_survey_report_no_content
    }
}
