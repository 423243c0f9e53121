/*
 * Shows a doctor's avatar, name, title, hospital and department from vipInfo in a dialog. The
 * dialog has a close button and a cancel-binding button. vipInfo and cancelBindingBlock must be
 * set before the view is initialized. The cancel button hands vipInfo to the block, then dismisses
 * the dialog.
 */
package com.zenvolix.xintai.module.home.personal

import android.widget.ImageView
import android.widget.TextView
import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonDialogFragment
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.image.ImageKit
import com.zenlenix.jkit.StringKit

class DoctorInfoDialogFragment : CommonDialogFragment() {
    /**
     * When this is null, initialize fills nothing, and the views keep whatever the layout defines.
     */
    var vipInfo: VipInfoEntity? = null
    override fun initialize() {
        vipInfo?.let {
            // The default doctor image shows while the avatar loads and stays if loading fails.
            ImageKit.loadOssUrl(ImageKit.with(this), it.getRealDoctorAvatar())
                .placeholder(R.mipmap.ic_def_doctor_large)
                .error(R.mipmap.ic_def_doctor_large)
                .into(requireView().findViewById<ImageView>(R.id.doctorAvatar))
            // Null fields show as empty text.
            requireView().findViewById<TextView>(R.id.doctorName).text =
                it.doctorName ?: ""
            requireView().findViewById<TextView>(R.id.doctorTitle).text =
                it.doctorTechnical ?: ""
            // The hospital and department names are joined with a " / " separator.
            requireView().findViewById<TextView>(R.id.doctorDesc).text =
                StringKit.combineString(" / ", it.hospitalName, it.departmentName)
        }
    }

    override fun bindEvent() {
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        // The callback is skipped if it is unset, but the dialog closes either way.
        requireView().findViewById<TextView>(R.id.cancelBinding).setOnClickListener {
            cancelBindingBlock?.invoke(vipInfo)
            dismiss()
        }
    }

    override fun setViewLayout(): Int {
        return R.layout.dialog_fragment_doctor_info
    }

    var cancelBindingBlock: ((item: VipInfoEntity?) -> Unit)? = null
}
