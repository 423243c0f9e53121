package com.zenvolix.xintai.module.home

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.session2.AppSettings
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.h5.BaseJsInterface
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.health.HealthPlanActivity
import com.zenvolix.xintai.module.home.main.ModuleCombinationActivity
import com.zenvolix.xintai.module.home.message.EarlyWarningMessageActivity
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toAwait
import server.AppServer
import java.io.File

/** The home screen, its message tab and the web pages with their JS bridge, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val address = "http://127.0.0.1:${server.boundPort()}"
    private val host = Host(address)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        SplashScreenActivity.latestVersionInfo = null // the launcher's find outlives the test in this process
    }

    /** A blood pressure reading of the user's, as a device uploads it (the server warns on a high one). */
    private fun measureBp(uid: String, systolic: Int, diastolic: Int) = runBlocking {
        postRequest("/measure/upload", hashMapOf("uid" to uid, "measureItemType" to "bp", "value1" to systolic, "value2" to diastolic,
            "recordTime" to System.currentTimeMillis())).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
    }

    private fun openHome() {
        host.start(host.intentFor("HomeXtActivity"))
        host.settle(3000)
    }

    /** The red dot on the bottom bar's message tab (its item view's showBadge). */
    private fun messageDot() = host.activity!!.findViewById<android.view.View>(R.id.bottomNavigationBar).findViewById<android.view.View>(R.id.message)
        .let { v -> v.javaClass.getDeclaredField("showBadge").apply { isAccessible = true }.getBoolean(v) }

    private fun cards() = host.activity!!.findViewById<RecyclerView>(R.id.homeModuleList)

    @Test
    fun dashboardCardsAreRearrangedAndAWarningShowsOnTheMessageTab() {
        val user = signUp(server, "13800000041")
        openHome()
        // The platform's eleven cards, all shown for a new user; no message yet, so no dot.
        assertEquals(11, cards().adapter!!.itemCount)
        assertFalse(messageDot())
        measureBp(user.uid, 165, 102)

        host.click(app.getString(R.string.edit_module_card))
        host.settle(1000)
        assertEquals(ModuleCombinationActivity::class.java, host.activity!!.javaClass)
        // The first shown card (heart rate) is hidden, and the order saved.
        host.activity!!.findViewById<RecyclerView>(R.id.shownRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<android.view.View>(R.id.addOrDel).performClick()
        host.click("appBarRightButton")
        host.settle(4000)
        val saved = server.db.map("cardOrder")[user.uid].asJsonArray.map { it.asJsonObject }
        assertEquals(0, saved.single { it["cardType"].asString == "Heart" }["visible"].asInt)
        assertEquals(HomeXtActivity::class.java, host.activity!!.javaClass)
        assertEquals(10, cards().adapter!!.itemCount)
        // Back on the home screen the unread early warning shows as the message tab's dot.
        assertTrue(messageDot())
    }

    @Test
    fun earlyWarningIsListedAndReadFromTheMessageTab() {
        val user = signUp(server, "13800000042")
        measureBp(user.uid, 170, 105)
        openHome()
        host.click("message")
        host.settle(1000)
        host.click(app.getString(R.string.early_warning_message))
        host.settle(1000)
        assertEquals(EarlyWarningMessageActivity::class.java, host.activity!!.javaClass)
        val list = host.activity!!.findViewById<RecyclerView>(R.id.notificationEarlyList)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(1000)
        assertEquals(1, server.db.first("messages") { it["uid"].asString == user.uid }!!["readState"].asInt)
    }

    @Test
    fun cardOpensItsWebPageAndTheBridgeAnswers() {
        val user = signUp(server, "13800000043")
        openHome()
        // An empty address opens nothing.
        ShowWebActivity.open(host.activity!!, "")
        host.settle()
        assertEquals(HomeXtActivity::class.java, host.activity!!.javaClass)

        cards().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(1000)
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        val web = allViews(host.activity!!.window.decorView).filterIsInstance<WebView>().first()
        val url = shadowOf(web).lastLoadedUrl
        // The page's address is built once from the app's web host setting; its path is the heart rate page.
        assertTrue(url, url.endsWith("/#/pagesA/heartHealth/index"))
        val bridge = shadowOf(web).getJavascriptInterface("basic") as BaseJsInterface
        assertEquals(user.uid, JSONObject(bridge.getTokenInfo()).getString("mainUserId"))
        bridge.openNativePage(1001, "{\"current\":1}")
        host.settle(1000)
        assertEquals(HealthPlanActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun launcherFindsTheNewerVersionThatHomeAndAboutUsOffer() {
        signUp(server, "13800000044")
        // A returning user: onboarding done and home's bind guide seen, so home goes on to its start-up dialogs.
        AppSettings.hasShowGuidance = true
        AppSettings.hasAgreedProtocol = true
        AppSettings.isDeviceBindGuideShowed = true
        host.start(host.launcher())
        host.waitFor { host.dump().contains("newVersionName: 539") }
        assertEquals(HomeXtActivity::class.java, host.activity!!.javaClass)
        assertTrue(host.dump().contains("upgradeContent: Bug fixes and performance improvements."))
        host.click("upgradeLater")
        // About us shows the manifest's version, and its upgrade entry opens the dialog again.
        host.start(host.intentFor("AboutUsActivity"))
        host.settle()
        assertTrue(host.dump().contains("appVersion: ${app.getString(R.string.version)}: 538"))
        assertFalse(host.dump().contains("newVersionName"))
        host.click(app.getString(R.string.version_upgrade))
        assertTrue(host.dump().contains("newVersionName: 539"))
        // Upgrading downloads the version's file: the stand-in's few bytes saying what they are.
        val apk = File(AppStorage.getInstance().downloadDir, "xintai.apk").apply { delete() }
        host.click("upgradeNow")
        host.waitFor { apk.isFile && apk.readText().contains("not an installable package") }
        assertTrue(apk.readText().contains("not an installable package"))
    }

    private fun allViews(v: android.view.View): List<android.view.View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()
}
