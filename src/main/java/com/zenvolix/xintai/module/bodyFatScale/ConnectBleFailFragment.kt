/*
 * Shows the screen for a failed scale scan in the weigh-in flow. Tapping the reason text opens a
 * dialog about why no scale was found. A retry link is appended to the "no device" message. The
 * message and link are built as one SpannableString, and only its tail, from the end of the first
 * message to the end, is coloured, underlined and clickable. A tap first checks the host
 * MeasureWeightActivity's bleConnected flag and, only if it is true, swaps in a new
 * ConnectBleScaleFragment for the activity's userEntity.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.BleScanNoFindDialog
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.ActivityConnectBleFailBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import app.util4.Toaster

class ConnectBleFailFragment : CommonVBFragment<ActivityConnectBleFailBinding>() {

    override fun initBinding(): ActivityConnectBleFailBinding {
        return ActivityConnectBleFailBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setupRetryText()
    }

    override fun initData() {
        binding.tvScanFailReason.setOnClickListener {
            BleScanNoFindDialog.show(parentFragmentManager)
        }
    }


    /**
     * 设置可点击的再次点击文字
     */
    private fun setupRetryText() {
        val noFindText = R.string.measure_scan_no_device.getStringRes()
        val retryText = R.string.measure_scan_retry.getStringRes()
        // The two strings are joined with no separator, so the retry part starts exactly at
        // noFindText.length. For example, a 10-character message plus a 5-character link puts all
        // three spans on indices 10 to 15.
        val fullText = "$noFindText$retryText"
        val spannableString = SpannableString(fullText)
        // 设置颜色（colorPrimary）
        val colorSpan = ForegroundColorSpan(
            R.color.colorPrimary.getColorCompat()
        )
        spannableString.setSpan(
            colorSpan,
            noFindText.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置下划线
        spannableString.setSpan(
            UnderlineSpan(),
            noFindText.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 设置点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The cast assumes the host is MeasureWeightActivity; any other host makes
                    // this throw ClassCastException on tap.
                    val activity = supportActivity as MeasureWeightActivity
                    if (!activity.bleConnected) {
                        Toaster.showMessage(R.string.unable_to_connect_without_bt.getStringRes())
                        return
                    }
                    goToScaleFragment()
                }
            },
            noFindText.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvScanFailRetry.apply {
            text = spannableString
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so the retry text would not react.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 跳转到连接秤界面
     */
    private fun goToScaleFragment() {
        val activity = requireActivity() as MeasureWeightActivity
        val relativeEntity = activity.userEntity
        // The scan screen is put in before popBackStack is called; the pop is queued by the
        // FragmentManager rather than run at once.
        replaceFragment(ConnectBleScaleFragment(relativeEntity), false)
        // 移除当前的Fail Fragment
        parentFragmentManager.popBackStack()
    }

}
