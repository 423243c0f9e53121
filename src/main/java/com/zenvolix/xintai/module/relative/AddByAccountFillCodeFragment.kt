/*
 * Second step of adding a relative by phone number or email: the user types the verification code
 * here, and the binding is submitted. The target address, and whether it is a phone number, come
 * from fragment arguments. initListeners shows that address and starts the resend countdown at
 * once, and the resend button calls sendVerificationCode. When code entry completes, submitBind
 * runs; if no relation has been chosen yet, it opens PickRelationFragment with request code 111,
 * and onFragmentResult stores the returned relation and calls submitBind again. A successful bind
 * reloads the family list and finishes the host activity.
 */
package com.zenvolix.xintai.module.relative

import android.app.Activity
import android.os.Bundle
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSendAndAuthCodeBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.view.VerificationAction
import app.family.FamilyRepository
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import toast.hideSoftInput
import toast.showSoftInput
import toast.visible
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * 通过邮箱/手机号添加亲友：输入验证码
 */
class AddByAccountFillCodeFragment : CommonVBFragment<FragmentSendAndAuthCodeBinding>() {

    private val email by lazy { arguments?.getString("arg2") }
    private val phone by lazy { arguments?.getString("arg1") }
    /**
     * Picks which of phone or email is displayed and sent; defaults to false, meaning email, when
     * the argument is missing.
     */
    private val isPhone by lazy { arguments?.getBoolean("arg3", false) ?: false }
    /**
     * Stays null until the relation picker returns, so the first completed code entry always
     * detours through the picker.
     */
    private var relation: String? = null
    override fun initBinding(): FragmentSendAndAuthCodeBinding {
        return FragmentSendAndAuthCodeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { pop() }
        viewBinding.codeVerificationInput.setOnVerificationCodeChangedListener(object :
            VerificationAction.OnVerificationCodeChangedListener {
            // Fires once the code input reports completion; the keyboard is hidden only when the
            // host is a CommonActivity, but submitBind runs either way.
            override fun onInputCompleted(s: CharSequence?) {
                (supportActivity as? CommonActivity)?.let {
                    it.hideSoftInput(viewBinding.codeVerificationInput)
                }
                submitBind()
            }

            override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        viewBinding.sendCodeButton.setOnClickListener {
            sendVerificationCode(isPhone)
        }
    }


    override fun initListeners() {
        //展示输入验证码界面
        viewBinding.codeSentDestination.text = if (isPhone) phone else email
        viewBinding.codeSentHint.visible()
        viewBinding.codeSentDestination.visible()
        viewBinding.sendCodeButton.startCountdown()
        viewBinding.sendCodeButton.isEnabled = false
        // Posting defers the focus request and keyboard until the input has been laid out.
        viewBinding.codeVerificationInput.post {
            viewBinding.codeVerificationInput.requestFocus()
            supportActivity.showSoftInput(viewBinding.codeVerificationInput)
        }

    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.input_auth_code)
        viewBinding.sendCodeButton.setIdleText(getStringRes(R.string.get_code_again))
    }

    //亲友类型回传选择(返回结果)
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        //接收返回的亲友称呼
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            relation = data?.getString("arg1")
            submitBind()
        }
    }

    private fun submitBind() {
        // Without a logged-in user, both submitting and resending return silently.
        val user = UserSession.user ?: return
        if (relation.isNullOrEmpty()) {
            startForResult(PickRelationFragment(), 111)
            return
        }
        runTask(this, {
            //提交验证码绑定亲友
            val params = HashMap<String, Any?>()
            // Reads the code as it is at submit time, so a resubmission after picking a relation
            // reuses the text still in the input.
            params["code"] = viewBinding.codeVerificationInput.text?.toString()
            params["mainUserId"] = user.uid
            params["nickName"] = relation
            // The chosen relation is sent as both nickName and relation, with orders fixed at 0.
            params["orders"] = 0
            params["relation"] = relation
            if (isPhone) {
                params["phone"] = phone
            } else {
                params["email"] = email
            }
            // With REQUEST_NETWORK_FAILED_READ_CACHE, rxhttp falls back to a cached response when
            // the network request fails.
            postRequest("/family/bind", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()

            //绑定成功
            FamilyRepository.loadFamilyList()
            // Closes the whole host activity, not just this fragment, once the list reload has
            // been started.
            supportActivity.finish()
        }, {
            showErrorToast(it.getErrorMsg())
        }, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })

    }

    /**
     * The parameter shadows the isPhone field; the only caller passes that field.
     */
    private fun sendVerificationCode(isPhone: Boolean) {
        val user = UserSession.user ?: return
        runTask(this, {
            if (isPhone) {
                postRequest(
                    "/family/sendSmsCode",
                    hashMapOf("phone" to phone, "userId" to user.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                viewBinding.codeSentDestination.text = phone
            } else {
                postRequest(
                    "/family/sendMailCode",
                    hashMapOf("email" to email, "userId" to user.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                viewBinding.codeSentDestination.text = email
            }
            //执行到这里意味着已经成功发送验证码，更新UI
            viewBinding.codeSentHint.visible()
            viewBinding.codeSentDestination.visible()
            viewBinding.sendCodeButton.startCountdown()
            viewBinding.sendCodeButton.isEnabled = false
        }, {
            //发送失败，恢复发送按钮并提示错误
            viewBinding.sendCodeButton.reset()
            showErrorToast(it.getErrorMsg())
        }, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
