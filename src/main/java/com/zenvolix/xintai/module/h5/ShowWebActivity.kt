/*
 * Hosts an H5 page in ShowWebFragment and builds the bar around it: one of four layouts chosen by
 * an intent extra, a back button and an optional right-hand button. The companion object writes
 * intents under keys such as "arg1" to "arg7", and the lazy properties read them back, so both
 * sides must use the same keys. Sharing is a handshake. A tap on the right button shows the dialog
 * at once if a WebShareEntity has already arrived; otherwise it shows progress and sets
 * waitingForShare until applyShareEntity supplies one. In style 2 the bar starts transparent and
 * switches to a filled colour as the page scrolls, and inset listeners pad the bar and content
 * around the system bars and keyboard.
 */
package com.zenvolix.xintai.module.h5

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import app.session2.UserSession
import app.util4.AppLogger
import util.formatMillis
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.BodyFatDeviceAddDialog
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ShareReportsDialogFragment
import com.zenvolix.xintai.databinding.ActivityShowWebViewExpandTitleBarBinding
import com.zenvolix.xintai.databinding.ActivityShowWebViewNormalTitleBarBinding
import com.zenvolix.xintai.databinding.ActivityShowWebViewTransparentNoBarBinding
import com.zenvolix.xintai.databinding.ActivityShowWebViewTransparentTitleBarBinding
import com.zenvolix.xintai.entity.HealthPlan
import com.zenvolix.xintai.entity.WebShareEntity
import com.zenvolix.xintai.module.bodyFatScale.MeasureWeightActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.tools.BluetoothPermissionHelper
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText

class ShowWebActivity : CommonVBActivity<ViewBinding>() {
    /**
     * Defaults to 0 when the extra is absent; only the value 3 (share) changes behaviour in this
     * class.
     */
    val operateAction by lazy { intent.getIntExtra("operateAction", 0) }
    val url by lazy { intent.getStringExtra("arg1") }
    val titleText by lazy { intent.getStringExtra("arg2") }
    /**
     * Any value other than 1, 2 or 3, including the default 0, falls through to the normal layout
     * in initBinding.
     */
    val titleBarStyle by lazy { intent.getIntExtra("arg3", 0) }//0普通，1展开，2透明，3不要导航栏
    val extraText by lazy { intent.getStringExtra("arg4") }
    val isExtraFlag by lazy { intent.getBooleanExtra("arg5", false) }
    val isEnableRefresh by lazy { intent.getBooleanExtra("arg6", false) }
    /**
     * Defaults to -1; the right button is shown and wired only for values above 0.
     */
    val rightIconRes by lazy { intent.getIntExtra("arg7", -1) }
    val pageSource by lazy { intent.getStringExtra("pageSource") }

    /**
     * Nothing in this class assigns it, so while it stays null a tap on the left bar button does
     * nothing.
     */
    var backClickListener: (() -> Unit)? = null
    /**
     * Filled only through applyShareEntity; while it is null, a share tap waits instead of opening
     * the dialog.
     */
    var shareEntity: WebShareEntity? = null
    /**
     * True from a share tap made before any entity arrived until the next applyShareEntity call,
     * which clears it.
     */
    var waitingForShare = false
    // 导航栏透明状态
    private var statusBarTransparent = false
    /**
     * Looked up by id in initViews rather than taken from the binding, so they stay null if the
     * inflated layout has no such id.
     */
    private var appBarView: View? = null
    private var appBarLeftButton: ImageView? = null
    private var appBarTitleView: TextView? = null

    /**
     * The same lazy titleBarStyle is read again in initViews, so the binding cast there always
     * matches the layout inflated here.
     */
    override fun initBinding(): ViewBinding {
        return when (titleBarStyle) {
            1 -> ActivityShowWebViewExpandTitleBarBinding.inflate(LayoutInflater.from(this))
            2 -> ActivityShowWebViewTransparentTitleBarBinding.inflate(LayoutInflater.from(this))
            3 -> ActivityShowWebViewTransparentNoBarBinding.inflate(LayoutInflater.from(this))
            else -> ActivityShowWebViewNormalTitleBarBinding.inflate(LayoutInflater.from(this))
        }
    }

