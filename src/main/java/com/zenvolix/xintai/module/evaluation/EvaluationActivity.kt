/*
 * Hosts the evaluation screens in one fragment container with the questionnaire list as the root
 * fragment, and handles back presses by popping fragments or closing the activity.
 */
package com.zenvolix.xintai.module.evaluation

import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class EvaluationActivity : CommonActivity() {

    override fun onBackPressedSupport() {
        when {
            // With only the root fragment left on the stack, back finishes the activity with its
            // exit transition instead of popping.
            supportFragmentManager.backStackEntryCount > 1 -> {
                pop()
            }
            else -> {
                ActivityCompat.finishAfterTransition(this)
            }
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, EvaluationListFragment())
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }
}
