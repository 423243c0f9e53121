package com.zenvolix.xintai.module

import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.home.sport.TrainingActivity

/**
 * Callback taking a sport type id and a name that starts a training session.
 */
class StartTrainingAction(private val commonActivity: CommonActivity): (Int, String) -> Unit {
    override fun invoke(sportTypeId: Int, name: String) {
        // Sport mode is stopped before the training screen starts, so keep this order (any type
        // outside 1..10 sends the watch's "no sport").
        GSeriesBleService.startSport(0)
        TrainingActivity.launch(commonActivity, sportTypeId, name)
    }
}