    /**
     * Relies on initViews having already set appBarLeftButton and viewBindingAppBar; if either is
     * still null, its listener is silently not attached.
     */
    override fun initData() {
        appBarLeftButton?.setOnClickListener {
            backClickListener?.invoke()
        }
        // With operateAction other than 3, the button is visible but a tap does nothing.
        if (rightIconRes > 0) {
            viewBindingAppBar?.rightButton?.setOnClickListener {
                if (operateAction == 3) {//分享
                    val share = shareEntity
                    if (share != null) {
                        // Without a logged-in uid the tap is dropped: no dialog and no progress
                        // indicator.
                        val uid = UserSession.user?.uid ?: return@setOnClickListener
                        val url = buildReportUrl(uid)
                        showShareDialog(url, reportTitle, share.cardType, share.pageImageBytes)
                    } else {
                        // The progress dialog stays up until applyShareEntity arrives and
                        // dismisses it.
                        showProgressDialog(R.string.loading)
                        waitingForShare = true
                    }
                }
            }
        }
        // If both this and the rightIconRes branch apply, this listener replaces the share
        // listener, because a view keeps only the last click listener.
        if (pageSource?.contains("body_fat") == true) {
            viewBindingAppBar?.rightButton?.setOnClickListener {
                BodyFatDeviceAddDialog.show(supportFragmentManager) {
                    // The first callback is empty here; only the second one opens
                    // MeasureWeightActivity.
                    BluetoothPermissionHelper.ensureBluetoothEnabled(
                        this@ShowWebActivity,
                        {},
                        {
                            val intent = Intent(this@ShowWebActivity, MeasureWeightActivity::class.java)
                            startActivity(intent)
                        }
                    )
                }
            }
        }
    }

    /**
     * Style 3 yields a null bar binding, so every later viewBindingAppBar?. call becomes a no-op
     * for full-screen pages.
     */
    override fun initViews() {
        val appBar = when (titleBarStyle) {
            1 -> (this.binding as ActivityShowWebViewExpandTitleBarBinding).appBar
            2 -> (this.binding as ActivityShowWebViewTransparentTitleBarBinding).appBar
            3 -> null
            else -> (this.binding as ActivityShowWebViewNormalTitleBarBinding).appBar
        }
        viewBindingAppBar = appBar
        // A missing title becomes an empty string rather than leaving the previous text.
        setAppBarTitle(titleText ?: "")

        appBarView = findViewById(R.id.appBar)
        appBarLeftButton = findViewById(R.id.appBarLeftButton)
        appBarTitleView = findViewById(R.id.appBarTitle)

        if (rightIconRes > 0) {
            viewBindingAppBar?.rightButton?.visibility = View.VISIBLE
            viewBindingAppBar?.rightButton?.setImageResource(rightIconRes)
            // The tint applies to the icon passed in through arg7.
            viewBindingAppBar?.rightButton?.imageTintList = ColorStateList.valueOf(getColorCompat(R.color.text_1))
        }


        // This icon replaces the image set above when both conditions hold, and the tint set above
        // is kept, since setImageResource does not reset imageTintList.
        if (pageSource?.contains("body_fat") == true) {
            viewBindingAppBar?.rightButton?.visibility = View.VISIBLE
            viewBindingAppBar?.rightButton?.setImageResource(R.drawable.icon_body_fat_navi)
        }



        // Passes the launch extras to the fragment, which owns the WebView and the page loading.
        loadRootFragment(
            R.id.fragmentContainer,
            ShowWebFragment.newInstance(operateAction, url, isEnableRefresh, isExtraFlag, extraText)
        )

        // 设置窗口insets监听器
        setupInsetListeners()

        // 初始化透明导航栏状态
        if (titleBarStyle == 2) {
            // Light status-bar text over the transparent bar; setting statusBarTransparent to true
            // means the first scroll events below 30 change nothing.
            setStatusBarDarkText(false)
            statusBarTransparent = true
            appBarView?.setBackgroundColor(getColorCompat(R.color.transparent))
            AppLogger.log("ShowWebActivity", "导航栏已设置为透明")
        }

        if (titleBarStyle == 3) {
            // Style 3 has no bar, so the page itself sits behind the status bar and gets dark
            // icons.
            setStatusBarDarkText(true)
        }

        // 全屏页面隐藏导航栏
        appBarView?.visibility = if (titleBarStyle == 3) View.GONE else View.VISIBLE
    }

