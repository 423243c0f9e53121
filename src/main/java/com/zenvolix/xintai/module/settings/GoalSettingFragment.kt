/*
 * Shows and edits four daily goals (steps, sleep, calories, distance) on rulers, and sends changes
 * to the server and to a connected band. initViews fills the rulers from the cached session user,
 * and initListeners fetches the server copy, stores it on that user and refills the rulers. Moving
 * a ruler updates its label and enables confirm. Confirm converts the ruler values back to server
 * units and posts them, then updates the session, syncs one bound device series and navigates
 * away. When the "arg1" argument is true, back asks before closing every tracked activity.
 */
package com.zenvolix.xintai.module.settings

import android.view.View
import android.widget.ImageView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSetGoalBinding
import com.zenvolix.xintai.entity.UserBasicInfo
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util.openHomeOrSetup
import app.util4.ActivityStackTracker
import app.util4.NumberFormatUtils
import app.util4.Toaster
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class GoalSettingFragment : CommonVBFragment<FragmentSetGoalBinding>() {

    /**
     * Reads the "arg1" boolean once, on first access of isOneStepLeft; with no arguments bundle it
     * is false.
     */
    private val oneStepLeftLazy = lazy {
        arguments?.getBoolean("arg1", false) ?: false
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        view?.findViewById<ImageView>(R.id.appBarLeftButton)?.setOnClickListener(::onBackClicked)
        bindValueListeners()
        // Converts ruler units back to stored units: steps unchanged, sleep hours times 60,
        // calories and distance times 1000, each truncated by toInt. For example, a sleep ruler at
        // 7.5 gives 450 and a distance ruler at 5.0 gives 5000.
        viewBinding.confirm.setOnClickListener {
            saveGoals(
                stepTarget = viewBinding.rulerViewStep.currentValue.toInt(),
                sleepTarget = (60 * viewBinding.rulerViewSleep.currentValue).toInt(),
                calTarget = (1000 * viewBinding.rulerViewCal.currentValue).toInt(),
                distanceTarget = (1000 * viewBinding.rulerViewDistance.currentValue).toInt()
            )
        }
    }

    /**
     * Returns early when no user is logged in. Otherwise the fetched targets overwrite the user's
     * fields and the rulers, and the user is assigned back to UserSession so the new values are
     * stored there. The cache mode lets a failed network call fall back to a cached response.
     */
    override fun initListeners() {
        val user = UserSession.user ?: return
        val params = HashMap<String, Any>()
        params["uid"] = user.uid
        runTask(block = {
            val itemInfo = getRequest(
                "/user/info/getBasic",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<UserBasicInfo>(typeOf<UserBasicInfo>().javaType)).await()
            user.sleepTarget = itemInfo.sleepTarget
            user.stepTarget = itemInfo.stepTarget
            user.calorieTarget = itemInfo.calorieTarget
            user.distanceTarget = itemInfo.distanceTarget
            updateViews(
                stepTarget = itemInfo.stepTarget,
                sleepTarget = itemInfo.sleepTarget,
                calTarget = itemInfo.calorieTarget,
                distanceTarget = itemInfo.distanceTarget
            )
            UserSession.user = user
        })
    }

    override fun initBinding(): FragmentSetGoalBinding {
        return FragmentSetGoalBinding.inflate(layoutInflater)
    }

    /**
     * The app bar binding is set before the title so setTitleRes has a view to write to. The
     * rulers are filled only when all four cached targets are non-null and pass
     * NumberFormatUtils.isInvalid; otherwise they keep their layout values until the fetch in
     * initListeners completes.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.goal)
        val user = UserSession.user
        val targetSteps = user?.stepTarget
        val targetSleep = user?.sleepTarget
        val targetCalory = user?.calorieTarget
        val targetDistance = user?.distanceTarget
        if (!NumberFormatUtils.isInvalid(targetSteps) && !NumberFormatUtils.isInvalid(targetSleep) && !NumberFormatUtils.isInvalid(
                targetCalory
            ) && !NumberFormatUtils.isInvalid(targetDistance) &&
            targetSteps != null && targetSleep != null && targetCalory != null && targetDistance != null
        ) {
            updateViews(
                stepTarget = targetSteps,
                sleepTarget = targetSleep,
                calTarget = targetCalory,
                distanceTarget = targetDistance
            )
        }
    }

    /**
     * While isOneStepLeft is true, back is consumed by returning true, and only the alert's
     * confirm action closes the app by finishing every activity in ActivityStackTracker.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (!isOneStepLeft) {
            super.onBackPressedSupport()
        } else {
            showAlertOnFragment(R.string.quit_when_one_step_left, { ActivityStackTracker.instance.finishAll() })
            true
        }
    }

    /**
     * Values are converted to ruler units with integer division, so any remainder is dropped.
     */
    fun updateViews(stepTarget: Int, sleepTarget: Int, calTarget: Int, distanceTarget: Int) { // targets arrive as steps, minutes, calories and metres
        // set values
        viewBinding.stepGoal.text = "$stepTarget"
        viewBinding.rulerViewStep.setRange(
            3000f,
            50000f,
            stepTarget.toFloat(),
            1000f,
            10
        )

        // Minutes are truncated to whole hours, so 450 becomes 7. Above 24 hours the label and
        // ruler show 12, and below 6 they show 3. Any value from 6 to 24 is passed through with a
        // 0.5 fourth argument instead of 0.1.
        val sleepHours = sleepTarget / 60
        if (sleepHours > 24) {
            viewBinding.sleepLengthGoal.text = 12.toString()
            viewBinding.rulerViewSleep.setRange(3f, 12f, 12f, 0.1f, 10)
        } else if (sleepHours < 6) {
            viewBinding.sleepLengthGoal.text = 3.toString()
            viewBinding.rulerViewSleep.setRange(3f, 12f, 3f, 0.1f, 10)
        } else {
            viewBinding.sleepLengthGoal.text = (sleepHours.toString())
            viewBinding.rulerViewSleep.setRange(3f, 12f, sleepHours.toFloat(), 0.5f, 10)
        }

        // The stored value is divided by 1000 to match the times 1000 in the confirm handler, so
        // 1800000 shows as 1800.
        viewBinding.calGoal.text = (calTarget / 1000).toString()
        viewBinding.rulerViewCal.setRange(400f, 3000f, (calTarget / 1000).toFloat(), 100f, 10)

        // Metres are truncated to whole kilometres, so 5600 becomes 5. Above 24 the label and
        // ruler show 12, below 2 they show 1, and anything else is used as is.
        val distanceKm = distanceTarget / 1000 // distance in km
        if (distanceKm > 24) {
            viewBinding.distanceGoal.text = 12.toString()
            viewBinding.rulerViewDistance.setRange(1f, 12f, 12f, 0.1f, 10)
        } else if (distanceKm < 2) {
            viewBinding.distanceGoal.text = 1.toString()
            viewBinding.rulerViewDistance.setRange(1f, 12f, 1f, 0.1f, 10)
        } else {
            viewBinding.distanceGoal.text = (distanceKm.toString())
            viewBinding.rulerViewDistance.setRange(1f, 12f, distanceKm.toFloat(), 0.1f, 10)
        }
    }

    /**
     * Each listener copies its ruler's value into the matching label and enables confirm on the
     * first change. The step label shows an integer, while the others show the float text, such as
     * "7.5".
     */
    fun bindValueListeners() {
        viewBinding.rulerViewStep.setOnValueChangedListener { value ->
            viewBinding.stepGoal.text = ("${value.toInt()}")
            if (!viewBinding.confirm.isEnabled) {
                viewBinding.confirm.setEnabled(true)
            }
        }
        viewBinding.rulerViewSleep.setOnValueChangedListener { value ->
            viewBinding.sleepLengthGoal.text = (value.toString())
            if (!viewBinding.confirm.isEnabled) {
                viewBinding.confirm.setEnabled(true)
            }
        }
        viewBinding.rulerViewCal.setOnValueChangedListener { value ->
            viewBinding.calGoal.text = (value.toString())
            if (!viewBinding.confirm.isEnabled) {
                viewBinding.confirm.setEnabled(true)
            }
        }
        viewBinding.rulerViewDistance.setOnValueChangedListener { value ->
            viewBinding.distanceGoal.text = (value.toString())
            if (!viewBinding.confirm.isEnabled) {
                viewBinding.confirm.setEnabled(true)
            }
        }
    }

    /**
     * Does nothing without a session user. The progress dialog opens in onStart and closes in
     * onFinally whether or not the post succeeds. The session fields, targetFlagSet and the toast
     * are applied only after the post's await returns.
     */
    fun saveGoals(stepTarget: Int, sleepTarget: Int, calTarget: Int, distanceTarget: Int) {
        val user = UserSession.user ?: return
        val params = HashMap<String, Any>()
        params["uid"] = user.uid
        params["sleepTarget"] = sleepTarget
        params["stepTarget"] = stepTarget
        params["calorieTarget"] = calTarget
        params["distanceTarget"] = distanceTarget
        runTask(block = {
            postRequest(
                "/user/info/updateBasic",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // save to session
            user.sleepTarget = sleepTarget
            user.stepTarget = stepTarget
            user.calorieTarget = calTarget
            user.distanceTarget = distanceTarget
            UserSession.user = user
            UserSession.targetFlagSet = true

            Toaster.showMessage(R.string.modify_success)

            // send to device
            val status = BaseService.connectionStatus.value
            if (status == 139) {
                // Only when the connection status equals 139 is one series synced, checked in the
                // order G, S, A, Yak, so the first bound series found is the only one synced. Yak
                // uses requestUserInfo instead of syncUserInfo.
                if (DeviceSettingsCache.isGSeriesBound()) {
                    GSeriesBleService.syncUserInfo()
                } else if (DeviceSettingsCache.isSSeriesBound()) {
                    SSeriesBleService.syncUserInfo()
                } else if (DeviceSettingsCache.isASeriesBound()) {
                    ASeriesBleService.syncUserInfo()
                } else if (DeviceSettingsCache.isYakBound()) {
                    YakSeriesBleService.requestUserInfo()
                }
            }

            if (isOneStepLeft) {
                // With the one-step-left flag, home or setup is opened before the current screen
                // is popped.
                openHomeOrSetup(supportActivity, isOneStepLeft)
            }
            supportActivity.onBackPressed()
        }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
    }

    /**
     * Method-reference target for the app bar button wired in initData.
     */
    private fun onBackClicked(v: View) {
        this.supportActivity.onBackPressed()
    }

    /**
     * Delegates to oneStepLeftLazy, so the argument is read once and the result is reused.
     */
    val isOneStepLeft: Boolean by oneStepLeftLazy
}
