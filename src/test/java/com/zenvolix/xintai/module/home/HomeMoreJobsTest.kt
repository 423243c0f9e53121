/*
 * Drives whole user journeys of the home module under Robolectric, checking both the server's
 * database records and what the screens show. Each test calls signUp against a local AppServer,
 * opens a screen through Host, and acts on its views. Each test instance gets its own server and a
 * Host aimed at it, and tearDown stops the server after every test. Data a screen needs is seeded
 * before it opens, either through the app's own request path (measureBp) or by inserting JSON
 * records into server.db, so the screen's first load sees it. Helpers walk the shown view tree to
 * find lists and WebViews, and write PNG files that answer picker intents.
 */
package com.zenvolix.xintai.module.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenvolix.xintai.module.h5.ShowRechargeActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import org.junit.Assert.assertNotNull
import com.alibaba.sdk.android.oss.OSSClient
import com.canhub.cropper.CropImageView
import com.zenvolix.xintai.common.CropImageActivity
import com.zenvolix.xintai.module.home.personal.PersonalDetailActivity
import com.zenvolix.xintai.module.home.personal.family.AddFamilyMemberActivity
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.common.RulerDialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenvolix.xintai.module.home.personal.healthDoc.HealthDocumentActivity
import com.zenvolix.xintai.module.relative.RelativesManagerActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.cvd.CVDResultActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.toAwait
import server.AppServer
import android.webkit.WebView
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import com.google.gson.JsonArray
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenvolix.xintai.module.h5.BaseJsInterface
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/** More of the part's jobs through their screens against the server stand-in: CVD, the steward chat, Mine, reports, plans, relatives' devices, sharing. */
@RunWith(RobolectricTestRunner::class)
class HomeMoreJobsTest {
    /**
     * Built as a field, so JUnit's fresh instance per test gives each test its own server over the
     * files under stubs/server. Port 0 is passed here, and the port actually used is read back
     * through boundPort() below.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    /**
     * Points the app's requests at that server on loopback, using the port the server reports, so
     * no test depends on a fixed port number.
     */
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, passing or failing, so no server outlives the test that started it.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Goes through the app's own postRequest path rather than writing the database. runBlocking
     * waits for the parsed reply, so the reading exists on the server before any screen is opened.
     */
    private fun measureBp(uid: String, systolic: Int, diastolic: Int) = runBlocking {
        postRequest("/measure/upload", hashMapOf("uid" to uid, "measureItemType" to "bp", "value1" to systolic, "value2" to diastolic,
            "recordTime" to System.currentTimeMillis())).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
    }

    /**
     * Reads a view's text on the current screen. It throws if there is no current activity or the
     * id is not on that screen, which fails the test at that point.
     */
    private fun text(id: Int) = host.activity!!.findViewById<TextView>(id).text.toString()

    @Test
    fun cvdEvaluationShowsTheHeartAgeAndTheFactorsToWorkOn() {
        val me = signUp(server, "13800000051")
        // Aged 46, BMI 22.5: a high pressure makes the heart older than the man and is the one factor to work on.
        measureBp(me.uid, 160, 100)
        // No click follows. The assertion below shows that the intro screen moves on to
        // CVDResultActivity by itself within the settle time.
        host.start(host.intentFor("CVDIntroActivity"))
        host.settle(2000)
        assertEquals(CVDResultActivity::class.java, host.activity!!.javaClass)
        // The heart age must parse as a whole number, since toInt throws otherwise. Passing the
        // text as the message shows the value on failure. With the seeded 160/100, any shown age
        // of 47 or more passes.
        assertTrue(text(R.id.heartAge), text(R.id.heartAge).toInt() > 46)
        assertTrue(text(R.id.tenYearRisk).endsWith("%"))
        // One row in the factor list matches the single factor expected for this reading.
        assertEquals(1, host.activity!!.findViewById<RecyclerView>(R.id.factorList).adapter!!.itemCount)
    }

