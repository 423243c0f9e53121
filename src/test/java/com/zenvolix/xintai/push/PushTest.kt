/*
 * Delivers pushes through two push libraries' entry points: a Tencent text-message broadcast and
 * an event handed to the Alibaba push intent service. It then checks the notification that results
 * and the intent its tap carries. The pushType and the params in the custom content choose the
 * target: type 5 opens the questionnaire page with longParam1 as pid, type 1 opens the article at
 * stringParam1, and type 4 opens Api.Url.H5_BP. All of these open in ShowWebActivity, with the URL
 * in the arg1 extra. Each test first signs a user in through the app's request code and
 * App.saveUser.
 */
package com.zenvolix.xintai.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.alibaba.sdk.android.push.PushEvents
import com.tencent.android.tpush.XGPushBaseReceiver
import com.zenvolix.xintai.App
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.push.alipush.PushMsgService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rxhttp.toAwait
import server.AppServer
import java.io.File

/** A push delivered by each push SDK stand-in becomes a notification whose tap opens its pushType's page. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun tearDown() = server.stop()

    /**
     * Registers the phone with the code read from the server's codes map and saves the returned
     * user as a sign-in would.
     */
    private fun signIn(phone: String): User = runBlocking {
        postRequest("/user/login/sendSmsCode", hashMapOf("phone" to phone)).toAwait(ResultBodyDataParser<String>(String::class.java)).await()
        val code = server.db.map("codes")[phone].asJsonObject["code"].asString
        val params = hashMapOf<String, Any?>("phone" to phone, "verifyCode" to code, "password" to "secret 1", "loginType" to 2)
        postRequest("/user/login/register", params).toAwait(ResultBodyDataParser<User>(User::class.java)).await()
    }.also { app.saveUser(it) }

    /** The intent the newest notification opens when tapped. */
    private fun tapTarget(title: String): Intent {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Takes the last entry in the shadow's notification list as the newest one, and checks its
        // title extra before returning the intent stored in its content PendingIntent.
        val shown = shadowOf(nm).allNotifications.last()
        assertEquals(title, shown.extras.getString("android.title"))
        return shadowOf(shown.contentIntent).savedIntent
    }

    @Test
    fun tencentPushOpensTheQuestionnaire() {
        signIn("13800000201")
        app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setPackage(app.packageName)
            .putExtra("title", "Survey").putExtra("content", "Please answer")
            .putExtra("custom_content", """{"pushType":5,"longParam1":77}"""))
        // The broadcast is queued on the main looper, and idle() runs it until the notification is
        // posted.
        shadowOf(Looper.getMainLooper()).idle()
        val target = tapTarget("Survey")
        assertEquals(ShowWebActivity::class.java.name, target.component!!.className)
        // The page is the server's (the app's web root setting), not a fixed host.
        assertEquals("${Api.Url.URL_IP}/#/pages/questionnaire/questionnaire?pid=77", target.getStringExtra("arg1"))
        host.start(target)
        host.settle()
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun eachOfTwoArticlePushesOpensItsOwnArticle() {
        signIn("13800000203")
        fun push(title: String, url: String) {
            app.sendBroadcast(Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setPackage(app.packageName)
                .putExtra("title", title).putExtra("content", "New article")
                .putExtra("custom_content", """{"pushType":1,"intParam1":1,"stringParam1":"$url"}"""))
            // settle lets each broadcast be handled before the next one is sent.
            host.settle()
        }
        push("Sleep", "${Api.Url.URL_IP}/article/1")
        push("Diet", "${Api.Url.URL_IP}/article/2")
        // The earlier notification, still shown, opens its own article.
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the Sleep notification is missing or appears twice, so it checks that
        // the second push did not replace the first.
        val sleep = shadowOf(nm).allNotifications.single { it.extras.getString("android.title") == "Sleep" }
        assertEquals("${Api.Url.URL_IP}/article/1", shadowOf(sleep.contentIntent).savedIntent.getStringExtra("arg1"))
    }

    @Test
    fun aliyunPushOpensTheBloodPressurePage() {
        signIn("13800000202")
        // This push library carries its params as strings, so pushType and intParam1 are both
        // given as "4".
        val event = PushEvents.event(PushEvents.TYPE_NOTIFICATION_IN_APP, "m1", "Blood pressure", "New reading",
            hashMapOf("pushType" to "4", "intParam1" to "4"))
        // startCommand hands the event to the service, which then handles it away from the test
        // thread.
        Robolectric.buildService(PushMsgService::class.java, event).create().startCommand(0, 1)
        // The intent service handles the event on its own thread.
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Polls for up to 5000 ms, idling the main looper every 20 ms, until a notification
        // appears; tapTarget then fails if none came.
        val end = System.currentTimeMillis() + 5000
        while (shadowOf(nm).allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val target = tapTarget("Blood pressure")
        assertEquals(ShowWebActivity::class.java.name, target.component!!.className)
        assertEquals(Api.Url.H5_BP, target.getStringExtra("arg1"))
    }
}
