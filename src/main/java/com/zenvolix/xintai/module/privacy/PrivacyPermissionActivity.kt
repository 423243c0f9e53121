/*
 * Hosts the privacy permission screen by inflating a bare fragment-container layout and loading a
 * PrivacyPermissionFragment into it as the root fragment.
 */
package com.zenvolix.xintai.module.privacy

import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

class PrivacyPermissionActivity : CommonActivity() {
    override fun initViews() {
        loadRootFragment(R.id.fragmentContainer, PrivacyPermissionFragment())
    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_fragment_container, null)
    }
}
