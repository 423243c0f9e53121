/*
 * Shows the detail page of one family relative, whose uid comes from the "arg1" argument, and acts
 * on that relative's device and settings. When the view is set up it switches UserSession to the
 * relative; onDestroyView switches back. refreshData hands the fragment to a background job, and
 * the nullable fields user, alertConfig, device and autoPushSetting gate every action, though
 * nothing in this class assigns them. Clicks on the entrance list dispatch on each entry's string
 * resource and open a page chosen by the device series. The two toggles and the unbind button each
 * run a request behind a progress dialog.
 */
package com.zenvolix.xintai.module.relative

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentRelativeDetailBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.AutoPushSetting
import com.zenvolix.xintai.entity.PersonalInfoEntrance
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.RelativeDetailEntrance
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.gSeries.GSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesAlertSettingFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.relative.adapter.RelativeDetailEntranceAdapter
import com.zenvolix.xintai.module.relative.adapter.RelativeInfoAdapter
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.config.DeviceCommandService
import app.dialog.BaseDialog
import app.dialog.TimeRangeDialog
import app.family.FamilyRepository
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import java.util.Calendar

/**
 * Opens child pages with startForResult or start, passing values under the keys "arg1", "arg2" and
 * "arg3".
 */
class RelativeDetailFragment : CommonVBFragment<FragmentRelativeDetailBinding>() {

    /**
     * Set to true when a toggle is handled. The completion callbacks in updateCareSwitch and
     * toggleFollow set it back to false; nothing in this class reads it.
     */
    var busy = false

    /**
     * Lazy, so the arguments bundle is read on first use rather than at construction. A missing
     * "arg1" gives an empty uid.
     */
    private val relativeUidLazy = lazy { arguments?.getString("arg1") ?: "" }

    /**
     * Every request, switch and child page in this class takes the relative's uid from here.
     */
    fun getRelativeUid() = relativeUidLazy.value

    /**
     * Read when the fragment is constructed, before initViews switches the session to the
     * relative, so it holds the family user selected on entry. onDestroyView switches back to it
     * unless that user was unbound here.
     */
    val currentUserId = UserSession.selectedFamilyId2

    /**
     * Set only after the unbind request returns. onDestroyView reads it to decide whether the user
     * selected on entry still exists.
     */
    private var relativeUnbound = false

    /**
     * Stays null until loaded. Clicks on relative data, care push and the edit icon do nothing
     * while it is null.
     */
    var user: User? = null

    var alertConfig: AlertConfig? = null

    /**
     * The is*Series checks on this object choose the settings, alert and footprint pages. Every
     * device action returns early while it is null.
     */
    var device: PlatformSupportDevice? = null

    var autoPushSetting: AutoPushSetting? = null

    /**
     * Eight entries in a fixed order. Clicks and toggles look an entry up by its name resource,
     * but updateCareSwitch, toggleFollow and revertToggle index this list by adapter position, so
     * the adapter's data and this list must keep the same order.
     */
    internal val entrances = arrayListOf<RelativeDetailEntrance>(
        RelativeDetailEntrance(R.drawable.ic_user_profile, R.string.relative_data, null, false, false, true, true),
        RelativeDetailEntrance(R.drawable.ic_wearing_state, R.string.wearing_status, null, false, false, false, true),
        RelativeDetailEntrance(R.drawable.ic_device_state, R.string.device_detail, null, false, false, true, false),
        RelativeDetailEntrance(R.drawable.ic_settings, R.string.device_setting, null, false, false, true, true),
        RelativeDetailEntrance(R.drawable.ic_notification, R.string.alert_reminder, null, false, false, true, true),
        RelativeDetailEntrance(R.drawable.ic_wearing_state, R.string.check_foot_print, null, false, false, true, false),
        RelativeDetailEntrance(R.drawable.ic_special_attention, R.string.pay_attention_to, null, true, false, false, true),
        RelativeDetailEntrance(R.drawable.ic_notification, R.string.auto_push_care_msg, null, true, false, false, true),
    )

