/*
 * Lets the user set systolic and diastolic baseline values on two rulers and sends them to the
 * device as a blood pressure profile. Starting values come from the cached device settings, or
 * from the settings copy when arg1 is present. On save, the code looks up the user whose age and
 * sex go into the profile. It fetches that user from the family endpoint when arg1 is present and
 * otherwise uses the session user. It then sends the command, shows a toast and pops this screen.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentJiaiBpCalibrationBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import app.device.binding.DeviceCommands
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster

class JiAiFSeriesBPCalibrationFragment : CommonVBFragment<FragmentJiaiBpCalibrationBinding>() {

    override fun initBinding() = FragmentJiaiBpCalibrationBinding.inflate(layoutInflater)

    // Non-null when calibrating for a family member's device
    private val arg1 by lazy { arguments?.getString("arg1") }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.sbpBaseRuler.setOnValueChangedListener {
            viewBinding.sbpBaseValue.text = "${it.toInt()}"
        }
        viewBinding.dbpBaseRuler.setOnValueChangedListener {
            viewBinding.dbpBaseValue.text = "${it.toInt()}"
        }
        viewBinding.saveSetting.setOnClickListener {
            saveCalibration()
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.bp_calibration)

        // A null settings object gives the 120.0 default.
        val base = (if (arg1 == null) DeviceSettingsCache.instance.jiAiSettings
        else DeviceSettingsCache.instance.jiAiSettingsCopy)?.calibrateSbp ?: 120.0
        // Stored values outside the ruler's range fall back to 120. For example, 210.0 becomes
        // 210, which is outside 80..200, so 120 is shown. toInt truncates, so 119.7 shows as 119.
        val showValue = if (base.toInt() in 80..200) base.toInt() else 120
        viewBinding.sbpBaseValue.text = showValue.toString()
        viewBinding.sbpBaseRuler.setRange(80f, 200f, showValue, 1f, 10)

        val dbpBase = (if (arg1 == null) DeviceSettingsCache.instance.jiAiSettings
        else DeviceSettingsCache.instance.jiAiSettingsCopy)?.calibrateDbp ?: 60.0
        // This uses the same fallback with the diastolic range: 200.0 is outside 45..180, so 60 is
        // shown.
        val showValueDbp = if (dbpBase.toInt() in 45..180) dbpBase.toInt() else 60
        viewBinding.dbpBaseValue.text = showValueDbp.toString()
        viewBinding.dbpBaseRuler.setRange(45f, 180f, showValueDbp, 1f, 10)
    }

    private fun saveCalibration() {
        val isCopy = arg1 != null
        // Both values are read when the button is clicked, before the task starts, and are
        // truncated to whole numbers.
        val sbpBase = viewBinding.sbpBaseRuler.currentValue.toInt()
        val dbpBase = viewBinding.dbpBaseRuler.currentValue.toInt()
        runTask({
            // If this yields null, the task returns early, so no command is sent, no toast appears
            // and the screen stays open.
            val taskUser = if (isCopy) {
                val url = "/family/getFmBasic"
                val params = HashMap<String, String?>()
                params["familyUserId"] = UserSession.instance.selectedFamilyId2
                params["mainUserId"] = UserSession.instance.user?.uid
                val request = getRequest(url, params)
                val parser = ResultBodyDataParser<User>(typeOf<User>().javaType)
                request.toAwait(parser).tryAwait()
            } else {
                UserSession.instance.user
            } ?: return@runTask

            // isCopy also tells the command which settings the profile belongs to.
            DeviceCommands.setBloodPressureProfile(sbpBase, dbpBase, taskUser.age, taskUser.sex, isCopy)
            Toaster.show(R.string.save_successful)
            pop()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

}
