/*
 * Runs phone and email sign-in, email registration, and password setup or reset inside one
 * fragment by switching among twelve integer states held in status. setStatus hides every input
 * row, then shows the rows, title, hint, button text and input limits of the chosen state and
 * refreshes the tip line. onConfirmClick validates the fields the current state shows, then either
 * moves to the next state or sends a request. onBackPressedSupport walks the same states backwards
 * until it reaches the state the fragment was opened with. A successful code send sets codeSent,
 * which every code check requires. States that clear their inputs reset codeSent again.
 */
package com.zenvolix.xintai.module.login

import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentLoginIntegrateBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.module.launch.UserAgreementFragment
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showToastWithIcon
import com.zenvolix.xintai.view.ClickableSpanHelper
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.PhoneValidator
import toast.dpToPx
import app.util.openHomeOrSetup
import java.io.File
import java.net.URLEncoder

/**
 * 统一登录界面
 */
@OptIn(ExperimentalStdlibApi::class)
class LoginIntegrateFragment : CommonVBFragment<FragmentLoginIntegrateBinding>() {
    /**
     * Casts the host activity to LoginXtActivity only on first use through loginActivity, so a
     * host of another type fails with ClassCastException at the first third-party or verify click,
     * not at creation.
     */
    private val activityLazy = lazy { supportActivity as LoginXtActivity }
    /**
     * Holds one of the Status constants; setStatus, onConfirmClick, onBackPressedSupport,
     * isEmailMode and updateTips all branch on it.
     */
    private var status = 0
    /**
     * Set in initViews to the state read from the arguments; pressing back while still in this
     * state leaves the fragment instead of stepping to an earlier state.
     */
    private var initialStatus = status
    /**
     * Becomes true only after sendCode's request returns without error; checkAuthCode rejects
     * every input while it is false, and setStatus resets it whenever a code-entry state clears
     * its fields.
     */
    private var codeSent = false

    override fun initBinding() = FragmentLoginIntegrateBinding.inflate(layoutInflater)

    /**
     * Only attaches click listeners; the work each click triggers depends on the value of status
     * at the moment of the click.
     */
    override fun initData() {
        viewCollapseAppBarBinding?.run {
            leftButton?.setOnClickListener { onBackPressedSupport() }
        }
        viewBinding.ivLoginByGoogle.setOnClickListener {
            loginActivity.onReset()
        }
        viewBinding.ivLoginByFb.setOnClickListener {
            loginActivity.loginWithFacebook()
        }
        viewBinding.ivLoginByWechat.setOnClickListener {
            loginActivity.logout()
        }
        viewBinding.ivPwVisiable.setOnClickListener {
            togglePasswordVisible(viewBinding.etPw, viewBinding.ivPwVisiable)
        }
        viewBinding.ivPwVisiableAgin.setOnClickListener {
            togglePasswordVisible(viewBinding.etPwAgin, viewBinding.ivPwVisiableAgin)
        }
        // The same field holds a phone number or an email address; sendCode decides which endpoint
        // to call from the current state, not from the text.
        viewBinding.tvGetCode.setOnClickListener {
            sendCode(viewBinding.etPhoneOrEmail.text.toString())
        }
        viewBinding.tvGo.setOnClickListener {
            onConfirmClick()
        }
    }

