/*
 * Fetches one ECG record by duid for the selected family member and draws its full trace with its
 * result, time and recording settings. start passes title and duid as the extras arg1 and arg2,
 * which the lazy properties read back; initViews shows that title until the request returns.
 * initListeners runs the request through runTask, shows a progress dialog before it and dismisses
 * it after. It then parses originSign into samples for the diagram and scrolls to the end of the
 * trace.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityEcgCompleteImageBinding
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.HeartGradeEnum
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import util.formatMillis
import util.gson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HeartEcgCompleteImageActivity : CommonVBActivity<ActivityEcgCompleteImageBinding>() {

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.ecg_detail_image)
        binding.resultTitle.text = title
    }

    /**
     * Null when the activity is started without the arg1 extra, in which case the result title
     * starts empty.
     */
    private val title by lazy { intent.getStringExtra("arg1") }

    private val duid by lazy { intent.getStringExtra("arg2") }

    companion object EcgDetailLauncher {
        fun start(context: Context, title: String, duid: String) {
            val intent = Intent(context, HeartEcgCompleteImageActivity::class.java).apply {
                putExtra("arg1", title)
                putExtra("arg2", duid)
            }
            context.startActivity(intent)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initListeners() {

        runTask({
            val body = "/measure/ecg/getOne".getRequest(
                hashMapOf("duid" to duid, "uid" to UserSession.instance.selectedFamilyId),
                true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Ecg>(typeOf<Ecg>().javaType)).await()

            // A missing, empty or unparsable originSign becomes the single sample 0, so setEcgData
            // always gets a non-empty list. Gson reads untyped JSON numbers as Double, so each
            // element is cast to Number and truncated; for example, [512.0, -3.7] becomes [512,
            // -3].
            val list: ArrayList<Int> = try {
                if (body.originSign.isNullOrEmpty()) {
                    arrayListOf(0)
                } else {
                    (gson.fromJson(body.originSign!!, ArrayList::class.java) as ArrayList<*>).mapTo(ArrayList<Int>()) { (it as Number).toInt() }
                }
            } catch (e: Exception) {
                arrayListOf(0)
            }

            // Looks up the grade whose gradeCode equals ecgResult and falls back to the no-result
            // text when none matches. This replaces the title taken from the intent.
            binding.resultTitle.text = HeartGradeEnum.values().firstOrNull {
                it.gradeCode == body.ecgResult
            }?.gradeName ?: getStringRes(R.string.no_ecg_result_yet)

            binding.resultDateTime.text = body.startTime.formatMillis("yyyy/MM/dd HH:mm")
            // A frequency of 0 drops the Hz part, while 250 adds ", 250Hz" after the fixed paper
            // speed and gain. avgHeartRate is truncated, so 72.9 shows as 72.
            binding.heartRateInfo.text = "${if (body.frequency != 0) "25mm/s, 10mm/mV, ${body.frequency}Hz" else "25mm/s, 10mm/mV"}, ${getStringRes(
                            R.string.avg_hr
                        )} ${body.avgHeartRate.toInt()} ${getStringRes(
                            R.string.beats_per_min
                        )}"
            binding.ecgDiagram.setEcgData(body.frequency, list)
            // Scrolling to measuredWidth shows the end of the trace. The delay gives the diagram
            // time to measure after setEcgData.
            binding.scrollView.postDelayed({
                binding.scrollView.smoothScrollTo(binding.ecgDiagram.measuredWidth, 0)
            }, 400)

        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })

    }

    override fun initBinding(): ActivityEcgCompleteImageBinding {
        return ActivityEcgCompleteImageBinding.inflate(layoutInflater)
    }

}
