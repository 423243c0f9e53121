/*
 * Robolectric tests of the app's dialog helpers, each shown over a bare host activity whose
 * binding root is an empty FrameLayout. One test checks that a confirm alert fills in its texts,
 * hides a button whose text resource is 0, runs only the confirm callback and removes itself.
 * Three tests check that a tip, the cancel-invitation confirm and an HRV explanation come back
 * with their content after the activity is recreated. Another checks that the area picker reloads
 * its wheels from a local stub server when the country wheel is turned. After each action the
 * tests idle the main looper so that fragment transactions and posted work finish before the
 * assertions.
 */
package com.zenvolix.xintai.common

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.contrarywind.view.WheelView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.data.heart.HrvImgExplainDialog
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showInsuranceServices
import com.zenvolix.xintai.tools.showTip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AppServer
import java.io.File

/**
 * CommonVBActivity needs a ViewBinding: this host supplies one with no layout resource, so any
 * dialog can be shown over it.
 */
class AlertHostActivity : CommonVBActivity<ViewBinding>() {
    override fun initBinding() = object : ViewBinding {
        // The root is built once per binding, so getRoot returns the same view on every call.
        private val root = FrameLayout(this@AlertHostActivity)
        override fun getRoot(): View = root
    }
}

/** The confirm alert the device and account screens ask before unbinding, signing out, ... */
@RunWith(RobolectricTestRunner::class)
class AlertDialogTest {

    @Test
    fun confirmRunsTheActionThenClosesAndAZeroTextHidesItsButton() {
        val activity = Robolectric.buildActivity(AlertHostActivity::class.java).setup().get()
        var confirmed = 0
        var cancelled = 0
        // noRes = 0 asks for no cancel button, and cancelOnTouchOutside = false should leave the
        // fragment not cancelable; both are checked below.
        activity.showAlertOnActivity(
            R.string.confirm_disconnect, confirm = { confirmed++ }, cancel = { cancelled++ },
            yesRes = R.string.still_unbind, noRes = 0, cancelOnTouchOutside = false
        )
        // The dialog is added by a fragment transaction that is not run at once; idling runs it,
        // so the lookup below can find the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        // The lookup tag is the host activity's simple class name; the cast fails if the alert was
        // added under another tag or with another type.
        val alert = activity.supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName) as AlertDialogFragment
        val view = alert.requireView()
        // The hooks of the base ran: texts set, the zero cancel text hides its button.
        assertEquals(activity.getString(R.string.confirm_disconnect), view.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(activity.getString(R.string.still_unbind), view.findViewById<TextView>(R.id.confirm).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel).visibility)
        assertFalse(alert.isCancelable)

        // After the click, idling commits the dismissal. The null lookup then shows that the alert
        // removed itself, having run confirm once and cancel never.
        view.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertEquals(0, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName))
    }

    @Test
    fun aTipShowsItsMessageAgainAfterARecreate() {
        // The test keeps the controller, not the activity, because recreate replaces the activity;
        // each later step reads screen.get() anew.
        val screen = Robolectric.buildActivity(AlertHostActivity::class.java).setup()
        screen.get().showTip(R.string.relative_tip)
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the tip it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = screen.get().supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName) as TipDialogFragment
        // The new tip must show the same message, so the message resource has to be kept in the
        // fragment's saved state.
        assertEquals(screen.get().getString(R.string.relative_tip), tip.requireView().findViewById<TextView>(R.id.message).text.toString())
        screen.pause().stop().destroy()
    }

    @Test
    fun theAreaPickerShowsTheCitiesOfACountryScrolledTo() {
        // Port 0 lets the server bind any free port, which is read back through boundPort.
        val server = AppServer(0, File("stubs/server")).start()
        // Creating a Host clears the app's stores and points its base, domain and store URLs and
        // Api roots at this server; the test also uses it for settle.
        val host = Host("http://127.0.0.1:${server.boundPort()}")
        // Countries 1 and 2; the areas under each area n are n0 and n1.
        fun areas(vararg ids: Long) = JsonArray().apply { ids.forEach { add(JsonObject().apply { addProperty("id", it); addProperty("cityName", "$it") }) } }
        server.route("/region/all/country/list", true) { areas(1, 2) }
        // Each area n has children 10n and 10n + 1, so country 2 leads to area 20, and area 20 to
        // 200 and 201.
        server.route("/region/by/parent", true) { areas(it.l("parentId")!! * 10, it.l("parentId")!! * 10 + 1) }
        val screen = Robolectric.buildActivity(AlertHostActivity::class.java).setup()
        val picker = AreaPickerDialogFragment().apply { show(screen.get().supportFragmentManager, null) }
        host.settle(1500)
        // The user turns a wheel to an item and lifts the finger there.
        fun turn(id: Int, to: Int) = picker.requireView().findViewById<WheelView>(id).run {
            currentItem = to
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { onTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        }
        // The city wheel is turned to item 1 first, so the final check shows that the country
        // change replaced the city list instead of keeping this choice.
        turn(R.id.cityPicker, 1)
        host.settle(1500)
        turn(R.id.countryPicker, 1)
        host.settle(1500)
        val cities = picker.requireView().findViewById<WheelView>(R.id.cityPicker)
        // 200 is the first child (10 × 20) of area 20, which is the first child (10 × 2) of
        // country 2, the second country. So the wheels below the country must have been reloaded
        // and reset to their first items.
        assertEquals("200", cities.adapter.getItem(cities.currentItem).toString())
        // The screen is destroyed before the server stops, so no picker request is still in
        // flight.
        screen.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun theCancelInvitationConfirmComesBackAfterARecreate() {
        val screen = Robolectric.buildActivity(AlertHostActivity::class.java).setup()
        // showInsuranceServices returns the dialog fragment; its view exists only after the idle
        // below.
        val insurance = screen.get().showInsuranceServices()
        shadowOf(Looper.getMainLooper()).idle()
        insurance.requireView().findViewById<View>(R.id.tvCancelInvitation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the confirm dialog it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After the recreate, the confirm must be present again under its own tag with its own
        // class, as restored by the fragment manager.
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("CancelInvitationConfirmDialog") is CancelInvitationConfirmDialog)
        screen.pause().stop().destroy()
    }

    @Test
    fun anHrvExplanationShowsItsItemAgainAfterARecreate() {
        val screen = Robolectric.buildActivity(AlertHostActivity::class.java).setup()
        // Index 3 is what the restored dialog must still show, so it has to be kept in the
        // fragment's saved state.
        HrvImgExplainDialog.showAt(screen.get().supportFragmentManager, 3)
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the explanation it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the recreate left no explanation fragment or more than one.
        val explain = screen.get().supportFragmentManager.fragments.filterIsInstance<HrvImgExplainDialog>().single()
        assertEquals(screen.get().getString(R.string.persistent_atrial_fibrillation_full_name), explain.requireView().findViewById<TextView>(R.id.referName).text.toString())
        screen.pause().stop().destroy()
    }
}
