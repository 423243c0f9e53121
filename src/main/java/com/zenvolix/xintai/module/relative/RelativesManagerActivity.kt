/*
 * Hosts one root fragment in a plain container layout, picked from the launch extras "arg1" (a
 * type code) and "arg2" (a string passed on to the detail screen). Back presses pop fragments
 * while more than one back stack entry exists; otherwise the activity finishes with its exit
 * transition.
 */
package com.zenvolix.xintai.module.relative

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class RelativesManagerActivity : CommonActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RelativesManagerActivity::class.java)
            // Because start always passes 1, initViews takes the else branch and shows
            // MyRelativesFragment; only an Intent built elsewhere with arg1 = 2 and a non-empty
            // arg2 opens a detail page directly.
            intent.putExtra("arg1", 1)
            context.startActivity(intent)
        }
    }

    override fun onBackPressedSupport() {
        // With a single entry left, the activity finishes rather than popping that last fragment.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    private val typeArg by lazy { intent.getIntExtra("arg1", 1) }

    private val extraArg by lazy { intent.getStringExtra("arg2") }

    override fun setViewLayout(): View = LayoutInflater
            .from(this)
            .inflate(R.layout.activity_fragment_container, null)

    override fun initViews() {
        val fragment = when (typeArg) {
            // A missing or empty arg2 falls back to the list screen; otherwise arg2 becomes the
            // detail fragment's "arg1" argument.
            2 -> {
                // 直接进入某人的详情页
                if (extraArg.isNullOrEmpty()) MyRelativesFragment() else RelativeDetailFragment().apply { arguments = bundleOf("arg1" to extraArg) }
            }
            else -> MyRelativesFragment()

        }
        loadRootFragment(R.id.fragmentContainer, fragment)
    }
}
