/*
 * Screen where the user types a verification code sent to a phone or email, looks up device models
 * for an IMEI and binds that device to the signed-in user. The arguments give the IMEI, nickname,
 * phone, email and a phone-or-email flag. When the code input is complete, queryDeviceModels picks
 * a model: it binds directly if there is exactly one and asks through a dialog if there are
 * several. bindDevice posts the bind, checks whether the device's SIM card needs activating,
 * reloads the family list and finishes the activity. The send button can request a new code after
 * its countdown ends.
 */
package com.zenvolix.xintai.module.relative

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSendAndAuthCodeBinding
import com.zenvolix.xintai.entity.DeviceModelInfo
import com.zenvolix.xintai.module.connect.DeviceTypesDialogFragment
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.doSomethingOnTopActivity
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.view.VerificationAction
import app.config.DeviceCommandService
import app.device.binding.DeviceCommands
import app.family.FamilyRepository
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import util.hideSoftInput
import util.showSoftInput
import util.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class AddByImeiPhoneCodeFragment : CommonVBFragment<FragmentSendAndAuthCodeBinding>() {

    /**
     * Arguments are read lazily under keys arg1 to arg5, and a missing one stays null. Nulls go
     * into the request maps as they are.
     */
    private val imei: String? by lazy { arguments?.getString("arg1") }
    private val nickName: String? by lazy { arguments?.getString("arg2") }
    private val phone: String? by lazy { arguments?.getString("arg3") }
    private val email: String? by lazy { arguments?.getString("arg4") }
    /**
     * Defaults to false, so email is used when the flag is absent. This flag chooses phone or
     * email for the shown destination, the resend endpoint and the bind field.
     */
    private val isPhone: Boolean by lazy { arguments?.getBoolean("arg5", false) ?: false }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { pop() }
        viewBinding.codeVerificationInput.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            // Only completion triggers work. The code itself is not passed on here; bindDevice
            // reads it later from the input's text.
            override fun onInputCompleted(sequence: CharSequence?) {
                (supportActivity as? CommonActivity)?.hideSoftInput(viewBinding.codeVerificationInput)
                queryDeviceModels()
            }

            override fun onVerCodeChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Passes the fragment's isPhone property into the parameter of the same name.
        viewBinding.sendCodeButton.setOnClickListener { sendVerificationCode(isPhone) }

    }

    override fun initListeners() {
        // Shows the destination and starts the resend countdown with the button disabled, without
        // sending any request.
        viewBinding.codeSentDestination.text = if (isPhone) phone else email
        viewBinding.codeSentHint.visible()
        viewBinding.codeSentDestination.visible()
        viewBinding.sendCodeButton.startCountdown()
        viewBinding.sendCodeButton.isEnabled = false
        // Posting defers focus and the keyboard request until the view has been through its queued
        // layout pass.
        viewBinding.codeVerificationInput.post { focusCodeInput() }
    }

    private fun focusCodeInput() {
        viewBinding.codeVerificationInput.requestFocus()
        supportActivity.showSoftInput(viewBinding.codeVerificationInput)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar

        setTitleRes(R.string.input_auth_code)
        viewBinding.sendCodeButton.setIdleText(getStringRes(R.string.get_code_again))
    }

    private fun sendVerificationCode(isPhone: Boolean) {
        // With no user in the session, nothing is sent and no progress dialog appears.
        val user = UserSession.user ?: return
        runTask({
            if (!isPhone) {
                // The endpoint and map key depend on isPhone. The parsed body is discarded, so
                // only whether the await succeeds matters.
                postRequest("/family/sendMailCode", hashMapOf("email" to email, "userId" to user.uid), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                viewBinding.codeSentDestination.text = email
            } else {
                postRequest("/family/sendSmsCode", hashMapOf("phone" to phone, "userId" to user.uid), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                viewBinding.codeSentDestination.text = phone
            }
            // On success the screen returns to the same state that initListeners sets.
            viewBinding.codeSentHint.visible()
            viewBinding.codeSentDestination.visible()
            viewBinding.sendCodeButton.startCountdown()
            viewBinding.sendCodeButton.isEnabled = false
        }, {
            // The failure handler resets the countdown button so a new code can be requested.
            viewBinding.sendCodeButton.reset()
            showErrorToast(it.getErrorMsg())
        }, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    private fun queryDeviceModels() {
        runTask({
            val models = getRequest("/device/getDeviceListByUuid", hashMapOf("uuid" to imei), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyArrayParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType)).await()
            // With no models, the task shows a toast and stops. With one model, it binds inside
            // this task. With several, a dialog asks the user to choose.
            if (models.isEmpty()) {
                showErrorToastRes(R.string.sorry_model_is_not_supported)
                return@runTask
            } else if (models.size == 1) {
                val modelInfo = models.first()
                bindDevice(modelInfo.deviceModelDuid)
            } else {
                DeviceTypesDialogFragment.show(parentFragmentManager, models) {
                    // The choice arrives after the user picks, so the bind runs in its own task
                    // with its own progress dialog.
                    runTask({
                        // A null selection is passed on as a null deviceDuid.
                        bindDevice(it?.deviceModelDuid)
                    }, null, onStart = { showProgressDialog(R.string.operating) },
                        onFinally = { dismissProgressDialog() })

                }
            }
        }, null, onStart = { showProgressDialog(R.string.operating) },
            onFinally = { dismissProgressDialog() })

    }

    /**
     * The caller's runTask runs this suspend function, so a failed request escapes to that task.
     * Both callers pass null as the error handler.
     */
    private suspend fun bindDevice(deviceDuid: String?) {
        val user = UserSession.user ?: return
        // The nickname is sent both as relation and as nickName. serverFlag is always 2, and only
        // one of phone or email is included.
        postRequest("/family/bindDevice", hashMapOf<String, Any?>().apply {
            this["code"] = viewBinding.codeVerificationInput.text?.toString()
            this["imei"] = imei
            this["relation"] = nickName
            this["mainUserId"] = user.uid
            this["nickName"] = nickName
            this["serverFlag"] = 2
            this["deviceDuid"] = deviceDuid
            if (isPhone) {
                this["phone"] = phone
            } else {
                this["email"] = email
            }
        }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // The card check runs before the family list reload and the finish, so any activation
        // alert is queued first.
        activateCard(imei)
        FamilyRepository.loadFamilyList()
        supportActivity.finish()
    }

    // Offers SIM card activation on the top activity when a card is reported as not activated.
    private suspend fun activateCard(imei: String?) {
        // The fallback check through DeviceCommands runs only when this first result is not status
        // 1 with that data value.
        var result = DeviceCommandService.fetchCardActiveStatus(imei)
        if (result?.status == 1 && result.data == "未激活") {
            // The alert targets whatever activity is on top, because this fragment's activity is
            // finished right after binding.
            doSomethingOnTopActivity(1000) {
                it.showAlertOnActivity(R.string.activate_relative_watch, confirm = {
                    runTask({
                        DeviceCommandService.activateOrder(imei)
                        Toaster.showText(R.string.activating_sim_card)
                    }, null, onStart = { showProgressDialog(R.string.operating) },
                        onFinally = { dismissProgressDialog() })
                })
            }
        } else {
            // The fallback uses a different service and, on confirmation, calls
            // activateRechargeOrder instead of activateOrder.
            result = DeviceCommands.queryCardStatus(imei)
            if (result?.status == 1 && result.data == "未激活") {
                doSomethingOnTopActivity(1000) {
                    it.showAlertOnActivity(R.string.activate_relative_watch, confirm = {
                        runTask({
                            DeviceCommands.activateRechargeOrder(imei)
                            Toaster.showText(R.string.activating_sim_card)
                        }, null, onStart = { showProgressDialog(R.string.operating) },
                            onFinally = { dismissProgressDialog() })
                    })
                }
            }
        }
    }

    /**
     * Inflates the layout binding that viewBinding uses throughout the fragment.
     */
    override fun initBinding(): FragmentSendAndAuthCodeBinding {
        return FragmentSendAndAuthCodeBinding.inflate(layoutInflater)
    }

}
