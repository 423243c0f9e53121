/*
 * Shows a health report screen with three tabbed pages (monthly, daily and survey) in a ViewPager2
 * linked to a TabLayout, and a toolbar title naming whose report it is. initViews builds the pager
 * and tabs, then initListeners fetches membership info for the selected family member, which sets
 * the title and refreshes every page that has already been added. Picking a member in the switch
 * list returns through onFragmentResult, which switches UserSession and fetches again. A
 * RefreshMembershipStatus event, delivered on the main thread, fetches again and refreshes the
 * pages. Each tab's custom view shows an image while selected and a text label otherwise.
 */
package com.zenvolix.xintai.module.report

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentHealthReportBinding
import com.zenvolix.xintai.entity.RelationVipEntity
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.session2.UserSession
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HealthReportFragment: CommonVBFragment<FragmentHealthReportBinding>() {

    /**
     * Set by refreshUserInfo from the response, or from cache when the network fails. Other
     * classes can read it, but only this class can write it. It stays null until the first fetch
     * finishes, or when the response holds no data.
     */
    var vipInfo: VipInfoEntity? = null
        private set
    private lateinit var viewPagerAdapter: ReportViewPagerAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Written by the tab listener in addTabSelectedListener with the index of the latest selected
     * tab.
     */
    private var selectedTabPosition = 0
    /**
     * Passed to startForResult when the family switch list opens, so onFragmentResult can
     * recognise its answer.
     */
    private val familyRequestCode = 444
    private val otherRequestCode = 333

    override fun bindEvent() {
        viewBinding.appBar.run {
            collapseAppBarLeftButton.setOnClickListener { supportActivity.onBackPressedSupport() }
            collapseAppBarRightText.setOnClickListener {
                startForResult(FamilySwitchListFragment(), familyRequestCode)
            }
            uploadSurveyReportLl.setOnClickListener { start(UploadReportFragment()) }
        }
        viewBinding.reportPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Ignores results with other request codes and results that are not RESULT_OK.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode != familyRequestCode && requestCode != otherRequestCode) return
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == familyRequestCode) {
            // The member is switched only when arg1 is present; without it the session keeps the
            // previous member.
            data?.getString("arg1")?.also { UserSession.switchFamilyUser(it) }
            val familyName = if (UserSession.isSelfSelected()) {
                R.string.myself.getStringRes()
            } else {
                // A missing arg2 gives an empty name, so the title is formatted with "".
                data?.getString("arg2") ?: ""
            }
            // Names longer than four characters are cut: "Grandma" (7) becomes "Gran..." before it
            // goes into the format string.
            if (familyName.length > 4) {
                viewBinding.appBar.toolbarTitle.text = String.format(R.string.report_for_someone.getStringRes(), familyName.substring(0, 4) + "...")
            } else {
                viewBinding.appBar.toolbarTitle.text = String.format(R.string.report_for_someone.getStringRes(), familyName)
            }
            // The title set above is shown at once. When the fetch completes, refreshUserInfo
            // replaces it with the name resolved from the server, then reloads the pages.
            refreshUserInfo(true)
            return
        }
    }

    override fun initViews() {
        LifecycleBus(this)
        // List order sets tab positions: 0 monthly, 1 daily, 2 survey. bindTabView and
        // refreshChildFragments dispatch on type, not on position.
        val fragments = mutableListOf<CommonFragment>(
            HealthMonthlyReportFragment(),
            HealthDailyReportFragment(),
            SurveyReportFragment()
        )
        // childFragmentManager nests the pages inside this fragment.
        viewPagerAdapter = ReportViewPagerAdapter(childFragmentManager, requireActivity(), fragments)
        viewBinding.reportPager.adapter = viewPagerAdapter
        // Must run after the adapter is set, because TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter.
        setupTabLayout()
    }

    override fun initListeners() {
        // reload is true so the pages refresh once the user info has arrived.
        refreshUserInfo(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipStatusChanged(event: RefreshMembershipStatus) {
        // Called without reload, so the pages are refreshed right away below rather than after the
        // fetch, and may run before vipInfo is updated.
        refreshUserInfo()
        refreshChildFragments()
    }

    fun setupTabLayout() {
        // The mediator calls bindTabView for each position whenever it rebuilds the tabs.
        tabLayoutMediator = TabLayoutMediator(
            viewBinding.appBar.healthReportTabLayout, viewBinding.reportPager
        ) { tab, position ->
            bindTabView(tab, position)
        }
        tabLayoutMediator?.attach()
        addTabSelectedListener()
    }

    fun openUploadReport() {
        start(UploadReportFragment())
    }

    @SuppressLint("MissingInflatedId")
    fun bindTabView(tab: TabLayout.Tab, position: Int) {
        // Inflated with no parent; the view becomes the tab's custom view below.
        val customView = LayoutInflater.from(requireContext()).inflate(R.layout.item_tab_indicator_report, null)
        val tabNameView = customView.findViewById<TextView>(R.id.tabNameTv)
        val tabSelectView = customView.findViewById<AppCompatImageView>(R.id.tabSelectIv)

        // The monthly tab starts in the selected look (image shown, text hidden) and the others in
        // the unselected look, which matches position 0 being selected at first. The listener
        // swaps the two looks after that.
        when (getFragmentAt(position)) {
            is HealthMonthlyReportFragment -> {
                tabNameView.run {
                    text = R.string.health_report_month.getStringRes()
                }
                tabSelectView.run {
                    setImageResource(R.drawable.img_text_month_rep)
                    visibility = View.VISIBLE
                }
                tabNameView.visibility = View.GONE
            }

            is HealthDailyReportFragment -> {
                tabNameView.run {
                    text = R.string.health_daily_report.getStringRes()
                }
                tabSelectView.run {
                    setImageResource(R.drawable.img_text_day_rep)
                    visibility = View.GONE
                }
                tabNameView.visibility = View.VISIBLE
            }

            is SurveyReportFragment -> {
                tabNameView.run {
                    text = R.string.survey_report.getStringRes()
                }
                tabSelectView.run {
                    setImageResource(R.drawable.img_text_test_re)
                    visibility = View.GONE
                }
                tabNameView.visibility = View.VISIBLE
            }
        }
        tab.customView = customView
    }

    /**
     * Only pages that are already added get refreshed; pages not yet created load on their own
     * when they are created. Each page type gets its own pair of reset and reload calls.
     */
    fun refreshChildFragments() {
        val itemCount = viewPagerAdapter.itemCount
        for (i in 0 until itemCount) {
            when (val fragment = getFragmentAt(i)) {
                is HealthMonthlyReportFragment -> {
                    if (fragment.isAdded) {
                        fragment.onVipChanged()
                        fragment.refreshData(true)
                    }
                }

                is HealthDailyReportFragment -> {
                    if (fragment.isAdded) {
                        fragment.resetEmptyView()
                        fragment.reload(true)
                    }
                }

                is SurveyReportFragment -> {
                    if (fragment.isAdded) {
                        fragment.refreshTip()
                        fragment.refresh(true)
                    }
                }
            }
        }
    }

    fun addTabSelectedListener() {
        // The calls are null-safe because a tab may have no custom view. Reselecting a tab changes
        // nothing.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTabPosition = tab.position
                val customView = tab.customView
                val tabNameView = customView?.findViewById<TextView>(R.id.tabNameTv)
                val tabSelectView = customView?.findViewById<AppCompatImageView>(R.id.tabSelectIv)
                tabSelectView?.visibility = View.VISIBLE
                tabNameView?.visibility = View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tabNameView = customView?.findViewById<TextView>(R.id.tabNameTv)
                val tabSelectView = customView?.findViewById<AppCompatImageView>(R.id.tabSelectIv)
                tabSelectView?.visibility = View.GONE
                tabNameView?.visibility = View.VISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        viewBinding.appBar.healthReportTabLayout.addOnTabSelectedListener(tabSelectedListener!!)
    }

    /**
     * Delegates to the adapter, which owns the fragment list built in initViews.
     */
    fun getFragmentAt(position: Int) = viewPagerAdapter.getFragmentAt(position)

    /**
     * The opt-in covers typeOf(...).javaType, which gives the parsers the Java type of the entity.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun refreshUserInfo(reload: Boolean = false) {
        // Runs in lifecycleScope, which is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.runTask {
            // The request is for the selected family id. It tries the network first and reads the
            // cache only when the network request fails.
            val httpResponse = getRequest(
                "/user/info/get/vip/info/${UserSession.getSelectedFamilyId2()}",
                hashMapOf(), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType))
            vipInfo = httpResponse.await()
            // A null result ends the task, so the title is left as it was and the pages are not
            // reloaded, even when reload is true.
            val vipUser = vipInfo ?: return@runTask
            // Name choice: the "myself" string when the user themselves is selected. Otherwise the
            // server's userName if it is not empty. Failing that, a second request lists friends,
            // and the one whose uid equals the selected id supplies its nickName, or else its
            // relation. With no match the name is null.
            val userName = if (UserSession.isSelfSelected()) {
                R.string.myself.getStringRes()
            } else {
                if (!vipUser.userName.isNullOrEmpty()) {
                    vipUser.userName
                } else {
                    val vipResponse = getRequest(
                        "/vip/device/switch/friends/${UserSession.getUser()?.uid}",
                        hashMapOf(), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    )
                    vipResponse.toAwait(ResultBodyArrayParser<RelationVipEntity>(typeOf<RelationVipEntity>().javaType)).await().find {
                        it.uid == UserSession.getSelectedFamilyId2()
                    }?.run {
                        nickName ?: relation
                    }
                }
            }
            viewBinding.appBar.toolbarTitle.run {
                // A null, blank or short name is used whole, with null formatted as "". A longer
                // name is cut to four characters plus "...", so "Alexander" becomes "Alex...".
                if (userName.isNullOrBlank() || userName.length <= 4) {
                    text = String.format(R.string.report_for_someone.getStringRes(), userName ?: "")
                } else {
                    text = String.format(R.string.report_for_someone.getStringRes(), userName.substring(0, 4) + "...")
                }
            }
            // Pages reload only after vipInfo and the title are updated, so they see the new
            // member's data.
            if (reload) {
                refreshChildFragments()
            }
        }
    }

    /**
     * Inflates the binding from the fragment's own layoutInflater, with no parent.
     */
    override fun initBinding(): FragmentHealthReportBinding = FragmentHealthReportBinding.inflate(layoutInflater)

}
