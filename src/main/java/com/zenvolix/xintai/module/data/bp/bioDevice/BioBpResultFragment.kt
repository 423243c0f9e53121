/*
 * Shows a finished blood-pressure reading from the fragment arguments, highlights a systolic band,
 * and uploads the reading when listeners are initialised. The buttons use the host activity's
 * device and connection map to decide whether to measure again, return to the device list, or
 * disconnect and close the activity.
 */
package com.zenvolix.xintai.module.data.bp.bioDevice

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBioBpResultBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.visible
class BioBpResultFragment : CommonVBFragment<FragmentBioBpResultBinding>() {

  /**
   * The cast throws if this fragment is hosted by any other activity; lazy defers it until a
   * button is pressed.
   */
  private val deviceActivity by lazy {
    supportActivity as BioBleBpDeviceActivity
  }

  /**
   * A missing arguments bundle or absent key both yield 0.
   */
  private val systolic by lazy { arguments?.getInt("arg1") ?: 0 }

  private val diastolic by lazy { arguments?.getInt("arg2") ?: 0 }

  private val pulse by lazy { arguments?.getInt("arg3") ?: 0 }

  override fun initData() {
    viewBindingAppBar?.leftButton?.setOnClickListener {
      onBackPressedSupport()
    }
    viewBinding.measureAgain.setOnClickListener {
      // A null device gives an empty address, and an address absent from connectStatusMap counts
      // as not connected, so either case falls back to the device list.
      val mac = deviceActivity.device?.address ?: ""
      val connected = deviceActivity.connectStatusMap[mac] ?: false
      if (mac.isNotEmpty() && connected) {
        startWithPop(BioBpMeasureFragment())
      } else {
        deviceActivity.unregisterStatusListener()
        startWithPop(BioBleDeviceListFragment())
      }
    }
    viewBinding.disconnect.setOnClickListener {
      deviceActivity.unregisterStatusListener()
      deviceActivity.device?.apply {
        address?.let {
          deviceActivity.bluetoothClient.disconnect(it)
        }
      }
      supportActivity.finish()
    }
  }

  override fun initViews() {
    setViewBindingAppBar(viewBinding.appBar)

    viewBinding.sBpDesc.text = SpannedString(SpannableStringBuilder().apply {
      append(systolic.toString())
      val span = RelativeSizeSpan(0.5f)
      // The start is recorded after the number so the half-size span covers only the unit, e.g.
      // "120" plus the unit spans from index 3 to the end.
      val unitStart = length
      append(getStringRes(R.string.mmhg))
      setSpan(span, unitStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    })
    viewBinding.dBpDesc.text = SpannedString(SpannableStringBuilder().apply {
      append(diastolic.toString())
      val span = RelativeSizeSpan(0.5f)
      val unitStart = length
      append(getStringRes(R.string.mmhg))
      setSpan(span, unitStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    })
    viewBinding.pulseDesc.text = SpannedString(SpannableStringBuilder().apply {
      append(pulse.toString())
      val span = RelativeSizeSpan(0.5f)
      val unitStart = length
      append(getStringRes(R.string.beats_per_min))
      setSpan(span, unitStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    })

    // Show the indicator matching the systolic level
    val indexIndicator = when (systolic) {
      in 0..140 -> 0
      in 140..160 -> 1
      in 160..180 -> 2
      else -> 3
    }
    // The ranges overlap at their ends and when takes the first match, so 140 gives 0, 160 gives
    // 1, 180 gives 2, and 181 or any negative value gives 3.
    viewBinding.indicatorLayout.getChildAt(indexIndicator).visible()
  }

  @OptIn(ExperimentalStdlibApi::class)
  override fun initListeners() {
    // The request uses the network and reads the cache if that fails; the progress dialog is
    // dismissed in onFinally whatever the outcome.
    runTask(
      block = {
        val params = hashMapOf<String, Any>()
        params["value1"] = systolic
        params["value2"] = diastolic
        params["measureItemType"] = "bp"
        params["measureMode"] = 2
        params["recordTime"] = System.currentTimeMillis()
        params["uid"] = UserSession.uid
        postRequest("/measure/upload", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
          .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
          .await()
      },
      null,
      onStart = {
        showProgressDialog(R.string.loading)
      },
      onFinally = {
        dismissProgressDialog()
      }
    )
  }

  override fun initBinding() = FragmentBioBpResultBinding.inflate(layoutInflater)
}
