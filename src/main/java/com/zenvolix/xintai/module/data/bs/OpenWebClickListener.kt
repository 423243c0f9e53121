package com.zenvolix.xintai.module.data.bs

import android.view.View
import app.session2.UserSession
import com.zenvolix.xintai.module.h5.ShowWebActivity

class OpenWebClickListener(private val activity: BloodSugarDataSummaryXtActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Marking is skipped when no family is selected. It happens before the page opens and the
        // retry.
        UserSession.getSelectedFamilyId2()?.let { UserSession.markBsEvaluateUser(it) }
        ShowWebActivity.openQuestionnaire(activity, 3L)
        activity.loadService.retry()
    }
}
