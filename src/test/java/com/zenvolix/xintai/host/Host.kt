package com.zenvolix.xintai.host

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config3.AppConfig
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import sync.DataSyncScheduler
import app.session2.UserSession
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.network.Api
import gps.GpsLocationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.time.Duration

/**
 * Plays the phone's part for the app under Robolectric: points the app at a server, starts
 * activities the way the system would (following each startActivity and finish), runs the main
 * looper, and does the user's part (type, click, back) on what is shown. With [runsServices] (the
 * start's), every [settle] also runs the app's services as the system would: a started service gets
 * its command, and a bind to a service of the manifest creates it (onCreate, onBind) and connects
 * with its binder (Robolectric's own robolectric.bindRealServices).
 */
class Host(server: String, private val runsServices: Boolean = false) {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()

    init {
        // A fresh install: the app's stores are process singletons that outlive a test's Application.
        AppStorage.getInstance().run { listOf(defaultKv, appConfigKv, deviceSettingKv, aDeviceSettingKv, hwDeviceSettingKv, bindKv) }.forEach { it.clearAll() }
        UserSession.clearSession()
        DeviceSettingsCache.setDevice(null) // its in-memory copy of the bound device
        DataSyncScheduler.syncState.value = 3 // idle, as a new process starts (a worker an earlier test left running keeps it at 2)
        // The app's own setting for test builds: requests and web pages go to this server.
        AppConfig.IS_TEST_BUILD = true
        AppSettings.baseUrl = server
        AppSettings.domainUrl = server
        AppSettings.storeUrl = server
        // As BaseUrlChangeFragment saves it: the roots read once per process follow the setting.
        Api.Url.BASE_URL = "$server/admin"
        Api.Url.URL_IP = server
        Api.Url.URL_IP_STORE = server
        if (runsServices) System.setProperty("robolectric.bindRealServices", "true")
    }

