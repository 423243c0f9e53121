/*
 * Hosts the email-setting flow in one fragment container, with SetEmailFragment loaded as the root
 * by initViews. The boolean intent extra is read once, lazily, and tells the fragment whether to
 * show change or set wording. The fragment writes the entered address into email when it moves on.
 */
package com.zenvolix.xintai.module.home.personal

import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class SetEmailActivity : CommonActivity() {

    companion object {
        const val IS_CHANGE_EMAIL = "arg1"
    }

    private val changeFlag: Boolean by lazy {
        return@lazy intent.getBooleanExtra(IS_CHANGE_EMAIL, false)
    }

    var email: String? = null

    override fun onBackPressedSupport() {
        // More than one back-stack entry means a fragment sits above the root, so that one is
        // popped. With only the root left, the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, SetEmailFragment())
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    fun isChangeEmail(): Boolean {
        return changeFlag
    }
}
