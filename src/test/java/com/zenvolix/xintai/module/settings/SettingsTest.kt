/*
 * Tests the settings screens for a user created through the app's own request code and kept with
 * App.saveUser. Each change is checked in the local AppServer's data maps, in UserSession or
 * AppSettings, and on the screen shown. Most tests start SettingsActivity and open a row by its
 * visible text, so the string resources also serve as the way to find each screen. The tests cover
 * goals, the sport reminder, clearing the cache and signing out, an e-mail password reset,
 * cancelling the account, the language, and the privacy screen's data sharing and permission list.
 */
package com.zenvolix.xintai.module.settings

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session2.AppSettings
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.view.RulerView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.toAwait
import server.AppServer
import java.io.File
import java.net.URLEncoder

/** The settings screens of a signed-in user, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = server.stop()

    /** Signs [account] up with a code and a password through the app's request code, and keeps the user as login does. */
    private fun signIn(key: String, account: String): User = runBlocking {
        postRequest(if (key == "email") "/user/login/sendMailCode" else "/user/login/sendSmsCode", hashMapOf(key to account))
            .toAwait(ResultBodyDataParser<String>(String::class.java)).await()
        val code = server.db.map("codes")[account].asJsonObject["code"].asString
        val params = hashMapOf<String, Any?>(key to account, "verifyCode" to code, "password" to "secret 1", "loginType" to if (key == "email") 7 else 2)
        postRequest("/user/login/register", params).toAwait(ResultBodyDataParser<User>(User::class.java)).await()
    }.also { app.saveUser(it) }

    /**
     * Returns the server's record for the signed-in user; it reads UserSession, so signIn must
     * have run first.
     */
    private fun serverUser() = server.db.map("users")[UserSession.user!!.uid].asJsonObject

    private fun openSettings(entry: Int) {
        host.start(host.intentFor("SettingsActivity"))
        host.settle()
        // The row is tapped by its string text, the same text the tests use later to open it
        // again.
        host.click(app.getString(entry))
        host.settle(1000)
    }

    @Test
    fun goalsAreSavedToTheServer() {
        signIn("phone", "13800000001")
        openSettings(R.string.goal)
        // setValue moves the rulers directly: steps go in as a count, and sleep goes in as hours.
        host.activity!!.findViewById<RulerView>(R.id.rulerViewStep).setValue(10000)
        host.activity!!.findViewById<RulerView>(R.id.rulerViewSleep).setValue(8)
        host.click("confirm")
        host.settle(1000)
        assertEquals(10000, serverUser()["stepTarget"].asInt)
        // Sleep reaches the server in minutes: 8 hours times 60 gives 480.
        assertEquals(480, serverUser()["sleepTarget"].asInt)
        // Saving the goals also sets targetFlag to 1 on the server and UserSession.targetFlagSet
        // on the device.
        assertEquals(1, serverUser()["targetFlag"].asInt)
        assertTrue(UserSession.targetFlagSet)
        assertEquals(app.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast())
        // Opened again, the rulers stand at the goals read back from the server.
        host.click(app.getString(R.string.goal))
        host.settle(1000)
        assertEquals(8f, host.activity!!.findViewById<RulerView>(R.id.rulerViewSleep).currentValue, 0f)
        assertEquals("10000", host.activity!!.findViewById<TextView>(R.id.stepGoal).text.toString())
    }

    @Test
    fun sportReminderIsSavedAndReadBack() {
        signIn("phone", "13800000001")
        openSettings(R.string.notification_setting)
        // Finds the switch inside the given row of the notification list; row 1's switch writes
        // sportSwitch into the server's configs entry for the user's uid.
        fun toggle(row: Int) = (host.activity!!.findViewById<RecyclerView>(R.id.notificationRecyclerView).getChildAt(row) as ViewGroup)
            .findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.toggle)
        toggle(1).performClick()
        host.settle(1000)
        assertEquals(1, server.db.map("configs")[UserSession.user!!.uid].asJsonObject["sportSwitch"].asInt)
        host.back()
        host.click(app.getString(R.string.notification_setting))
        host.settle(1000)
        assertTrue(toggle(1).isChecked)
    }

    @Test
    fun cacheIsClearedAndSignOutOpensLogin() {
        signIn("phone", "13800000001")
        // A 4096-byte file in cacheDir must be gone once the cache is cleared.
        val cached = File(app.cacheDir, "page.html").apply { writeText("x".repeat(4096)) }
        openSettings(R.string.clear_cache)
        host.click("confirm")
        host.settle(2000)
        assertFalse(cached.exists())
        assertEquals(app.getString(R.string.cache_is_cleared), ShadowToast.getTextOfLatestToast())

        // Signing out asks for a confirmation; once it is confirmed, the session is null and the
        // login screen is shown.
        host.click("signOut")
        host.click("confirm")
        assertNull(UserSession.user)
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun accountPasswordIsResetByEmailCode() {
        signIn("email", "ann@example.com")
        openSettings(R.string.account_and_security)
        assertTrue(host.dump().contains("ann@example.com"))
        // The reset code goes to the account's e-mail: nextStep asks for it, and the test reads it
        // from the server's codes map and types it into codeVerificationLayout.
        host.click(app.getString(R.string.reset_account_password))
        host.click("nextStep")
        host.settle(1000)
        host.type("codeVerificationLayout", server.db.map("codes")["ann@example.com"].asJsonObject["code"].asString)
        host.settle(1000)
        host.type("password", "secret 2")
        host.type("confirmPassword", "secret 2")
        host.click("commit")
        host.settle(2000)
        // The reset signs the user out; the new password now signs in.
        assertNull(UserSession.user)
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
        val user = runBlocking {
            // loginType 6 signs in by e-mail and password, and the password is URL-encoded, so
            // "secret 2" is sent as "secret+2".
            postRequest("/user/login/login", hashMapOf("loginType" to 6, "email" to "ann@example.com", "password" to URLEncoder.encode("secret 2", "UTF-8")))
                .toAwait(ResultBodyDataParser<User>(User::class.java)).await()
        }
        assertEquals("ann@example.com", user.email)
    }

    @Test
    fun cancellingTheAccountIsConfirmedTwiceAndExplained() {
        signIn("phone", "13800000001")
        openSettings(R.string.account_and_security)
        assertTrue(host.dump().contains("13800000001"))
        // Cancelling needs two confirmations: the first shows logout_explain, and the second
        // returns to the settings list, where the clear_cache row shows again.
        host.click("logOut")
        host.click(app.getString(R.string.logout))
        host.click("confirm")
        host.settle(1000)
        assertTrue(host.dump().contains(app.getString(R.string.logout_explain)))
        host.click("confirm")
        assertTrue(host.dump().contains(app.getString(R.string.clear_cache)))
    }

    @Test
    fun languageIsStoredAndTheAppRestartsAtHome() {
        // This test needs no signed-in user.
        openSettings(R.string.language_setting)
        host.click(app.getString(R.string.english))
        host.click("confirm")
        // Choosing English stores languageSetting 2.
        assertEquals(2, AppSettings.languageSetting)
        // The restart may be queued as an intent that has not yet started (host.notStarted) or may
        // already be on screen, so the test reads whichever is present and expects the home
        // screen.
        val home = host.notStarted.lastOrNull()?.component?.className ?: host.activity?.javaClass?.name
        assertEquals("com.zenvolix.xintai.module.home.HomeXtActivity", home)
    }

    @Test
    fun privacyEndsDataSharingAndShowsTheGrantedPermissions() {
        val me = signIn("phone", "13800000001")
        // User 7001 ("Bob") is the main user of a family link whose familyUserId is the signed-in
        // user, so the privacy screen lists him under data sharing.
        server.db.map("users").add("7001", JsonObject().apply { addProperty("uid", "7001"); addProperty("nickName", "Bob") })
        server.db.insert("family", JsonObject().apply { addProperty("mainUserId", "7001"); addProperty("familyUserId", me.uid) })
        // Only the camera is granted, so the permission list should show the camera as authorized
        // and location as not.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        host.start(host.intentFor("PrivacyPermissionActivity"))
        host.settle(1000)
        assertTrue(host.dump().contains("Bob"))
        host.click("unBindShareTv")
        host.click(app.getString(R.string.relieve_connect))
        host.settle(1000)
        // Ending the share removes the family record and makes the data-sharing title INVISIBLE
        // rather than GONE.
        assertTrue(server.db.records("family").isEmpty())
        assertEquals(View.INVISIBLE, host.activity!!.findViewById<View>(R.id.dataShareTitle).visibility)
        host.click("agreementReadTip")
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        host.back()

        host.click("systemPermissionLayout")
        host.settle(1000)
        val rows = host.activity!!.findViewById<RecyclerView>(R.id.permissionDescRecyclerView)
        // Maps each row's permission name to its status text, reading only the rows currently laid
        // out as children of the list.
        val status = (0 until rows.childCount).map { rows.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.permissionName).text.toString() to it.findViewById<TextView>(R.id.permissionStatus).text.toString()
        }
        assertEquals(app.getString(R.string.be_authorized), status[app.getString(R.string.camera_permission)])
        assertEquals(app.getString(R.string.unauthorized), status[app.getString(R.string.location_permission)])
    }
}
