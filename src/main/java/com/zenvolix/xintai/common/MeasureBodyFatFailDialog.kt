/*
 * Shows a bottom-sheet help dialog after a failed body-fat measurement, with a swipeable banner of
 * tip images and matching title and description text. The caller picks the variant through
 * supportEightElectrodes, which must be set before initViews runs; show() does this before showing
 * the dialog. With eight electrodes the banner has three pages, and onPageSelected swaps the texts
 * and confirm label through updateTips. Otherwise it has a single page and the texts are set once
 * to the second set of strings.
 */
package com.zenvolix.xintai.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.view.banner.ImageAdapter
import com.zenvolix.xintai.databinding.DialogMeasureBodyFatFailBinding
import com.zenvolix.xintai.entity.BannerEntity
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import utils.dpToPx
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class MeasureBodyFatFailDialog : CommonVBBottomSheetDialogFragment<DialogMeasureBodyFatFailBinding>() {

    companion object {
        /**
         * Returns the dialog so the caller can keep a handle to it, for example to dismiss it
         * later.
         */
        fun show(fragmentManager: FragmentManager, supportEightElectrodes: Boolean): MeasureBodyFatFailDialog {
            val dialog = MeasureBodyFatFailDialog()
            dialog.supportEightElectrodes = supportEightElectrodes
            dialog.show(fragmentManager, "MeasureBodyFatFailDialog")
            return dialog
        }
    }

    /**
     * Nullable, so three states exist: true gives three pages, false gives one page with the
     * second title and description, and null also gives one page but leaves the title and
     * description as the layout defines them.
     */
    var supportEightElectrodes: Boolean? = false

    override fun initViews() {
        viewBinding.tvConfirm.setOnClickListener {
            dismiss()
        }

        // Page order matters: updateTips maps index 0, 1 and 2 to the hands, feet and charge tips
        // in this list.
        val tipsImages = if (supportEightElectrodes == true)
            listOf(BannerEntity(R.mipmap.image_hands_small), BannerEntity(R.mipmap.image_feet_tips), BannerEntity(R.mipmap.image_charge_tips))
        else
            listOf(BannerEntity(R.mipmap.image_feet_tips))
        if (supportEightElectrodes == false) {
            viewBinding.tvMeasureFailTitle.text = getStringRes(R.string.measure_body_fat_fail_second_title)
            viewBinding.tvMeasureFailDesc.text = getStringRes(R.string.measure_body_fat_fail_second_desc)
        }
        (viewBinding.bannerBodyFat as Banner<BannerEntity, ImageAdapter>).let { banner ->
            banner.setAdapter(ImageAdapter(tipsImages))
                .addBannerLifecycleObserver(this)
                .setIndicator(CircleIndicator(context))
                .isAutoLoop(false)
                .setIndicatorSpace(context?.dpToPx(7) ?: 7)
                .setIndicatorWidth(context?.dpToPx(8) ?: 8, context?.dpToPx(8) ?: 8)
                .setIndicatorHeight(context?.dpToPx(8) ?: 8)
                .setIndicatorNormalColor(getColorCompat(R.color.color_1A14A790))
                .setIndicatorSelectedColor(getColorCompat(R.color.color_14A790))
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // Only the three-page variant changes text on swipe; the single-page variant
                    // keeps the text set in initViews.
                    override fun onPageSelected(position: Int) {
                        if (supportEightElectrodes == true) {
                            updateTips(position)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
        }

    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogMeasureBodyFatFailBinding {
        return DialogMeasureBodyFatFailBinding.inflate(inflater, container, false)
    }

    /**
     * Indexes outside 0 to 2 match no branch and leave the texts unchanged. Only the last page
     * turns the button into the acknowledge label; pages 0 and 1 use the plain confirm text.
     */
    private fun updateTips(position: Int) {
        when (position) {
            0 -> {
                viewBinding.tvMeasureFailTitle.text = getStringRes(R.string.measure_body_fat_fail_first_title)
                viewBinding.tvMeasureFailDesc.text = getStringRes(R.string.measure_body_fat_fail_first_desc)
                viewBinding.tvConfirm.text = getStringRes(R.string.confirm)
            }
            1 -> {
                viewBinding.tvMeasureFailTitle.text = getStringRes(R.string.measure_body_fat_fail_second_title)
                viewBinding.tvMeasureFailDesc.text = getStringRes(R.string.measure_body_fat_fail_second_desc)
                viewBinding.tvConfirm.text = getStringRes(R.string.confirm)
            }
            2 -> {
                viewBinding.tvMeasureFailTitle.text = getStringRes(R.string.measure_body_fat_fail_third_title)
                viewBinding.tvMeasureFailDesc.text = getStringRes(R.string.measure_body_fat_fail_third_desc)
                viewBinding.tvConfirm.text = getStringRes(R.string.measure_body_fat_fail_know)
            }
        }
    }
}
