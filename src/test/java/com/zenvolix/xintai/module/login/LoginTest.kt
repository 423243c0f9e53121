/*
 * Exercises LoginXtActivity and its fragments through Host against a local AppServer. It covers
 * phone-code sign-up into the profile screen, input checks that keep requests from going out,
 * password reset and password sign-in, e-mail registration, switching the server address, and
 * WeChat and Facebook sign-ins. Verification codes are read back from the server's codes map
 * rather than received. Results are checked in the server's users map, in UserSession and in the
 * activity shown. Two @After methods run for each test: one stops the server, and the other
 * restores WXAPIFactory's settable fields for the next test.
 */
package com.zenvolix.xintai.module.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.session2.AppSettings
import app.session2.UserSession
import com.zenvolix.xintai.network.Api
import com.google.gson.JsonObject
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.launch.SetPersonalInfoActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File

/** Signing in and up on the login screens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the code the server stored for account, so it is only called after the screen has
     * requested a code for that account.
     */
    private fun code(account: String) = server.db.map("codes")[account].asJsonObject["code"].asString

    /**
     * Prefers the text of the app's own toast layout (R.id.toastMsg) and falls back to the plain
     * toast text when the latest toast has no such view; it returns null when no toast has been
     * shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** The login screen with the agreement ticked, then the phone (or the hidden e-mail) entry. */
    private fun openLogin(entry: String = "loginViaMobile") {
        host.start(host.intentFor("LoginXtActivity"))
        host.settle()
        openLoginFromShown(entry)
    }

    private fun openLoginFromShown(entry: String = "loginViaMobile") {
        host.click("checkProtocol")
        // The entry is clicked by view id through performClick rather than host.click, which also
        // reaches an entry that is not visible, such as the e-mail one.
        host.activity!!.findViewById<TextView>(resources(entry)).performClick()
        host.settle()
    }

    /**
     * Resolves the id by its name at run time; getIdentifier returns 0 for an unknown name, and
     * the findViewById callers then get no view.
     */
    private fun resources(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /**
     * isShown is false when the view or any of its ancestors is not visible, so it tells what is
     * actually on screen.
     */
    private fun shown(name: String) = host.activity!!.findViewById<android.view.View>(resources(name)).isShown

    /** Taps the link inside the tip line (a clickable span). */
    private fun clickTipLink() {
        // The tip's text must be a Spanned holding exactly one ClickableSpan, or the cast or
        // single() throws; the span's onClick is called directly with the tip as its view.
        val tip = host.activity!!.findViewById<TextView>(R.id.tv_tip)
        (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single().onClick(tip)
        host.settle()
    }

    private fun seedUser(uid: String, key: String, account: String) {
        // Puts a user straight into the server's users map under uid, with the account stored
        // under key (phone or email), so a reset or a sign-in finds an existing account.
        server.db.map("users").add(uid, JsonObject().apply { addProperty("uid", uid); addProperty(key, account) })
    }

    @Test
    fun phoneCodeSignsUpANewUserWhoCompletesTheProfile() {
        openLogin()
        // Signing in by code shows its code row only: no password rows, no sign-in icons.
        assertFalse(shown("et_pw") || shown("iv_pw_visiable") || shown("et_pw_agin") || shown("iv_login_by_fb"))
        host.type("et_phone_or_email", "13800000001")
        host.click("tv_get_code")
        host.type("et_verification_code", code("13800000001"))
        host.click("tv_go")
        host.settle(2000)
        assertEquals(SetPersonalInfoActivity::class.java, host.activity!!.javaClass)
        // The test picks only the sex (1 for the male choice); the birthday, height and m62
        // asserted below are whatever the profile screens submit without any further input.
        host.click("maleLayout")
        host.click("oneStepLeft")
        host.settle(1000)
        host.click("submit")
        host.settle(2000)
        val user = server.db.map("users").entrySet().single().value.asJsonObject
        assertEquals("13800000001", user["phone"].asString)
        assertEquals(1, user["sex"].asInt)
        assertEquals("1980-02-01", user["birthday"].asString)
        assertEquals(170.0, user["height"].asDouble, 0.0)
        assertEquals(80.0, user["m62"].asDouble, 0.0)
        // The random nickname replaced the masked phone number.
        assertFalse(user["nickName"].asString.contains("*"))
        // The session the app keeps holds the same uid the server assigned to the new user.
        assertEquals(user["uid"].asString, UserSession.user!!.uid)
        assertEquals("com.zenvolix.xintai.module.home.HomeXtActivity", host.activity!!.javaClass.name)
    }

    @Test
    fun refusedInputsSendNothing() {
        host.start(host.intentFor("LoginXtActivity"))
        host.settle()
        host.click("loginViaMobile")
        // Without the agreement ticked, the entry only shows a toast and adds no
        // LoginIntegrateFragment.
        assertEquals(app.getString(R.string.plz_check_and_agree_protocol), ShadowToast.getTextOfLatestToast())
        assertTrue((host.activity as LoginXtActivity).supportFragmentManager.fragments.none { it is LoginIntegrateFragment })
        host.click("checkProtocol")
        host.click("loginViaMobile")

        // A ten-digit number is refused before any request is made, and so is tv_go before a code
        // has been requested; the empty codes map proves neither reached the server.
        host.type("et_phone_or_email", "1380000000")
        host.click("tv_get_code")
        assertEquals(app.getString(R.string.ple_input_correct_phone_nb), toast())
        host.type("et_phone_or_email", "13800000001")
        host.type("et_verification_code", "1234")
        host.click("tv_go")
        assertEquals(app.getString(R.string.ple_get_code_first), toast())
        assertEquals(0, server.db.map("codes").size())

        host.click("tv_get_code")
        // A three-digit code is refused on the device itself.
        host.type("et_verification_code", "123")
        host.click("tv_go")
        assertEquals(app.getString(R.string.ple_input_correct_ver_code), toast())
        // Picks a four-digit code that differs from the real one so that the server rejects it: if
        // the stored code is 1234 the test sends 4321, otherwise 1234.
        val wrong = if (code("13800000001") == "1234") "4321" else "1234"
        host.type("et_verification_code", wrong)
        host.click("tv_go")
        host.settle(1000)
        // The rejected code created no user and left no session.
        assertEquals(0, server.db.map("users").size())
        assertNull(UserSession.user)
    }

    @Test
    fun forgottenPasswordIsResetThenPasswordSignIn() {
        seedUser("9001", "phone", "13800000009")
        openLogin()
        host.click("tv_login_by_code")
        // tv_login_by_code switches the screen to password mode, which hides the code row and its
        // button.
        assertFalse(shown("et_verification_code") || shown("tv_get_code"))
        // The forgotten-password path asks for the code first, then for the new password twice;
        // each tap on tv_go moves on one step.
        host.click("rv_forget_pw")
        host.type("et_phone_or_email", "13800000009")
        host.click("tv_get_code")
        host.type("et_verification_code", code("13800000009"))
        host.click("tv_go")
        host.type("et_pw", "secret 1")
        host.type("et_pw_agin", "secret 1")
        host.click("tv_go")
        host.settle(2000)
        assertEquals("9001", UserSession.user!!.uid)

        // The profile screen's back button signs out; a wrong password is then refused and the
        // new one signs in.
        host.click("collapseAppBarLeftButton")
        assertNull(UserSession.user)
        // Signing out leaves the login screen showing, so only the tick and the entry are
        // repeated; tv_login_by_code then switches to password mode.
        openLoginFromShown()
        host.click("tv_login_by_code")
        host.type("et_phone_or_email", "13800000009")
        host.type("et_pw", "secret 2")
        // secret 2 is not the reset password, so no session is set.
        host.click("tv_go")
        host.settle(2000)
        assertNull(UserSession.user)
        host.type("et_pw", "secret 1")
        host.click("tv_go")
        host.settle(2000)
        assertEquals("9001", UserSession.user!!.uid)
    }

    @Test
    fun emailCodeRegistrationThenEmailPasswordSignIn() {
        // The e-mail entry is kept invisible on the login screen; its listener is the program's.
        openLogin("loginViaEmail")
        // The tip link leads to the flow that takes a code and then a password twice, which
        // creates a new account for the address.
        clickTipLink()
        host.type("et_phone_or_email", "ann@example.com")
        host.click("tv_get_code")
        host.type("et_verification_code", code("ann@example.com"))
        host.click("tv_go")
        host.type("et_pw", "secret 1")
        host.type("et_pw_agin", "secret 1")
        host.click("tv_go")
        host.settle(2000)
        val uid = UserSession.user!!.uid
        // The server keeps the new account's address under email in the record stored under the
        // session's uid.
        assertEquals("ann@example.com", server.db.map("users")[uid].asJsonObject["email"].asString)
        assertEquals(SetPersonalInfoActivity::class.java, host.activity!!.javaClass)

        host.click("collapseAppBarLeftButton")
        openLoginFromShown("loginViaEmail")
        // The e-mail entry takes a password straight away here, without the switch that the phone
        // entry needs.
        host.type("et_phone_or_email", "ann@example.com")
        host.type("et_pw", "secret 1")
        host.click("tv_go")
        host.settle(2000)
        assertEquals(uid, UserSession.user!!.uid)
    }

    @Test
    fun serverAddressIsSwitchedInTestBuilds() {
        host.start(host.intentFor("LoginXtActivity"))
        host.settle()
        host.click("tvChangeUrl")
        val other = "http://localhost:${server.boundPort()}"
        host.type("etBaseUrl", other)
        host.type("etDomainUrl", other)
        host.type("etStoreUrl", other)
        host.click("tvSave")
        host.settle(2000)
        assertEquals(other, AppSettings.baseUrl)
        assertEquals("$other/admin", Api.Url.BASE_URL)
        openLoginFromShown()
        host.type("et_phone_or_email", "13800000001")
        host.click("tv_get_code")
        // A code stored on the server proves the request travelled to the new address.
        assertTrue(server.db.map("codes").has("13800000001"))
    }

    @Test
    fun weChatAndFacebookSignInsEndWhereTheCodeHandlesThem() {
        host.start(host.intentFor("LoginXtActivity"))
        host.settle()
        host.click("checkProtocol")
        fun tap(name: String) {
            host.activity!!.findViewById<android.view.View>(resources(name)).performClick()
            host.settle(1000)
        }
        tap("loginViaWechat")
        // With WeChat reported as not installed, the tap only shows a toast.
        assertEquals(app.getString(R.string.not_installed_wechat), ShadowToast.getTextOfLatestToast())
        // Once WeChat counts as installed, the default ERR_USER_CANCEL result makes the sign-in
        // end as cancelled, and the login screen stays.
        WXAPIFactory.wechatInstalled = true
        tap("loginViaWechat")
        assertEquals(app.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
        // WeChat approves; this server has no WeChat sign-in, so the app shows the error and
        // goes back to the login screen.
        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_OK
        WXAPIFactory.nextAuthCode = "wx-code"
        tap("loginViaWechat")
        assertEquals("WeChat sign-in is not available on this server", toast())
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
        assertNull(UserSession.user)

        // Resetting clears the earlier toasts, so the Facebook check reads only the toast that
        // this tap produces.
        ShadowToast.reset()
        host.click("checkProtocol")
        tap("loginViaFacebook")
        assertEquals(app.getString(R.string.login_canceled), ShadowToast.getTextOfLatestToast())
        assertNull(UserSession.user)
    }

    @After
    fun resetWeChat() {
        WXAPIFactory.wechatInstalled = false
        WXAPIFactory.nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL
        WXAPIFactory.nextAuthCode = null
    }
}
