/*
 * Dialog that explains one of five heart rhythm kinds by showing an image, a title and a
 * description. The kind is chosen by its index in a fixed list. showAt builds the dialog without a
 * frame, stores the index in its arguments and shows it. bindCurrentItem reads that index back and
 * fills the three views.
 */
package com.zenvolix.xintai.module.data.heart

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentHrvImgExplainBinding

class HrvImgExplainDialog : CommonVBDialogFragment<DialogFragmentHrvImgExplainBinding>() {
    /**
     * If no arguments are set, this falls back to 0, the first item; valid indexes are 0 to 4.
     */
    private val position: Int get() = arguments?.getInt("arg1") ?: 0

    /**
     * Each Triple holds an image, a title and a description resource. The list order sets the
     * index mapping, so position 2 shows ventricular premature beats.
     */
    private val explainItems = mutableListOf(
        Triple(
            R.mipmap.img_sinus_rhythm_detail,
            R.string.sinus_rhythm,
            R.string.sinus_rhythm_desc
        ),
        Triple(
            R.mipmap.img_supraventricular_premature_beats_detail,
            R.string.sinus_rhythm_with_supraventricular_premature_beats,
            R.string.supraventricular_premature_beats_desc
        ),
        Triple(
            R.mipmap.img_ventricular_premature_beats_detail,
            R.string.sinus_rhythm_with_ventricular_premature_beats,
            R.string.ventricular_premature_beats_desc
        ),
        Triple(
            R.mipmap.img_persistent_atrial_fibrillation_detail,
            R.string.persistent_atrial_fibrillation_full_name,
            R.string.persistent_atrial_fibrillation_desc
        ),
        Triple(
            R.mipmap.img_paroxysmal_atrial_fibrillation_detail,
            R.string.sinus_rhythm_paroxysmal_atrial_fibrillation,
            R.string.paroxysmal_atrial_fibrillation_desc
        ),
    )

    override fun initCloseButton() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun showAt(fragmentManager: FragmentManager, position: Int) {
            val fragment = HrvImgExplainDialog()
            // The style is set before show so the frameless theme applies when the dialog is
            // created.
            fragment.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // Position is kept in the arguments before show, so bindCurrentItem reads the
            // caller's index, also in a dialog re-created after a restore.
            fragment.arguments = bundleOf("arg1" to position)
            fragment.show(fragmentManager, null)
        }
    }

    override fun bindCurrentItem() {
        // An index outside 0 to 4 throws IndexOutOfBoundsException here.
        val item = explainItems[position]
        binding.referImg.setImageResource(item.first)
        binding.referName.setText(item.second)
        binding.referDesc.setText(item.third)
    }

    override fun initBinding(): DialogFragmentHrvImgExplainBinding {
        // requireContext throws if the fragment is not attached, so this inflation works only
        // after attachment.
        return DialogFragmentHrvImgExplainBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
