/*
 * Shows a warning before a device is unbound. The tip text gets one phrase highlighted. Confirming
 * sends the unbind request behind a progress dialog and closes the host activity on code 200.
 * Cancel and the app-bar back button defer to the activity's back handling.
 */
package com.zenvolix.xintai.module.connect.m3Series

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceUnbindingRiskWarningBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService

class DeviceUnbindingRiskWarningFragment :
    CommonVBFragment<FragmentDeviceUnbindingRiskWarningBinding>() {

    override fun initData() {
        viewBinding.confirmTv.setOnClickListener { v: View? ->
           runTask({
               // A null response or any code other than 200 keeps the screen open, and this block
               // shows no message.
               BPSeriesNetWorkService.unbindDevice(true)?.let { r ->
                   if (r.code == 200) {
                       supportActivity.finish()
                   }
               }
           }, null, {
               showProgressDialog(R.string.operating)
           }, {
               dismissProgressDialog()
           })
        }
        viewBinding.cancelTv.setOnClickListener { view: View? -> supportActivity.onBackPressedSupport() }

        // Depends on initViews having set viewBindingAppBar; while it is still null, the safe
        // calls attach no listener.
        viewBindingAppBar?.leftButton?.setOnClickListener { view: View? -> supportActivity.onBackPressedSupport() }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.warning_tip_title)

        // Highlight the key phrase inside the tip text
        val spannableString = SpannableString(getStringRes(R.string.warning_second_tip))
        // The tip resource must contain this exact phrase; otherwise indexOf yields -1 and the
        // span range starts before the text.
        val start = spannableString.indexOf("\u91cd\u5927\u5f71\u54cd")
        val end = start + "\u91cd\u5927\u5f71\u54cd".length
        val foregroundColorSpan =getColorCompat(R.color.color_EF5757)
            .let { ForegroundColorSpan(it) }
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover the same range, and the phrase is drawn 1.2 times the surrounding size,
        // e.g. 15sp becomes 18sp.
        val absoluteSizeSpan = RelativeSizeSpan(1.2f)
        spannableString.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.warningSecondTipTv.text = spannableString
    }

    override fun initListeners() {
    }


    override fun initBinding(): FragmentDeviceUnbindingRiskWarningBinding =
        FragmentDeviceUnbindingRiskWarningBinding.inflate(layoutInflater)
}
