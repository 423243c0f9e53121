/*
 * Overrides onCreateView of Callback so it yields the health-report no-content layout resource id.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

/**
 * 健康报告无数据
 */
class HealthReportDataNoContentCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_health_report_data_no_content
    }
}
