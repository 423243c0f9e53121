/*
 * Shows one ECG record, named by the "arg1" extra. It fetches the record, draws its waveform and
 * index list, and then either loads the risk interpretation or sets up unlock actions. loadEcgData
 * runs on every onResume and on each RefreshMembershipStatus event, so the screen re-queries the
 * record after returning from the recharge or VIP screens. A record that is already unlocked, or
 * an account with vipType 2 or 3 and vipState 1, goes to loadAnalysis. Otherwise the VIP info
 * decides which unlock buttons show. loadService and adapter are lateinit and set in initViews, so
 * that must run before loadEcgData or bindEcg.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityXtHeartEcgDetailBinding
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.HeartEcgIndex
import com.zenvolix.xintai.entity.HeartGradeEnum
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.entity.WarningCardInfo
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.IndexAdapter
import com.zenvolix.xintai.module.h5.ShowRechargeActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import util.formatMillis
import util.getGson
import util.zeroOrNull
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
class HeartEcgDetailXtActivity : CommonVBActivity<ActivityXtHeartEcgDetailBinding>() {

    /**
     * Registered in initViews; loadEcgData switches it to the empty callback only on the first
     * load and to success at the end.
     */
    private lateinit var loadService: LoadService<Any>
    /**
     * Read lazily once; used as the record id in every request and passed on to the full-image and
     * recharge screens.
     */
    private val duidLazy = lazy {
        intent.getStringExtra("arg1") ?: ""
    }

    private val duid get() = duidLazy.value

    private lateinit var adapter: IndexAdapter

    /**
     * Stays null until the first fetch returns a record, which is what limits the placeholder to
     * the first load so later refreshes keep the current content visible.
     */
    private var ecg: Ecg? = null

    private val ownRecordLazy = lazy {
        intent.getBooleanExtra("arg2", true)
    }

    /**
     * Filled from the VIP info on the locked path; the analyzeOnce click falls back to 2.0 when it
     * is null.
     */
    private var ecgPrice: Double? = 0.0

    override fun initBinding(): ActivityXtHeartEcgDetailBinding {
        return ActivityXtHeartEcgDetailBinding.inflate(layoutInflater)
    }

    /**
     * Delivered on the main thread because the reload ends up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipStatusChanged(event: RefreshMembershipStatus) {
        AppLogger.log(javaClass.simpleName, "onMembershipStatusChanged : $event")
        loadEcgData()
    }

    override fun onResume() {
        super.onResume()
        loadEcgData()
    }

    private fun loadEcgData() {
        lifecycleScope.runTask {
            if (ecg == null) {
                loadService.showCallback(ListEmptyCallback::class.java)
            }
            val params = hashMapOf(
                "duid" to duid,
                "uid" to UserSession.instance.getSelectedFamilyId2()
            )
            // Network first, falling back to cache on failure; await throws when there is neither,
            // so everything after it in this task is skipped.
            ecg = getRequest("/measure/ecg/getOne", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toParser(ResultBodyDataParser<Ecg>(typeOf<Ecg>().javaType))
                .await()
            ecg?.let { bindEcg(it) }

            if (ecg?.isUnlock == 1) {
                loadAnalysis()
            } else {
                // A locked record needs the membership info to decide which unlock actions to show
                val data = getRequest("/user/info/get/vip/info/${UserSession.instance.getSelectedFamilyId2()}", hashMapOf(), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType))
                    .await()
                // An active vipType 2 or 3 gets the analysis even for a locked record, without any
                // unlock call.
                if (data.vipType in 2..3 && data.vipState == 1) {
                    loadAnalysis()
                } else {
                    // The membership button shows whenever vipState is anything but 1.
                    getBinding().ecgDetailCard.openMember.visibility = if (data.vipState != 1) View.VISIBLE else View.GONE
                    getBinding().ecgDetailCard.analyzeOnce.visibility = if (data.vipType.zeroOrNull() || data.ecgNumber.zeroOrNull()) View.VISIBLE else View.GONE
                    // interpret is shown exactly when analyzeOnce is hidden, so on this path one
                    // of the two is always offered.
                    getBinding().ecgDetailCard.interpret.visibility = if (getBinding().ecgDetailCard.analyzeOnce.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    // The remaining-count tip is only for vipType 1.
                    getBinding().ecgDetailCard.shadeTip.visibility = if (data.vipType == 1) View.VISIBLE else View.GONE
                    ecgPrice = data.ecgPrice?.toDouble()
                    if (getBinding().ecgDetailCard.analyzeOnce.isVisible) {
                        // The price is shown as an integer, defaulting to 2 when absent; for
                        // example ecgPrice 3.5 shows 3, since toInt truncates.
                        getBinding().ecgDetailCard.analyzeOnce.text = String.format(getStringRes(R.string.ecg_analyze_once_price), data.ecgPrice?.toInt() ?: 2)
                    }
                    if (getBinding().ecgDetailCard.shadeTip.isVisible) {
                        // Zero gets its own message; a null ecgNumber falls to the else branch and
                        // is shown as 0.
                        getBinding().ecgDetailCard.shadeTip.text = when (data.ecgNumber) {
                            0 -> {
                                getStringRes(R.string.tip_no_ecg_analyze_times)
                            }
                            else -> {
                                String.format(getStringRes(R.string.tip_ecg_analyze_times), data.ecgNumber ?: 0)
                            }
                        }
                    }
                }
            }
            // Reached on both paths, but only if none of the awaited requests threw.
            loadService.showSuccess()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindEcg(ecg: Ecg) {
        // originSign is parsed as a JSON int array; null, empty or unparsable data all give the
        // single point 0, so the diagram never gets an empty list.
        var list: java.util.ArrayList<Int> = try {
            if (ecg.originSign.isNullOrEmpty()) {
                arrayListOf(0)
            } else {
                getGson().fromJson(ecg.originSign!!, IntArray::class.java).toCollection(ArrayList())
            }
        } catch (e: Exception) {
            arrayListOf(0)
        }
        getBinding().dataPointTime.text = formatMillis(ecg.startTime, getStringRes(R.string.yyyy_mm_dd_hh_mm_date_format))
        // Matches ecgResult against each grade code; with no match the label reads as no result
        // yet.
        val gradeName = HeartGradeEnum.values().firstOrNull { ecg.ecgResult == it.gradeCode }?.gradeName ?: getStringRes(R.string.no_ecg_result_yet)
        getBinding().subModuleData1.text = gradeName
        getBinding().avgHeartRate.text = "${getStringRes(R.string.avg_hr)} ${ecg.avgHeartRate.toInt()} ${getStringRes(R.string.beats_per_min)}"

        // Cleared first so that a refresh from onResume or the membership event replaces the
        // waveform instead of adding to it.
        getBinding().ecgDiagram.clearPoints()
        getBinding().ecgDiagram.updateWaveform(ecg.frequency, list)
        // A frequency of 0 leaves the Hz part out of the hint.
        getBinding().ecgHint.text = if (ecg.frequency == 0) "25mm/s, 10mm/mV" else "25mm/s, 10mm/mV, ${ecg.frequency}Hz"

        // Average heart rate is always listed; QT and HRV are added only when positive. All values
        // are truncated, so for example avgQt 412.8 shows as 412.
        val indices = arrayListOf<HeartEcgIndex>()
        indices.add(HeartEcgIndex(getStringRes(R.string.avg_hr), ecg.avgHeartRate.toInt(), getStringRes(R.string.beats_per_min)))
        if (ecg.avgQt > 0.0) {
            indices.add(HeartEcgIndex(getStringRes(R.string.qt_title), ecg.avgQt.toInt(), getStringRes(R.string.millis_sec)))
        }
        if (ecg.avgHrv > 0.0) {
            indices.add(HeartEcgIndex(getStringRes(R.string.hrv), ecg.avgHrv.toInt(), getStringRes(R.string.millis_sec)))
        }
        adapter.setNewInstance(indices)
    }

    override fun initViews() {
        viewBindingAppBar = getBinding().appBar
        setAppBarTitle(R.string.electrocardiogram)

        loadService = LoadSir.getDefault().register(this)
        adapter = IndexAdapter()
        getBinding().ecgDataList.addDividerWithPadding()
        getBinding().ecgDataList.setAdapter(adapter)

        // The shade starts visible and is hidden only once loadAnalysis gets non-empty
        // interpretation text.
        getBinding().ecgDetailCard.shadeLayout.visibility = View.VISIBLE
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // The timestamp and the heart help button open the same article.
        getBinding().dataPointTime.setOnClickListener {
            ShowWebActivity.open(this@HeartEcgDetailXtActivity, "https://news.example/news/detail.html?articleDuid=f70b0c2be13c461bb72d4cc09cf0a73f")
        }
        getBinding().checkFull.setOnClickListener {
            // Both buttons pass the grade label currently shown, so they carry the text bindEcg
            // last set.
            HeartEcgCompleteImageActivity.start(this@HeartEcgDetailXtActivity, getBinding().subModuleData1.text.toString(), duid)
        }
        getBinding().fullScreenCheck.setOnClickListener {
            HeartEcgCompleteImageActivity.start(this@HeartEcgDetailXtActivity, getBinding().subModuleData1.text.toString(), duid)
        }
        getBinding().export.setOnClickListener {
            showErrorToastRes(R.string.stay_tune_for_new_function)
        }
        getBinding().heartHelpInfo.setOnClickListener {
            ShowWebActivity.open(this@HeartEcgDetailXtActivity, "https://news.example/news/detail.html?articleDuid=f70b0c2be13c461bb72d4cc09cf0a73f")
        }

        getBinding().ecgDetailCard.interpret.setOnClickListener {
            // The confirmation text depends on whether the selected profile is the user's own or a
            // family member's.
            val msgId = if (UserSession.instance.isSelfSelected()) {
                R.string.confirm_unlock_my_ecg_record
            } else {
                R.string.confirm_unlock_family_ecg_record
            }
            showAlertOnActivity(
                messageRes = msgId,
                confirm = {
                    interpret()
                }
            )
        }
        getBinding().ecgDetailCard.analyzeOnce.setOnClickListener {
            ShowRechargeActivity.startUnlockEcgRecord(this, duid, ecgPrice ?: 2.0)
        }
        getBinding().ecgDetailCard.openMember.setOnClickListener {
            ShowRechargeActivity.startVipCenter(this)
        }
        loadService.setupLoadingCallbacks {
            initListeners()
        }
    }

    private suspend fun loadAnalysis() {
        // If no family id is selected the request is skipped and the shade stays as it was.
        UserSession.instance.getSelectedFamilyId2()?.also { uid ->
            val params = hashMapOf(
                "duid" to duid,
                "uid" to uid,
            )

            // tryAwait yields null on failure instead of throwing, so a failed analysis request
            // hides the text and keeps the shade rather than aborting loadEcgData before
            // showSuccess.
            val info = getRequest("/measure/ecg/getHealthBox", params, enableEncrypt = true)
                .toParser(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType))
                .tryAwait()
            getBinding().analyseContent.visibility = if (!info?.riskInterpret.isNullOrEmpty()) View.VISIBLE else View.GONE
            getBinding().analyseContent.text = info?.riskInterpret
            // The shade is always the inverse of the analysis text's visibility.
            getBinding().ecgDetailCard.shadeLayout.visibility = if (getBinding().analyseContent.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

    }

    private fun interpret() {
        // A progress dialog is shown before the block runs and dismissed afterwards.
        runTask(
            {
                getRequest("/measure/unlock/ecg/$duid", hashMapOf(), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // After unlocking, only the analysis is reloaded rather than the whole record; if
                // the unlock call throws, neither the analysis nor the success toast happens.
                loadAnalysis()
                Toaster.showText(R.string.interpret_successful)
            },
            null,
            { showProgressDialog(R.string.interpreting) },
            { dismissProgressDialog() }
        )
    }
}