    @Test
    fun avatarIsCroppedAndUploadedAndTheAreaIsSaved() {
        val me = signUp(server, "13800000053")
        // Granted up front so the gallery and camera paths do not stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        host.start(host.intentFor("PersonalDetailActivity"))
        host.settle(1000)
        // The region: countryside (0).
        host.click(app.getString(R.string.person_region))
        host.click("tvNorthStr")
        host.click("confirm")
        host.settle(1000)
        // Read straight from the server's users map under the user's uid, so the check covers the
        // request sent on confirm, not only the screen.
        assertEquals(0, server.db.map("users")[me.uid].asJsonObject["region"].asInt)

        // A photo picked from the gallery is cropped, stored in the bucket and its address saved.
        val picked = photo()
        // The click starts a pick; host.answer then supplies its result, an Intent whose data is
        // the PNG written by photo().
        host.click("mainAccountAvatar")
        host.answer(Intent().setData(picked))
        host.settle(1000)
        val crop = host.activity as CropImageActivity
        // The cropper must receive exactly the Uri that was picked.
        assertEquals(picked, crop.intent.data)
        // The crop as the cropper hands it back (its image engine needs the GPU, which this host lacks).
        crop.onCropImageComplete(crop.findViewById(R.id.cropImageView),
            CropImageView.CropResult(null, picked, null, picked, null, floatArrayOf(), null, null, 0, 1))
        // The long settle lets the bucket upload and the profile save both finish before the
        // screen returns to PersonalDetailActivity.
        host.settle(2000)
        assertEquals(PersonalDetailActivity::class.java, host.activity!!.javaClass)
        val avatar = server.db.map("users")[me.uid].asJsonObject["avatar"].asString
        // substringAfter yields the whole address when the prefix is missing. A wrong host
        // therefore also fails the startsWith check below, which shows the address as its message.
        val key = avatar.substringAfter("https://oss-bucket.example/")
        assertTrue(avatar, key.startsWith("user_profile/${me.uid}/avatar/"))
        // The object must also exist as a non-empty file in the bucket's local directory, so bytes
        // were written and not only a key recorded.
        assertTrue(File(OSSClient.bucketDir(app, "example-bucket"), key).length() > 0)
    }

