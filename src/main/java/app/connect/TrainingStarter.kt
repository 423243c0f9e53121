package app.connect

import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.home.sport.TrainingActivity

class TrainingStarter(private val activity: CommonActivity) :
    (Int, String) -> Unit {
    override fun invoke(sportId: Int, name: String) {
        // GSeriesBleService.screenLightData() is called before TrainingActivity starts, every time
        // this runs.
        GSeriesBleService.screenLightData()
        TrainingActivity.start(this.activity, sportId, name)
    }
}
