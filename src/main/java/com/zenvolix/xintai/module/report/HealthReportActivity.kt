/*
 * Shows one of two fragments in a single container, chosen by an integer action in the launching
 * Intent. The companion launchers set action 1 with a user id, or action 2 with a duid. initViews
 * reads these lazily and loads either the health report or the interpretation result, which gets
 * the duid under "arg1". Touches and picked image URIs go to optional callbacks that hosted
 * fragments can set.
 */
package com.zenvolix.xintai.module.report

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding

class HealthReportActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {

    companion object {

        fun startWithUserId(context: Context, userId: String) {
            context.startActivity(Intent(context, HealthReportActivity::class.java).also {
                it.putExtra("operateAction", 1)
                it.putExtra("arg2", userId)
            })
        }

        fun startWithDuid(context: Context, duid: String) {
            context.startActivity(Intent(context, HealthReportActivity::class.java).also {
                it.putExtra("operateAction", 2)
                it.putExtra("arg3", duid)
            })
        }

    }

    // 1: health report, 2: interpretation result for a duid
    val operateAction by lazy {
        // Defaults to 1 when the extra is absent, so a plain launch shows the health report.
        intent.getIntExtra("operateAction", 1)
    }

    private val userId by lazy {
        intent.getStringExtra("arg2")
    }

    val duid by lazy {
        intent.getStringExtra("arg3")
    }

    var onTouchListener: ((MotionEvent?) -> Unit)? = null

    var onUriPickListener: ((Uri?) -> Unit)? = null

    override fun dispatchTouchEvent(mv: MotionEvent?): Boolean {
        // The listener sees every touch before normal dispatch and cannot consume it.
        onTouchListener?.invoke(mv)
        return super.dispatchTouchEvent(mv)
    }

    override fun initViews() {
        val fragment = when (operateAction) {
            // Any action other than 2 falls to HealthReportFragment, and duid is null if its extra
            // was missing.
            2 -> ReportInterpretResultFragment().also {
                it.arguments = bundleOf(
                    "arg1" to duid
                )
            }

            else -> HealthReportFragment()
        }
        loadRootFragment(R.id.fragmentContainer, fragment)
    }

    override fun onImagePick(uri: Uri?) {
        // Does nothing until a listener is registered, and a null uri is passed on unchanged.
        onUriPickListener?.invoke(uri)
    }

    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }
}
