package app.connect

import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.home.sport.TrainingActivity

class TrainingStarter(private val activity: CommonActivity) :
    (Int, String) -> Unit {
    override fun invoke(sportId: Int, name: String) {
        // The watch's sport mode is ended (type 0) before TrainingActivity starts, every time this
        // runs (the twin of module.StartTrainingAction).
        GSeriesBleService.startSport(0)
        TrainingActivity.launch(this.activity, sportId, name)
    }
}
