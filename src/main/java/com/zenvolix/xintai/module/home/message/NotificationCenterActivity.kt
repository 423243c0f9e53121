/*
 * Shows one root fragment picked from the "arg1" int extra: 1 opens SystemNotificationFragment,
 * and any other value, including a missing extra read as 0, opens NotificationCenterFragment. Back
 * presses pop the fragment stack while it holds more than one entry, and otherwise finish the
 * activity after its exit transition.
 */
package com.zenvolix.xintai.module.home.message

import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class NotificationCenterActivity: CommonActivity() {

    /**
     * Reads the extra only on first access through type, not when the activity is built.
     */
    val typeLazy = lazy { intent.getIntExtra("arg1", 0) }

    override fun initViews() {
        if (type == 1) {
            loadRootFragment(R.id.fragmentContainer, SystemNotificationFragment())
        } else {
            loadRootFragment(R.id.fragmentContainer, NotificationCenterFragment())
        }
    }

    override fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    val type by typeLazy
}
