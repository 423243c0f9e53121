/*
 * Walks a first-time user through the guidance pages and the user agreement, then leaves for the
 * main app. showNextPage reads two AppSettings flags each time it is called and picks the next
 * step from them. The fragments set their own flag and then call showNextPage, so the stored flags
 * alone decide how far the flow has moved. The companion start skips this activity when both flags
 * are already set.
 */
package com.zenvolix.xintai.module.launch

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.module.login.LoginXtActivity
import app.session2.AppSettings
import app.session2.UserSession
import app.util.openHomeOrSetup
import toast.startActivityWithExtras

class GuidanceActivity : CommonActivity() {

    /**
     * Stays null until the first page loads and is never reassigned after that. Later pages are
     * pushed with start() from this first fragment.
     */
    var currentFragment: CommonFragment? = null

    override fun initViews() {
        super.initViews()
        isAllowShowInsuranceDialog = false
    }

    fun showNextPage() {
        val showGuidance = AppSettings.instance.hasShowGuidance
        val agreeProtocol = AppSettings.instance.hasAgreedProtocol
        if (!showGuidance) {
            if (currentFragment == null) {
                currentFragment = GuidanceFragment()
                loadRootFragment(R.id.fragmentContainer, currentFragment!!)
            } else {
                currentFragment?.start(GuidanceFragment())
            }
        } else if (!agreeProtocol) {
            if (currentFragment == null) {
                currentFragment = UserAgreementFragment()
                loadRootFragment(R.id.fragmentContainer, currentFragment!!)
            } else {
                currentFragment?.start(UserAgreementFragment())
            }
        } else {
            // Once both flags are set, a stored user goes to home or setup and anyone else goes to
            // login. Either way this activity finishes, so pressing back does not return to it.
            val loginUser = UserSession.instance.user
            if (loginUser != null) {
                openHomeOrSetup(this)
            } else {
                startActivityWithExtras<LoginXtActivity>()
            }
            finish()
        }
    }

    override fun initListeners() {
        showNextPage()
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }

    companion object {
        fun start(context: Context) {
            val showGuidance = AppSettings.instance.hasShowGuidance
            val agreeProtocol = AppSettings.instance.hasAgreedProtocol
            // For example, if the guidance has been shown but the protocol is not yet agreed, this
            // activity opens and its routing shows UserAgreementFragment.
            if (showGuidance && agreeProtocol) {
                openHomeOrSetup(context)
            } else {
                context.startActivity(Intent(context, GuidanceActivity::class.java))
            }
        }
    }
}
