/*
 * Shows an insurance-service prompt that is centred at full screen width and can only be closed by
 * its own buttons. The start button dismisses and opens the insurance-service web page, and the
 * not-start button just dismisses. The cancel-invitation button stacks a
 * CancelInvitationConfirmDialog on top and passes this dialog to it. initViews colours part of the
 * description text.
 */
package com.zenvolix.xintai.common

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogInsuranceServicesBinding
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes

class InsuranceServicesDialog : CommonVBDialogFragment<DialogInsuranceServicesBinding>() {
    override fun bindListeners() {
        viewBinding.apply {
            startText.setOnClickListener {
                dismiss()
                ShowWebActivity.openInsuranceService(requireContext())
            }
            notStartText.setOnClickListener {
                dismiss()
            }
            cancelInvitationText.setOnClickListener {
                // This dialog stays open underneath; the confirm dialog is added to the activity's
                // fragment manager with its own tag.
                CancelInvitationConfirmDialog(this@InsuranceServicesDialog).show(
                    requireActivity().supportFragmentManager,
                    "CancelInvitationConfirmDialog"
                )
            }
        }
    }

    override fun initViews() {
        val inviteText = getStringRes(R.string.insurance_desc)
        val spannableString = SpannableString(inviteText)
        // The span runs from index 1 up to but not including 16, which colours 15 characters. The
        // string must be at least 16 characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        spannableString.setSpan(
            ForegroundColorSpan(getColorCompat(R.color.colorPrimary)),
            1,
            16,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.subtitleText.setText(spannableString)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.let {
                // Width comes from the stored screen width, while the window keeps its current
                // height.
                val width = AppStorage.instance.screenWidth
                val params = it.attributes
                it.setLayout(width, params.height)
                it.setGravity(Gravity.CENTER)
            }
        }
        // Set in onStart, so each start reapplies that outside taps and back presses do not close
        // it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun initBinding(): DialogInsuranceServicesBinding {
        return DialogInsuranceServicesBinding.inflate(layoutInflater)
    }
}