    /**
     * Assigned in initViews. initData reads it, so initViews must run first or the lateinit access
     * throws.
     */
    internal lateinit var adapter: RelativeDetailEntranceAdapter

    override fun initBinding() = FragmentRelativeDetailBinding.inflate(layoutInflater)

    /**
     * Only wires listeners. The data itself is loaded by refreshData from initListeners.
     */
    override fun initData() {

        getViewBindingAppBar()?.leftButton?.setOnClickListener { getSupportActivity().onBackPressed() }

        // The result comes back through onFragmentResult under alertRequestCode, so a successful
        // edit reloads the page.
        binding.editIcon.setOnClickListener {
            if (user != null) {
                startForResult(
                    SetRelativeRelationFragment::class.java.newInstance().also {
                        it.arguments = bundleOf(
                            "arg1" to getRelativeUid(),
                            "arg2" to user?.nickName
                        )
                    }, alertRequestCode
                )
            }
        }

        // The function reference forwards the adapter, view and position to onEntranceClick.
        adapter.setOnItemClickListener(::onEntranceClick)

        // Only the care-push and follow entries start a request. A toggle on any other entry sets
        // busy to true and nothing clears it.
        adapter.setOnToggleListener { position, toggled ->
            val entrance = adapter.getItem(position)
            busy = true
            when(entrance.name){
                // Each time defaults on its own. For example, careStartTime "0730" with
                // careEndTime null sends "0730" and "2100", and a null autoPushSetting sends
                // "1800" and "2100".
                R.string.auto_push_care_msg -> updateCareSwitch(position, toggled,
                    autoPushSetting?.careStartTime ?: "1800",
                    autoPushSetting?.careEndTime ?: "2100")

                R.string.pay_attention_to ->  toggleFollow(position, toggled)
            }
        }

        // The unbind runs only after the user confirms the dialog.
        binding.cancelText.setOnClickListener {
            showAlertOnFragment(
                messageRes = R.string.confirm_unbind_relative,
                confirm = {
                   unbindRelative()
                },
            )
        }
    }