    /** The adapters of the shown screen's lists whose adapter class is [name]. */
    private fun lists(name: String): List<RecyclerView> {
        val found = ArrayList<RecyclerView>()
        // Depth-first from the given view. isShown drops lists in hidden tabs or pages. The class
        // is matched by simple name, so same-named adapters from different packages would both
        // match.
        fun collect(v: View) {
            if (v is RecyclerView && v.isShown && v.adapter?.javaClass?.simpleName == name) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        // Starting at the decor view covers the current activity's window only. Dialogs have
        // windows of their own and are not searched.
        collect(host.activity!!.window.decorView)
        return found
    }

    /**
     * Pre-order flattening with the root first. It is used to find the risk page's WebView, which
     * lists() cannot do because it only collects RecyclerViews.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    private fun photo(): Uri {
        // The file name is fixed, so each call overwrites the previous photo in the cache
        // directory.
        val file = File(app.cacheDir, "photo.png")
        // A 200×200 RGB image, all black because nothing is drawn on it. It is written as a real
        // PNG so any decoding downstream gets valid bytes.
        ImageIO.write(BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    @Test
    fun vipCentreOpensFromMineAndTheDefaultStewardIsBoundThereAndUnboundFromHome() {
        val me = signUp(server, "13800000054")
        host.start(host.intentFor("HomeXtActivity"))
        host.settle(3000)
        host.click("mine")
        host.settle(1000)
        // The first visit's pop-up stands on a plain background; closed, Mine's entries read as the screens they open.
        assertNotNull((ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGoComplete).parent as View).background)
        host.click("btnClose")
        // Mine's two entries are as high as their icon and word.
        for (id in listOf(R.id.myFamilyLayout, R.id.healthDocLayout)) host.activity!!.findViewById<ViewGroup>(id)
            .let { entry -> assertTrue((0 until entry.childCount).all { entry.getChildAt(it).bottom <= entry.height }) }
        // Clicks by the shown label. Each back() returns to Mine before the next entry is tried.
        host.click(app.getString(R.string.associate_with_relative))
        assertEquals(RelativesManagerActivity::class.java, host.activity!!.javaClass)
        host.back()
        host.click(app.getString(R.string.health_document))
        assertEquals(HealthDocumentActivity::class.java, host.activity!!.javaClass)
        host.back()
        // No membership: the offer to subscribe.
        assertEquals(app.getString(R.string.sub_vip_to_health_right), text(R.id.vipExpiredDate))
        // bindDefMgrLayout binds the platform's default steward, which the doctorBind record and
        // the shown name then confirm.
        host.click("doctorLayout")
        host.click("bindDefMgrLayout")
        host.settle(1000)
        assertNotNull(server.db.first("doctorBind") { it["uid"].asString == me.uid })
        assertEquals("Platform health steward", text(R.id.doctorName))
        // Home names the bound steward and offers to unbind him.
        host.click("home")
        host.settle(1000)
        assertEquals("Platform health steward", text(R.id.doctorTitle))
        host.click("doctorTeamLayout")
        host.click("bindAction")
        host.settle(1000)
        // Unbinding deletes the server's record, so first() finds none and returns null.
        assertNull(server.db.first("doctorBind") { it["uid"].asString == me.uid })
        assertEquals(app.getString(R.string.not_binded_doctor), text(R.id.doctorTitle))

        host.click("mine")
        // vipLayout opens the recharge page. Its address in arg1 must carry the user's uid as
        // duid.
        host.click("vipLayout")
        assertEquals(ShowRechargeActivity::class.java, host.activity!!.javaClass)
        assertTrue(host.activity!!.intent.getStringExtra("arg1")!!.endsWith("/#/pages/member/index?duid=${me.uid}"))
    }

    @Test
    fun lockedMonthlyReportOpensTheUnlockPage() {
        val me = signUp(server, "13800000055")
        // One reading gives the report list exactly one month row. single() also fails if more or
        // fewer than one HealthReportAdapter list is shown.
        measureBp(me.uid, 120, 80)
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        val months = lists("HealthReportAdapter").single()
        assertEquals(1, months.adapter!!.itemCount)
        // Without a membership the month is locked: its page is the paid one, for this payer.
        months.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        val url = host.activity!!.intent.getStringExtra("arg1")!!
        // Only the presence of the unlock path with a date and of the payer's uid as paymentUid is
        // checked, not the date's value.
        assertTrue(url, url.contains("/#/pages/unlockReport/index?date=") && url.contains("paymentUid=${me.uid}"))
    }

    @Test
    fun checkUpReportIsUploadedWithItsPhotoAndListed() {
        val me = signUp(server, "13800000056")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        // Switches to the check-up report tab, where the upload entry sits.
        host.click(app.getString(R.string.survey_report))
        host.click("uploadSurveyReportLl")
        host.settle(1000)
        // Neither a photo nor a PDF: nothing is sent.
        host.click("commit")
        // Checked right after the click, without settling: the database must hold no checkReports
        // records at all.
        assertTrue(server.db.records("checkReports").isEmpty())

        // Position 0 of the picture grid starts the image pick, which is answered below with a
        // fresh PNG.
        host.activity!!.findViewById<RecyclerView>(R.id.pictureRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()
        host.answer(Intent().setData(photo()))
        host.click("commit")
        host.settle(2000)
        val report = server.db.first("checkReports") { it["uid"].asString == me.uid }!!
        // The stored pictures string must include the key path under the user's uid, which shows
        // the photo went through the bucket upload.
        assertTrue(report["pictures"].asString, report["pictures"].asString.contains("user_profile/${me.uid}/survey_report/"))
    }

    @Test
    fun relativeIsAddedByTheImeiOfHisWatch() {
        val me = signUp(server, "13800000057")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        host.start(host.intentFor("DeviceScanQRCodeActivity"))
        host.settle(1000)
        host.click("bindForFamily")
        host.settle(1000)
        // No device id: the field says so.
        host.type("relationText", "Mother")
        host.click("nextStep")
        // The error is set on the TextInputLayout rather than its text field, so it is read from
        // imeiLayout.
        assertEquals(app.getString(R.string.plz_fill_imei), host.activity!!.findViewById<TextInputLayout>(R.id.imeiLayout).error)

        host.type("imeiText", "490154203237518")
        host.click("nextStep")
        host.settle(1000)
        host.type("phoneNum", "13800000058")
        host.click("nextStep")
        host.settle(1000)
        // The verification code is taken from the server's codes map for the relative's phone, as
        // the server recorded it when the previous step asked for one.
        host.type("codeVerificationLayout", server.db.map("codes")["13800000058"].asJsonObject["code"].asString)
        host.settle(1000)
        // The server knows several watch models by that id: the user picks the first.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvDeviceType).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(2000)
        // The family link is looked up with the signed-up user as mainUserId. Its familyUserId
        // then finds the device match that must hold the typed id.
        val link = server.db.first("family") { it["mainUserId"].asString == me.uid }!!
        assertEquals("Mother", link["relation"].asString)
        assertEquals("490154203237518", server.db.first("matches") { it["uid"].asString == link["familyUserId"].asString }!!["imei"].asString)
    }

    @Test
    fun healthPlansByTabAndTheExerciseLibraryByIntensity() {
        signUp(server, "13800000059")
        // The platform's catalogue: two plans on the first tab, one on the second; three exercises of different intensities.
        host.start(host.intentFor("HealthPlanActivity"))
        host.settle(1000)
        val plans = host.activity!!.findViewById<RecyclerView>(R.id.healthPlanList)
        assertEquals(2, plans.adapter!!.itemCount)
        // Selecting tab 1 must load that tab's plans. dump() is then searched for the one title
        // expected there.
        host.activity!!.findViewById<TabLayout>(R.id.healthPlanTabLayout).getTabAt(1)!!.select()
        host.settle(1000)
        assertTrue(host.dump().contains("Regular bedtime"))

        host.start(host.intentFor("SportLibraryActivity"))
        host.settle(1000)
        // All three exercises are listed before any filter is applied.
        assertEquals(3, host.activity!!.findViewById<RecyclerView>(R.id.libraryList).adapter!!.itemCount)
        host.click("appBarRightButton")
        // chip_1 picks one intensity in the filter dialog. After the dialog closes, only the one
        // exercise of that intensity may remain.
        host.click("chip_1")
        host.click("closeDialog")
        host.settle(1000)
        val library = host.activity!!.findViewById<RecyclerView>(R.id.libraryList)
        assertEquals(1, library.adapter!!.itemCount)
        library.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle()
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun aHealthPlanWhosePageAddressHasItsOwnQueryReachesThePageWhole() {
        signUp(server, "13800000062")
        val scheme = "https://plans.example/walk?week=2&level=1"
        // Inserted before the screen opens, so its first load lists this plan under the title
        // clicked below.
        server.db.insert("plans", JsonObject().apply {
            addProperty("pid", 200L); addProperty("duid", "p200"); addProperty("type", 0); addProperty("title", "Walk plan")
            addProperty("subTitle", ""); addProperty("schemeUrl", scheme); addProperty("pictureUrl", ""); addProperty("remarks", "")
            addProperty("createTime", "2026-11-02 09:00:00"); addProperty("releaseStatus", 1); addProperty("isUse", 0); addProperty("useNum", 0)
        })
        host.start(host.intentFor("HealthPlanActivity"))
        host.settle(1000)
        host.click("Walk plan")
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
        // The page reads its query after the address's #.
        val page = Uri.parse("http://page" + host.activity!!.intent.getStringExtra("arg1")!!.substringAfter("#"))
        assertEquals(listOf(scheme, "p200"), listOf(page.getQueryParameter("url"), page.getQueryParameter("duid")))
    }

    @Test
    fun aFullFirstPageOfHealthPlansLeavesLoadMoreOpen() {
        signUp(server, "13800000061")
        // With the catalogue's two, 32 plans on the first tab: a full first page of 30, then 2.
        (100L..129L).forEach { pid ->
            server.db.insert("plans", JsonObject().apply {
                // Pids 100 through 129 make 30 plans, each with its own pid, duid and title and
                // otherwise the same fields.
                addProperty("pid", pid); addProperty("duid", "p$pid"); addProperty("type", 0); addProperty("title", "Plan $pid")
                addProperty("subTitle", ""); addProperty("schemeUrl", "plans/$pid"); addProperty("pictureUrl", ""); addProperty("remarks", "")
                addProperty("createTime", "2026-11-02 09:00:00"); addProperty("releaseStatus", 1); addProperty("isUse", 0); addProperty("useNum", 0)
            })
        }
        host.start(host.intentFor("HealthPlanActivity"))
        host.settle(1000)
        // A full page shows 30 of the 32, which leaves 2 for load-more.
        assertEquals(30, host.activity!!.findViewById<RecyclerView>(R.id.healthPlanList).adapter!!.itemCount)
        // The list's footer must not be marked "no more data", which would keep load-more from asking for the 2.
        val refreshLayout = host.activity!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Reads SmartRefreshLayout's private mFooterNoMoreData by reflection. If the library
        // renames that field, getDeclaredField throws NoSuchFieldException and this test fails.
        assertFalse(SmartRefreshLayout::class.java.getDeclaredField("mFooterNoMoreData").apply { isAccessible = true }.getBoolean(refreshLayout))
    }

    @Test
    fun messageToTheHealthStewardReachesTheServer() {
        val me = signUp(server, "13800000052")
        host.start(host.intentFor("ExpertConsultActivity"))
        host.settle(1000)
        host.type("message", "My pressure is high in the mornings")
        host.click("send")
        host.settle(1000)
        // The message is read back from the server by userUid, so the check covers the send
        // request. One row in messageList shows the screen also listed it.
        assertEquals("My pressure is high in the mornings", server.db.first("consultMessages") { it["userUid"].asString == me.uid }!!["msgContent"].asString)
        assertEquals(1, host.activity!!.findViewById<RecyclerView>(R.id.messageList).adapter!!.itemCount)
    }

    @Test
    fun relativesWatchIsSetUpFromHisDetailPage() {
        val me = signUp(server, "13800000060")
        val imei = "490154203237518"
        // A relative who wears an F series watch, bound and reporting.
        relativeWearing(server, me, "7002", "Mum", "13800000061", "Mother", "9008", imei)
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("Mum")
        host.settle(2500)
        // RecyclerView only lays out items near the visible area. Scrolling to position 3 and
        // settling brings the later entries into the view tree, so the click by the device setting
        // label can find its entry.
        host.activity!!.findViewById<RecyclerView>(R.id.relativeFunctions).scrollToPosition(3)
        host.settle()
        host.click(app.getString(R.string.device_setting))
        // Long settle while the device setting screen loads the watch's settings.
        host.settle(3000)
        host.click(app.getString(R.string.locate_setting))
        host.settle(1000)
        // Saving must send a command for the watch, which the server records in commands under the
        // watch's id.
        host.click("saveSetting")
        host.settle(1000)
        // These two calls reset shared session state: the cached settings copy is cleared and the
        // signed-up user is made the family user again. Neither touches the server's database read
        // below.
        DeviceSettingsCache.setFSettingsCopy(null)
        UserSession.switchFamilyUser(me.uid)
        val sent = server.db.first("commands") { it["imei"].asString == imei }!!
        assertEquals("UPLOAD", sent["cmd"].asString)
    }

    @Test
    fun doctorBoundByHisCodeIsUnboundFromMine() {
        val me = signUp(server, "13800000062")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric's ShadowMediaPlayer needs media info for any data source it is given.
        // Returning an empty MediaInfo for every source keeps the scanner's beep from failing the
        // test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the scanner's beep
        host.start(host.intentFor("HomeXtActivity"))
        host.settle(3000)
        host.click("mine")
        host.settle(1000)
        host.click("doctorLayout")
        host.click("scanToBindLayout")
        host.settle(1000)
        // The camera reads the code on the doctor's card: one of the platform's doctors.
        (host.activity as DeviceScanQRCodeActivity).barcodeResult(BarcodeResult(Result("{\"codeType\":1,\"stringParam1\":\"6001\"}", null, null, BarcodeFormat.QR_CODE), null))
        // The scanned text is JSON whose stringParam1, 6001, must become the bound doctorUid
        // checked below.
        host.settle(2000)
        assertEquals("6001", server.db.first("doctorBind") { it["uid"].asString == me.uid }!!["doctorUid"].asString)
        assertEquals("Dr. Lin Wei", text(R.id.doctorName))
        host.click("doctorLayout")
        host.settle(1000)
        host.click("bindAction")
        // The unbind goes through a confirmation, which btn_confirm accepts.
        host.click("btn_confirm")
        host.settle(1000)
        assertNull(server.db.first("doctorBind") { it["uid"].asString == me.uid })
        // With no binding left, Mine shows the bind_manager offer in place of a doctor's name.
        assertEquals(app.getString(R.string.bind_manager), text(R.id.doctorName))
    }

    @Test
    fun checkUpReportsInterpretationIsRead() {
        val me = signUp(server, "13800000063")
        // An uploaded report, since interpreted by the steward.
        server.db.insert("checkReports", JsonObject().apply {
            // isInterpret is 1 and explainList has one entry, so the detail page must show that
            // explanation together with the remarks.
            addProperty("uid", me.uid); addProperty("isInterpret", 1); addProperty("pictures", "http://127.0.0.1/report1.jpg"); addProperty("remarks", "Yearly check-up")
            addProperty("uploadTime", "2026-12-01 08:00:00"); addProperty("createTime", "2026-12-01 08:00:00"); add("pdfBodyList", JsonArray())
            add("explainList", JsonArray().apply { add(JsonObject().apply { addProperty("explainContent", "Cholesterol is a little high"); addProperty("createTime", "2026-12-02 09:00:00") }) })
        })
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        host.click(app.getString(R.string.survey_report))
        host.settle(1000)
        // The report list is found by adapter name among the shown lists. Row 0 is the only
        // report.
        lists("SurveyReportAdapter").single().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(1000)
        val page = host.dump()
        assertTrue(page, page.contains("Cholesterol is a little high") && page.contains("Yearly check-up"))
    }

    @Test
    fun riskReportIsSharedToWeChatFriends() {
        val me = signUp(server, "13800000064")
        // A member: the risk report is his.
        server.db.insert("vip", JsonObject().apply { addProperty("uid", me.uid); addProperty("vipType", 1); addProperty("effectiveDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000) })
        // The membership inserted above runs 30 days: 30L * 24 * 3600 * 1000 = 2,592,000,000 ms.
        // This is computed in Long because it exceeds Int's 2,147,483,647.
        WXAPIFactory.wechatInstalled = true
        // Cleared so that waitFor below only succeeds on a request made in this test.
        WXAPIFactory.lastRequest = null
        // wechatInstalled is shared static state. The finally block resets it even when a step
        // fails, so later tests do not see it set.
        try {
            host.start(host.intentFor("HomeXtActivity"))
            host.settle(3000)
            host.click("riskLayout")
            host.settle(1000)
            host.click("appBarRightButton")
            // The page hands over what to share.
            val web = allViews(host.activity!!.window.decorView).filterIsInstance<WebView>().first()
            (shadowOf(web).getJavascriptInterface("basic") as BaseJsInterface)
                .setReportData("{\"title\":\"My heart risk\",\"description\":\"Low risk\",\"duid\":\"r42\",\"cardType\":\"Myocardial\"}")
            host.settle()
            host.click(app.getString(R.string.wechat_friends))
            // The thumbnail is made on a worker thread, which then hands the request to WeChat.
            host.waitFor { WXAPIFactory.lastRequest != null }
        } finally {
            WXAPIFactory.wechatInstalled = false
        }
        // The cast fails if any other request type was the last one handed over.
        val req = WXAPIFactory.lastRequest as SendMessageToWX.Req
        assertEquals("My heart risk", req.message.title)
        // The shared address is built from the signed-up uid and the duid r42 given by the page.
        assertTrue(req.message.mediaObject.webpageUrl, req.message.mediaObject.webpageUrl.endsWith("/#/pagesA/myocardialInfarction/shareReport?uid=${me.uid}&duid=r42"))
    }

    @Test
    fun newFamilyMembersGenderIsPicked() {
        signUp(server, "13800000065")
        host.start(host.intentFor("AddFamilyMemberActivity"))
        host.settle(1000)
        host.type("etName", "Grandpa")
        host.type("etPhoneNumber", "13800000066")
        // No gender yet: the next step does not open.
        host.click("appBarRightText")
        // Reads the custom toast view's toastMsg text when there is one, else the shadow's plain
        // text. The expression is null if no toast was shown, which fails the match.
        assertEquals(app.getString(R.string.gender_cannot_empty), ShadowToast.getLatestToast()?.let { it.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() })

        host.click("tvGenderValue")
        host.click("femaleContainer")
        host.click("confirm")
        // The picked gender is written back to tvGenderValue as the female label.
        assertEquals(app.getString(R.string.female), text(R.id.tvGenderValue))
    }

    @Test
    fun relativeWithoutAStoredHeightOpensTheHeightRuler() {
        signUp(server, "13800000067")
        val grandpa = NewRelativeEntity(null, "1950-03-02", null, null, "r67", 1, null, "13800000068", 1, null, null, "Grandpa", 70.0, 1)
        // The screen opens with this entity under the user extra rather than through intentFor.
        host.start(Intent(app, AddFamilyMemberActivity::class.java).putExtra("user", grandpa))
        host.settle(1000)
        host.click("tvHeightValue")
        // The ruler is a dialog fragment, so it is searched for among the fragment manager's
        // fragments rather than as an activity.
        assertTrue((host.activity as FragmentActivity).supportFragmentManager.fragments.any { it is RulerDialogFragment })
    }

    @Test
    fun feedbackSendsEveryPictureLeftInItsGrid() {
        val me = signUp(server, "13800000069")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        host.start(host.intentFor("FeedbackActivity"))
        host.settle(1000)
        val grid = host.activity!!.findViewById<RecyclerView>(R.id.imageGrid)
        // Three pictures picked one after another through the grid's last ("add") slot; the second is deleted again.
        for (i in 1..3) {
            // The add slot is always the last position. itemCount is read anew on each pass
            // because every picked picture grows the grid.
            grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
            host.settle()
            val file = File(app.cacheDir, "feedback$i.png").also { ImageIO.write(BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", it) }
            host.answer(Intent().setData(Uri.fromFile(file)))
        }
        // Position 1 is the second picture. Its delete button removes it, leaving the first and
        // third.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delAttachment).performClick()
        host.settle()
        host.click("abnormal")
        host.type("feedbackText", "The chart stays blank")
        host.type("contactMsg", "13800000069")
        host.click("commit")
        host.settle(2000)
        // Three picked minus one deleted, so pictureList must hold 2.
        assertEquals(2, server.db.first("suggestions") { it["uid"].asString == me.uid }!!["pictureList"].asJsonArray.size())
    }
}
