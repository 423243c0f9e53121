package com.zenvolix.xintai.module.data.bs

import android.view.View
import app.session2.UserSession

class ClearTokenClickListener(private val activity: BloodSugarDataSummaryXtActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Marks and retries like OpenWebClickListener but opens no page; skips marking with no
        // family selected.
        UserSession.getSelectedFamilyId2()?.let { UserSession.markBsEvaluateUser(it) }
        activity.loadService.retry()
    }

}