    /**
     * The entrance list is attached before the session switch, so the rows show before any data
     * arrives.
     */
    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitle(getString(R.string.person_info))
        adapter = RelativeDetailEntranceAdapter()
        binding.relativeFunctions.adapter = adapter
        adapter.setNewInstance(entrances)
        // Runs after currentUserId has been captured at construction, so that field still holds
        // the user selected on entry.
        UserSession.switchFamilyUser(getRelativeUid())
    }

    override fun initListeners() {
        refreshData()
    }

    /**
     * Example: entered with family user A selected and relative B shown. initViews selects B.
     * Unbinding B moves the session to the main user, and this method then switches back to A. Had
     * A been the relative that was unbound, no switch would be made.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Null means no family user was selected on entry, so no switch back is made. Nor is one
        // made when the user selected on entry was unbound here.
        if (currentUserId != null && !(relativeUnbound && currentUserId == getRelativeUid())) {
            UserSession.switchFamilyUser(currentUserId)
        }
    }

    /**
     * Any request code is accepted, so a successful return from either the relation editor or an
     * alert page reloads everything.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // -1 is RESULT_OK
        if (resultCode == -1) {
            refreshData()
        }
    }

    var startCalendar: Calendar = Calendar.getInstance()
    var endCalendar: Calendar = Calendar.getInstance()

    /**
     * Does nothing without a logged-in user. Otherwise it runs the load job with a loading dialog
     * that is dismissed in the last callback.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        val we = UserSession.user ?: return
        runTask(
            this@RelativeDetailFragment,
            { LoadDetailJob(we, this@RelativeDetailFragment).run() },
            null,
            { showProgressDialog(R.string.loading) },
            { dismissProgressDialog() }
        )
    }

    /**
     * Starts from the saved care window or from the defaults "1800" and "2100". Confirming the
     * dialog saves the chosen pair at once.
     */
    private fun showCareTimePicker() {
        val startTime = autoPushSetting?.careStartTime ?: "1800"
        val endTime = autoPushSetting?.careEndTime ?: "2100"
        val dialog = TimeRangeDialog(
            requireContext(),
            startTime,
            endTime,
            { selectStartTime, selectEndTime ->
                saveCareTime(selectStartTime, selectEndTime)
            })
        dialog.show()
    }

    /**
     * Without a logged-in user the chosen times are dropped. Otherwise they go to updateRelation
     * with this fragment, behind an "operating" dialog.
     */
    private fun saveCareTime(startTime: String, endTime: String) {
        val we = UserSession.user ?: return
        runTask(this, { updateRelation(we, this@RelativeDetailFragment, startTime, endTime) }, null,
            { showProgressDialog(R.string.operating) },
            { dismissProgressDialog() })
    }

    /**
     * Shows the relative's profile in a dialog. The list is backed by the already-loaded user
     * field; the session user only gates the method and feeds loadFamilyBasic.
     */
    private fun showPersonalInfo() {
        val displays = arrayListOf<PersonalInfoEntrance>()
        val user = UserSession.user ?: return
        // Launched in lifecycleScope and not awaited, so the dialog below is built and shown
        // without waiting for it.
        runTask(lifecycleScope) { loadFamilyBasic(user, this@RelativeDetailFragment) }

        // The first number of each row is an id, not its place on screen. Ids 9 and 10 come after
        // gender, so the order shown is 1, 2, 3, 9, 10, 4, 5, 6, 7.
        displays.add(PersonalInfoEntrance(1, R.string.user_name, null, null, true))
        displays.add(PersonalInfoEntrance(2, R.string.age, null, null, true))
        displays.add(PersonalInfoEntrance(3, R.string.gender, null, null, true))
        displays.add(PersonalInfoEntrance(9, R.string.person_region, null, null, true))
        displays.add(PersonalInfoEntrance(10, R.string.person_current_residence, null, null, true))
        displays.add(PersonalInfoEntrance(4, R.string.weight, null, null, true))
        displays.add(PersonalInfoEntrance(5, R.string.height, null, null, true))
        displays.add(PersonalInfoEntrance(6, R.string.waist, null, null, true))
        // The mobile row is the only one built with false as the last argument.
        displays.add(PersonalInfoEntrance(7, R.string.mobile_num, null, null, false))
        // The list is created in code and used as the dialog's custom view, so it needs its own
        // layout manager.
        val schApps = RecyclerView(requireContext())
        // the adapter shows the loaded relative, not the logged-in user
        val resInfoAdapter = RelativeInfoAdapter(this.user)
        schApps.apply {
            adapter = resInfoAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        resInfoAdapter.setNewInstance(displays)
        val dialog = BaseDialog(
            context = requireContext(),
            title = getString(R.string.relative_data),
            customView = schApps,
            isHideBottomButton = false
        )
        dialog.show()
    }

    /**
     * Used both for the alert pages and for the relation editor opened from the edit icon.
     */
    private val alertRequestCode = 1000

    private val editRequestCode = 1001

    /**
     * Needs both the device and its alert config. Without either, nothing opens.
     */
    private fun showAlertSettings() {
        device ?: return
        alertConfig ?: return
        // Five switch values in a fixed order: heart, tw, spo2, bp, fence. A null field becomes 0,
        // so a config with only heartSwitch 1 gives [1, 0, 0, 0, 0].
        val states = intArrayOf(
            alertConfig?.heartSwitch ?: 0,
            alertConfig?.twSwitch ?: 0,
            alertConfig?.spo2Switch ?: 0,
            alertConfig?.bpSwitch ?: 0,
            alertConfig?.fenceSwitch ?: 0
        )
        // The first matching check wins. A device that also fits a later series still gets the
        // earlier page. YAK devices, and devices matching no check, open nothing.
        when {
            device?.isFSeries() == true -> {
                val fragment = FSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf(
                        "arg1" to states,
                        "arg2" to getRelativeUid()
                    )
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isKSeries() == true -> {
                val fragment = KSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            // Only the JiAi page also receives the device name: deviceAlias, or alias when that is
            // null.
            device?.isJiAiSeries() == true -> {
                val fragment = JiAiFSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf(
                        "arg1" to states,
                        "arg2" to getRelativeUid(),
                        "arg3" to (device?.deviceAlias ?: device?.alias)
                    )
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isGSeries() == true -> {
                val fragment = GSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isYAKSeries() == true -> {
                // YAK devices have no alert settings page
            }
            device?.isWSeries() == true -> {
                val fragment = WSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isN126Series() == true -> {
                val fragment = N126SeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isM3Series() == true -> {
                val fragment = M3SeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            device?.isBPSeries() == true -> {
                val fragment = BPSeriesAlertSettingFragment::class.java.newInstance().also {
                    it.arguments = bundleOf("arg1" to states, "arg2" to getRelativeUid())
                }
                startForResult(fragment, alertRequestCode)
            }
            else -> {
            }
        }
    }

    /**
     * The name of the clicked entry, not its position, picks the action. An unknown name falls
     * through to the empty else.
     */
    private fun onEntranceClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        when (this@RelativeDetailFragment.adapter.getItem(position).name) {
            R.string.relative_data -> {
                user ?: return
                showPersonalInfo()
            }
            R.string.device_detail -> {
                device ?: return
                // A missing model or introduction is passed as an empty string.
                RelativesDeviceDialog.show(parentFragmentManager, device!!.deviceModel ?: "", device?.deviceIntroduce ?: "")
            }
            // The uid, IMEI and alias are read once here and shared by every branch below.
            R.string.device_setting -> {
                device ?: return
                val relativeUid = getRelativeUid()
                val deviceImei = device?.imei
                val deviceAlias = device?.deviceAlias ?: device?.alias
                // The checks run in this order, and At devices get a settings page here although
                // the alert list above has none for them.
                when {
                    device?.isFSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyFDeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei,
                                    "arg3" to deviceAlias
                                )
                            }
                        )
                    }
                    device?.isKSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyKDeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei,
                                    "arg3" to deviceAlias
                                )
                            }
                        )
                    }
                    device?.isJiAiSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyJiAiFDeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei,
                                    "arg3" to deviceAlias
                                )
                            }
                        )
                    }
                    // The W, M3, N126 and At setting pages get only the uid and IMEI, with no
                    // alias.
                    device?.isWSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyWSeriesDeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei
                                )
                            }
                        )
                    }
                    device?.isM3Series() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyM3DeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei
                                )
                            }
                        )
                    }
                    device?.isN126Series() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyN126DeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei
                                )
                            }
                        )
                    }
                    device?.isAtSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FamilyAtDeviceSetFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to relativeUid,
                                    "arg2" to deviceImei
                                )
                            }
                        )
                    }
                    else -> {
                        // Devices matching no series get a toast with a fixed message.
                        Toaster.show("暂未提供")
                    }
                }
            }
            R.string.alert_reminder -> {
                showAlertSettings()
            }
            // The footprint pages receive the relative's uid, the loaded user's relation and the
            // device IMEI. With no else branch, other series open nothing.
            R.string.check_foot_print -> {
                device ?: return
                when {
                    device?.isFSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            FSeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                    device?.isKSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            KSeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                    device?.isJiAiSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            JiAiFSeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                    device?.isWSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            WSeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                    device?.isN126Series() == true -> {
                        this@RelativeDetailFragment.start(
                            N126SeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                    device?.isAtSeries() == true -> {
                        this@RelativeDetailFragment.start(
                            AtSeriesFootPrintMapFragment::class.java.newInstance().also {
                                it.arguments = bundleOf(
                                    "arg1" to getRelativeUid(),
                                    "arg2" to user!!.relation,
                                    "arg3" to device?.imei
                                )
                            }
                        )
                    }
                }
            }
            // Clicking the entry edits the care time window. Turning care push on or off goes
            // through the toggle listener instead.
            R.string.auto_push_care_msg -> {
                if (user != null) {
                    showCareTimePicker()
                }
            }
            else -> {}
        }
    }

    /**
     * Sends the new switch state with the care window through UpdateRelationCareJob, which also
     * receives the entry position.
     */
    private fun updateCareSwitch(position: Int, isCareOpen: Boolean?, careStartTime: String?, careEndTime: String?) {
        val user = UserSession.user ?: return
        // Read when the toggle is handled, so the third callback can write this value back and
        // redraw the row.
        val previousState = entrances[position].toggleState
        // Both the third and the last callbacks clear busy, so the flag is reset on either path.
        runTask(this, { UpdateRelationCareJob(user, this@RelativeDetailFragment, isCareOpen, careStartTime, careEndTime, position).run() },
            { revertToggle(position, previousState, false)
                busy = false },
            { showProgressDialog(R.string.operating) },
            { dismissProgressDialog()
                busy = false })
    }

    /**
     * Same flow as updateCareSwitch, but it sends the follow state through
     * UpdateRelationFollowJob.
     */
    private fun toggleFollow(position: Int, isFollow: Boolean){
        val user = UserSession.user ?: return
        val previousState = entrances[position].toggleState
        runTask(this, { UpdateRelationFollowJob(user, this@RelativeDetailFragment, isFollow, position).run() },
            { revertToggle(position, previousState, false)
                        busy = false },
            { showProgressDialog(R.string.operating) },
            { dismissProgressDialog()
                busy = false })
    }

    /**
     * Suspends while the card status is fetched. A prompt appears only when the result is
     * non-null, its status is 1 and its data equals the fixed literal compared below.
     */
    suspend fun checkCardActivation(imei: String) {
        val info = DeviceCommandService.fetchCardActiveStatus(imei)
        if (info != null && info.status == 1) {
            if (info.data == "未激活") {
                // Confirming builds a RunTaskAction for this fragment and IMEI and invokes it at
                // once.
                showAlertOnFragment(messageRes = R.string.activate_relative_watch, confirm = {
                   RunTaskAction(this@RelativeDetailFragment, imei)()
                })
            }
        }
    }

    /**
     * The opt-in covers typeOf(...).javaType, which gives the parser the Java type of the result
     * body.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun unbindRelative() {
        val user = UserSession.user ?: return
        val relativeUid = getRelativeUid()
        // A relative uid equal to the logged-in uid returns without a request, so the main user is
        // never unbound from itself.
        if (relativeUid == user.uid) return

        // The await suspends until the parsed result arrives. If it throws, the lines after it
        // never run and relativeUnbound stays false.
        runTask(this@RelativeDetailFragment, {
            // posts the unbind request and waits for the parsed result
            postRequest(
                "/family/unbind",
                hashMapOf(
                    "familyUserId" to getRelativeUid(),
                    "mainUserId" to user.uid
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // Marked before the session switch and the pop, so onDestroyView sees the unbind
            // however the view then closes.
            relativeUnbound = true

            // initViews made this relative the selected family user. Leaving it selected after the
            // unbind would point the session at a relative no longer bound, so the main user takes
            // its place.
            if (getRelativeUid() == UserSession.selectedFamilyId2) {
                UserSession.switchFamilyUser(user.uid)
            }

            // The family list is reloaded before pop(), so the page below shows the list without
            // the removed relative.
            FamilyRepository.loadFamilyList()
            pop()
        }, null, {
            showProgressDialog(getString(R.string.operating))
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Writes the given state into the backing entry. The row is redrawn only when isSuccess is
     * false, and both callers pass false.
     */
    private fun revertToggle(position: Int, newToggleState: Boolean, isSuccess: Boolean) {
        entrances[position].toggleState = newToggleState
        if (!isSuccess) {
            adapter.notifyItemChanged(position)
        }
    }
}
