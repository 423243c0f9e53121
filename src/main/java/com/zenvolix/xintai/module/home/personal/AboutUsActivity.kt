/*
 * Builds the About screen: the app version plus a list of entries, starting with the service and
 * privacy documents and adding one more entry chosen by a static preview flag on
 * SplashScreenActivity. initViews fills the list and creates the adapter. initData then wires the
 * back button and a click handler that routes each entry to a web page, a dialog or a toast, so
 * initViews must run before initData.
 */
package com.zenvolix.xintai.module.home.personal

import android.annotation.SuppressLint
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ContactUsDialog
import com.zenvolix.xintai.common.UpgradeDialogFragment
import com.zenvolix.xintai.databinding.ActivityAboutUsBinding
import com.zenvolix.xintai.entity.AboutAppEntrance
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.EntranceAdapter
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.tools.addDividerExceptLast
import com.zenvolix.xintai.tools.getStringRes
import app.util4.Toaster
import toast.getVersionName

class AboutUsActivity : CommonVBActivity<ActivityAboutUsBinding>() {

    /**
     * The two document entries always come first, and initViews appends exactly one more entry
     * before the list reaches the adapter.
     */
    private val entrances = arrayListOf(
        AboutAppEntrance(1, R.string.user_service_protocol, "", false),
        AboutAppEntrance(2, R.string.user_privacy_policy, "", false),
    )
    private lateinit var adapter: EntranceAdapter

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.about_us)
        binding.appVersion.text = "${getStringRes(R.string.version)}: ${getVersionName()}"
        // The two checks are complementary, so the list ends with either the contact entry or the
        // upgrade entry, never both.
        if (SplashScreenActivity.isPreviewVersionOkFlag) {
            entrances.add(AboutAppEntrance(4, R.string.contact_us, "", false))
        }
        if (!SplashScreenActivity.isPreviewVersionOkFlag) {
            // The last argument records whether newer version info was known when the screen was
            // built. A later change to latestVersionInfo does not update this entry.
            entrances.add(
                AboutAppEntrance(
                    5,
                    R.string.version_upgrade,
                    "NEW",
                    SplashScreenActivity.latestVersionInfo != null
                )
            )
        }
        adapter = EntranceAdapter(entrances)
        binding.aboutUsRecyclerView.addDividerExceptLast()
        binding.aboutUsRecyclerView.adapter = adapter
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as AboutAppEntrance
            // Routing uses the name resource, not the numeric id given to each entry.
            when (item.name) {
                R.string.user_privacy_policy -> {
                    ShowWebActivity.openPrivacyPolicy(this)
                }

                R.string.user_service_protocol -> {
                    ShowWebActivity.openServiceProtocol(this)
                }

                R.string.contact_us -> {
                    ContactUsDialog().apply { setStyle(2, R.style.DialogFragmentTheme) }
                        .show(supportFragmentManager, null)
                }

                R.string.version_upgrade -> {
                    // Example: if latestVersionInfo was non-null at build time, a tap opens the
                    // upgrade dialog; otherwise only the "latest version" toast appears.
                    if (item.showExtraInfo) {
                        UpgradeDialogFragment().apply { setStyle(2, R.style.DialogFragmentTheme) }
                            .show(supportFragmentManager, null)
                    } else {
                        Toaster.showText(R.string.tip_is_latest_version)
                    }
                }
            }
        }
    }

    override fun initBinding() = ActivityAboutUsBinding.inflate(layoutInflater)
}
