/*
 * Shows the result of a weighing that differs sharply from the previous one and lets the user keep
 * or redo it. initViews reads the measurement, raw scale items, date, user and device from the
 * launching intent and shows the current weight, the last weight and their difference. The
 * Bluetooth state starts from the intent flag and is then kept current by EventBus events;
 * re-measuring is allowed only while it is true. Saving posts the stored data to the server. A
 * returned record id opens the web report and closes this screen, while a failed upload offers
 * retry or exit.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import app.session2.UserSession
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.WeightBigDiffDialog
import com.zenvolix.xintai.databinding.ActivityWeightBigDifferenceBinding
import com.zenvolix.xintai.entity.MeasureRequestBody
import com.zenvolix.xintai.entity.MeasureResultEntity
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.entity.ScaleItemData
import com.zenvolix.xintai.event.BluetoothEvent
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.qn.device.out.d_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * 体重差值过大的页面.
 */
class WeightBigDifferenceActivity : CommonVBActivity<ActivityWeightBigDifferenceBinding>() {

    var user: NewRelativeEntity? = null
    var device: d_2? = null
    var measureResult: MeasureResultEntity? = null
    var measureDataList: ArrayList<ScaleItemData>? = null
    var measureDate: String? = null
    /**
     * Assumed connected until the intent or a BluetoothEvent says otherwise.
     */
    var bleConnected = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is BluetoothEvent) {
            // A null isConnectEvent counts as disconnected, because only an exact true passes.
            bleConnected = event.isConnectEvent == true
        }
    }

    override fun initData() {
        viewBinding.appBarLeftButton.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.reasonTv.setOnClickListener {
            WeightBigDiffDialog.show(supportFragmentManager)
        }
        viewBinding.appBarRightText.setOnClickListener {
            // Re-measuring needs the scale link, so without Bluetooth only a message is shown and
            // the screen stays.
            if (!bleConnected) {
                Toaster.showMessage(getStringRes(R.string.unable_to_connect_without_bt))
            } else {
                val intent = Intent(this, MeasureWeightActivity::class.java)
                intent.putExtra("user", user)
                startActivity(intent)
                // Closing here means the new measuring screen replaces this one instead of
                // stacking on it.
                finish()
            }
        }
        viewBinding.tvSaveData.setOnClickListener {
            uploadMeasureResult()
        }
    }

    override fun initViews() {
        setStatusBarDarkText(true)
        viewBinding.appBarRightText.text = getStringRes(R.string.measure_again)
        val spanStr = SpannableString(getStringRes(R.string.look_reason))
        spanStr.setSpan(
            UnderlineSpan(), 0, spanStr.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.reasonTv.text = spanStr
        // These fields are filled only here, so uploadMeasureResult relies on initViews having run
        // before the save button is tapped.
        measureResult = intent.getParcelableExtra("data")
        measureDataList = intent.getParcelableArrayListExtra<ScaleItemData>("dataMeasure")
        measureDate = intent.getStringExtra("dateMeasure")
        user = intent.getParcelableExtra("user")
        device = intent.getParcelableExtra("device")
        // A missing "bleState" extra defaults to connected.
        bleConnected = intent.getBooleanExtra("bleState", true)
        // toString on a nullable value yields "null" rather than failing, so a missing result
        // still renders text.
        viewBinding.leftWeightTv.setText(buildWeightSpan(measureResult?.currentMeasureResult.toString()))
        viewBinding.rightWeightTv.setText(buildWeightSpan(measureResult?.lastMeasureResult.toString()))
        viewBinding.tvWeightDiff.text = measureResult?.differenceWeight.toString() + "kg"
    }

    private fun buildWeightSpan(text: String?): SpannableString {
        val sp = SpannableString("$text kg")
        val sizeSpan = RelativeSizeSpan(0.5f)
        // The span starts after the number and its space, so only the unit is shrunk. For "65.2"
        // the string "65.2 kg" gets half size on indexes 5 to 7, which is "kg".
        sp.setSpan(sizeSpan, (text?.length ?: 0) + 1, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    override fun initBinding(): ActivityWeightBigDifferenceBinding {
        return ActivityWeightBigDifferenceBinding.inflate(layoutInflater)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadMeasureResult() {
        runTask({
            val body = MeasureRequestBody(
                measureDataList, 1, device?.h(), measureDate,
                UserSession.user?.uid.toString(), user?.duid
            )
            // The cache mode makes rxhttp try the network first and read a cached response only if
            // that request fails.
            val request = postRequest("/scale/measurement/record/findWeightMeasurementResult", body,
                 true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            val result = request.toAwait(ResultBodyParser<MeasureResultEntity>(typeOf<MeasureResultEntity>().javaType)).await()
            // The upload counts as failed only when the code is not 200 or there is no data. A 200
            // response whose data lacks recordDuid shows nothing and leaves the screen open.
            if (result.code == 200 && result.data != null) {
                if (result.data?.recordDuid != null) {
                    ShowWebActivity.Launcher.open(
                        this@WeightBigDifferenceActivity,
                        Api.Url.BODY_FAT_REPORT + "?uid=" + UserSession.user?.uid
                                + "&duid=" + result.data?.recordDuid, getStringRes(R.string.body_composition_analysis_report),
                        titleBarStyle = 2,
                        rightIcon = R.drawable.icon_share_navi,
                        action = 3
                    )
                    finish()
                }

            } else {
                // Confirm calls this method again, so the user can retry any number of times.
                // Cancel, or the error handler's alert, closes the screen, and a touch outside
                // cannot dismiss the alert.
                showAlertOnActivity(
                    R.string.data_upload_fail,
                    confirm = {
                        uploadMeasureResult()
                    },
                    cancel = { finish() },
                    cancelOnTouchOutside = false)
            }
            if (result.data != null && result.data?.recordDuid != null) {
                finish()
            }
        }, {
            showAlertOnActivity(
                R.string.data_upload_fail,
                confirm = {
                    uploadMeasureResult()
                },
                cancel = { finish() },
                cancelOnTouchOutside = false)
        }, {
            // The last two callbacks bracket the request with a loading dialog.
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
