package com.zenvolix.xintai.common

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showTip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class AlertHostActivity : CommonVBActivity<ViewBinding>() {
    override fun initBinding() = object : ViewBinding {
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
        activity.showAlertOnActivity(
            R.string.confirm_disconnect, confirm = { confirmed++ }, cancel = { cancelled++ },
            yesRes = R.string.still_unbind, noRes = 0, cancelOnTouchOutside = false
        )
        shadowOf(Looper.getMainLooper()).idle()
        val alert = activity.supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName) as AlertDialogFragment
        val view = alert.requireView()
        // The hooks of the base ran: texts set, the zero cancel text hides its button.
        assertEquals(activity.getString(R.string.confirm_disconnect), view.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(activity.getString(R.string.still_unbind), view.findViewById<TextView>(R.id.confirm).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel).visibility)
        assertFalse(alert.isCancelable)

        view.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)
        assertEquals(0, cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName))
    }

    @Test
    fun aTipShowsItsMessageAgainAfterARecreate() {
        val screen = Robolectric.buildActivity(AlertHostActivity::class.java).setup()
        screen.get().showTip(R.string.relative_tip)
        shadowOf(Looper.getMainLooper()).idle()
        // As after a rotation: the fragment manager re-creates the tip it had saved.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = screen.get().supportFragmentManager.findFragmentByTag(AlertHostActivity::class.java.simpleName) as TipDialogFragment
        assertEquals(screen.get().getString(R.string.relative_tip), tip.requireView().findViewById<TextView>(R.id.message).text.toString())
        screen.pause().stop().destroy()
    }
}
