/*
 * Edits an IW36 device's blood-oxygen upload interval and its low-SpO2 alert threshold. initViews
 * fills the interval field from cached settings and sets the threshold ruler; initData wires the
 * toggle, the interval picker, reset, save and measure-now. A non-empty arg2 means editing: it
 * selects the cached settings copy, is passed as the flag to every DeviceCommandSender call, and
 * is posted as the target uid. Saving sends an alert command, then an upload command, then posts
 * spo2Min before returning RESULT_OK and popping.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.getStringRes
import device.command.DeviceCommandSender
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import toast.isNullOrZero

class IW36SeriesUploadBrilevioSettingFragment: CommonVBFragment<FragmentFSeriesBrilevioBinding>() {

    /**
     * The double argument is truncated, e.g. 94.7 becomes 94; 90 is used only when there are no
     * arguments.
     */
    private val defaultSpo2 by lazy { arguments?.getDouble("arg1")?.toInt() ?: 90 }

    private val argString by lazy {
        arguments?.getString("arg2")
    }

    override fun initBinding(): FragmentFSeriesBrilevioBinding {
        return FragmentFSeriesBrilevioBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.brilevio_and_interval
        val argString = argString
        val iw36DeviceSettings = if (argString.isNullOrEmpty()){
            DeviceSettingsCache.getIw36Settings()
        }else{
            //编辑
            DeviceSettingsCache.getIw36SettingsCopy()
        }
        val oxStart = iw36DeviceSettings?.oxstart
        // oxstart is in seconds and is shown as whole minutes. For example, 300 becomes "5" and 90
        // becomes "1" through integer division. Values under 60, null or zero all show "1".
        binding.measureSetting.intervalTime.text = if (!oxStart.isNullOrZero()) {
            if (oxStart!!>=60) (oxStart/60).toString() else "1"
        } else "1"
        binding.measureSetting.functionToggle.isChecked = !oxStart.isNullOrZero()
        //updateRemindState
        updateRemindState(binding.measureSetting.functionToggle.isChecked)


        // The ruler spans 70 to 100 in steps of 1 and starts at defaultSpo2.
        binding.alertRulerView.setRange(70f, 100f, defaultSpo2, 1F, 5)
        binding.alertValue.text=defaultSpo2.toString()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        binding.measureSetting.functionToggle.setOnClickListener {
            updateRemindState(binding.measureSetting.functionToggle.isChecked)
        }

        // The picker allows 1 to 480 minutes and starts from the shown text. That text always
        // holds an integer written by this fragment, so toFloat parses it.
        binding.measureSetting.remindIntervalLayout.setOnClickListener { view ->
            RulerDialogFragment.show(parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480f,
                binding.measureSetting.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true,
                {
                    // The picked float is truncated, so the field keeps an integer string that the
                    // save handler can read with toInt.
                    binding.measureSetting.intervalTime.text=it.toInt().toString()
                }
            )
        }

        binding.alertRulerView.setOnValueChangedListener {
            binding.alertValue.text=it.toInt().toString()
        }

        binding.reset.setOnClickListener{
            binding.alertRulerView.setValue(95f)
        }

        binding.saveSetting.setOnClickListener {
            val user = UserSession.getUser() ?: return@setOnClickListener
            // Read as minutes before the task starts, while the view is still current.
            val interval = binding.measureSetting.intervalTime.text.toString().toInt()
            val argString = argString
            val isEditing = !argString.isNullOrEmpty()

            runTask({
                //报警阈值配置
                (supportActivity as IW36SeriesDeviceSettingActivity).alertConfig?.apply {
                    spo2Switch=if (binding.measureSetting.functionToggle.isChecked) 1 else 0
                }?.apply {
                    spo2Min=binding.alertRulerView.getCurrentValue().toDouble()
                }?.toIW36AlertConfigCommand()?.run {
                    DeviceCommandSender.sendCommand(isEditing,this)
                }
                //健康上传配置
                (if (isEditing){
                    DeviceSettingsCache.getIw36SettingsCopy()
                }else{
                    DeviceSettingsCache.getIw36Settings()
                })?.apply {
                    // Minutes are converted back to seconds, e.g. 5 becomes 300. When the toggle
                    // is off, 0 is stored, matching how initViews reads zero as off.
                    oxstart = if (binding.measureSetting.functionToggle.isChecked) interval*60 else 0
                }?.toIW36UploadConfigCommand()?.run {
                    DeviceCommandSender.sendCommand(isEditing,this)
                }

                //更新spo2阈值
                val params = HashMap<String,Any?>()
                params["createUserUid"]=user.uid
                // When editing, the target is the uid from arg2; otherwise it is the signed-in
                // user's own uid.
                params["uid"]=if (isEditing) this@IW36SeriesUploadBrilevioSettingFragment.argString else user.uid
                params["spo2Min"] = binding.alertRulerView.getCurrentValue().toDouble()
                postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

                // These run only after both commands and the awaited request have finished in
                // order.
                setFragmentResult(Activity.RESULT_OK,null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }

        binding.measureNow.setOnClickListener {
            runTask({
                // Uses the same editing flag as save, so the measurement goes to the same target.
                DeviceCommandSender.sendCommand05_03(!argString.isNullOrEmpty())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
    }

    /**
     * Dims the interval row to half opacity and disables clicks on it when the toggle is off.
     */
    private fun updateRemindState(enable:Boolean){
        binding.measureSetting.remindIntervalLayout.run {
            alpha = if (enable) 1f else 0.5f
            isEnabled = enable
        }
    }

}