    val activity: Activity? get() = stack.lastOrNull()?.get()

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** An activity by its class name, or by its simple name among the manifest's activities. */
    fun intentFor(name: String, extras: Map<String, String> = emptyMap()): Intent {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_ACTIVITIES)
        val cls = info.activities!!.map { it.name }.firstOrNull { it == name || it.endsWith(".$name") }
            ?: error("no activity $name in the manifest")
        return Intent().setClassName(app, cls).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
    }

    /** Started intents whose activity is not in the build yet (another part's screen): kept, not opened. */
    val notStarted = ArrayList<Intent>()

    /** Intents for the system's own screens (photo picker, file chooser): kept for [answer]. */
    val systemIntents = ArrayList<Intent>()

    fun start(intent: Intent) {
        if (intent.component == null) {
            systemIntents.add(intent)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = try {
            Class.forName(intent.component!!.className) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            notStarted.add(intent)
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /**
     * Runs the main looper for [ms] of the app's clock (a fifth of that in real time, for the
     * replies of other threads), following started and finished activities.
     */
    fun settle(ms: Long = 500) {
        var left = ms
        do {
            position?.let { report(it.first, it.second) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            left -= 50
            var next = shadowOf(app).nextStartedActivity
            while (next != null) {
                start(next)
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
            }
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                val done = stack.removeAt(stack.size - 1)
                val result = shadowOf(done.get())
                done.pause().stop().destroy()
                stack.lastOrNull()?.restart()?.also { below ->
                    // A result set on finishing goes back to the screen that asked for it.
                    if (result.resultCode != Activity.RESULT_CANCELED || result.resultIntent != null)
                        runCatching { shadowOf(below.get()).receiveResult(done.get().intent, result.resultCode, result.resultIntent) }
                }?.resume()
            }
            if (runsServices) startServices()
            Thread.sleep(10)
        } while (left > 0)
    }

    /** The services started so far, one per class, as the system keeps them. */
    private val services = HashMap<String, ServiceController<out Service>>()

    /** [settle], also handing each started service its command as the system would. */
    fun settleWithServices(ms: Long = 500) {
        var left = ms
        while (left > 0) {
            settle(100)
            left -= 100
            startServices()
        }
    }

    /** The services that binds created (Robolectric's robolectric.bindRealServices), by component. */
    private val bound: Map<*, *> get() = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(
        Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records")

    /** Hands each service started since the last call its command (Robolectric lists binds among them: not those). */
    private fun startServices() {
        var next = shadowOf(app).nextStartedService
        while (next != null) {
            val intent: Intent = next
            if (intent.component !in bound) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Service>
                services.getOrPut(cls.name) { Robolectric.buildService(cls, intent).create() }.withIntent(intent).startCommand(0, 1)
                settle(100)
            }
            next = shadowOf(app).nextStartedService
        }
    }

    /** The running instance of service [cls] (created now if none is), as the system would bind to it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Service> service(cls: Class<T>): T = services.getOrPut(cls.name) { Robolectric.buildService(cls).create() }.get() as T

    /** Runs the app's clock with its services until [done] holds, for up to twenty seconds of it and of real time. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        repeat(40) { if (done()) return; settleWithServices(500) }
        while (!done() && System.currentTimeMillis() < end) { settleWithServices(100); Thread.sleep(50) }
    }

    /** Ends the started services (a test's @After: they and their links outlive the test's Application otherwise). */
    fun stopServices() {
        services.values.forEach { it.destroy() }
        services.clear()
    }

    /** Where the phone is, from [at] on. */
    private var position: Pair<Double, Double>? = null
    private var nextFix = 0L

    /** From now on the phone is at [lat], [lon]: its GPS reports it to whoever listens. */
    fun at(lat: Double, lon: Double) {
        position = lat to lon
        settle()
    }

    /** A GPS fix at [lat], [lon] (and a Wi-Fi scan's end) about once a second of the app's clock, while anyone listens. */
    private fun report(lat: Double, lon: Double) {
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        if (SystemClock.uptimeMillis() < nextFix || lm.locationUpdateListeners.isEmpty()) return
        nextFix = SystemClock.uptimeMillis() + 800
        lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 8f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // The location SDK's GPS listens on its service's thread: the fix is there before the scan's end starts its tick at once.
        lm.locationUpdateListeners.filterIsInstance<GpsLocationProvider>().map { it.looper }.distinct()
            .filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    /** The activity a dialog was made in (null for one made in no activity). */
    private fun Dialog.owner(): Activity? = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?

    /**
     * The dialogs that are showing, the topmost last (one shown again after its dismissal is on top): those of
     * the shown activity, as a stopped activity's windows are hidden with it.
     */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing && it.owner().let { o -> o == null || o === activity } }
        .asReversed().distinct().asReversed()

    private fun dialog(): Dialog? = dialogs().lastOrNull()

    /** The shown windows, the topmost last. */
    private fun roots(): List<View> = listOfNotNull(activity?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView }

    private fun idName(v: View) = if (v.id ushr 24 != 0) try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { null } else null

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    private fun find(target: String): View? {
        for (root in roots().reversed()) {
            all(root).firstOrNull { it.isShown && idName(it) == target }?.let { return it }
            all(root).firstOrNull { it.isShown && it is TextView && it.text.toString().trim() == target }?.let { return it }
        }
        return null
    }

    fun type(id: String, text: String) {
        (find(id) as? EditText ?: error("no text field $id")).setText(text)
        settle()
    }

    fun click(target: String) {
        val found = find(target) ?: error("nothing to click: $target")
        var v: View? = found
        while (v != null && !v.isClickable) v = v.parent as? View
        if (v == null) error("$target is not clickable")
        // A tap on a disabled view does nothing.
        if (!found.isEnabled || !v.isEnabled) return println("$target is disabled: the tap does nothing")
        v.performClick()
        settle()
    }

    /**
     * Scrolls the shown lists to [target] (an id name or text) as the user does before tapping it:
     * a list (RecyclerView, ListView) that has not laid it out row by row through its length, a
     * scroll view until it is in view.
     */
    fun reach(target: String) {
        val lists = roots().reversed().flatMap { root ->
            all(root).filter { it.isShown && (it is RecyclerView && it.parent !is ViewPager2 || it is AbsListView) }.toList()
        }
        for (list in lists) {
            val count = if (list is RecyclerView) list.adapter?.itemCount ?: 0 else (list as AbsListView).count
            var i = 0
            while (find(target) == null && i < count) {
                if (list is RecyclerView) list.scrollToPosition(i++) else (list as AbsListView).setSelection(i++)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        val v = find(target) ?: return
        if (v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)) shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws a stroke across a view with the finger, as on a signature pad. */
    fun draw(id: String) {
        val v = find(id) ?: error("nothing to draw on: $id")
        val t = android.os.SystemClock.uptimeMillis()
        val y = v.height / 2f
        fun touch(action: Int, x: Float, dy: Float) =
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y + dy, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, v.width * 0.1f, 0f)
        for (i in 2..9) touch(android.view.MotionEvent.ACTION_MOVE, v.width * i / 10f, if (i % 2 == 0) -20f else 20f)
        touch(android.view.MotionEvent.ACTION_UP, v.width * 0.9f, 0f)
        settle()
    }

    /** Swipes a pager on to its next page. */
    fun swipe(id: String) {
        when (val v = find(id)) {
            is androidx.viewpager2.widget.ViewPager2 -> v.currentItem = v.currentItem + 1
            is androidx.viewpager.widget.ViewPager -> v.currentItem = v.currentItem + 1
            else -> error("no pager $id")
        }
        settle()
    }

    /** Scrolls a list or scroll view to its end, so that its last rows are laid out. */
    fun scroll(id: String) {
        when (val v = find(id)) {
            is RecyclerView -> v.scrollToPosition((v.adapter?.itemCount ?: 1) - 1)
            is ScrollView -> v.fullScroll(View.FOCUS_DOWN)
            is NestedScrollView -> v.fullScroll(View.FOCUS_DOWN)
            else -> error("no list or scroll view $id")
        }
        settle()
    }

    /**
     * Calls [method] of the shown web page's JS interface [name] with the comma-separated [args]
     * (the last one takes the rest; missing ones are null), as the page's script does: on a thread
     * of its own, not the main one.
     */
    fun js(method: String, args: String, name: String = "basic") {
        val target = roots().reversed().flatMap { all(it).filterIsInstance<WebView>() }
            .firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface(name) } ?: error("no web page with a $name interface")
        val m = target.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?: error("no $name.$method")
        val given = if (args.isEmpty()) emptyList() else args.split(',', limit = m.parameterCount)
        val values = m.parameterTypes.mapIndexed { i, t ->
            given.getOrNull(i)?.let {
                when (t) {
                    Int::class.javaPrimitiveType, Int::class.javaObjectType -> it.toInt()
                    Long::class.javaPrimitiveType, Long::class.javaObjectType -> it.toLong()
                    Double::class.javaPrimitiveType, Double::class.javaObjectType -> it.toDouble()
                    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> it.toBoolean()
                    else -> it
                }
            }
        }
        var failure: Throwable? = null
        Thread {
            try { m.invoke(target, *values.toTypedArray()) } catch (e: InvocationTargetException) { failure = e.cause }
        }.apply { start(); join(10_000) }
        failure?.let { throw it }
        settle()
    }

    private var toastsSeen = 0

    /** The text of the latest toast shown since the last call (a custom one's text views), or null. */
    fun toast(): String? {
        val shown: List<Toast> = shadowOf(app).shownToasts
        if (shown.size == toastsSeen) return null
        toastsSeen = shown.size
        return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotBlank() }
            ?: shown.last().view?.let { v -> all(v).filterIsInstance<TextView>().joinToString(" ") { it.text } }
    }

    /** Answers the system screen last started (as the user's pick there) to the shown activity. */
    fun answer(data: Intent?, resultCode: Int = Activity.RESULT_OK) {
        shadowOf(activity!!).receiveResult(systemIntents.removeAt(systemIntents.size - 1), resultCode, data)
        settle()
    }

    /** Hands the file at [path] on this machine to the picker the shown screen opened, as the user's choice there. */
    fun pick(path: String) {
        val file = File(path).absoluteFile
        if (!file.isFile) error("no file $path")
        answer(Intent().setData(Uri.fromFile(file)))
    }

    private var allowed: ShadowActivity.PermissionsRequest? = null

    /** Grants the permissions the shown activity last asked for and hands the result back to it, as a tap on Allow. */
    fun allow() {
        val asked = shadowOf(activity!!).lastRequestedPermission?.takeIf { it !== allowed } ?: error("no permission asked for")
        allowed = asked
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity!!.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
    }

    fun back() {
        dialog()?.onBackPressed() ?: activity?.onBackPressed()
        settle()
    }

    /** The shown activity's class and the text of its visible views, one per line. */
    fun dump(): String = buildString {
        append("activity: ").append(activity?.javaClass?.name).append('\n')
        notStarted.forEach { append("started, not in the build: ").append(it.component!!.className).append('\n') }
        for (root in roots()) for (v in all(root)) {
            if (v is TextView && v.isShown && v.text.isNotBlank()) {
                append("  ").append(idName(v) ?: v.javaClass.simpleName).append(": ").append(v.text.toString().replace('\n', ' ')).append('\n')
            }
        }
    }

    fun screenshot(file: File, width: Int = 480, height: Int = 960) {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (root in roots()) {
            val full = root === activity?.window?.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(if (full) width else width * 9 / 10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, if (full) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            canvas.save()
            canvas.translate(((width - root.measuredWidth) / 2).toFloat(), ((height - root.measuredHeight) / 2).toFloat().coerceAtLeast(0f))
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
