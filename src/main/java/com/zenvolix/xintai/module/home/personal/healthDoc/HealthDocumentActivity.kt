/*
 * Hosts the health document fragment in a single container and handles back navigation through its
 * fragment back stack.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.tools.setStatusBarDarkText

class HealthDocumentActivity : CommonActivity() {

    override fun initViews() {
        setStatusBarDarkText(true)
        loadRootFragment(R.id.fragmentContainer, HealthDocumentFragment())
    }

    override fun onBackPressedSupport() {
        // With more than one entry, a fragment is popped. At the root, the activity finishes via
        // finishAfterTransition so that any exit transition runs.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container,null)
    }
}
