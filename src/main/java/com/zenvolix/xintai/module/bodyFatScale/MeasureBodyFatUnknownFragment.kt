/*
 * Shows the result screen for a body-fat measurement that failed for an unknown reason and offers
 * three actions. The underlined tip opens MeasureBodyFatFailDialog with the eight-electrode flag.
 * Save uploads the result through the host MeasureWeightActivity with argument 0. Measure-again
 * disconnects the device and, in the disconnect callback, returns to the scanning screen for the
 * activity's userEntity.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.core.os.bundleOf
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.MeasureBodyFatFailDialog
import com.zenvolix.xintai.databinding.FragmentMeasureBodyFatUnknownBinding
import com.zenvolix.xintai.tools.getStringRes

/**
 * 未知异常
 */
class MeasureBodyFatUnknownFragment(
    supportEightElectrodes: Boolean = false
) : CommonVBFragment<FragmentMeasureBodyFatUnknownBinding>() {

    init {
        // The flag is kept in the arguments, so a screen re-created after a restore keeps it too.
        arguments = bundleOf("arg1" to supportEightElectrodes)
    }

    /**
     * requireArguments throws if there are no arguments; because init always sets them, this
     * returns the stored flag, which defaults to false.
     */
    val supportEightElectrodes: Boolean get() = requireArguments().getBoolean("arg1")

    override fun initBinding(): FragmentMeasureBodyFatUnknownBinding {
        return FragmentMeasureBodyFatUnknownBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        val spannableString = SpannableString(R.string.measure_body_fat_fail_tip.getStringRes())
        // The underline spans the whole tip, from 0 to its length.
        spannableString.setSpan(
            UnderlineSpan(),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.subTitle.text = spannableString
    }

    override fun initData() {
        binding.subTitle.setOnClickListener {
            MeasureBodyFatFailDialog.show(parentFragmentManager, supportEightElectrodes)
        }

        binding.tvSaveData.setOnClickListener {
            val activity = requireActivity() as MeasureWeightActivity
            activity.uploadMeasureResult(0)
        }
        binding.tvMeasureAgain.setOnClickListener {
            val activity = supportActivity as MeasureWeightActivity
            activity.disconnectDevice {
                // The activity is looked up again inside the callback; requireActivity throws
                // IllegalStateException if the fragment is no longer attached when the disconnect
                // finishes.
                val activity = requireActivity() as MeasureWeightActivity
                replaceFragment(ConnectBleScaleFragment(activity.userEntity), false)
            }
        }
    }
}
