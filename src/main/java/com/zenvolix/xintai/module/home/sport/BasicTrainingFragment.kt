/*
 * Shows the elapsed time of a workout without a map. The seconds come from the host
 * TrainingActivity and are shown as hours, minutes and seconds. Buttons stop the workout through
 * the activity's back handling or move the task to the background, and a SportModeStopEvent on the
 * main thread asks the activity to stop the sport.
 */
package com.zenvolix.xintai.module.home.sport

import app.util4.AppLogger
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBasicExerciseBinding
import com.zenvolix.xintai.event.SportModeStopEvent
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.tools.formatHms
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasicTrainingFragment : CommonVBFragment<FragmentBasicExerciseBinding>() {

    override fun initViews() {
        LifecycleBus(this)
    }

    override fun initBinding(): FragmentBasicExerciseBinding {
        return FragmentBasicExerciseBinding.inflate(layoutInflater)
    }

    /**
     * The hard cast needs the host to be a TrainingActivity; any other host throws here.
     */
    override fun initData() {
        (supportActivity as TrainingActivity).elapsedLiveData.observe(this) { elapseTimeSeconds ->
            viewBinding.timer.text = formatHms(elapseTimeSeconds)
        }

        viewBinding.stopSportButton.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // Weather updates are only written to the log; nothing on screen changes.
        GSeriesBleService.weatherData.observe(this) {
            AppLogger.d(javaClass.simpleName, it.toString())
        }

        viewBinding.toBackStage.setOnClickListener {
            supportActivity.moveTaskToBack(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopEvent(event: SportModeStopEvent) {
        (supportActivity as? TrainingActivity)?.stopSport()
    }

}
