/*
 * Drives the home screen: it fills a two-column grid of health cards, a short article list with
 * paging, a doctor-team panel, a risk-assessment panel and a row of relative tabs, and it checks
 * the cached device against the devices bound on the server at startup. Setup runs in a fixed
 * order: initViews creates the adapters, initData wires listeners and LiveData observers, and
 * initListeners runs the first refreshContent, sets initialized and starts the startup dialog
 * chain. Data comes from session LiveData, the relative table in AppDatabase,
 * BaseService.connectionStatus and network requests, and most of these paths end in
 * refreshContent. Selecting a relative tab calls UserSession.switchFamilyUser, whose family-id
 * LiveData then triggers a refresh and reselects the matching tab. The vipInfo field feeds the
 * risk panel, while the host activity's vipInfo LiveData feeds the doctor panel.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.BindDoctorDialogFragment
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.common.PopUpAdDialogFragment
import com.zenvolix.xintai.common.UpgradeDialogFragment
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.databinding.FragmentXtHomeBinding
import com.zenvolix.xintai.entity.AdInfo
import com.zenvolix.xintai.entity.Article
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.module.home.main.adapter.DataModuleAdapter
import com.zenvolix.xintai.module.home.personal.ChooseBindingMgrTypeDialog
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.module.relative.BindRelativeActivity
import com.zenvolix.xintai.module.relative.RelativesManagerActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RefreshLayoutUtils
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.google.android.material.tabs.TabLayout
import com.dorlara.lib.Curtain
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenvolix.xintai.module.DeviceLogic
import curtain.RoundedRectShape
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.imageloader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.push.NotificationHelper
import risk.RiskAdapter
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import app.util4.Toaster
import toast.createPopup
import toast.visible
import app.util.dismissScanResult
import app.util.getVipInfo
import app.util.loadHealthCards
import app.util.openCardDetail
import app.util.refreshHealthStatus
import app.util.refreshRiskAssessment
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HomeXtFragment : CommonVBDeviceFragment<FragmentXtHomeBinding>() {

    private val connectHintDialog by lazy {
        getSupportActivity().createPopup(R.layout.view_pop_connect_device_hint)
    }

    /**
     * Both adapters are created in initViews and read by initData, onResume and the refresh tasks,
     * so initViews must run before any of those.
     */
    private lateinit var homeModuleAdapter: DataModuleAdapter
    private lateinit var articleAdapter: ArticleAdapter

    /**
     * Written by refreshContent just before fetchFamilyBasic, which reads it through
     * updateMembershipVisibility. This is a separate copy from the host activity's vipInfo
     * LiveData, which only fetchVipInfo updates.
     */
    private var vipInfo: VipInfoEntity? = null
    /**
     * Set around the refreshContent call in the first family-id observer, which returns early
     * while it is true.
     */
    private var refreshing = false
    /**
     * Becomes true only after the first refreshContent in initListeners, so onResume does no
     * refresh work until setup has finished.
     */
    private var initialized = false

    /**
     * Created and attached to rvRisk in initViews.
     */
    lateinit var riskAdapter: RiskAdapter

    override fun initBinding(): FragmentXtHomeBinding {
        return FragmentXtHomeBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        LifecycleBus(this)
        // Two vertical columns for the health-card grid.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        viewBinding.homeModuleList.layoutManager = manager
        // Both adapters start with no data; loadHealthCards, fetchArticles and loadMoreArticles
        // fill them later.
        homeModuleAdapter = DataModuleAdapter(this, null)
        viewBinding.homeModuleList.adapter = homeModuleAdapter
        articleAdapter = ArticleAdapter(this, null, true)
        viewBinding.articleRecyclerView.adapter = articleAdapter
        // Observed with the fragment as owner; every status change goes through
        // updateConnectStatus, which switches between the binding panel and the report entries.
        BaseService.connectionStatus.observe(this) { status ->
            AppLogger.log("HomeXtFragment", "设备连接状态变化: $status")
            updateConnectStatus(status)
        }
        viewBinding.myDeviceLayout.setOnClickListener { onDeviceClick(it) }
        // The listener is attached before any tab exists; setupRelativeTabs removes every listener
        // and calls this again after rebuilding the tabs.
        addTabListener()
        riskAdapter = RiskAdapter()
        viewBinding.rvRisk.adapter = riskAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        viewBinding.homeRefreshLayout.setOnRefreshListener { onHomeRefresh(it) }
        // The relative table is observed with the view lifecycle, so the tabs are rebuilt on every
        // database change while the view exists.
        AppDatabase.getInstance().relativeDao().getRelatives()
            .observe(viewLifecycleOwner) { relativeList ->
                AppLogger.log("HomeXtFragment", "update relative list")
                // A null or empty emission returns early, so the current tabs are kept and not
                // cleared.
                if (relativeList.isNullOrEmpty()) return@observe
                setupRelativeTabs(relativeList.toList())
            }

        UserSession.getFamilyIdLiveData().observe(viewLifecycleOwner) { _ ->
            if (refreshing) return@observe
            refreshing = true
            refreshContent()
            refreshing = false
        }

        // Every non-null user emission refreshes the content. A null user, for example after
        // sign-out, leaves the screen unchanged.
        UserSession.getUserLiveData().observe(this) { user ->
            AppLogger.log("HomeXtFragment", "User:age= ${user?.age}")
            if (user == null) return@observe
            refreshContent()
        }
        viewBinding.homeHealthStatusPortrait.setOnClickListener {
            ShowWebActivity.openHealthPortrait(getSupportActivity())
        }
        viewBinding.homeHealthDayReport.setOnClickListener {
            // Nothing happens without a session user. The day report opens only when getVipInfo
            // returns vipState 1, so a null result or any other state makes the tap a no-op.
            val user = UserSession.getUser() ?: return@setOnClickListener
            lifecycleScope.runTask {
                val vipInfo = getVipInfo()
                if (vipInfo?.vipState == 1) {
                    ShowWebActivity.openDayReport(getSupportActivity(), user.uid)
                }
            }
        }
        viewBinding.rlFindDoc.setOnClickListener {
            ShowWebActivity.open(getSupportActivity(), Api.Url.FIND_DOC)
        }
        viewBinding.rlCaregiver.setOnClickListener {
            ShowWebActivity.open(getSupportActivity(), Api.Url.CAREGIVER, titleBarStyle = 2)
        }
        // A pull runs both the full content refresh and the bound-device check. Each runs its own
        // task, and each task ends the refresh indicator in its finally block.
        viewBinding.homeRefreshLayout.setOnRefreshListener {
            onHomeRefresh(it)
            onPullRefresh(it)
        }
        viewBinding.doctorTeamLayout.setOnClickListener {
            // The host activity must be HomeXtActivity or this cast throws. A null vipInfo value
            // makes the tap do nothing.
            val value = (getSupportActivity() as HomeXtActivity).vipInfo.value
                ?: return@setOnClickListener
            // A bound doctor with a non-empty name opens the doctor dialog, whose bind callback
            // cancels the binding. Every other case falls through to the binding-type chooser.
            if (value.hasBindDoctor && !value.doctorName.isNullOrEmpty()) {
                BindDoctorDialogFragment.show(parentFragmentManager) {
                    it.vipInfo = value
                    it.bindCallback = { cancelDoctorBind() }
                }
                return@setOnClickListener
            }
            val chooseBindingMgrTypeDialog = ChooseBindingMgrTypeDialog()
            chooseBindingMgrTypeDialog.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.DialogFragmentTheme
            )
            chooseBindingMgrTypeDialog.scanToBindAction = {
                onScanQrBindClick()
            }
            // The default-manager option only shows a message.
            chooseBindingMgrTypeDialog.bindDefMgrAction = {
                Toaster.showMessage(R.string.will_be_supported_in_future)
            }
            chooseBindingMgrTypeDialog.show(parentFragmentManager, null)
        }
        viewBinding.homeEditModule.setOnClickListener {
            Intent(getSupportActivity(), ModuleCombinationActivity::class.java).apply {
                startActivity(this)
            }
        }

        // The tapped card is passed unchanged to openCardDetail, which decides what to open.
        homeModuleAdapter.setOnItemClickListener { _, _, position ->
            getSupportActivity().openCardDetail(homeModuleAdapter.getItem(position))
        }
        articleAdapter.setOnItemClickListener { _, _, position ->
            val article = articleAdapter.getItem(position)
            // Content type 0 needs a duid and opens the article page. Type 1 needs a link and
            // opens it under the article-detail title. Any other type, or a missing field, makes
            // the tap do nothing.
            if (article.contentType == 0 && !article.duid.isNullOrEmpty()) {
                ShowWebActivity.openArticle(getSupportActivity(), article.duid!!)
            } else if (article.contentType == 1 && !article.link.isNullOrEmpty()) {
                ShowWebActivity.open(
                    getSupportActivity(),
                    article.link!!,
                    getStringRes(R.string.article_detail)
                )
            }
        }
        viewBinding.discoveryEncyclopedia.setOnClickListener {
            ShowWebActivity.openDiscover(getSupportActivity())
        }
        viewBinding.moreArticle.setOnClickListener {
            // Paging is keyed on the pid of the last article shown, which loadMoreArticles sends
            // as fieldIndex. With an empty list nothing is requested.
            val tailItem = articleAdapter.data.lastOrNull() ?: return@setOnClickListener
            val tailId = tailItem.pid
            // The progress dialog is shown before the request starts and dismissed when it ends.
            runTask({
                loadMoreArticles(tailId, this)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        // This second family-id observer is tied to the fragment lifecycle. Each new id refreshes
        // the content and highlights the tab whose Relative has that id.
        UserSession.getFamilyIdLiveData().observe(this) { familyUserId ->
            refreshContent()
            selectTabByFamilyId(familyUserId)
        }

        (getSupportActivity() as HomeXtActivity).vipInfo.observe(this) {
            // The panel is always made visible. The avatar shows only when a doctor is bound, and
            // without one the title shows the not-bound text and the method stops.
            viewBinding.doctorAvatar.visibility = if (it.hasBindDoctor) View.VISIBLE else View.GONE
            viewBinding.doctorTeamLayout.visible()
            if (!it.hasBindDoctor) {
                viewBinding.doctorTitle.setText(R.string.not_binded_doctor)
                return@observe
            }
            viewBinding.doctorTitle.text = it.teamOrDoctorName.toString()
            // A bound doctor with an empty avatar URL gets the built-in default image instead of a
            // network load.
            if (it.doctorAvatar.isNullOrEmpty()) {
                viewBinding.doctorAvatar.setImageResource(R.mipmap.ic_def_doctor)
            } else {
                ImageLoader.withContext(requireContext()).load(it.doctorAvatar).M0()
                    .x0(viewBinding.doctorAvatar)
            }
        }

        viewBinding.addFamilyNumberIcon.setOnClickListener {
            BindRelativeActivity.start(getSupportActivity())
        }

        viewBinding.riskLayout.setOnClickListener {
            ShowWebActivity.openMyocardialInfarctionAssessment(requireContext())
        }

        viewBinding.ivMoreRisk.setOnClickListener {
        }
    }

    override fun initListeners() {
        // The order matters: the first refresh runs before initialized turns true, so onResume
        // cannot start a second refresh during setup, and the dialog chain starts last.
        refreshContent()
        initialized = true
        checkStartupDialogs()
    }

    private suspend fun fetchFamilyBasic() {
        // Without a session user nothing is fetched, and the risk panel keeps its current
        // visibility.
        val user = UserSession.getUser() ?: return
        // Both familyUserId and mainUserId are the signed-in uid, so the age comes from the
        // signed-in user's own record whichever relative is selected. The network is tried first
        // and the cache is read if it fails. await throws if both fail, so the error reaches the
        // caller's task.
        val familyBasic = getRequest(
            "/family/getFmBasic",
            hashMapOf(
                "familyUserId" to user.uid,
                "mainUserId" to user.uid,
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
        updateMembershipVisibility(familyBasic.age)
    }

    /**
     * Extension on CoroutineScope so the request can be started with async in the caller's scope.
     */
    private suspend fun CoroutineScope.fetchArticles() {
        val user = UserSession.getUser() ?: return
        val map = HashMap<String, Any?>()
        map["uid"] = user.uid
        // The home list asks for only 3 articles; loadMoreArticles asks for pages of 10.
        map["pageSize"] = 3
        map["releaseStatus"] = 0
        map["type"] = 0
        val articles = getRequest(
            "/find/article/list/base/article",
            map,
            true,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<Article>(typeOf<Article>().javaType))
            .async(this)
            .tryAwait()
        AppLogger.log("HomeXtFragment", "Article list: $articles")
        // tryAwait gives null on failure. A null or empty result hides the more button, and the
        // adapter gets the result as its new list.
        viewBinding.moreArticle.visibility =
            if (articles.isNullOrEmpty()) View.GONE else View.VISIBLE
        articleAdapter.setNewInstance(articles)
    }

    private suspend fun fetchVipInfo() {
        // 获取vip信息
        val vipInfo = getVipInfo()
        // A null result leaves the activity's LiveData unchanged, so the doctor panel keeps its
        // last state after a failed fetch.
        if (vipInfo != null) {
            (getSupportActivity() as HomeXtActivity).vipInfo.postValue(vipInfo)
        }
    }

    private suspend fun loadMoreArticles(tailId: Long, scope: CoroutineScope) {
        val user = UserSession.getUser() ?: return

        val map = HashMap<String, Any?>()
        map["uid"] = user.uid
        map["pageSize"] = 10
        map["releaseStatus"] = 0
        map["type"] = 0
        // fieldIndex carries the pid of the last item shown, so the server continues after it.
        map["fieldIndex"] = tailId

        val httpList = getRequest(
            "/find/article/list/base/article",
            map,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<Article>(typeOf<Article>().javaType))
            .async(scope)
            .tryAwait()
            ?: return
        // A full page keeps the button visible. For example, 7 articles hide it, because 7 is less
        // than 10 and the server seems to have run out.
        viewBinding.moreArticle.visibility = if (httpList.size >= 10) View.VISIBLE else View.GONE
        articleAdapter.addData(httpList)
    }

    private suspend fun fetchUnreadCount() {
        val user = UserSession.getUser() ?: return
        // A missing user or uid skips the request entirely.
        val uid = user.uid ?: return
        val unreadCount = getRequest(
            "/sys/message/app/user/count/unread/message",
            hashMapOf("uid" to uid)
        ).toAwait(ResultBodyDataParser<Int>(typeOf<Int>().javaType)).tryAwait()
        (getSupportActivity() as? HomeXtActivity)?.updateUnreadBadge(unreadCount ?: 0)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(
            "HomeXtFragment",
            "onResume: selectedFamilyId = ${UserSession.getSelectedFamilyId2().orEmpty()}"
        )
        // Before initListeners has run the first refresh, resuming only logs.
        if (!initialized) return
        lifecycleScope.runTask {
            // Resuming does a lighter refresh than refreshContent: health status with false, the
            // unread count and the cards, but no articles or membership data.
            this@HomeXtFragment.refreshHealthStatus(false, this, viewBinding)
            fetchUnreadCount()
            loadHealthCards(homeModuleAdapter, this)
            AppLogger.log("%%%", "HomeXtFragment refresh content")
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The device-settings guide is only for users with a product type in the cache.
        if (DeviceSettingsCache.getProductType() == null) return
        if (!AppSettings.isDeviceSettingGuideShowed) {
            Curtain(this).g(viewBinding.topViewLayout, 8)
                .i(viewBinding.topViewLayout, RoundedRectShape(15f))
                .c(R.layout.guide_home_device_set)
                .a(R.id.guideDeviceSetTopLayout) { _, guide ->
                    guide.dismissGuide()
                }.a(R.id.placeholderGuideDeviceSet) { _, guide ->
                    guide.dismissGuide()
                }.d()
            // The flag is saved right after the guide is built, so the guide appears at most once
            // even if the fragment becomes visible again.
            AppSettings.isDeviceSettingGuideShowed = true
        }
    }

    // 139 is the connected state
    private fun updateConnectStatus(status: Int) {
        AppLogger.logTagged(javaClass.simpleName, "status:$status")
        // Any status other than 139 shows the binding panel. The portrait and day-report entries
        // become INVISIBLE rather than GONE, so they keep their space in the layout.
        if (status == 139) {
            viewBinding.layoutBindingDevice.visibility = View.GONE
            viewBinding.homeHealthStatusPortrait.visibility = View.VISIBLE
            viewBinding.homeHealthDayReport.visibility = View.VISIBLE
        } else {
            viewBinding.layoutBindingDevice.visibility = View.VISIBLE
            viewBinding.homeHealthStatusPortrait.visibility = View.INVISIBLE
            viewBinding.homeHealthDayReport.visibility = View.INVISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshModuleList(event: RefreshHomeModule) {
        runTask({
            loadHealthCards(homeModuleAdapter, this)
        }, {
            it.printStackTrace()
        }, onFinally = {
            RefreshLayoutUtils.finishRefreshSafely(viewBinding.homeRefreshLayout)
        })
    }

    /**
     * 检查设备是否处于绑定状态
     */
    private fun checkCurrentDevice(platformDevices: List<PlatformSupportDevice>) {
        // A platform device matches on imei or mac, and each is compared only when the platform
        // value is non-null. With no cached device, nothing can match, so the caches are cleared.
        val currentDevice = DeviceSettingsCache.getDevice()
        val platformSupportDevice = platformDevices.find {
            (it.imei != null && it.imei == currentDevice?.imei)
                    || (it.mac != null && it.mac == currentDevice?.mac)
        }
        // A bound device with state 0 is handled the same way as no match: all device caches are
        // cleared and status 201 is posted to the connection LiveData.
        if (platformSupportDevice == null || platformSupportDevice.state == 0) {
            DeviceSettingsCache.clearAllCaches()
            BaseService.connectionStatus.postValue(201)
        }
    }

    private fun updateMembershipVisibility(age: Int) {
        // All three conditions must hold: the selected family member is the signed-in user, the
        // age is at least 20, and the vipInfo field has vipState 1. For example, age 19 or a
        // selected relative hides the panel.
        if (UserSession.getUser()?.uid == UserSession.getSelectedFamilyId2() && age >= 20 && vipInfo?.vipState == 1) {
            viewBinding.riskLayout.visibility = View.VISIBLE
            // The risk data is loaded in a separate coroutine only when the panel is shown.
            lifecycleScope.launch {
                this@HomeXtFragment.refreshRiskAssessment(this, viewBinding)
            }
        } else {
            viewBinding.riskLayout.visibility = View.GONE
        }
    }

    private fun selectTabByFamilyId(familyId: String?) {
        // A null id or an empty tab row leaves the selection as it is.
        if (familyId == null) return
        if (viewBinding.relativeTabLayout.tabCount == 0) return
        for (i in 0 until viewBinding.relativeTabLayout.tabCount) {
            val tab = viewBinding.relativeTabLayout.getTabAt(i)
            val relative = tab?.tag as? Relative
            if (relative?.familyUserId == familyId) {
                // select() also runs the tab listener, which applies the bold style and switches
                // the family user if it differs.
                tab?.select()
                val customView = tab?.customView
                val tabNameTv = customView?.findViewById<TextView>(R.id.tabNameTv)
                val backIndicator = customView?.findViewById<View>(R.id.backIndicator)
                tabNameTv?.run {
                    textSize = 18f
                    setTextColor(requireContext().getColor(R.color.color_1A1A1A))
                }
                backIndicator?.visibility = View.VISIBLE
                // Only the first tab with a matching id is selected.
                break
            }
        }
    }

    private fun setupRelativeTabs(relativeList: List<Relative>) {
        if (relativeList.isEmpty()) return

        // Listeners are removed first because TabLayout selects the first tab it receives. Without
        // this, rebuilding would fire onTabSelected and could switch the family user or open the
        // relatives manager.
        viewBinding.relativeTabLayout.clearOnTabSelectedListeners()
        viewBinding.relativeTabLayout.removeAllTabs()

        for (relative in relativeList) {
            val tab = viewBinding.relativeTabLayout.newTab()
            val customView = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_tab_indicator, null)
            val tabNameTv = customView.findViewById<TextView>(R.id.tabNameTv)
            val backIndicator = customView.findViewById<View>(R.id.backIndicator)
            // The first relative is labelled with the signed-in user's name, falling back to its
            // nickname. The check uses ==, so any later relative equal to the first gets the same
            // label.
            tabNameTv.text = if (relative == relativeList.firstOrNull()) {
                UserSession.getUser()?.userName ?: relative.nickName
            } else {
                relative.nickName
            }
            // The relative entry for the signed-in user carries that user's certification state,
            // which is copied into the session user.
            if (relative.familyUserId == UserSession.getUser()?.uid) {
                val user = UserSession.getUser() ?: return
                user.certificationState = relative.certificationState
                UserSession.setUser(user)
            }
            backIndicator.visibility = View.GONE
            tab.customView = customView
            tab.tag = relative
            viewBinding.relativeTabLayout.addTab(tab)
        }
        addTabListener()
        // Selection is posted so it runs after the tabs just added have been laid out.
        viewBinding.relativeTabLayout.post {
            selectCurrentTab()
        }
    }

    private fun HomeXtFragment.selectCurrentTab() {
        // With no tabs there is nothing to select.
        if (viewBinding.relativeTabLayout.tabCount <= 0) return
        // 根据保存的familyId选中对应Tab；若未保存则默认选中索引0
        val familyId = UserSession.getSelectedFamilyId2().takeUnless { it.isNullOrEmpty() }
        // A saved family id that matches no tab leaves the index at 0. For example, a stale id
        // selects the first tab, and the session is then switched to that tab's family user.
        var targetIndex = 0
        if (!familyId.isNullOrEmpty()) {
            for (i in 0 until viewBinding.relativeTabLayout.tabCount) {
                val tab = viewBinding.relativeTabLayout.getTabAt(i)
                val relative = tab?.tag as? Relative
                if (relative?.familyUserId == familyId) {
                    targetIndex = i
                    break
                }
            }
        }
        val selectedTab = viewBinding.relativeTabLayout.getTabAt(targetIndex)
        selectedTab?.select()
        val customView = selectedTab?.customView
        val tabNameTv = customView?.findViewById<TextView>(R.id.tabNameTv)
        val backIndicator = customView?.findViewById<View>(R.id.backIndicator)

        tabNameTv?.textSize = 18f
        tabNameTv?.typeface = Typeface.DEFAULT_BOLD
        tabNameTv?.setTextColor(requireContext().getColor(R.color.color_1A1A1A))
        backIndicator?.visibility = View.VISIBLE
        // Ensure switching uses this tab
        val relative = selectedTab?.tag as? Relative
        // Switching happens only when the chosen tab's id differs from the session's, which avoids
        // firing the family-id observers for no change.
        relative?.let {
            val familyUserId = it.familyUserId
            if (familyUserId != UserSession.getSelectedFamilyId2()) {
                UserSession.switchFamilyUser(familyUserId)
            }
        }
    }

    private fun addTabListener() {
        // Selected tabs use 18sp bold dark text with the indicator shown; unselected tabs go back
        // to 14sp normal text in the lighter colour with the indicator hidden.
        viewBinding.relativeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                val tabNameTv = customView?.findViewById<TextView>(R.id.tabNameTv)
                val backIndicator = customView?.findViewById<View>(R.id.backIndicator)
                tabNameTv?.run {
                    textSize = 18f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(requireContext().getColor(R.color.color_1A1A1A))
                }
                backIndicator?.visibility = View.VISIBLE

                val relative = tab.tag as? Relative
                // A tab with no Relative or an empty familyUserId opens the relatives manager
                // instead of switching.
                if (relative == null || relative.familyUserId.isNullOrEmpty()) {
                    RelativesManagerActivity.start(getSupportActivity())
                    return
                }
                if (relative.familyUserId != UserSession.getSelectedFamilyId2()) {
                    UserSession.switchFamilyUser(relative.familyUserId)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                val tabNameTv = customView?.findViewById<TextView>(R.id.tabNameTv)
                val backIndicator = customView?.findViewById<View>(R.id.backIndicator)
                tabNameTv?.run {
                    textSize = 14f
                    typeface = Typeface.DEFAULT
                    setTextColor(requireContext().getColor(R.color.color_991A1A1A))
                }
                backIndicator?.visibility = View.GONE
            }

            // Reselecting a tab runs the same handling as selecting it, including opening the
            // relatives manager for a tab without a Relative.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                onTabSelected(tab)
            }
        })
    }

    fun refreshContent() {
        // The task runs in two passes with the same helpers. The first calls refreshHealthStatus
        // and loadHealthCards with true and reads membership and family data. After a 300 ms
        // pause, the second calls them with the default or false, then loads articles, membership,
        // unread count and card visibility.
        runTask({
            // 刷新健康状态
            this@HomeXtFragment.refreshHealthStatus(true, this, viewBinding)

            loadHealthCards(homeModuleAdapter, this, true)
            // 获取vip信息
            vipInfo = getVipInfo()
            fetchFamilyBasic()
            delay(300)
            val device = DeviceSettingsCache.getDevice()
            if (device != null) {
                val dataJson = HashMap<String, Any>()
                dataJson["device_id"] = device.imei ?: ""
                dataJson["dataSynchronization"] = true
                val metaData = HashMap<String, Any?>()
                metaData["imei"] = device.imei
                metaData["factory"] = "AW"
                metaData["dataJson"] = dataJson
            }

            this@HomeXtFragment.refreshHealthStatus(false, this, viewBinding)

            loadHealthCards(homeModuleAdapter, this)
            fetchArticles()
            fetchVipInfo()
            fetchUnreadCount()

            // The edit-module button is hidden when the card list is empty.
            viewBinding.homeEditModule.visibility =
                if (homeModuleAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            // The task finishes at least 2 s after this point, so the refresh indicator, which is
            // finished in onFinally, stays up until then.
            delay(2000)
        }, {
            // Any exception from these steps is only printed, and the later steps in the same run
            // are skipped.
            it.printStackTrace()
        }, onFinally = {
            RefreshLayoutUtils.finishRefreshSafely(viewBinding.homeRefreshLayout)
        })
    }

    private fun checkStartupDialogs() {
        // The dialogs run in a fixed chain: device checks, the bind guide, an advert, the
        // notification prompt, then the upgrade dialog. Several branches return early, so one
        // start usually shows only one of them.
        lifecycleScope.runTask {
            // Only when the hint flag is false does the chain wait 4 s before it starts.
            if (AppSettings.hasShownConnectDeviceHint == false) {
                delay(4000)
            }
            val connectedDevice = DeviceSettingsCache.getDevice()
            val bindDevice = fetchActiveDevice()
            // When the connected device's protocolMode is 1, the device checks are skipped and the
            // chain goes straight to the bind guide.
            if (connectedDevice?.protocolMode != 1) {
                if (bindDevice != null) {
                    // With nothing connected, a bound device of mode 1 or 14 gets the reconnect
                    // dialog after 2 s, and the chain stops there.
                    if (connectedDevice == null && (bindDevice.protocolMode == 1 || bindDevice.protocolMode == 14)) {
                        delay(2000)
                        showReconnectDialog(bindDevice, this@HomeXtFragment::onOldDeviceCancelClick) {
                            onOldDeviceConfirmClick(
                                bindDevice
                            )
                        }
                        return@runTask
                    }
                    // With nothing connected, a bound device of mode 2 to 5 is reconnected
                    // directly without a dialog.
                    if (connectedDevice == null && (bindDevice.protocolMode in 2..5)) {
                        DeviceLogic.reconnectOldDevice(
                            this@HomeXtFragment, bindDevice
                        )
                        return@runTask
                    }
                    // A mismatch is a different product, or an imei or mac that is non-null on the
                    // connected device and differs from the bound one. For example, the same
                    // product with a null imei and an equal mac is not a mismatch, so the chain
                    // just stops at the return below.
                    if (connectedDevice != null && (connectedDevice.product != bindDevice.product || (connectedDevice.imei != null && connectedDevice.imei != bindDevice.imei) || (connectedDevice.mac != null && connectedDevice.mac != bindDevice.mac))) {
                        DeviceLogic.disconnectOldDevice(this@HomeXtFragment, connectedDevice)
                        if (bindDevice.protocolMode == 1 || bindDevice.protocolMode == 14) {
                            delay(2000)
                            showReconnectDialog(bindDevice, this@HomeXtFragment::onOldDeviceCancelClick) {
                                onOldDeviceConfirmClick(
                                    bindDevice
                                )
                            }
                            return@runTask
                        }
                        if (bindDevice.protocolMode in 2..5) {
                            DeviceLogic.reconnectOldDevice(
                                this@HomeXtFragment, bindDevice
                            )
                        }
                    }
                    // Whenever a bound device exists, the chain ends here, so the guide, advert,
                    // notification and upgrade steps wait for a later start.
                    return@runTask
                }
                // No device is bound on the server, so any connected device is disconnected before
                // the chain continues.
                if (connectedDevice != null) {
                    DeviceLogic.disconnectOldDevice(this@HomeXtFragment, connectedDevice)
                }
            }
            // The bind guide is shown once to users with no cached product type, and the rest of
            // the chain is skipped that time.
            if (DeviceSettingsCache.getProductType() == null) {
                if (!AppSettings.isDeviceBindGuideShowed) {
                    Curtain(
                        getSupportActivity()
                    ).e(viewBinding.topViewLayout).g(viewBinding.topViewLayout, 8)
                        .i(viewBinding.topViewLayout, RoundedRectShape(15f))
                        .c(R.layout.guide_home_device_bind)
                        .a(R.id.guideDeviceBindTopLayout) { _, guide ->
                            guide.dismissGuide()
                        }.a(R.id.placeholderGuideDeviceBind) { _, guide ->
                            this@HomeXtFragment.dismissScanResult()
                            guide.dismissGuide()
                        }.d()
                    AppSettings.isDeviceBindGuideShowed = true
                    return@runTask
                }
            }

            // 检查是否显示广告
            if (AppSettings.shouldShowAd()) {
                // 获取广告数据
                val adList = getRequest(
                    "/advert-popup/getPopup",
                    hashMapOf("uid" to UserSession.getUser()?.uid),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<AdInfo>(typeOf<AdInfo>().javaType)).await()

                // An empty list shows no advert. Otherwise one entry is picked at random after a 1
                // s pause.
                if (adList.isNotEmpty()) {
                    delay(1000)
                    // 随机选择一条广告
                    val randomIndex = (0 until adList.size).random()
                    val ad = adList[randomIndex]
                    PopUpAdDialogFragment.show(
                        parentFragmentManager, ad
                    )
                }
            }

            delay(1000)
            // The notification prompt takes priority over the upgrade dialog: showing it ends the
            // chain.
            if (!NotificationHelper.areNotificationsEnabled() && AppSettings.shouldShowNotificationPopup()) {
                this@HomeXtFragment.showAlertOnFragment(
                    R.string.enable_notification_tip,
                    { NotificationHelper.openNotificationSettings() },
                    SessionStartMarker,
                    R.string.go_to_open,
                    R.string.dont_remind_again
                )
                return@runTask
            }

            // 检查是否需要显示升级弹窗
            if (SplashScreenActivity.getLatestVersionInfo() != null) {
                // The upgrade dialog shows only when the splash screen has stored latest-version
                // info.
                UpgradeDialogFragment().run {
                    setStyle(
                        DialogFragment.STYLE_NO_FRAME,
                        R.style.DialogFragmentTheme
                    )
                    show(this@HomeXtFragment.parentFragmentManager, null)
                }
            }
        }
    }

    private fun showReconnectDialog(
        bindDevice: PlatformSupportDevice,
        cancelAction: () -> Unit,
        confirmAction: () -> Unit,
    ) {
        // The device and both callbacks are set before show, so they are ready when the dialog is
        // displayed.
        OldDeviceReconnectDialog().apply {
            setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.DialogFragmentTheme
            )
            this.device = bindDevice
            this.cancelListener = cancelAction
            this.confirmListener = confirmAction
        }.show(this@HomeXtFragment.parentFragmentManager, null)
    }

    private fun onOldDeviceCancelClick() {
    }

    private fun onOldDeviceConfirmClick(bindDevice: PlatformSupportDevice) {
        // Confirming while the status is 139 disconnects using the bound device's record.
        // Otherwise the bound device is stored as the cached current device.
        if (BaseService.connectionStatus.value == 139) {
            DeviceLogic.disconnectOldDevice(this@HomeXtFragment, bindDevice)
        } else {
            DeviceSettingsCache.setDevice(bindDevice)
        }
    }

    private fun onHomeRefresh(it: RefreshLayout) {
        // The indicator is started here and finished in refreshContent's onFinally.
        RefreshLayoutUtils.autoRefreshSafely(viewBinding.homeRefreshLayout)
        refreshContent()
    }

    private fun onPullRefresh(it: RefreshLayout) {
        RefreshLayoutUtils.autoRefreshSafely(viewBinding.homeRefreshLayout)
        // Runs separately from refreshContent. A fetch failure is printed and the cached device is
        // left as it is.
        runTask({
            val devices = fetchCurrentBindDevices()
            checkCurrentDevice(devices)
        }, {
            it.printStackTrace()
        }, onFinally = {
            RefreshLayoutUtils.finishRefreshSafely(viewBinding.homeRefreshLayout)
        })
    }

    private fun onDeviceClick(view: View) {
        Intent(getSupportActivity(), MyDeviceActivity::class.java).apply {
            startActivity(this)
        }
    }

    private fun clearBoundDevice() {
        // Clears every cached device setting while a progress dialog is shown.
        runTask({
            DeviceSettingsCache.clearAllCaches()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun cancelDoctorBind() {
        runTask({
            val params = HashMap<String, Any?>()
            // Without a selected family id the task ends with no request.
            val currentFamilyId = UserSession.getSelectedFamilyId2() ?: return@runTask
            val post = postRequest(
                "/doctor/cancel/bind/$currentFamilyId",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            // The family id is placed in the path, and the body is empty. await throws on failure,
            // which skips the rest of this block.
            val unbindSuccess = post.toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType))
                .await()

            // A true result shows the unbind message. With false, no message is shown, but the
            // membership event and the vip fetch below still run.
            if (unbindSuccess) {
                Toaster.showMessage(R.string.unbind_success)
            }
            EventBus.getDefault().post(RefreshMembershipStatus())
            fetchVipInfo()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun syncUserInfo(user: User) {
        // The user is stored in the session inside the lifecycle task, so it is not stored once
        // the task is cancelled.
        lifecycleScope.runTask {
            UserSession.setUser(user)
        }
    }

    /** The doctor team's "scan to bind": the QR scanner in its doctor-binding mode. */
    private fun onScanQrBindClick() {
        DeviceScanQRCodeActivity.startBindDoctor(getSupportActivity())
    }

    /** The devices bound to the signed-in user (first 30), as the scan base class reads them. */
    private suspend fun fetchCurrentBindDevices(): List<PlatformSupportDevice> {
        // Without a session user the list is empty, and checkCurrentDevice then finds no match and
        // clears the device caches.
        val user = UserSession.getUser() ?: return emptyList()
        return getRequest(
            "/user/device/getUserMatch",
            hashMapOf("uid" to user.uid, "pageSize" to 30, "pageNumber" to 1)
        ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
    }
}
