/*
 * Runs one workout session on a connected wearable: a countdown, then device sport mode with a
 * per-second timer, then on stop either closing or uploading a summary. For GPS sport types, start
 * goes through a location permission request first; startCountdown then loads the GPS or basic
 * fragment and runs the product-specific start action followed by startTimer. For ASeries, live
 * samples arrive through a device callback into samples and are folded into one record; for
 * GSeries, finished records are read back from the device service. Stop comes from the event bus
 * or from back press with a confirm dialog, and sessions under 60 elapsed seconds close without
 * any upload.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.sport

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityDoingExerciseBinding
import com.zenvolix.xintai.entity.ASeriesSportData
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportMinute
import com.zenvolix.xintai.entity.SportPathData
import com.zenvolix.xintai.event.SportModeStopEvent
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showToastWithIconRes
import rxhttp.wrapper.param.RxHttp
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.toParser
import app.util4.AppLogger
import app.util4.Toaster
import toast.gone
import toast.toJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class TrainingActivity : CommonVBActivity<ActivityDoingExerciseBinding>() {

    /**
     * Read lazily from the extras that launch writes; a missing extra gives -1, which
     * isSportSupported rejects for both product types.
     */
    private val sportType by lazy {
        intent.getIntExtra("arg1", -1)
    }
    private val sportName by lazy {
        intent.getStringExtra("arg2")
    }

    /**
     * Stays false until the countdown has loaded the fragment, and back presses are ignored until
     * then.
     */
    var started: Boolean = false
    /**
     * Counted up by startTimer; the 60-second threshold in stopSport and in both confirm dialogs
     * decides between closing and uploading.
     */
    var elapsedSeconds = 0
    private val records = mutableListOf<SingleSportRecordData>()
    private val sportMinutes = mutableListOf<SportMinute>()
    /**
     * Filled only by recordSample for ASeries; uploadASeriesSport reduces it to a single record.
     */
    private val samples = mutableListOf<ASeriesSportData>()

    override fun initData() {
        setStatusBarDarkText(true)
        // status is nullable, so a null value also differs from 139 and closes the screen.
        BaseService.connectionStatus.observe(this) { status: Int? ->
            // any state other than 139 is treated as a lost connection
            if (status != 139) {
                if (!isFinishing) finish()
                Toaster.showText(R.string.device_disconnected)
            }
        }
    }

    override fun initViews() {}

    override fun initBinding(): ActivityDoingExerciseBinding {
        return ActivityDoingExerciseBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        // GPS sports need fine and background location before the countdown; other sports start
        // the countdown directly.
        if (isSportSupported(sportType)) {
            val perms = mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            // requestPermissionsAndStart is passed as the callback, and the empty lambda is passed
            // as the other handler.
            requestPermissions(R.string.need_back_location_always, perms, ::requestPermissionsAndStart, {})
        } else {
            startCountdown {
                when (DeviceSettingsCache.instance.productType) {
                    ProductType.GSeries -> {
                        GSeriesBleService.startSport(sportType)
                    }
                    ProductType.ASeries -> {
                        // Each sample the device reports through this callback is handed to
                        // recordSample, filling samples for the later upload.
                        ASeriesBleService.querySportData(sportType) { code, data ->
                            // only samples with a positive heart rate are kept
                            if ((data["heartRate"] as Int) > 0) {
                                recordSample(data)
                            }
                        }
                    }
                    else -> {}
                }
                startTimer()
            }
        }
    }

    /**
     * Read by the timer loop; clearing it ends the loop after its current one-second delay.
     */
    var running = true
    private fun requestPermissionsAndStart(confirmed: Boolean = false) {
        // On Android Q and later an explanation alert comes first; confirming re-enters with
        // confirmed = true and reaches the countdown, while cancelling closes the screen.
        if (!confirmed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showAlertOnActivity(
                R.string.need_back_location_always,
                confirm = { requestPermissionsAndStart(true) },
                cancel = { finish() },
                yesRes = R.string.give_permission
            )
        } else {
            startCountdown {
                when (DeviceSettingsCache.instance.productType) {
                    ProductType.GSeries -> {
                        GSeriesBleService.startSport(sportType)
                    }
                    ProductType.ASeries -> {
                        ASeriesBleService.querySportData(sportType) { code, data ->
                            // samples without a heart rate are skipped
                            if (data["heartRate"] != null && data["heartRate"] != 0) {
                                recordSample(data)
                            }
                        }
                    }
                    else -> {}
                }
                startTimer()
            }
        }
    }

    /**
     * postValue delivers the value on the main thread, whichever dispatcher runs the timer
     * coroutine.
     */
    val elapsedLiveData = MutableLiveData<Int>()

    /**
     * Resets the count, then publishes it before each one-second wait, so observers see 0, 1, 2…
     * until running is false.
     */
    private fun startTimer() {
        elapsedSeconds = 0
        lifecycleScope.runTask {
            while (running) {
                elapsedLiveData.postValue(elapsedSeconds)
                delay(1000L)
                elapsedSeconds++
            }
        }
    }

    /**
     * Shows 3, 2, 1, then the start text; the steps take about 500 + 3 × 1000 + 800 = 4300 ms
     * before the fragment appears and action runs.
     */
    private fun startCountdown(action: () -> Unit) {

        viewBinding.startCountDownTimer.text = 3.toString()
        lifecycleScope.runTask {
            delay(500L)
            repeat(3) { i ->
                viewBinding.startCountDownTimer.text = (3 - i).toString()
                // Each number grows to twice its size and fades out over 500 ms, inside its
                // one-second step.
                animateScaleFade(viewBinding.startCountDownTimer)
                delay(1000L)
            }
            // The last animation leaves the view at alpha 0 and scale 2, so scale and alpha are
            // reset before the start text is shown.
            viewBinding.startCountDownTimer.apply {
                scaleX = 0.5f
                scaleY = 0.5f
                alpha = 1f
                setText(R.string.lets_go)
            }
            delay(800L)
            viewBinding.startCountDownTimer.gone()
            // The same isSportSupported check that chose the permission path picks the fragment.
            loadRootFragment(
                R.id.fragmentContainer,
                if (isSportSupported(sportType)) GpsTrainingFragment() else BasicTrainingFragment()
            )
            // Set before action so back presses are accepted once the device sport starts.
            started = true
            action()
        }
    }

    /**
     * Values are reset first so every step starts from full size and full opacity, even when the
     * previous animation has not finished.
     */
    private fun animateScaleFade(view: View) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f

        view.animate()
            .setDuration(500)
            .scaleX(2f)
            .scaleY(2f)
            .alpha(0f)
            .start()
    }

    /**
     * For GSeries, startSport(0) is the stop command; the same call appears in confirmStopGSeries.
     */
    fun stopSport() {
        running = false
        when (DeviceSettingsCache.instance.productType) { //停止智能运动
            ProductType.GSeries -> {
                GSeriesBleService.startSport(0)
            }
            ProductType.ASeries -> {
                ASeriesBleService.stopSportMode(sportType)
            }
            else -> {}
        }
        // Under 60 elapsed seconds nothing is uploaded; at 60 or more, the product-specific upload
        // builds the record and closes the screen when it ends.
        if (elapsedSeconds < 60) {
            ActivityCompat.finishAfterTransition(this)
        }
        else {
            when (DeviceSettingsCache.instance.productType) {
                ProductType.GSeries -> {
                    uploadGSeriesSport()
                }
                ProductType.ASeries -> {
                    uploadASeriesSport()
                }
                else -> {}
            }
        }
    }

    /**
     * Delivered on the main thread, so stopSport can touch the views and start the upload
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopEvent(event: SportModeStopEvent) {
        AppLogger.log("onStopEvent", event.toString())
        stopSport()
    }

    override fun onBackPressedSupport() {
        if (!started) {
            return
        }
        // Nested fragments are popped one at a time; only the root fragment leads to the stop
        // dialog.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
            return
        } else {
            when (DeviceSettingsCache.instance.productType) {
                ProductType.GSeries -> {
                    confirmStopGSeries()
                }
                ProductType.ASeries -> {
                    confirmStopASeries()
                }
                else -> {}
            }
        }
    }

    /**
     * Under 60 seconds, confirming stops the device and closes; otherwise, confirming stops and
     * uploads, and cancelling sends the task to the background while the session keeps running.
     */
    private fun confirmStopASeries() {
        if (elapsedSeconds < 60) {
            showAlertOnActivity(
                R.string.sure_to_end_this_sport,
                confirm = {
                    running = false
                    ASeriesBleService.stopSportMode(sportType)
                    ActivityCompat.finishAfterTransition(this@TrainingActivity)
                },
                yesRes = R.string.stop_sport
            )
        } else {
            showAlertOnActivity(
                R.string.sure_to_stop_sport,
                confirm = {
                    running = false
                    ASeriesBleService.stopSportMode(sportType)
                    uploadASeriesSport()
                },
                cancel = {
                    moveTaskToBack(true)
                },
                yesRes = R.string.stop_sport,
                noRes = R.string.to_back_stage
            )
        }
    }

    /**
     * Same choices as confirmStopASeries, with startSport(0) as the device stop command.
     */
    private fun confirmStopGSeries() {
        if (elapsedSeconds < 60) {
            showAlertOnActivity(
                R.string.sure_to_end_this_sport,
                confirm = {
                    running = false
                    GSeriesBleService.startSport(0)
                    ActivityCompat.finishAfterTransition(this@TrainingActivity)
                },
                yesRes = R.string.stop_sport
            )
        } else {
            showAlertOnActivity(
                R.string.sure_to_stop_sport,
                confirm = {
                    running = false
                    GSeriesBleService.startSport(0)
                    uploadGSeriesSport()
                },
                cancel = {
                    moveTaskToBack(true)
                },
                yesRes = R.string.stop_sport,
                noRes = R.string.to_back_stage
            )
        }
    }

    /**
     * Captured once when the activity is created and used as the time base for every sample
     * timestamp in recordSample.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Without a logged-in user nothing is uploaded and the screen stays open; with no samples it
     * closes without an upload.
     */
    private fun uploadASeriesSport() {
        if (UserSession.instance.user == null) {
            return
        }
        if (samples.isEmpty()) {
            ActivityCompat.finishAfterTransition(this)
            return
        }
        // Route points are attached only for GPS sports that recorded at least one path point;
        // otherwise the field stays null.
        val routePoints: List<SportPathData>? = if (isSportSupported(sportType) && (GpsTrainingFragment.pathDataList.isNotEmpty())) {
            GpsTrainingFragment.pathDataList
        } else null

        AppLogger.info(this::class.java.simpleName, samples.toString())
        val startTime = samples.firstOrNull()?.recordTime ?: 0L
        val endTime = samples.lastOrNull()?.recordTime ?: 0L
        var dCal = 0
        val dTime = ((endTime - startTime)/1000).toInt()
        // Duration is clamped to a minimum of 60 s: samples 45000 ms apart give dTime 45, so 60 is
        // sent.
        val mCycling = if (dTime < 60) 60 else dTime
        val dMeter = samples.lastOrNull()?.distance ?: 0
        val step = samples.lastOrNull()?.step ?: 0
        val sportName = ASeriesBleService.getSportNames()[sportType]
        val modeType = ASeriesBleService.mapSportType(sportType)
        // Distance, steps and calories come from the last sample; calories are multiplied by 1000,
        // so a reading of 35 is sent as 35000.
        dCal = samples.lastOrNull()?.let { (it.calorie * 1000) } ?: 0
        val dNumber = DeviceSettingsCache.instance.device?.deviceDuid

        var avgHeartRate = 0
        for (it in samples) {
            avgHeartRate += it.heartRate
        }
        // The isEmpty check above guarantees size is at least 1; integer division truncates, so
        // readings 70, 80 and 95 give 245 / 3 = 81.
        avgHeartRate /= samples.size
        val maxHeartRate = samples.maxOfOrNull { it.heartRate } ?: 0
        val minHeartRate = samples.minOfOrNull { it.heartRate } ?: 0
        // Metres per second over the clamped duration: 1200 m over 600 s gives 2.0.
        val mPace = if (dMeter == 0) 0.0 else dMeter.toDouble() / mCycling
        // The user was checked for null at the top of the method, so this uid is present when
        // reached.
        val uid = UserSession.instance.user?.uid!!

        records.add(
            SingleSportRecordData(
                sportName,
                modeType,
                dCal,
                0,
                0,
                dNumber,
                null,
                dMeter,
                null,
                mCycling,
                endTime,
                avgHeartRate,
                0,
                maxHeartRate,
                12,
                0,
                minHeartRate,
                0,
                0,
                0,
                0L,
                sportMinutes.size,
                startTime,
                mPace,
                startTime,
                step,
                uid,
                0,
                routePoints,
                null,
                null
            )
        )
        // The screen closes after the upload: runTask's scope is this activity's, so finishing first cancelled it.
        runTask {
            uploadRecords(records)
            delay(1000L)
            ActivityCompat.finishAfterTransition(this@TrainingActivity)
            showToastWithIconRes(R.string.commit_success, R.drawable.ic_done)
        }
    }

    /**
     * The casts expect Int values for calories, heart rate, distance and steps, and a Long for
     * recordTime.
     */
    private fun recordSample(data: Map<*, *>) {
        AppLogger.debug(TrainingActivity::class.java.simpleName, data.toString())
        val burn = data["sportsRealCalories"] as Int
        val now = Calendar.getInstance()
        // 946684800000 ms is 2000-01-01T00:00:00Z
        now.timeInMillis = calendar.timeInMillis + ((data["recordTime"] as Long) - 946684800000)
        // Appended in arrival order, so the first and last entries give the start and end times
        // used by uploadASeriesSport.
        samples.add(ASeriesSportData(
            calorie = burn,
            recordTime = now.timeInMillis,
            heartRate = data["heartRate"] as Int,
            distance = data["sportsRealDistance"] as Int,
            step = data["sportsRealSteps"] as Int
        ))
    }

    /**
     * A progress dialog stays up from onStart until onFinally, covering the device read and the
     * upload.
     */
    private fun uploadGSeriesSport() {
        val user = UserSession.instance.user ?: return
        runTask({
            val records = GSeriesBleService.getSingleSportRecords().toMutableList()
            // Sorting by startTime makes the last element the latest record, which receives the
            // GPS route below.
            if (records.size > 1) { records.sortBy { it.startTime } }

            if (isSportSupported(sportType)) {
                if (GpsTrainingFragment.pathDataList.isNotEmpty()) {
                    records.lastOrNull()?.let { l ->
                        l.sportLocusList = GpsTrainingFragment.pathDataList      // 运动的路线集合
                    }
                }
            }
            uploadRecords(records)
            // The route list is shared through GpsTrainingFragment's companion, so it is cleared
            // here once uploaded.
            GpsTrainingFragment.pathDataList.clear()
            delay(1000L)
            ActivityCompat.finishAfterTransition(this@TrainingActivity)
            showToastWithIconRes(R.string.commit_success, R.drawable.ic_done)
        }, onError = null, onStart = {
            showProgressDialog(R.string.uploading)
        }, onFinally = {
            dismissProgressDialog()
        }
        )
    }

    companion object {
        /**
         * Lists, per product type, the sport types that use GPS: 1, 3, 15, 16 for ASeries and 1,
         * 2, 5, 7 for GSeries; any other product type gets false.
         */
        fun isSportSupported(sportType: Int): Boolean {
            val productType = DeviceSettingsCache.instance.productType
            return when {
                productType == ProductType.ASeries -> {
                    sportType == 1
                            || sportType == 3
                            || sportType == 15
                            || sportType == 16
                }
                productType == ProductType.GSeries -> {
                    sportType == 1
                            || sportType == 2
                            || sportType == 5
                            || sportType == 7
                }
                else -> false
            }
        }
        /**
         * Writes the extras under the keys that sportType and sportName read.
         */
        fun launch(context: Context, sportType: Int, sportName: String) {
            val starter = Intent(context, TrainingActivity::class.java)
            starter.putExtra("arg1", sportType)
            starter.putExtra("arg2", sportName)
            context.startActivity(starter)
        }
        /**
         * start and startSport are aliases that both delegate to launch.
         */
        fun start(context: Context, sportType: Int, sportName: String) = launch(context, sportType, sportName)
        fun startSport(context: Context, sportType: Int, sportName: String) = launch(context, sportType, sportName)

        /**
         * Posts the whole list as one JSON array with decrypt set to "1" and suspends until the
         * response is parsed, so callers finish the screen only after the request completes.
         */
        suspend fun uploadRecords(data: List<SingleSportRecordData>) {
            RxHttp.postEncryptJsonArray("/sport/data/batch/upload/single")
                .addAll(data.toJson())
                .add("decrypt", "1")
                .setDecoderEnabled(true)
                .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
        }
    }


}
