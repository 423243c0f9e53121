/*
 * Lets the user correct a blood pressure reading with two rulers and post the corrected pair for
 * one patient, in a dialog pinned to the bottom of the screen. `Launcher.show` puts the patient
 * id, measure time, starting values and an after-commit callback straight onto a new instance. The
 * saved-state bundle carries the four plain values across recreation. `initView` clamps the
 * starting values into the ruler ranges and shows them, the ruler listeners mirror each move into
 * the text labels, and commit sends the rulers' current values, toasts, runs the callback and
 * dismisses.
 */
package com.zenvolix.xintai.common

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import app.util4.Toaster
import app.util4.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentBloodPressureAdjustBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BPAdjustDialogFragment : CommonVBDialogFragment<DialogFragmentBloodPressureAdjustBinding>() {

    companion object Launcher {
        fun show(
            fragmentManager: FragmentManager,
            time: Long,
            pid: Long,
            systolicBp: Int,
            diastolicBP: Int,
            doAfterCommit: (() -> Unit)?
        ) {

            BPAdjustDialogFragment().apply {
                // The style is set before `show`, so the dialog comes up with no frame and with
                // the given theme.
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.patientId = pid
                this.measureTime = time
                this.systolicBp = systolicBp
                this.diastolicBp = diastolicBP
                this.onCommitted = doAfterCommit
            }.show(fragmentManager, null)

        }
    }

    private var patientId: Long = 0

    private var measureTime: Long = 0

    private var onCommitted: (() -> Unit)? = null

    private var systolicBp: Int = 120
    private var diastolicBp: Int = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written in `onSaveInstanceState`. The callback is not kept in the
        // bundle, so after recreation `onCommitted` is null and a commit only toasts and
        // dismisses.
        savedInstanceState?.let {
            patientId = it.getLong("bp_adjust_pid", patientId)
            measureTime = it.getLong("bp_adjust_time", measureTime)
            systolicBp = it.getInt("bp_adjust_sbp", systolicBp)
            diastolicBp = it.getInt("bp_adjust_dbp", diastolicBp)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("bp_adjust_pid", patientId)
        outState.putLong("bp_adjust_time", measureTime)
        outState.putInt("bp_adjust_sbp", systolicBp)
        outState.putInt("bp_adjust_dbp", diastolicBp)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListener() {
        viewBinding.close.setOnClickListener {
            dismiss()
        }
        viewBinding.systolicRulerView.setOnValueChangedListener {
            // The ruler gives a float that is cut down to a whole number for the label, so 120.7
            // shows as "120".
            viewBinding.systolic.text = it.toInt().toString()
        }
        viewBinding.diastolicRulerView.setOnValueChangedListener {
            viewBinding.diastolic.text = it.toInt().toString()
        }
        viewBinding.commit.setOnClickListener {
            runTask({
                // The body takes the rulers' current values, not the label text, together with the
                // patient id. The measure time is shown in the dialog but is not part of this
                // body.
                val body = HashMap<String, Any>().apply {
                    put("sbp", viewBinding.systolicRulerView.currentValue)
                    put("dbp", viewBinding.diastolicRulerView.currentValue)
                    put("pid", patientId)
                }
                // The toast, the callback and the dismiss below run only once this await returns,
                // so a request that throws skips them, while the progress dialog is still closed
                // in `onFinally`.
                postRequest("/bp/calibration/data", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

                Toaster.showMessage(R.string.commit_succeeded)
                onCommitted?.invoke()
                dismiss()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initView() {
        viewBinding.dateTime.text = measureTime.formatMillis("yyyy/MM/dd HH:mm")
        // keep the values inside the rulers' ranges
        systolicBp = if (systolicBp > 200) 200 else systolicBp
        // Each value is clamped at both ends, so a starting pair of 230/40 becomes 200/45.
        systolicBp = if (systolicBp < 80) 80 else systolicBp
        diastolicBp = if (diastolicBp > 180) 180 else diastolicBp
        diastolicBp = if (diastolicBp < 45) 45 else diastolicBp
        viewBinding.systolic.text = systolicBp.toString()
        viewBinding.diastolic.text = diastolicBp.toString()
        // Each ruler steps by 1, so its values match the whole numbers shown in the labels.
        viewBinding.systolicRulerView.setRange(80f, 200f, systolicBp.toFloat(), 1f, 10)
        viewBinding.diastolicRulerView.setRange(45f, 180f, diastolicBp.toFloat(), 1f, 10)
    }

    override fun initBinding(): DialogFragmentBloodPressureAdjustBinding =
        DialogFragmentBloodPressureAdjustBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // The dialog window is stretched to the stored screen width and keeps its current height.
        // Gravity then pins it to the bottom edge.
        window.setLayout(AppStorage.instance.screenWidth, window.attributes.height)
        window.setGravity(Gravity.BOTTOM)
    }
}
