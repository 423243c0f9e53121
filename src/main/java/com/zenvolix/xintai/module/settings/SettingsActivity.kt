/*
 * Hosts one settings fragment in a container, chosen by the "arg1" extra, which holds a fragment
 * class simple name set by start or startGuidance. GoalSettingFragment receives the "arg2"
 * guidance flag as its "arg1" argument. Any other or missing name loads SettingsFragment. Back
 * presses pop the fragment stack while more than one entry remains, then close the activity.
 */
package com.zenvolix.xintai.module.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding

class SettingsActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java).apply {
                putExtra("arg1", SettingsFragment::class.java.simpleName)
            })
        }

        /**
         * The guidance flag travels in "arg2" and defaults to false when absent.
         */
        fun startGuidance(context: Activity, isGuidance: Boolean) {
            context.startActivity(Intent(context, SettingsActivity::class.java).apply {
                putExtra("arg1", GoalSettingFragment::class.java.simpleName)
                putExtra("arg2", isGuidance)
            })
        }
    }

    private val moduleName by lazy {
        intent.getStringExtra("arg1") ?: SettingsFragment::class.java.simpleName
    }

    private val isGuidance by lazy {
        intent.getBooleanExtra("arg2", false)
    }

    override fun initBinding() = ActivityFragmentContainerBinding.inflate(layoutInflater)

    override fun initViews() {
        val rout = binding.containerLayout.id
        val targetFragment = if (GoalSettingFragment::class.java.simpleName == moduleName) {
            GoalSettingFragment().apply {
                // The key changes here: the fragment gets the flag in its arguments under "arg1",
                // not "arg2".
                arguments = bundleOf("arg1" to isGuidance)
            }
        } else {
            SettingsFragment()
        }
        loadRootFragment(rout, targetFragment)
    }

    override fun onBackPressedSupport() {
        // With one or no entries, the activity finishes after its transition instead of popping,
        // so the root fragment stays until the activity closes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            // 回退到上一个 Fragment
            pop()
        } else {
            // 直接调用 finish 或 Activity 的返回逻辑
            ActivityCompat.finishAfterTransition(this)
        }
    }
}
