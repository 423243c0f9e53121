/*
 * Drives a personal-profile tab that shows the signed-in user, membership and bound-doctor state,
 * a device connection icon, a battery-optimization banner and a list of shortcut entries, and
 * routes taps to other screens. initViews creates the shortcut adapter and observes the connection
 * status, initData wires every click handler and relies on that adapter, and initListeners
 * observes the user, may show a one-time family-binding guide and sets initialized. Visibility
 * callbacks call refreshAll and the network loaders, and onSupportVisible starts two repeating
 * coroutine loops that onSupportInvisible and onDestroyView cancel. vipInfo and the adapter's
 * health-kit entry are state shared between the loaders and the click handlers.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home.personal

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.BindDoctorDialogFragment
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.SharePanelDialogFragment
import com.zenvolix.xintai.databinding.FragmentXtPersonalBinding
import com.zenvolix.xintai.entity.Entrance
import com.zenvolix.xintai.entity.HealthKitAuthStatus
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.h5.ShowRechargeActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.personal.adapter.EntranceAdapter
import com.zenvolix.xintai.module.home.personal.healthDoc.HealthDocumentActivity
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.module.privacy.PrivacyPermissionActivity
import com.zenvolix.xintai.module.relative.RelativesManagerActivity
import com.zenvolix.xintai.module.report.HealthReportActivity
import com.zenvolix.xintai.module.settings.SettingsActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.BatteryOptimizer
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.zenvolix.xintai.module.DeviceLogic
import app.dialog.BaseDialog
import app.imageloader.ImageLoader
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.NumberFormatUtils
import app.util4.PhoneValidator
import app.util4.Toaster
import util.dpToPx
import util.formatMillis
import util.gone
import util.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Locale
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class PersonalXtFragment : CommonVBFragment<FragmentXtPersonalBinding>() {

    /**
     * Assigned only in initViews; initData and loadHealthKitAuthStatus both use it, so they throw
     * if they run before initViews has assigned it.
     */
    private lateinit var adapter: EntranceAdapter
    /**
     * Kept so that a repeat call can check whether the dialog is already showing, or dismiss it
     * once the username no longer qualifies.
     */
    private var healthDocDialog: AlertDialog? = null
    private var familyBindDialog: AlertDialog? = null
    /**
     * Set at the end of initListeners; until then onResume returns early, so no refresh work runs
     * before the observers and dialogs are in place.
     */
    private var initialized = false
    /**
     * Last response from loadVipAndDoctor, or null before the first response or after a failed
     * request; the doctor row click does nothing while it is null.
     */
    private var vipInfo: VipInfoEntity? = null
    /**
     * Holds the 30-second loop from startDevicePolling that rechecks device status; it is
     * cancelled and restarted there and cancelled in cancelPollingJobs.
     */
    private var vipPollJob: Job? = null
    /**
     * Holds the 10-second loop from startBatteryPolling that refreshes the battery banner.
     */
    private var batteryPollJob: Job? = null

    override fun initBinding(): FragmentXtPersonalBinding {
        // Inflated without a parent view, so the layout's root layout params are not applied from
        // a container.
        return FragmentXtPersonalBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * 显示完善健康档案弹窗
     */
    fun showHealthDocDialog() {
        val user = UserSession.user
        val userName = user?.userName
        AppLogger.d("HealthDocDialog", "检查弹窗条件，收到的 userName: '$userName'")
        // If the name stops qualifying, for example after the user renames, any dialog that is
        // still open is closed instead of left up.
        if (!shouldShowHealthDocDialog(user?.userName)) {
            healthDocDialog?.dismiss()
            return
        }
        // Guards against stacking a second dialog when the method is called again while one is
        // visible.
        if (healthDocDialog?.isShowing == true) return
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_health_doc, null)
        val btnGoComplete = view.findViewById<TextView>(R.id.btnGoComplete)
        val btnClose = view.findViewById<ImageView>(R.id.btnClose)
        // Not cancelable, so only the two buttons can close it, not the back key or an outside
        // tap.
        healthDocDialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()
        // A transparent window background lets the inflated layout draw its own background without
        // the default dialog frame.
        healthDocDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        btnGoComplete.setOnClickListener {
            healthDocDialog?.dismiss()
            startActivity(Intent(requireContext(), PersonalDetailActivity::class.java))
        }
        btnClose.setOnClickListener {
            healthDocDialog?.dismiss()
        }
        healthDocDialog?.show()
        // The window size is set after show(), because an AlertDialog's window attributes are
        // reset when it is shown; the width is fixed at 300dp and the height wraps the content.
        healthDocDialog?.window?.setLayout(dpToPx(requireContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 用户名包含字母或数字时才需要弹窗
     */
    private fun shouldShowHealthDocDialog(userName: String?): Boolean {
        // A null or empty name never triggers the dialog.
        if (userName.isNullOrEmpty()) return false
        // Only ASCII letters count here, while Character.isDigit accepts any Unicode digit. For
        // example, "user123" returns true, and a name made only of CJK characters returns false.
        val hasLetter = userName.any { it in 'A'..'Z' || it in 'a'..'z' }
        val hasDigit = userName.any { Character.isDigit(it) }
        return hasLetter || hasDigit
    }

    /**
     * 页面返回后按当前连接状态更新设备图标
     */
    private val deviceSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The activity result is ignored; the icon is repainted from the live connection
            // value, and 201 is used when the LiveData has not emitted yet.
            val newStatus = BaseService.connectionStatus.value ?: 201
            updateDeviceStatusIcon(newStatus)
        }

    /**
     * 检查设备状态
     */
    private fun checkDeviceStatus() {
        AppLogger.d("PersonalXtFragment", "检查设备状态，当前状态: ${BaseService.connectionStatus.value}")

        val currentStatus = BaseService.connectionStatus.value ?: 201
        updateDeviceStatusIcon(currentStatus)
        // This compares the raw value rather than currentStatus, so a null status repaints the
        // icon as 201 but does not start a reconnect. A reconnect also needs a cached device.
        if (BaseService.connectionStatus.value == 201 && DeviceSettingsCache.device != null) {
            AppLogger.d("PersonalXtFragment", "检测到本地设备信息，尝试重新连接")
            DeviceLogic.reconnect()
        }
    }

    private fun buildEntranceList(): List<Entrance> {
        // The health-kit sync entry is prepended only when isAgreedToPrivacy() returns false;
        // loadHealthKitAuthStatus and the click handler both find it by its name resource.
        val hasAgreedPrivacy = SplashScreenActivity.isAgreedToPrivacy()
        val arrayList = arrayListOf<Entrance>()
        if (!hasAgreedPrivacy) {
            arrayList.add(
                Entrance(
                    7,
                    R.string.huawei_sport_health_data_sync,
                    R.drawable.ic_huawei_sport_health,
                    ""
                )
            )
        }

        // The click handler routes by each entry's name resource, not by the leading number, so
        // the order here only sets the display order.
        arrayList.addAll(
            arrayListOf<Entrance>(
                Entrance(8, R.string.privacy_permission, R.drawable.ic_privacy_permission, ""),
                Entrance(3, R.string.share, R.drawable.ic_share, ""),
                Entrance(10, R.string.insurance_services, R.drawable.icon_insurance_services, ""),
                Entrance(4, R.string.feedback, R.drawable.ic_feedback, ""),
                Entrance(5, R.string.help_center, R.drawable.ic_help, ""),
                Entrance(6, R.string.about_us, R.drawable.ic_about_us, ""),
                Entrance(9, R.string.contact_customer_service, R.drawable.ic_service_entrance, ""),
                Entrance(7, R.string.setting, R.drawable.ic_settings, "")
            )
        )
        return arrayList
    }

    override fun initData() {
        // Tapping the avatar and tapping the profile row both open the same detail screen.
        binding.personalAvatar.setOnClickListener {
            startActivity(Intent(supportActivity, PersonalDetailActivity::class.java))
        }
        binding.personalLayout.setOnClickListener {
            startActivity(Intent(supportActivity, PersonalDetailActivity::class.java))
        }
        binding.vipLayout.setOnClickListener {
           ShowRechargeActivity.start(supportActivity)
        }
        binding.healthReportLayout.setOnClickListener {
            // With no signed-in uid the tap is ignored.
            val uid = UserSession.user?.uid ?: return@setOnClickListener
            HealthReportActivity.startWithUserId(supportActivity, uid)
        }
        binding.healthDocLayout.setOnClickListener {
            startActivity(Intent(supportActivity, HealthDocumentActivity::class.java))
        }
        binding.familyHealthReport.setOnClickListener {
            ShowWebActivity.openFamilyHealth(supportActivity)
        }
        binding.myDeviceLayout.setOnClickListener {
            startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
        }
        binding.myFamilyLayout.setOnClickListener {
            RelativesManagerActivity.start(supportActivity)
        }
        binding.doctorLayout.setOnClickListener {
            // Before loadVipAndDoctor has produced a result, the tap has no effect.
            vipInfo?.let {
                showBindDoctorDialog(it)
            }
        }
        binding.ignoreBattery.setOnClickListener {
            val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                // Requests the system prompt for this app's package, which is read from the App
                // instance; the result is handled by batteryOptimizeLauncher, which triggers a
                // refresh.
                data = Uri.parse("package:${(CommonApp.instance2 as App).packageName}")
            }
            batteryOptimizeLauncher.launch(intent)
        }
        binding.llCaregiverDoc.setOnClickListener {
            ShowWebActivity.open(supportActivity, Api.Url.ACCOMPANYING_SERVICES)
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as Entrance
            // Routes by the entry's string resource. Names with no branch here do nothing.
            when (item.name) {
                R.string.about_us -> {
                    startActivity(Intent(supportActivity,AboutUsActivity::class.java))
                }
                R.string.contact_customer_service -> {
                    ShowWebActivity.openOnlineService(supportActivity)
                }
                R.string.feedback -> {
                    ShowWebActivity.openFeedback(supportActivity)
                }
                R.string.help_center -> {
                    ShowWebActivity.openHelpCenter(supportActivity)
                }
                R.string.insurance_services -> {
                    ShowWebActivity.openInsuranceService(supportActivity)
                }
                R.string.privacy_permission -> {
                    startActivity(Intent(supportActivity,PrivacyPermissionActivity::class.java))
                }
                R.string.huawei_sport_health_data_sync -> {
                    // desc holds the localized text written by loadHealthKitAuthStatus, so a full
                    // or limited authorization shows a toast instead of reopening the
                    // authorization screen.
                    if (item.desc == getStringRes(R.string.be_authorized) || item.desc == getStringRes(R.string.be_authorized_limited)) {
                        Toaster.showText(R.string.already_authorized)
                        return@setOnItemClickListener
                    }
                    startActivity(Intent(supportActivity, HuaweiHealthKitAuthActivity::class.java))
                }
                R.string.setting -> {
                    SettingsActivity.start(supportActivity)
                }
                R.string.share -> {
                    showSharePanel()
                }
            }
        }
    }

    private fun showSharePanel() {
        // Passes the title, the body text and the share link to the shared panel, hosted in the
        // parent fragment manager.
        SharePanelDialogFragment.show(parentFragmentManager,
            getStringRes(R.string.is_your_health_bodyguard), getStringRes(R.string.share_app_content), "https://share.example/share/app.html")
    }

    private val batteryOptimizeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The result code is only logged; the real state is read again from BatteryOptimizer
        // inside refreshAll.
        AppLogger.d("PersonalXtFragment", "电池优化设置返回，resultCode: ${it.resultCode}")
        lifecycleScope.runTask {
            // refreshAll runs one second after the settings screen returns.
            delay(1000)// 延迟刷新
            refreshAll()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        adapter = EntranceAdapter()
        binding.entranceList.adapter = adapter
        // The list is copied into a mutable list, because the adapter later edits item desc values
        // in place.
        adapter.setNewInstance(buildEntranceList().toMutableList())
        adapter.notifyDataSetChanged()

        // The doctor row is shown only when the current language string contains uppercase "ZH";
        // the check is case-sensitive.
        binding.doctorLayout.visibility =
            if (HttpKit.currentLanguage.contains("ZH")) View.VISIBLE else View.GONE

        // The VIP row is hidden exactly when privacy consent has been recorded, which mirrors the
        // condition used for the sync entry.
        if (SplashScreenActivity.isAgreedToPrivacy()) {
            binding.vipLayout.gone()
        } else {
            binding.vipLayout.visible()
        }
        // 检查当前设备状态
        checkDeviceStatus()
        val currentStatus = BaseService.connectionStatus.value ?: 201
        updateDeviceStatusIcon(currentStatus)

        // 观察设备连接状态变化
        BaseService.connectionStatus.observe(this@PersonalXtFragment) { status ->
            AppLogger.d("PersonalXtFragment", "设备连接状态变化: $status")
            // Each status the service emits repaints the icon for as long as this fragment's
            // lifecycle observer is active.
            updateDeviceStatusIcon(status)
        }
    }

    override fun initListeners() {
        // A null user switches the header to the logged-out placeholder avatar and the login
        // prompt.
        UserSession.userLiveData.observe(this@PersonalXtFragment) {
            AppLogger.d("PersonalXtFragment", "User nickName: ${it?.nickName}")
            AppLogger.d("PersonalXtFragment", "User userName: ${it?.userName}")
            if (it != null) {
                binding.personalAvatar.bindUser(it)
                binding.personalUserName.text = it.nickName
                // Joins the gender text and the age with " · "; for example, age 30 produces "30 "
                // followed by the year_old string. When the age is empty, an empty string is
                // passed in its place.
                binding.personalInfo.text = PhoneValidator.join(
                    " · ", it.genderStr, if (!NumberFormatUtils.isEmpty(it.age)) "${it.age.toString()} ${
                        getStringRes(
                            R.string.year_old
                        )
                    }" else ""
                )
            } else {
                binding.personalAvatar.setImageResource(R.mipmap.img_default_avatar)
                binding.personalUserName.setText(R.string.to_login)
                binding.personalInfo.setText("")
            }
        }
        loadHealthKitAuthStatus()
        // 关联家人提示弹窗
        if (!AppSettings.relationBindGuideShowed) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_family_bind, null)
            val btnGoComplete = view.findViewById<TextView>(R.id.btnGoComplete)
            val btnClose = view.findViewById<ImageView>(R.id.btnClose)
            familyBindDialog = AlertDialog.Builder(requireContext())
                .setView(view)
                .setCancelable(false)
                .create()
            familyBindDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            btnGoComplete.setOnClickListener {
                familyBindDialog?.dismiss()
                // 跳转到我的家人页面
                binding.myFamilyLayout.performClick()
            }
            btnClose.setOnClickListener {
                familyBindDialog?.dismiss()
            }
            familyBindDialog?.show()
            familyBindDialog?.window?.setLayout(dpToPx(requireContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT)
            AppSettings.relationBindGuideShowed = true
        }
        initialized = true
    }

    private fun startBatteryPolling() {
        // 定期检查电池优化状态
        this@PersonalXtFragment.batteryPollJob?.cancel()
        batteryPollJob = lifecycleScope.runTask {
            while (true) {
                // The first check comes 10 seconds after start, not immediately; refreshAll covers
                // the initial state.
                delay(10_000)
                // Ticks that fall while the fragment is hidden or detached skip the view update,
                // but the loop keeps running until its job is cancelled.
                if (isVisible && isAdded) {
                    AppLogger.d("PersonalXtFragment11111", "定期检查电池优化状态")
                    binding.batteryIgnoreLayout.visibility = if (!BatteryOptimizer.isIgnoringBatteryOptimizations()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun refreshAll() {
        AppLogger.d("PersonalXtFragment11111", "刷新电池优化状态")
        // The banner is visible only while the app is not exempt from battery optimization.
        binding.batteryIgnoreLayout.visibility = if (!BatteryOptimizer.isIgnoringBatteryOptimizations()) View.VISIBLE else View.GONE
        checkDeviceStatus()
        loadHealthKitAuthStatus()
        loadVipAndDoctor()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        AppLogger.d("PersonalXtFragment11111", "onHiddenChanged: hidden = $hidden")
        // Hiding does no work here; the loops are stopped in onSupportInvisible.
        if (hidden) {
            return
        }
        // On becoming shown, the two loaders run directly and run again inside refreshAll.
        loadHealthKitAuthStatus()
        loadVipAndDoctor()
        refreshAll()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d("PersonalXtFragment11111", "onResume 被调用")
        // The first resume, which happens before initListeners has finished, skips all of this.
        if (!initialized) return
        loadHealthKitAuthStatus()
        loadVipAndDoctor()
        // Called directly from here so that resuming also restarts the polling loops.
        onSupportVisible()
        refreshAll()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        AppLogger.d("PersonalXtFragment11111", "onSupportVisible 被调用")
        refreshAll()
        // Starting polling also starts the battery loop, so both loops begin together.
        startDevicePolling()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stops both loops while the fragment is not visible; they restart on the next
        // onSupportVisible.
        cancelPollingJobs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelPollingJobs()
        // The battery job was already cleared by cancelPollingJobs, so this second cancel has
        // nothing left to act on.
        this@PersonalXtFragment.batteryPollJob?.cancel()
        this@PersonalXtFragment.batteryPollJob = null
    }

    private fun updateDeviceStatusIcon(status: Int) {
        AppLogger.i(this@PersonalXtFragment.javaClass.simpleName, "status:$status")
        // 139: 设备已连接
        if (status == 139) {
            // Any status other than 139, including the 201 fallback, shows the default watch icon
            // and hides the status badge.
            binding.watchIcon.setImageResource(R.mipmap.ic_mine_phone_connect_yes)
            binding.ivWatchStatus.visibility = View.VISIBLE
        } else {
            binding.watchIcon.setImageResource(R.drawable.ic_watch)
            binding.ivWatchStatus.visibility = View.GONE
        }
    }

    private fun loadVipAndDoctor() {
        lifecycleScope.runTask {
            val params = hashMapOf<String, Any?>(
                "uid" to UserSession.user?.uid,
                "pageNum" to 1,
                "pageSize" to 50
            )
            // The uid goes both into the path and into the query parameters. The cache mode tries
            // the network first and reads the cached response only when the network fails.
            val response = getRequest(
                "/user/info/get/vip/info/${UserSession.user?.uid}",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType))
            // tryAwait yields null instead of throwing when the request fails, so a failure clears
            // vipInfo and the UI falls back to its non-VIP and unbound state.
            vipInfo = response.async(this).tryAwait()
            updateVipInfoUi()
            // For a bound doctor, an empty avatar URL falls back to the local icon. The name comes
            // from teamOrDoctorName, then doctorName, then the default string. For example, an
            // empty team name with doctorName "Li" shows "Li".
            if (vipInfo?.hasBindDoctor == true) {
                if (vipInfo?.realDoctorAvatar.isNullOrEmpty()) {
                    binding.doctorAvatar.setImageResource(R.drawable.ic_doctor)
                } else {
                    ImageLoader.loadUrl(ImageLoader.withFragment(this@PersonalXtFragment), vipInfo?.realDoctorAvatar)
                        .placeholder(R.mipmap.ic_def_doctor)
                        .error(R.mipmap.ic_def_doctor)
                        .into(binding.doctorAvatar)
                }
                binding.doctorName.text = when {
                    !vipInfo?.teamOrDoctorName.isNullOrEmpty() -> vipInfo?.teamOrDoctorName
                    !vipInfo?.doctorName.isNullOrEmpty() -> vipInfo?.doctorName
                    else -> getStringRes(R.string.default_doctor_name)
                }
            } else {
                // This branch is also taken when vipInfo is null.
                updateDoctorBinding(false)
            }
        }
    }

    private fun updateDoctorBinding(isBound: Boolean) {
        // true shows the default doctor placeholder, which bindDoctor uses right after a
        // successful bind until the reload replaces it.
        if (isBound) {
            binding.doctorAvatar.setImageResource(R.mipmap.ic_def_doctor)
            binding.doctorName.text = getStringRes(R.string.default_doctor_name)
        } else {
            binding.doctorAvatar.setImageResource(R.drawable.ic_doctor)
            binding.doctorName.setText(R.string.bind_manager)
        }
    }

    private fun bindDoctor() {
        runTask(this, {
            val params = hashMapOf<String, Any>().apply {
                put("duid", "")
                // Without a uid the task body returns before any request is sent.
                put("uid", UserSession.user?.uid ?: return@runTask)
            }
            val success = getRequest(
                "/doctor/bind",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            // A false result shows the error toast and leaves the row unchanged; a true result
            // updates the row at once and then reloads it from the server.
            if (success) {
                showToastWithIconRes(R.string.bind_doctor_success, R.drawable.ic_done)
                updateDoctorBinding(true)
                loadVipAndDoctor()
            } else {
                showErrorToastRes(R.string.bind_doctor_failed)
            }
            // The membership refresh event is posted whether the bind succeeded or not.
            EventBus.getDefault().post(RefreshMembershipStatus())
        }, null, {
            // The third and fourth lambdas show and dismiss the progress dialog around the
            // request.
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun unbindDoctor() {
        runTask(this, {
            val params = hashMapOf<String, Any>()
            // The uid goes only in the path, and an empty parameter map is sent; a missing uid
            // ends the task before the request.
            val request = postRequest(
                "/doctor/cancel/bind/${UserSession.user?.uid ?: return@runTask}",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val success = request.toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
            // A false result is silent, but the event is still posted and the doctor row is still
            // reloaded from the server.
            if (success) {
                Toaster.showText(R.string.unbind_success)
            }
            EventBus.getDefault().post(RefreshMembershipStatus())
            loadVipAndDoctor()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    private fun showBindDoctorDialog(vipInfo: VipInfoEntity) {
        // The details dialog opens only when a doctor is bound and has a doctorName; otherwise,
        // including a bound doctor with no name, the user is offered the ways to bind.
        if (vipInfo.hasBindDoctor && !vipInfo.doctorName.isNullOrEmpty()) {
            BindDoctorDialogFragment.show(parentFragmentManager) {
                it.uid = UserSession.user?.uid
                it.vipInfo = vipInfo
                // Unbinding needs a second confirmation in BaseDialog before unbindDoctor runs.
                it.bindCallback = {
                    BaseDialog(
                        requireContext(),
                        getString(R.string.confirm_unbind_health_steward),
                        getString(R.string.confirm_unbind_health_tip),
                        confirmTextStr = getString(R.string.unbind_doctor),
                        cancelTextStr = getString(R.string.cancel),
                        isHideIvClose = true,
                        contentTextColor = R.color.color_991A1A1A,
                        onConfirm = {
                            unbindDoctor()
                        }
                    ).show()
                }
            }
        } else {
            val dialog = ChooseBindingMgrTypeDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.scanToBindAction = {
                val intent = Intent(supportActivity, DeviceScanQRCodeActivity::class.java).apply {
                    // The scan screen receives an operation code and the uid as extras; it is
                    // started from the dialog itself.
                    putExtra("operateAction", 4)
                    putExtra("arg1", UserSession.user?.uid)
                }
                dialog.startActivity(intent)
            }
            // Choosing the default option binds through bindDoctor, which then reloads the row.
            dialog.bindDefMgrAction = {
                bindDoctor()
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    private fun updateVipInfoUi() {
        // 更新VIP信息
        val vipInfoDesc = when (vipInfo?.vipState) {
            // For state 1, effectiveDate is formatted as "yyyy年MM月dd日" and inserted into
            // expire_at; a null effectiveDate inserts an empty string.
            1 -> {
                binding.btOpenVip.setImageResource(R.mipmap.button_vip_renewal)
                val dateStr = vipInfo?.effectiveDate?.let { millis ->
                    formatMillis(millis, "yyyy年MM月dd日")
                } ?: ""
                String.format(
                    Locale.getDefault(),
                    getStringRes(R.string.expire_at),
                    dateStr,
                )
            }
            2 -> {
                binding.btOpenVip.setImageResource(R.mipmap.button_vip_renewal2)
                getStringRes(R.string.expire_out)
            }
            else -> {
                binding.btOpenVip.setImageResource(R.mipmap.button_vip)
                getStringRes(R.string.sub_vip_to_health_right)
            }
        }
        binding.vipExpiredDate.text = vipInfoDesc
        // Only types 1 to 3 show the type and logo badges; any other type, or null, hides both.
        when (vipInfo?.vipType) {
            1 -> {
                binding.vipTypeIv.visible()
                binding.vipLogoIv.visible()
                binding.vipTypeIv.setImageResource(R.mipmap.img_vip1)
            }
            2 -> {
                binding.vipTypeIv.visible()
                binding.vipLogoIv.visible()
                binding.vipTypeIv.setImageResource(R.mipmap.img_vip2)
            }
            3 -> {
                binding.vipTypeIv.visible()
                binding.vipLogoIv.visible()
                binding.vipTypeIv.setImageResource(R.mipmap.img_vip3)
            }
            else -> {
                binding.vipTypeIv.gone()
                binding.vipLogoIv.gone()
            }
        }
    }

    private fun cancelPollingJobs() {
        // Each job is set to null after cancelling, so a later cancel has nothing to act on.
        vipPollJob?.cancel(); vipPollJob = null
        batteryPollJob?.cancel(); batteryPollJob = null
    }

    private fun startDevicePolling() {
        vipPollJob?.cancel()
        // The first device check comes 30 seconds after start; the loop skips ticks while the
        // fragment is hidden and runs until its job is cancelled.
        vipPollJob = lifecycleScope.runTask {
            while (true) {
                delay(30_000)
                if (isVisible && isAdded) {
                    AppLogger.d("PersonalXtFragment", "定期检查设备状态")
                    checkDeviceStatus()
                }
            }
        }
        startBatteryPolling()
    }

    /**
     * 加载并显示华为健康云平台的授权状态
     */
    private fun loadHealthKitAuthStatus() {
        lifecycleScope.runTask {
            // Without a uid the task logs and ends, leaving the list entry unchanged.
            val uid = UserSession.user?.uid ?: run {
                AppLogger.e("HuaweiAuth", "用户未登录，uid为空")
                return@runTask
            }
            AppLogger.e("HuaweiAuth", "开始请求华为健康授权状态，用户ID: $uid")
            val healthKitStatusResultResponse = getRequest("/healthkit/getAuthorizeStatus",
                    hashMapOf("uid" to uid), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<HealthKitAuthStatus>(typeOf<HealthKitAuthStatus>().javaType))
            val healthKitStatusResult = healthKitStatusResultResponse.await()
            AppLogger.e("HuaweiAuth", "收到授权状态响应: $healthKitStatusResult")
            // Status 1 is a full authorization and 6 or 7 a limited one; both record success. A
            // null status gives an empty description and leaves the stored flag untouched.
            val authDesc = when (healthKitStatusResult?.status) {
                null -> {
                    AppLogger.e("HuaweiAuth", "授权状态为空")
                    ""
                }
                1 -> {
                    AppLogger.e("HuaweiAuth", "已完全授权")
                    AppSettings.lastAuthorizeHealthKitResult = true
                    getStringRes(R.string.be_authorized)
                }
                6, 7 -> {
                    AppLogger.e("HuaweiAuth", "部分授权 (状态码: ${healthKitStatusResult?.status})")
                    AppSettings.lastAuthorizeHealthKitResult = true
                    getStringRes(R.string.be_authorized_limited)
                }
                else -> {
                    AppLogger.e("HuaweiAuth", "未授权 (状态码: ${healthKitStatusResult?.status})")
                    // The expiry alert appears only on the first unauthorized result after a
                    // recorded authorization; the flag is then reset, so it does not repeat until
                    // authorization succeeds again.
                    if (AppSettings.lastAuthorizeHealthKitResult) {
                        this@PersonalXtFragment.showAlertOnFragment(
                            R.string.hk_authorization_expired,
                            confirm = {
                                startActivity(Intent(supportActivity, HuaweiHealthKitAuthActivity::class.java))
                            },
                            yesRes = R.string.to_authorized,
                            noRes = R.string.handle_later
                        )
                        AppSettings.lastAuthorizeHealthKitResult = false
                    }
                    getStringRes(R.string.unauthorized)
                }
            }
            AppLogger.e("HuaweiAuth", "最终授权描述: $authDesc")

            // 找到对应条目并更新描述
            adapter.data.find { it.name == R.string.huawei_sport_health_data_sync }?.let {
                val index = adapter.data.indexOf(it)
                adapter.getItem(index).desc = authDesc
                adapter.notifyItemChanged(index)
                AppLogger.e("HuaweiAuth", "已更新列表项，位置: $index")
            }
        }
    }


}
