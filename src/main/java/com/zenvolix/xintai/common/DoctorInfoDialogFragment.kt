/*
 * Shows a doctor's avatar, name, title and hospital with department from doctorInfo, which must be
 * assigned before the views are built. The close button only dismisses, while cancelBindingView
 * passes the current doctorInfo to onConfirm and then dismisses.
 */
package com.zenvolix.xintai.common

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentDoctorInfoBinding
import com.zenvolix.xintai.entity.VipInfoEntity
import app.imageloader.ImageLoader
import toast.joinTexts

class DoctorInfoDialogFragment : CommonVBDialogFragment<DialogFragmentDoctorInfoBinding>() {

    override fun initBinding() = DialogFragmentDoctorInfoBinding.inflate(layoutInflater)

    var onConfirm: ((VipInfoEntity?) -> Unit)? = null
    var doctorInfo: VipInfoEntity? = null

    override fun bindListeners() = binding.run {

        closeButton.setOnClickListener { dismiss() }
        cancelBindingView.setOnClickListener {
            // doctorInfo may be null here; onConfirm receives it as is.
            onConfirm?.invoke(doctorInfo)
            dismiss()
        }
    }

    override fun initViews() {
        binding.run {
            // With no doctorInfo the views keep their layout defaults; the avatar falls back to
            // the default doctor image both while loading and on failure.
            doctorInfo?.let { info ->
                ImageLoader.load(ImageLoader.with(this@DoctorInfoDialogFragment), info.realDoctorAvatar)
                    .placeholder(R.mipmap.ic_def_doctor_large)
                    .error(R.mipmap.ic_def_doctor_large)
                    .into(doctorAvatar)
                // Missing name or title becomes an empty string rather than the text "null".
                doctorName.text = info.doctorName ?: ""
                doctorTitle.text = info.doctorTechnical ?: ""
                doctorDesc.text =
                    joinTexts(" / ", info.hospitalName, info.departmentName)
            }
        }
    }
}
