/*
 * Hosts the login screens and sends every login, by form or through Facebook, to the
 * register/login endpoint. The "arg2" extra holds WeChat profile JSON and chooses the flow.
 * Without it the plain login fragment is shown, and with it an integrate fragment with action 11
 * is shown. In that case doLogin also takes the name, avatar and open id from the JSON. Facebook
 * results come in through onActivityResult, and the callback registered in initData turns them
 * into a type-9 login. A successful login saves the user, waits a second, opens the next screen
 * and finishes.
 */
package com.zenvolix.xintai.module.login

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.social.FacebookAuth
import app.social.WeChatAuth
import app.util.openHomeOrSetup
import app.util4.AppLogger
import util.gson
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.UserWXInfo
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.facebook.login.LoginBehavior
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class LoginXtActivity : CommonActivity() {

    /**
     * The extra is read once, on first access. A missing extra becomes an empty string, which
     * every check here treats as having no WeChat info.
     */
    private val arg2: String by lazy {
        intent.getStringExtra("arg2") ?: ""
    }

    val userWXInfo: String get() = arg2

    override fun initViews() {
        isAllowShowInsuranceDialog = false
        val wxInfo = userWXInfo
        if (wxInfo.isEmpty()) {
            loadRootFragment(R.id.fragmentContainer, LoginXtFragment())
        } else {
            // The fragment is created by reflection, which needs a public no-argument constructor,
            // and it is given operateAction 11 in its arguments.
            val fragment: CommonFragment = LoginIntegrateFragment::class.java.newInstance()
            fragment.arguments = bundleOf("operateAction" to 11)
            loadRootFragment(R.id.fragmentContainer, fragment)
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this)
            .inflate(R.layout.activity_fragment_container, null)
    }


    override fun initData() {
        // Registers the callback that turns the Facebook profile fields id, email and name into a
        // type-9 login.
        FacebookAuth.signIn {
            doLogin(
                9,
                id = it.optString("id"),
                email = it.optString("email"),
                userName = it.optString("name")
            )

        }
    }

    fun onReset() {

    }


    override fun onBackPressedSupport() {
        // Pops only while more than one fragment is on the back stack, so the root fragment is
        // never popped. With one entry or none, the activity finishes with its exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to FacebookAuth without checking the request code.
        FacebookAuth.onActivityResult(requestCode, resultCode, data)
    }


    fun logout() {
        WeChatAuth.loginWithWeChat()
    }

    fun loginWithFacebook() {
        FacebookAuth.getLoginManager().apply {
            // This prefers the installed Facebook app and falls back to another login flow when
            // that app is unavailable.
            setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
            m(this@LoginXtActivity, listOf("public_profile", "email"))
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun doLogin(
        loginType: Int,
        id: String? = null,
        email: String? = null,
        phone: String? = null,
        password: String? = null,
        smsVerifyCode: String? = null,
        sex: Int? = null,
        nickName: String? = null,
        birthday: String? = null,
        avatar: String? = null,
        address: String? = null,
        userName: String? = null,
    ) {
        runTask(
            {
                // Fields the caller did not pass stay in the map as null values, which the
                // nullable value type allows.
                val params = hashMapOf<String, Any?>(
                    "loginType" to loginType,
                    "email" to email,
                    "phone" to phone,
                    "password" to password,
                    "smsVerifyCode" to smsVerifyCode,
                    "sex" to sex,
                    "nickname" to nickName,
                    "birthday" to birthday,
                    "avatar" to avatar,
                    "address" to address,
                    "userName" to userName
                )
                // The id goes under a key for its provider: 8 gives gmailUserId and 9 gives
                // facebookUserId. Any other type drops the id.
                when (loginType) {
                    8 -> params["gmailUserId"] = id
                    9 -> params["facebookUserId"] = id
                }
                // WeChat values overwrite the passed userName and avatar. The nickname goes under
                // "nickName", a separate key from the "nickname" set above, so both keys are sent.
                if (userWXInfo.isEmpty().not()) {
                    val userInfo = gson.fromJson(userWXInfo, UserWXInfo::class.java)
                    params["userName"] = userInfo.nickName
                    params["nickName"] = userInfo.nickName
                    params["wxOpenId"] = userInfo.openId
                    params["avatar"] = userInfo.avatar
                }
                // The request tries the network first and reads the cache if the network fails. If
                // await() throws, saving and navigation are skipped and the error block runs.
                val user = postRequest(
                    "/user/login/register",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
                AppLogger.log(this::class.java.simpleName, user.toString())
                CommonApp.obtain<App>().saveUser(user)
                // Waits one second after saving the user before opening the next screen and
                // finishing.
                delay(1000L)
                openHomeOrSetup(this@LoginXtActivity)
                finish()
            },
            {
                // The error block shows a message derived from the thrown exception.
                showErrorToast(getErrorMsg(it))
            },
            {
                showProgressDialog(R.string.doing_login)
            },
            {
                dismissProgressDialog()
            }
        )
    }
}