    /**
     * 根据滚动位置更新状态栏样式和导航栏透明度
     */
    fun updateStatusBarForScroll(rightScrollY: Int) {
        // Scroll reports are ignored for every style except the transparent one.
        if (titleBarStyle != 2) return

        // Worked case: scrolling through 0, 20, 45 and 50 switches to the filled windowBg_1 colour
        // with dark text only at 45. Scrolling back to 10 restores transparency. The flag keeps
        // repeated events on the same side from reapplying the style.
        if (rightScrollY >= 30) {
            if (statusBarTransparent) {
                setStatusBarDarkText(true)
                appBarView?.setBackgroundColor(getThemeColor(this, R.attr.windowBg_1))
                statusBarTransparent = false
            }
        } else {
            if (!statusBarTransparent) {
                setStatusBarDarkText(false)
                appBarView?.setBackgroundColor(getColorCompat(R.color.transparent))
                statusBarTransparent = true
            }
        }
    }

    /**
     * 设置窗口insets监听器，处理导航栏和状态栏的适配
     */
    private fun setupInsetListeners() {
        // 对内容区域应用insets
        val fragmentContainer = findViewById<View>(R.id.fragmentContainer) ?: return

        // 对导航栏应用status bar insets
        val appBar = findViewById<View>(R.id.appBar)
        // Only the transparent style draws the bar under the status bar, so only it needs top
        // padding equal to the status bar height.
        if (appBar != null && titleBarStyle == 2) {
            ViewCompat.setOnApplyWindowInsetsListener(appBar) { v, insets ->
                val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                // Only the top padding is replaced; the other sides keep their current values.
                v.setPadding(
                    v.paddingLeft,
                    statusInsets.top,
                    v.paddingRight,
                    v.paddingBottom
                )
                // The insets are returned unconsumed so that other views still receive them.
                insets
            }
        }

        // 对WebView容器应用navigation bar和IME insets
        ViewCompat.setOnApplyWindowInsetsListener(fragmentContainer) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // For example, with the keyboard open (IME bottom 800, navigation bottom 48), styles 2
            // and 3 pad by 800. With it closed (IME 0), they pad by 48. Other styles always pad by
            // 48 and leave the keyboard to other handling.
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // 对于透明全屏模式(style 2, 3)，使用IME或导航栏的最大值；其他模式使用导航栏底部insets
            val bottomPadding = when (titleBarStyle) {
                2, 3 -> maxOf(imeInsets.bottom, navInsets.bottom)
                else -> navInsets.bottom
            }

            // Only the bottom padding changes; each new inset dispatch overwrites it rather than
            // adding to it.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                bottomPadding
            )
            insets
        }
    }

    /**
     * 注册蓝牙回调，通知JS蓝牙状态
     */
    fun registerBluetoothCallback() {
        // The first callback receives the Bluetooth state and forwards it to the page as a
        // javascript: URL, for example setBluetoothStatus(true).
        BluetoothPermissionHelper.ensureBluetoothEnabled(
            this,
            { enabled ->
                // 通知JS蓝牙状态
                supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
                    (it as? ShowWebFragment)?.webView?.loadUrl("javascript:setBluetoothStatus($enabled)")
                }
            },
            {}
        )
    }

    /**
     * Chooses the endpoint by cardType: "Sleep" carries the time range, date, family id and snore
     * info id; "Body_Fat" and every other value carry only duid. With a null shareEntity the last
     * branch is taken, and Kotlin templates render each missing field as the text null.
     */
    fun buildReportUrl(uid: String): String {
        return if (shareEntity?.cardType == "Sleep") {
            "${Api.Url.MY_SLEEP_REPORT}?uid=$uid&beginTimestamp=${shareEntity?.beginTimestamp}&" +
                    "endTimestamp=${shareEntity?.endTimestamp}&date=${shareEntity?.date}&" +
                    "familyUserId=${UserSession.selectedFamilyId2}&" +
                    "sleepSnoreInfoPid=${shareEntity?.sleepSnoreInfoPid}"
        } else if (shareEntity?.cardType == "Body_Fat") {
            "${Api.Url.BODY_FAT_REPORT}?uid=$uid&duid=${shareEntity?.duid}"
        } else {
            "${Api.Url.MY_OCARDIAL_SHARE}?uid=$uid&duid=${shareEntity?.duid}"
        }
    }

    /**
     * Recomputed on every read from the launch URL; only pages whose URL contains H5_SLEEP get the
     * sleep report title.
     */
    val reportTitle: String
        get() {
            return if (url != null && url!!.contains(Api.Url.H5_SLEEP)) {
                getStringRes(R.string.details_reports_sleep)
            } else {
                getStringRes(R.string.details_reports)
            }
        }

    /**
     * Title and description fall back to string resources when the entity or its field is null; a
     * null cardType is passed as an empty string.
     */
    fun showShareDialog(url: String, repostTitle: String, cardType: String?, pageImageBytes: ByteArray?) {
        ShareReportsDialogFragment.showShareDialog(
            supportFragmentManager,
            shareEntity?.title ?: getStringRes(R.string.is_your_health_bodyguard),
            shareEntity?.description ?: getStringRes(R.string.share_app_content),
            shareEntity?.imageUrl,
            url, repostTitle, cardType ?: "",pageImageBytes
        )
    }

    /**
     * Always stores the entity, even a null one. The dialog is opened only when a share tap is
     * pending, and then the progress is dismissed even if no uid exists to build the URL.
     */
    fun applyShareEntity(entity: WebShareEntity?) {
        shareEntity = entity
        if (waitingForShare) {
            waitingForShare = false
            dismissProgressDialog()
            UserSession.user?.uid?.let {
                showShareDialog(buildReportUrl(it), reportTitle, shareEntity?.cardType,shareEntity?.pageImageBytes)
            }
        }
    }

    /**
     * Every opener builds a fresh intent and starts it from the given context; most go through
     * open, and the rest put their extras directly.
     */
    companion object Launcher {
        // Other names callers use for the openers below.
        fun start(context: Context) = openOnlineService(context)
        fun start(context: Context, pid: Long) = openQuestionnaire(context, pid)
        fun start(context: Context, duid: String) = openArticleDetail(context, duid)
        fun start(context: Context, plan: HealthPlan) = openHealthPlan(context, plan)
        fun showPageById(context: Context, pid: Long) = openQuestionnaire(context, pid)
        fun openArticle(context: Context, duid: String) = openArticleDetail(context, duid)
        fun openArticles(context: Context) = openDiscover(context)
        fun openStress(context: Context, time: Long) = openPressure(context, time)
        /**
         * Routes to showBfPage, which only logs the time and always opens the same URL.
         */
        fun openBodyFat(context: Context, time: Long) = showBfPage(context, time)
        fun openServiceProtocol(context: Context) = openUserAgreement(context)
        fun showUserAgreement(context: Context) = openUserAgreement(context)
        fun startAgreement(context: Context) = openUserAgreement(context)
        fun openPrivacyPolicy(context: Context) = openUserAgreementTerms(context)
        fun showPrivacyPolicy(context: Context) = openUserAgreementTerms(context)
        fun showOnlineService(context: Context) = openOnlineService(context)

        /**
         * The uid is appended unencoded, so it must already be safe to place in a query string.
         */
        fun openDayReport(context: Context, uid: String) =
            open(context, "${Api.Url.H5_DAILY_REPORT}?uid=$uid", getStringRes(R.string.health_daily_report))

        /**
         * Never sets arg4 or arg5, so pages opened through here get a null extraText and
         * isExtraFlag false.
         */
        fun open(
            context: Context,
            url: String,
            title: String? = "",
            titleBarStyle: Int = 0,
            enableRefresh: Boolean = false,
            rightIcon: Int? = null,
            action: Int? = 0,
            pageSource: String? = null
        ) {
            // An empty URL starts nothing and gives no feedback to the caller.
            if (url.isEmpty()) return
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", action ?: 0)
                .putExtra("arg1", url)
                .putExtra("arg2", title)
                .putExtra("arg3", titleBarStyle)
                .putExtra("arg6", enableRefresh)
                .putExtra("arg7", rightIcon)
                .putExtra("pageSource", pageSource)

            context.startActivity(intent)
        }

        /**
         * Does nothing without a login token; the token travels in the page URL's query string.
         */
        fun openDoctorChat(context: Context, doctorUid: String?) {
            val userId = UserSession.selectedFamilyId2
            val token = UserSession.user?.token ?: return
            open(
                context, Api.Url.H5_HEALTH_STEWARD_CHAT + "?sendUid=$userId&receiverUid=$doctorUid&token=$token",
                getStringRes(R.string.doctor_communication)
            )
        }

        /**
         * Returns silently unless both a uid and a token are available; country and language come
         * from HttpKit's current settings.
         */
        fun openOnlineService(context: Context) {
            val uid = UserSession.user?.uid ?: return
            val appId = "YOUR_APP_ID"
            val appSecret = "YOUR_APP_SECRET"
            val country = HttpKit.currentCountry
            val lang = HttpKit.currentLanguage
            val deviceFlag = "e"
            val token = UserSession.user?.token ?: return
            open(
                context, Api.Url.H5_ONLINE_SERVICE + "?uid=$uid&country=$country&deviceFlag=$deviceFlag&lang=$lang&appId=$appId&appSecret=$appSecret&token=$token",
                getStringRes(R.string.service_communication)
            )
        }

        /**
         * Action 3 together with the share icon turns on the share flow in initData for this
         * transparent-bar page.
         */
        fun openMyocardialInfarctionAssessment(context: Context) {
            val uid = UserSession.user?.uid ?: return
            val url = Api.Url.MY_OCARDIAL_INFARCTION + "?uid=$uid"

            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 3)
                .putExtra("arg1", url)
                .putExtra("arg2", getStringRes(R.string.details_risk_assessment_myocardial_cerebral_infarction))
                .putExtra("arg3", 2)  // 透明导航栏样式
                .putExtra("arg7", R.drawable.icon_share_navi)  // 右侧分享图标
            context.startActivity(intent)
        }

        fun openHealthHousekeeperChat(context: Context, doctorUid: String?) {
            val sendUid = UserSession.selectedFamilyId2
            val token = UserSession.user?.token ?: return
            open(
                context, Api.Url.H5_HEALTH_STEWARD_CHAT_LIST + "?sendUid=$sendUid&receiverUid=$doctorUid&token=$token",
                getStringRes(R.string.health_housekeeper)
            )
        }

        /**
         * The title is left empty for the H5 page to provide, and the bar uses the transparent
         * style.
         */
        fun openFamilyHealth(context: Context) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_FAMILY_HEALTH)
                .putExtra("arg2", "")  // 通过H5页面设置标题
                .putExtra("arg3", 2)  // 透明导航栏样式
            context.startActivity(intent)
        }

        fun openUrl(context: Context, url: String) {
            open(context, url)
        }

        /**
         * The time argument is only logged and never reaches the URL.
         */
        fun showBfPage(context: Context, time: Long) {
            AppLogger.log("showBfPage", " time: ${time}")
            open(
                context,
                Api.Url.H5_BF,
                titleBarStyle = 2
            )
        }

        /**
         * A non-positive time opens the page without a date; a positive millisecond time is
         * formatted as yyyy/MM/dd and appended as date. The other per-metric openers below follow
         * the same rule.
         */
        fun openEmotion(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_Emotion, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_Emotion}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }

        fun openPressure(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_STRESS, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_STRESS}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }

        /**
         * Both values are appended without encoding, and the page uses the transparent bar with
         * the monthly report title.
         */
        fun openHealthReport(context: Context,date:String,uId: String) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_HEALTH_REPORT + "?date=${date}&uid=${uId}")
                .putExtra("arg2", getStringRes(R.string.health_report_month))
                .putExtra("arg3", 2)  // 透明导航栏样式
            context.startActivity(intent)
        }
        fun openHealthPortrait(context: Context) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_HEALTH_PORTRAIT )
                .putExtra("arg2", getStringRes(R.string.health_portrait))
                .putExtra("arg3", 2)  // 透明导航栏样式
            context.startActivity(intent)
        }

        /**
         * Among the openers shown, this is the only one that sets arg5, so only the feedback page
         * gets isExtraFlag true.
         */
        fun openFeedback(context: Context) {
            val url = Api.Url.FEEDBACK
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", url)
                .putExtra("arg2", getStringRes(R.string.feedback))
                .putExtra("arg3", 2)  // 透明导航栏样式
                .putExtra("arg5", true)
            context.startActivity(intent)
        }

        /**
         * No arg3 is set, so the page gets the default normal bar (style 0).
         */
        fun openHelpCenter(context: Context) {
            val url = Api.Url.H5_HELP_CENTER
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", url)
                .putExtra("arg2", getStringRes(R.string.help_center))
            context.startActivity(intent)
        }

        fun openHealthPlan(context: Context, plan: HealthPlan) {
            // The `?.isEmpty() != false` test is true for both null and empty, so a plan without a
            // scheme URL or a duid opens nothing.
            if (plan.schemeUrl?.isEmpty() != false) {
                return
            }
            if (plan.duid?.isEmpty() != false) {
                return
            }

            // schemeUrl is encoded because it is a whole URL nested as one query value, while duid
            // and type are appended as they are.
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_PLAN + "?url=${Uri.encode(plan.schemeUrl)}&duid=${plan.duid}&type=${plan.type}")
                .putExtra("arg2", plan.title)
                .putExtra("arg3", 0)  // 标准导航栏样式
            context.startActivity(intent)
        }

        fun openArticleDetail(context: Context, duid: String) {
            open(
                context, Api.Url.H5_ARTICLE_URL + "?type=1&duid=$duid",
                getStringRes(R.string.article_detail)
            )
        }

        /**
         * Action 3 and the share icon enable sharing, and because the URL contains H5_SLEEP,
         * reportTitle picks the sleep report title.
         */
        fun openSleep(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_SLEEP, titleBarStyle = 2, rightIcon = R.drawable.icon_share_navi, action = 3)
            } else {
                val target = "${Api.Url.H5_SLEEP}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2, rightIcon = R.drawable.icon_share_navi, action = 3)
            }
        }

        /**
         * Transparent bar with a fixed sport detail title; duid is appended without encoding.
         */
        fun openSportDetail(context: Context, duid: String) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_SPORT_DETAIL + "?duid=$duid")
                .putExtra("arg2", getStringRes(R.string.sport_detail))
                .putExtra("arg3", 2)  // 透明导航栏样式
            context.startActivity(intent)
        }

        fun openSportStatistic(context: Context) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_SPORT_STATISTIC)
                .putExtra("arg2", getStringRes(R.string.sport_statistic))
                .putExtra("arg3", 0)  // 标准导航栏样式
            context.startActivity(intent)
        }

        fun openInsuranceService(context: Context) {
            open(context, Api.Url.H5_INSURANCE_SERVICE, titleBarStyle = 2)
        }

        /**
         * Service terms and privacy terms share one endpoint and duid and differ only by type (1
         * here, 2 below); the current app language is appended.
         */
        fun openUserAgreement(context: Context){
            val url = Api.Url.H5_USER_AGREEMENT + "?type=1&duid=7f7b53eac60242deaf2190ec7e332f72:1&lang=${HttpKit.currentLanguage}"
            open(context, url, getStringRes(R.string.service_protocol),)
        }

        fun openUserAgreementTerms(context: Context){
            val url = Api.Url.H5_USER_AGREEMENT + "?type=2&duid=7f7b53eac60242deaf2190ec7e332f72:1&lang=${HttpKit.currentLanguage}"
            open(context, url, getStringRes(R.string.privacy_policy),)
        }

        /**
         * The title is left empty for the questionnaire page to set, and the bar uses the normal
         * style.
         */
        fun openQuestionnaire(context: Context, pid: Long) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_QUESTIONNAIRE + "?pid=$pid")
                .putExtra("arg2", "")  // 通过H5页面设置标题
                .putExtra("arg3", 0)  // 标准导航栏样式
            context.startActivity(intent)
        }

        /**
         * The title goes into the URL for the page to use, while the bar title extra stays empty.
         */
        fun openQuestionnaireResult(context: Context, pid: Long,title:String) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_QUESTIONNAIRE_RESULT + "?questionnairePid=$pid&title=$title")
                .putExtra("arg2", "")  // 通过H5页面设置标题
                .putExtra("arg3", 0)  // 标准导航栏样式
            context.startActivity(intent)
        }

        /**
         * Enables pull-to-refresh through arg6, which open never sets from any shown caller.
         */
        fun openDiscover(context: Context) {
            val intent = Intent(context, ShowWebActivity::class.java)
                .putExtra("operateAction", 0)  // behavior
                .putExtra("arg1", Api.Url.H5_DISCOVER_MAIN)
                .putExtra("arg2", getStringRes(R.string.discover_tab))
                .putExtra("arg3", 0)  // 标准导航栏样式
                .putExtra("arg6", true)  // 启用刷新
            context.startActivity(intent)
        }

        /**
         * Uses the normal bar (style 0), unlike the other per-metric openers, which use the
         * transparent one.
         */
        fun openStep(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_STEP, titleBarStyle = 0)
            } else {
                val target = "${Api.Url.H5_STEP}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 0)
            }
        }

        fun openSpO2(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_BRILEVIO, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_BRILEVIO}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }

        fun openWeight(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_WEIGHT, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_WEIGHT}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }

        fun openBloodPressure(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_BP, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_BP}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }
        fun openBloodSugar(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_BS, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_BS}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }
        fun openHeartRate(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_HEART, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_HEART}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }

        fun openTemperature(context: Context, time: Long) {
            if (time <= 0) {
                open(context, Api.Url.H5_TEMP, titleBarStyle = 2)
            } else {
                val target = "${Api.Url.H5_TEMP}?date=${time.formatMillis("yyyy/MM/dd")}"
                open(context, target, titleBarStyle = 2)
            }
        }
    }
}
