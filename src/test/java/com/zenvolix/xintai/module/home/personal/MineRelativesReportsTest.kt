/*
 * Drives the personal details, relatives, reports and questionnaire screens through Host and
 * checks each result twice: in the server's database and on the screen the app comes back to.
 * Every test first signs up a fresh member with signUp, and some seed extra rows (a relative
 * wearing a watch, a SIM, samples, questionnaires) straight into server.db before the screen
 * opens. A screen is opened with host.intentFor and each step that waits on the network is
 * followed by host.settle, so assertions run after the app has handled the server's answers.
 * Switch rows and toasts are found by the private helpers in this class.
 */
package com.zenvolix.xintai.module.home.personal

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.session2.UserSession
import com.google.gson.JsonObject
import com.kyleduo.switchbutton.SwitchButton
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.fSeries.FSeriesContactFragment
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.health.adapter.DayReportAdapter
import com.zenvolix.xintai.module.home.relativeWearing
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.relative.RelativesManagerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.Devices
import server.Refused
import java.io.File

/** Mine, relatives, reports and questionnaires, each through its own screens against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineRelativesReportsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server on a free port
     * (port 0) and its own database, and Host points at the port that server actually bound.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the latest toast: the text of its custom view's toastMsg when it has one, else the
     * plain toast text; null when no toast has been shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    private fun user(uid: String) = server.db.map("users")[uid].asJsonObject

    @Test
    fun personalDetailsSaveTheNicknameAndRefuseABlankRealName() {
        val me = signUp(server, "13800000041")
        host.start(host.intentFor("PersonalDetailActivity"))
        host.settle(1000)
        host.click(app.getString(R.string.truth_name))
        // A name of spaces only is refused; the toast is checked with no settle in between, right
        // after confirm.
        host.type("inputContent", "   ")
        host.click("confirm")
        assertEquals(app.getString(R.string.real_name_should_not_be_null), toast())

        host.click(app.getString(R.string.nickname))
        host.type("inputContent", "Grandpa Joe")
        host.click("confirm")
        host.settle(1000)
        // The nickname is checked twice, in the stored user and in the label the screen shows
        // afterwards.
        assertEquals("Grandpa Joe", user(me.uid)["nickName"].asString)
        assertEquals("Grandpa Joe", host.activity!!.findViewById<TextView>(R.id.nickNameTv).text.toString())
    }

    @Test
    fun relativeIsBoundByAccountOnlyWithTheCodeSentToHim() {
        val me = signUp(server, "13800000042")
        val phone = "13800000043"
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("associateRelative")
        host.click(app.getString(R.string.associate_via_account))
        host.type("phoneNum", phone)
        host.click("nextStep")
        host.settle(1000)
        val code = server.db.map("codes")[phone].asJsonObject["code"].asString

        // A wrong code: the relation is picked, the server refuses and nothing is bound.
        host.type("codeVerificationLayout", if (code == "0000") "1111" else "0000")
        host.type("relationShipEditText", "Father")
        host.click("commit")
        host.settle(1000)
        assertNull(server.db.first("family") { it["mainUserId"].asString == me.uid })

        // Typing the real code alone completes the binding; the relation typed before the refused
        // attempt is still used, as the stored relation shows.
        host.type("codeVerificationLayout", code)
        host.settle(1000)
        val link = server.db.first("family") { it["mainUserId"].asString == me.uid }!!
        assertEquals("Father", link["relation"].asString)
        assertEquals(phone, user(link["familyUserId"].asString)["phone"].asString)
        // Back on the list, which the app reloaded from the server: me and my father.
        assertEquals(RelativesManagerActivity::class.java, host.activity!!.javaClass)
        // Two rows: the signed-up member plus the newly bound relative.
        assertEquals(2, host.activity!!.findViewById<RecyclerView>(R.id.relativeList).adapter!!.itemCount)
    }

    /** The switch on the shown row titled [title]. */
    private fun switchOf(title: Int): SwitchButton {
        val name = app.getString(title)
        host.reach(name)
        // Depth-first search for the first visible TextView whose text equals the title; views
        // that are not shown are skipped.
        fun find(v: android.view.View): android.view.View? = if (v.isShown && v is TextView && v.text == name) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The switch is looked up in the title's parent, so the title and its functionToggle must
        // sit in the same row layout.
        return (find(host.activity!!.window.decorView)!!.parent as android.view.View).findViewById(R.id.functionToggle)
    }

    @Test
    fun relativesAlertAndCareSwitchesShowOnWhenHisPageIsOpenedAgain() {
        val me = signUp(server, "13800000047")
        // A relative who wears an F series watch, bound and online, its SIM active.
        relativeWearing(server, me, "7004", "Dad", "13800000048", "Father", "9008", "490154203237518")
        // The SIM entry is keyed by the same IMEI passed to relativeWearing, so the watch's SIM
        // reads as active.
        server.db.map("sim").add("490154203237518", JsonObject().apply { addProperty("active", true) })
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("Dad")
        host.settle(2500)
        host.reach(app.getString(R.string.alert_reminder))
        host.click(app.getString(R.string.alert_reminder))
        host.settle(1000)
        switchOf(R.string.hr_alert).performClick()
        host.settle(1000)
        // Back from the alert page to the relative's page before the care message entry is used.
        host.back()
        host.settle(2500)
        // The care message's time range, 18:00 to 21:00 as offered, confirmed; the page closes.
        host.reach(app.getString(R.string.auto_push_care_msg))
        host.click(app.getString(R.string.auto_push_care_msg))
        host.click("btn_confirm")
        host.settle(1000)

        // Opening the relative again reloads the page; both switches must show on from what was
        // saved, and the dump is the failure message.
        host.click("Dad")
        host.settle(2500)
        assertTrue(host.dump(), switchOf(R.string.auto_push_care_msg).isChecked)
        host.reach(app.getString(R.string.alert_reminder))
        host.click(app.getString(R.string.alert_reminder))
        host.settle(1000)
        assertTrue(host.dump(), switchOf(R.string.hr_alert).isChecked)
    }

    @Test
    fun f6WatchSettingsOpenItsAddressBook() {
        val me = signUp(server, "13800000049")
        relativeWearing(server, me, "7005", "Mum", "13800000050", "Mother", "9008", "490154203237518")
        // Her F series watch is an F6.
        Devices.matchesOf(server.db, "7005").single().addProperty("deviceAlias", "bestlink-f6")
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("Mum")
        host.settle(2500)
        host.reach(app.getString(R.string.device_setting))
        host.click(app.getString(R.string.device_setting))
        host.settle(1000)
        host.click(app.getString(R.string.address_book))
        host.settle(1000)
        // The last fragment in the manager is the one most recently added, which must be the
        // address book.
        assertTrue(host.dump(), (host.activity as FragmentActivity).supportFragmentManager.fragments.last() is FSeriesContactFragment)
    }

    @Test
    fun unbindingTheRelativeChosenOnHomeTurnsHomeBackToMe() {
        val me = signUp(server, "13800000051")
        relativeWearing(server, me, "7006", "Uncle", "13800000052", "Uncle", "9008", "490154203237518")
        // Home shows Uncle, as chosen there.
        UserSession.switchFamilyUser("7006")
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("Uncle")
        host.settle(2500)
        host.click("cancelBinding")
        host.click(app.getString(R.string.confirm))
        host.settle(1000)
        // He was the only relative, so no family row may remain for the member.
        assertNull(server.db.first("family") { it["mainUserId"].asString == me.uid })
        // After the unbind, the selection falls back to the member's own uid.
        assertEquals(me.uid, UserSession.selectedFamilyId)
    }

    @Test
    fun dailyReportsListTheDaysWithReadings() {
        val me = signUp(server, "13800000044")
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        // The title names the member (four letters of it at most).
        assertEquals("Report for Myse...", host.activity!!.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        host.click(app.getString(R.string.health_daily_report))
        host.settle(1000)
        assertTrue(host.dump().contains(app.getString(R.string.health_daily_report_no_data)))
        host.back()

        // One reading timed now gives exactly one day with data.
        server.db.insert("samples", JsonObject().apply {
            addProperty("uid", me.uid); addProperty("type", "1"); addProperty("time", System.currentTimeMillis())
            addProperty("v1", 120); addProperty("v2", 80)
        })
        // The screen is started again so the report is loaded with the new sample.
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        host.click(app.getString(R.string.health_daily_report))
        host.settle(1000)
        // Every RecyclerView that uses DayReportAdapter is collected, and single() requires that
        // there is exactly one.
        val lists = ArrayList<RecyclerView>()
        fun collect(v: android.view.View) {
            if (v is RecyclerView && v.adapter is DayReportAdapter) lists.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(host.activity!!.window.decorView)
        assertEquals(1, lists.single().adapter!!.itemCount)
    }

    @Test
    fun surveyReportsThatCannotBeLoadedShowTheErrorPage() {
        signUp(server, "13800000075")
        // Every request to the survey report path now fails with status 500.
        server.route("/check/report/page") { throw Refused(500, "reports unavailable") }
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        host.click(app.getString(R.string.survey_report))
        host.settle(1000)
        // A missing errorText gives null, which counts as not shown.
        assertTrue(host.dump(), host.activity!!.findViewById<TextView>(R.id.errorText)?.isShown == true)
    }

    @Test
    fun questionnaireListOpensTheChosenQuestionnairePage() {
        signUp(server, "13800000045")
        server.db.insert("questionnaires", JsonObject().apply {
            addProperty("pid", 7); addProperty("title", "Sleep quality"); addProperty("explains", "Ten questions on your nights")
            addProperty("questionNum", 10); addProperty("lastDate", 0); addProperty("coverUrl", "")
        })
        host.start(host.intentFor("EvaluationActivity"))
        host.settle(1000)
        // No settle follows the tap: the web page opens at once, and its address carries the
        // questionnaire's pid.
        host.click("Sleep quality")
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        assertTrue(host.activity!!.intent.getStringExtra("arg1")!!.endsWith("?pid=7"))
    }

    @Test
    fun cvdIntroWithoutAResultLeadsToTheCvdQuestionnaire() {
        signUp(server, "13800000046")
        host.start(host.intentFor("CVDIntroActivity"))
        host.settle(1000)
        // The server has no CVD result for a new member, so the intro stays.
        assertEquals("CVDIntroActivity", host.activity!!.javaClass.simpleName)
        host.click("toEvaluation")
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        // The CVD questionnaire is opened with pid 1.
        assertTrue(host.activity!!.intent.getStringExtra("arg1")!!.endsWith("?pid=1"))
    }
}