    /**
     * The app bar binding is assigned before setStatus because setStatus sets the toolbar title
     * through it with safe calls, which would silently skip the title while it is still null.
     */
    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        // A missing argument bundle gives 0, which is quick_login_by_phone_nb.
        status = arguments?.getInt("operateAction") ?: 0
        initialStatus = status
        // Called with its defaults, so it applies the state just read and clears the inputs and
        // codeSent.
        setStatus()
        viewBinding.tvGetCode.setIdleText(getStringRes(R.string.get_auth_code))
        viewCollapseAppBarBinding?.collapsingToolbar?.also {
            // Moves the expanded title 30 dp in from the start edge.
            it.expandedTitleMarginStart = dpToPx(supportActivity, 30) //扩展的文本开始处位置
        }
    }

    /**
     * Always returns true, so the back event is consumed whether the fragment leaves or only
     * changes state.
     */
    override fun onBackPressedSupport(): Boolean {
        // Back from the entry state leaves this screen: verify_phone_nb closes the whole activity,
        // and any other entry state only pops this fragment.
        if (initialStatus == status) {
            if (initialStatus == status && initialStatus == Status.verify_phone_nb) {
                supportActivity.finish()
            } else {
                pop()
            }
            return true
        }
        // Otherwise steps back one state. Passing false keeps the typed text and codeSent. For
        // example, going from login_by_phone_nb back to quick_login_by_phone_nb keeps the phone
        // number already entered.
        when (status) {
            Status.quick_login_by_phone_nb, Status.verify_phone_nb -> pop()
            Status.login_by_phone_nb -> setStatus(Status.quick_login_by_phone_nb, false)
            Status.set_pw_input_phone_nb, Status.pw_reset_input_phone_nb -> setStatus(
                Status.login_by_phone_nb,
                false
            )
            Status.set_pw -> setStatus(Status.set_pw_input_phone_nb, false)
            Status.pw_reset_set_pw -> setStatus(Status.pw_reset_input_phone_nb, false)
            // These three transitions use the default clearing, so the target state starts with
            // empty fields and codeSent reset to false.
            Status.login_by_email -> setStatus(Status.quick_login_by_phone_nb)
            Status.register_by_email, Status.pw_reset_input_email -> setStatus(Status.login_by_email)
            Status.register_by_email_set_pw -> setStatus(Status.register_by_email, false)
            Status.pw_reset_set_pw_by_email -> setStatus(Status.pw_reset_input_email, false)
        }
        return true
    }

    /**
     * The codeSent check comes first, and its toast ignores needToast. After that an input passes
     * only if it has exactly four digits: "0123" passes, while "123" or "12a4" shows the
     * correct-code toast and fails.
     */
    private fun checkAuthCode(s: String, needToast: Boolean = true): Boolean {
        if (!codeSent) {
            showErrorToast(getStringRes(R.string.ple_get_code_first))
            return false
        }
        if (TextUtils.isEmpty(s)) {
            if (needToast) showErrorToast(getStringRes(R.string.input_auth_code))
            return false
        }
        return if (TextUtils.isDigitsOnly(s) && s.length == 4) {
            true
        } else {
            if (needToast) showErrorToast(getStringRes(R.string.ple_input_correct_ver_code))
            false
        }
    }

    /**
     * Empty input gets its own message before PhoneValidator.isEmail is consulted, so the user
     * sees "enter email" rather than "invalid email" for a blank field.
     */
    private fun checkEmail(s: String, needToast: Boolean = true): Boolean {
        if (TextUtils.isEmpty(s)) {
            if (needToast) showErrorToast(getStringRes(R.string.input_email_address))
            return false
        }
        return if (PhoneValidator.isEmail(s)) true else {
            if (needToast) showErrorToast(getStringRes(R.string.ple_input_correct_email))
            false
        }
    }

    /**
     * Only length is checked, with no rule on which characters are used: "abcde" fails with the
     * six-character message, and "abcdef" passes.
     */
    private fun checkPassword(s: String, needToast: Boolean = true): Boolean {
        return if (TextUtils.isEmpty(s)) {
            if (needToast) showErrorToast(getStringRes(R.string.input_password))
            false
        } else if (s.length >= 6) {
            true
        } else {
            if (needToast) showErrorToast(getStringRes(R.string.pw_less_than_6_digits))
            false
        }
    }

    /**
     * Requires exactly 11 digits, for example "12345678901". This check applies even in
     * verify_phone_nb, whose input filter allows up to 20 characters.
     */
    private fun checkPhone(s: String, needToast: Boolean = true): Boolean {
        if (TextUtils.isEmpty(s)) {
            if (needToast) showErrorToast(getStringRes(R.string.input_phone_num))
            return false
        }
        return if (TextUtils.isDigitsOnly(s) && s.length == 11) {
            true
        } else {
            if (needToast) showErrorToast(getStringRes(R.string.ple_input_correct_phone_nb))
            false
        }
    }

    /**
     * Of the states that show the verification-code row, only these two take an email address;
     * every other code-entry state sends an SMS code.
     */
    private fun isEmailMode(): Boolean {
        return status == Status.register_by_email || status == Status.pw_reset_input_email
    }

    /**
     * 发送验证码
     */
    private fun sendCode(phoneOrEmail: String) {
        // Validation failures return before any request is made; the check method has already
        // shown the toast.
        var url = ""
        val map = mutableMapOf<String, Any>()
        if (isEmailMode()) {
            if (!checkEmail(phoneOrEmail)) return
            url = "/user/login/sendMailCode"
            map["email"] = phoneOrEmail
        } else {
            if (!checkPhone(phoneOrEmail)) return
            url = "/user/login/sendSmsCode"
            map["phone"] = phoneOrEmail
        }

        // runTask takes the request body, an error handler, and blocks that run at start and at
        // the end; the last two show and dismiss the progress dialog around the send.
        runTask({
            postRequest(url, map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            // Set only after await returns, so a failed send leaves codeSent unchanged and the
            // code check keeps rejecting input.
            codeSent = true
            showToastWithIcon(getStringRes(R.string.send_auth_code), R.drawable.ic_done)
        }, {
            showErrorToast(getErrorMsg(it))
            // Resets the get-code view after a failed send, so the user can request a code again.
            viewBinding.tvGetCode.reset()
        }, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Registers an email account, with loginType 7, along with the stored signature. The password
     * is sent as typed. On failure the error message is shown as a toast.
     */
    private fun register(email: String, verifyCode: String, password: String) {
        // The saved signature may be null; the map allows nullable values, so a missing signature
        // is sent as a null signatureUrl instead of being left out.
        runTask({
            // 1. 读取签名
            val signatureUrl = UserAgreementFragment.readSavedSignature(requireContext())
            // Logs only the first 100 characters of the signature and its length, which is 0 when
            // none is saved.
            AppLogger.d("Registers", "签名数据: ${signatureUrl?.take(100)}...")
            AppLogger.d("Registers", "签名长度: ${signatureUrl?.length ?: 0}")
            val map = hashMapOf<String, Any?>()
            map["email"] = email
            map["password"] = password
            map["verifyCode"] = verifyCode
            map["loginType"] = 7
            map["signatureUrl"] = signatureUrl
            // The logged copy replaces the password with asterisks and cuts the signature to 100
            // characters; the map sent below keeps the full values.
            map.forEach { (k, v) ->
                AppLogger.d("Registers", "参数 $k: ${if (k == "password") "***" else if (k == "signatureUrl") v.toString().take(100) + "..." else v}")
            }
            // The response body is parsed into a User and stored through the App instance before
            // navigation, so the next screen can read the signed-in user.
            val user = postRequest("/user/login/register", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
            AppLogger.d("Registers", "注册响应数据: $user")
            (CommonApp.getInstance2() as App).saveUser(user)

            // Pauses one second after saving the user, before opening the next screen.
            delay(1000)

            // Opens the next screen first, then finishes the host, so the login screen is not left
            // behind on the back stack.
            openHomeOrSetup(supportActivity)
            supportActivity.finish()
        }, {
            showErrorToast(getErrorMsg(it))
        }, {
            showProgressDialog(R.string.doing_login)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * 用户注册/登录，同时上传签名图片
     */
    private fun signAndSubmit(phone: String, smsVerifyCode: String, onResult: (Boolean, String?) -> Unit) {
        // The context is taken before the coroutine starts. The signature image is always looked
        // for as signature.png in the app's files directory, and its logged size is 0 when the
        // file does not exist.
        val context = requireContext()
        val file = File(context.filesDir, "signature.png")
        AppLogger.d("Register", "签名图片路径: ${file.absolutePath}")
        AppLogger.d("Register", "签名图片是否存在: ${file.exists()}")
        AppLogger.d("Register", "签名图片大小: ${if (file.exists()) file.length() else 0L} 字节")

        var response: String? = null
        // 用协程发起请求并回调
        lifecycleScope.launch {
            try {
                val url = "/user/login/register"
                val map = mutableMapOf<String, Any>()

                map["phone"] = phone
                map["verifyCode"] = smsVerifyCode
                // The File object itself goes into the parameter map under signaturePic, with no
                // check that it exists; postRequest decides how it is sent.
                map["signaturePic"] = file
                AppLogger.d("Register", "开始上传签名图片")

                response = postRequest(url, map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
                AppLogger.d("Register/signAndSubmit", "响应: $response")

                // Passes the raw response string, not a parsed object; the caller turns it into a
                // User.
                onResult(true, response)
            } catch (e: Exception) {
                // Any exception, including a server error from await, becomes onResult(false,
                // message). The message can be null, and the caller then falls back to a fixed
                // text.
                onResult(false, e.message)
            }
        }
    }

    /**
     * Each branch validates only the fields its state shows. The && short-circuit means the user
     * sees at most one validation toast per click.
     */
    private fun onConfirmClick() {
        when (status) {
            Status.quick_login_by_phone_nb -> {
                if (checkPhone(viewBinding.etPhoneOrEmail.text.toString()) && checkAuthCode(viewBinding.etVerificationCode.text.toString())) {
                    signAndSubmit(
                        viewBinding.etPhoneOrEmail.text.toString(),
                        viewBinding.etVerificationCode.text.toString(),
                    ) { ok, ret ->
                        requireActivity().runOnUiThread {
                            // A response that Gson cannot turn into a User is only logged; the
                            // user still gets the success toast and is sent on to the next screen.
                            if (ok) {
                                try {
                                    val user = Gson().fromJson(ret, User::class.java)
                                    UserSession.setUser(user)
                                } catch (e: Exception) {
                                    // 解析失败时不阻断流程
                                    AppLogger.e("Register", "用户信息解析失败: ${e.message}")
                                }
                                showToastWithIcon("注册/登录成功", R.drawable.ic_done)
                                AppLogger.d("Register", "跳转首页并关闭当前页面")
                                openHomeOrSetup(supportActivity)
                                supportActivity.finish()
                            } else {
                                // Shows the exception message, or a fixed failure text when the
                                // message is null.
                                showErrorToast(ret ?: "注册/登录失败")
                            }
                        }
                    }
                }
            }
            // Password login over phone uses loginType 1.
            Status.login_by_phone_nb -> {
                if (checkPhone(viewBinding.etPhoneOrEmail.text.toString()) && checkPassword(viewBinding.etPw.text.toString())) {
                    val newuser = viewBinding.etPhoneOrEmail.text.toString()
                    login(1, phone = newuser, password = viewBinding.etPw.text.toString())
                }
            }
            // On valid input this moves to the password step with default clearing, which empties
            // only the password fields. The phone number and code stay in their now hidden fields
            // and are read again when the new password is submitted.
            Status.set_pw_input_phone_nb, Status.pw_reset_input_phone_nb -> {
                if (checkPhone(viewBinding.etPhoneOrEmail.text.toString()) && checkAuthCode(
                        viewBinding.etVerificationCode.text.toString()
                    )
                ) {
                    if (status == Status.set_pw_input_phone_nb) setStatus(Status.set_pw)
                    else setStatus(Status.pw_reset_set_pw)
                }
            }
            // Both fields must pass the length check and match exactly before any request is made.
            // The phone number is read from the field hidden in the previous step.
            Status.set_pw, Status.pw_reset_set_pw -> {
                val phoneOrEmail = viewBinding.etPhoneOrEmail.text.toString()
                val pw = viewBinding.etPw.text.toString()
                val pwAgin = viewBinding.etPwAgin.text.toString()
                if (!checkPassword(pw) || !checkPassword(pwAgin)) return
                if (pw != pwAgin) {
                    showErrorToast(getStringRes(R.string.pw_not_equally))
                    return
                }
                // resetPassword suspends until its request finishes. It either returns true or
                // throws, so login runs only after a successful reset and is skipped on failure.
                lifecycleScope.runTask {
                    val set = resetPassword(
                        phone = phoneOrEmail,
                        password = pw,
                        verifyCode = viewBinding.etVerificationCode.text.toString()
                    )
                    // pw was read before resetPassword cleared the fields, so the login still uses
                    // the new password.
                    if (set) login(1, password = pw, phone = phoneOrEmail)
                }
            }
            // Email login uses loginType 6. Its arguments are positional, so the input text maps
            // to email and password.
            Status.login_by_email ->
                if (checkEmail(viewBinding.etPhoneOrEmail.text.toString()) && checkPassword(viewBinding.etPw.text.toString())) {
                    login(6, viewBinding.etPhoneOrEmail.text.toString(), viewBinding.etPw.text.toString())
                }
            // Mirrors the phone branch: the email address and code stay in their fields for the
            // password step that follows.
            Status.register_by_email, Status.pw_reset_input_email -> {
                if (checkEmail(viewBinding.etPhoneOrEmail.text.toString()) && checkAuthCode(
                        viewBinding.etVerificationCode.text.toString()
                    )
                ) {
                    if (status == Status.register_by_email) setStatus(Status.register_by_email_set_pw)
                    else setStatus(Status.pw_reset_set_pw_by_email)
                }
            }
            // Same password checks as the phone branch. The target state decides whether the email
            // account is registered or its password is reset.
            Status.register_by_email_set_pw, Status.pw_reset_set_pw_by_email -> {
                val phoneOrEmail = viewBinding.etPhoneOrEmail.text.toString()
                val pw = viewBinding.etPw.text.toString()
                val pwAgin = viewBinding.etPwAgin.text.toString()
                if (!checkPassword(pw) || !checkPassword(pwAgin)) return
                if (pw != pwAgin) {
                    showErrorToast(getStringRes(R.string.pw_not_equally))
                    return
                }
                lifecycleScope.runTask {
                    // status is read when the coroutine runs. register starts its own task and
                    // does not suspend, so this coroutine ends right away on that path.
                    if (status != Status.pw_reset_set_pw_by_email) register(phoneOrEmail, viewBinding.etVerificationCode.text.toString(), pw)
                    else {
                        val set = resetPassword(
                            email = phoneOrEmail,
                            password = pw,
                            verifyCode = viewBinding.etVerificationCode.text.toString()
                        )
                        if (set) login(6, phoneOrEmail, pw)
                    }
                }
            }
            // No request is made here; after validation the phone number and code go to the
            // activity's doLogin with type 2.
            Status.verify_phone_nb ->
                if (checkPhone(viewBinding.etPhoneOrEmail.text.toString()) && checkAuthCode(viewBinding.etVerificationCode.text.toString())) {
                    loginActivity.doLogin(
                        2,
                        phone = viewBinding.etPhoneOrEmail.text.toString(),
                        smsVerifyCode = viewBinding.etVerificationCode.text.toString()
                    )
                }
        }
    }

    /**
     * Turns the callback-style runTask into a suspend call. Success clears the password, code and
     * repeat fields and resumes with true. Failure resumes with the error, so the awaiting
     * coroutine throws, and then shows the error toast. It never resumes with false.
     */
    private suspend fun resetPassword(
        email: String? = null,
        phone: String? = null,
        password: String,
        verifyCode: String
    ): Boolean = suspendCoroutine { continuation ->
        runTask({
            val map = mutableMapOf<String, Any?>()
            // Both keys are always sent, and the one not passed stays null, so the server receives
            // either an email or a phone number with the other field null.
            map["email"] = email
            map["phone"] = phone
            map["password"] = password
            map["verifyCode"] = verifyCode

            postRequest("/user/login/resetPassword", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
            viewBinding.etPw.setText("")
            viewBinding.etVerificationCode.setText("")
            viewBinding.etPwAgin.setText("")
            continuation.resume(true)
        }, { err ->
            continuation.resumeWithException(err)
            showErrorToast(getErrorMsg(err))
        }, {
            showProgressDialog(R.string.doing_reset)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Calling it with no arguments re-applies the current state and clears its inputs. Passing
     * false keeps typed text and codeSent, for example when switching between code login and
     * password login.
     */
    private fun setStatus(status: Int = this.status, needClearContent: Boolean = true) {
        // Assigned before updateTips runs, because updateTips reads this.status rather than the
        // parameter.
        this.status = status
        // 先隐藏全部
        viewBinding.run {
            etPhoneOrEmail.visibility = View.GONE
            rlVerificationCode.visibility = View.GONE
            rlPw.visibility = View.GONE
            rlPwAgin.visibility = View.GONE
            rvForgetPw.visibility = View.GONE
            tvLoginByCode.visibility = View.GONE
            tvLoginByOther.visibility = View.GONE
            llThirdLogin.visibility = View.GONE
        }
        updateTips()
        when (status) {
            // In this state the tvLoginByCode link is relabelled to switch to password login
            // without clearing, so the typed phone number carries over.
            Status.quick_login_by_phone_nb -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.input_phone_number_title)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_phone_num)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.text = getStringRes(R.string.login_by_pw)
                viewBinding.tvGo.text = getStringRes(R.string.login_register)
                viewBinding.tvLoginByCode.setOnClickListener {
                    setStatus(Status.login_by_phone_nb, false)
                }
                // Clearing also resets codeSent, so a code sent before the reset no longer passes
                // checkAuthCode.
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                // A phone keyboard and an 11-character limit match the 11-digit rule in
                // checkPhone.
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_PHONE
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(11))
            }
            Status.login_by_phone_nb -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.input_phone_number_title)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_phone_num)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.rvForgetPw.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.text = getStringRes(R.string.login_by_code)
                viewBinding.tvGo.text = getStringRes(R.string.sign_in)
                // The forgot-password link keeps the typed phone number when it switches to the
                // reset flow.
                viewBinding.rvForgetPw.setOnClickListener {
                    setStatus(Status.pw_reset_input_phone_nb, false)
                }
                viewBinding.tvLoginByCode.setOnClickListener {
                    setStatus(Status.quick_login_by_phone_nb, false)
                }
                if (needClearContent) {
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etPw.setText("")
                }
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_PHONE
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(11))
            }
            Status.set_pw_input_phone_nb -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.set_password)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_phone_num)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.next_step)
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                // Only the input type is set here. filters is left alone, so whatever length limit
                // the previous state applied stays in place.
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_PHONE
            }
            // The phone field is hidden here but keeps its text, which the confirm branch sends
            // with the new password.
            Status.set_pw -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.set_password)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.rlPwAgin.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.commit)
                if (needClearContent) {
                    viewBinding.etPw.setText("")
                    viewBinding.etPwAgin.setText("")
                }
            }
            Status.pw_reset_input_phone_nb -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.forget_password)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_phone_num)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.next_step)
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_PHONE
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(11))
            }
            Status.pw_reset_set_pw -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.forget_password)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.rlPwAgin.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.commit)
                if (needClearContent) {
                    viewBinding.etPw.setText("")
                    viewBinding.etPwAgin.setText("")
                }
            }
            // Here the same link is relabelled as forgot-password and opens the email reset flow
            // with default clearing, so the typed address is dropped.
            Status.login_by_email -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.input_email_address)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_email_address)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.visibility = View.VISIBLE
                viewBinding.tvLoginByCode.text = getStringRes(R.string.forget_password)
                viewBinding.tvGo.text = getStringRes(R.string.sign_in)
                viewBinding.tvLoginByCode.setOnClickListener {
                    setStatus(Status.pw_reset_input_email)
                }
                if (needClearContent) {
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etPw.setText("")
                }
                // Email states allow up to 30 characters in the shared input.
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            Status.register_by_email -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.register_with_email)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_email_address)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.next_step)
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            // Only the password rows are shown. The email address and code entered in the previous
            // state remain in their hidden fields for register.
            Status.register_by_email_set_pw -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.set_password)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.rlPwAgin.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.commit)
                if (needClearContent) {
                    viewBinding.etPw.setText("")
                    viewBinding.etPwAgin.setText("")
                }
            }
            Status.pw_reset_input_email -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.forget_password)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_email_address)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.next_step)
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(30))
            }
            Status.pw_reset_set_pw_by_email -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.set_password)
                viewBinding.rlPw.visibility = View.VISIBLE
                viewBinding.rlPwAgin.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.commit)
                if (needClearContent) {
                    viewBinding.etPw.setText("")
                    viewBinding.etPwAgin.setText("")
                }
            }
            // This state allows 20 characters, but checkPhone still accepts only exactly 11
            // digits.
            Status.verify_phone_nb -> {
                viewCollapseAppBarBinding?.collapsingToolbar?.title = getStringRes(R.string.input_phone_number_title)
                viewBinding.etPhoneOrEmail.visibility = View.VISIBLE
                viewBinding.etPhoneOrEmail.hint = getStringRes(R.string.input_phone_num)
                viewBinding.rlVerificationCode.visibility = View.VISIBLE
                viewBinding.tvGo.text = getStringRes(R.string.commit)
                if (needClearContent) {
                    codeSent = false
                    viewBinding.etPhoneOrEmail.setText("")
                    viewBinding.etVerificationCode.setText("")
                }
                viewBinding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_PHONE
                viewBinding.etPhoneOrEmail.filters = arrayOf(InputFilter.LengthFilter(20))
            }
        }
    }

    /**
     * Sets the tip line for the current state; the states whose tip is the plain auth-code or
     * six-character message reuse the same strings that checkAuthCode and checkPassword show.
     */
    private fun updateTips() {
        when (status) {
            Status.quick_login_by_phone_nb -> viewBinding.tvTip.text =
                getStringRes(R.string.login_tips_phone_1)
            Status.login_by_phone_nb -> {
                // Finds the set-password phrase inside the tip text, ignoring case, and makes just
                // that range clickable in the theme colour.
                val text = getStringRes(R.string.set_pw_tips)
                val pw = getStringRes(R.string.set_password)
                val ss = SpannableString(text)
                ClickableSpanHelper.setClickableSpan(
                    ss,
                    ContextCompat.getColor(supportActivity, R.color.theme_active),
                    text.indexOf(pw, ignoreCase = true),
                    text.indexOf(pw, ignoreCase = true) + pw.length
                ) {
                    // The link opens set_pw_input_phone_nb with default clearing, so the phone
                    // number and codeSent are reset.
                    setStatus(Status.set_pw_input_phone_nb)
                }
                viewBinding.tvTip.text = ss
                // Without LinkMovementMethod the TextView would not pass taps to the clickable
                // span.
                viewBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
            }
            Status.set_pw_input_phone_nb -> viewBinding.tvTip.text =
                getStringRes(R.string.get_auth_code)
            Status.set_pw -> viewBinding.tvTip.text =
                getStringRes(R.string.pw_less_than_6_digits)
            Status.pw_reset_input_phone_nb -> viewBinding.tvTip.text =
                getStringRes(R.string.get_auth_code)
            Status.pw_reset_set_pw -> viewBinding.tvTip.text =
                getStringRes(R.string.pw_less_than_6_digits)
            Status.login_by_email -> {
                // Same pattern for email login: the register phrase inside the tip opens the email
                // registration state.
                val text = getStringRes(R.string.to_register_tips)
                val pw = getStringRes(R.string.register)
                val ss = SpannableString(text)
                ClickableSpanHelper.setClickableSpan(
                    ss,
                    ContextCompat.getColor(supportActivity, R.color.theme_active),
                    text.indexOf(pw, ignoreCase = true),
                    text.indexOf(pw, ignoreCase = true) + pw.length
                ) {
                    setStatus(Status.register_by_email)
                }
                viewBinding.tvTip.text = ss
                viewBinding.tvTip.movementMethod = LinkMovementMethod.getInstance()
            }
            Status.register_by_email -> viewBinding.tvTip.text =
                getStringRes(R.string.get_auth_code)
            Status.register_by_email_set_pw -> viewBinding.tvTip.text =
                getStringRes(R.string.pw_less_than_6_digits)
            Status.pw_reset_input_email -> viewBinding.tvTip.text =
                getStringRes(R.string.get_auth_code)
            Status.pw_reset_set_pw_by_email -> viewBinding.tvTip.text =
                getStringRes(R.string.pw_less_than_6_digits)
            Status.verify_phone_nb -> viewBinding.tvTip.text =
                getStringRes(R.string.please_input_phone_num)
        }
    }

    /**
     * loginType chooses the credential: 1 is used with phone and password, and 6 with email and
     * password. Fields that are not passed go to the server as null. Errors are shown as a toast,
     * and the progress dialog is dismissed.
     */
    private fun login(
        loginType: Int,
        email: String? = null,
        password: String? = null,
        phone: String? = null
    ) {

        // Reads the saved signature the same way register does and sends it with every login, as a
        // null value when none is saved.
        runTask({
            // 1. 读取签名
            val signatureUrl = UserAgreementFragment.readSavedSignature(requireContext())
            // 2. 按服务器字段名构建map（签名作为字段参数传递）
            val map = hashMapOf<String, Any?>()
            map["loginType"] = loginType
            map["email"] = email
            // The password is URL-encoded as UTF-8 before it goes into the map. For example "a
            // b&c" is sent as "a+b%26c", while register sends the password unchanged.
            map["password"] = URLEncoder.encode(password, "UTF-8")
            map["phone"] = phone
            map["signatureUrl"] = signatureUrl
            // Logs a copy of the map with the password masked; the map that is sent is not
            // changed.
            AppLogger.d("Login", "登录请求参数: ${map.toMutableMap().apply { put("password", "***") }}")

            // 3. 发送登录请求
            val user = postRequest("/user/login/login", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
            AppLogger.d("Login", "登录响应数据: $user")
            (CommonApp.getInstance2() as App).saveUser(user)

            // Same one-second pause as register, between saving the user and opening the next
            // screen.
            delay(1000)

            openHomeOrSetup(supportActivity)
            supportActivity.finish()
        }, {
            showErrorToast(getErrorMsg(it))
        }, {
            showProgressDialog(R.string.doing_login)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Compares against the shared PasswordTransformationMethod instance. Any other method counts
     * as visible, so a tap on a masked field reveals it with the eye-on icon, and the next tap
     * masks it again with the eye-off icon.
     */
    private fun togglePasswordVisible(et: EditText, iv: ImageView) {
        if (et.transformationMethod == PasswordTransformationMethod.getInstance()) {
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_pw_eye_on)
        } else {
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            iv.setImageResource(R.drawable.ic_pw_eye_off)
        }
        // Puts the cursor at the end of the text after the change; empty text is skipped.
        if (et.text.isNotEmpty()) et.setSelection(et.text.length)
    }

    /**
     * Reads through activityLazy, so the cast happens once, on the first access.
     */
    private val loginActivity get() = activityLazy.value

    companion object
}

/**
 * Plain Int constants instead of an enum, so status can hold a value that no when branch matches,
 * and in that case each branch-based method does nothing.
 */
private object Status {
    const val quick_login_by_phone_nb = 0//登录-手机号验证码登录/注册(默认状态)
    const val login_by_phone_nb = 1//登录-手机号密码
    const val set_pw_input_phone_nb = 2//设置密码-手机号输入验证码
    const val set_pw = 3//设置密码-设置新密码
    const val pw_reset_input_phone_nb = 4//密码重置-手机号输入验证码
    const val pw_reset_set_pw = 5//密码重置-设置新密码
    const val login_by_email = 6//登录-邮箱
    const val register_by_email = 7//注册-邮箱输入验证码
    const val register_by_email_set_pw = 8//注册-邮箱设置密码
    const val pw_reset_input_email = 9//密码重置-邮箱输入验证码
    const val pw_reset_set_pw_by_email = 10//密码重置-邮箱设置新密码
    const val verify_phone_nb = 11//手机号验证码提交
}
