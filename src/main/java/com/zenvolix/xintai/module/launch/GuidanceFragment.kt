/*
 * Shows three onboarding pages in a ViewPager2 with a linked indicator. A start button appears
 * only on the last page. Tapping it records that the guidance was shown and asks the hosting
 * GuidanceActivity to route to the next step.
 */
package com.zenvolix.xintai.module.launch

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGuidanceBinding
import app.session2.AppSettings

class GuidanceFragment : CommonVBFragment<FragmentGuidanceBinding>() {

    lateinit var pagerAdapter: BaseQuickAdapter<Int, BaseViewHolder>
    /**
     * These three arrays are parallel: index i gives the image, title and tip for page i. They
     * must keep the same length as the adapter data, or convert will index past their end.
     */
    private val guidanceImages = intArrayOf(
        R.mipmap.xintai_img_guide1,
        R.mipmap.xintai_img_guide2,
        R.mipmap.xintai_img_guide3
    )
    private val guidanceTitles = intArrayOf(
        R.string.health_monitor,
        R.string.health_algorithm,
        R.string.heart_health_housekeeper
    )
    private val guidanceTips = intArrayOf(
        R.string.xintai_guide_tips_1,
        R.string.xintai_guide_tips_2,
        R.string.xintai_guide_tips_3
    )

    override fun initData() {
        viewBinding.guidancePager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 2 is the last of the three pages. Adding or removing a page means
                // changing this index too.
                if (position == 2) {
                    viewBinding.startUsing.visibility = View.VISIBLE
                } else {
                    viewBinding.startUsing.visibility = View.GONE
                }
            }
        })
        viewBinding.startUsing.setOnClickListener {
            // The flag is saved before showNextPage runs, because that method reads it and will
            // then move on to the agreement step. If another activity hosts this fragment, only
            // the flag is saved.
            AppSettings.instance.hasShowGuidance = true
            (supportActivity as? GuidanceActivity)?.showNextPage()
        }
    }

    override fun initViews() {
        // convert ignores these values and looks entries up by bindingAdapterPosition, so only the
        // count of three matters here.
        val data = arrayListOf(0, 1, 2)
        pagerAdapter =
            object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_pager_guidance_content, data) {
                override fun convert(holder: BaseViewHolder, item: Int) {
                    holder.setImageResource(R.id.guidanceImage, guidanceImages[holder.bindingAdapterPosition])
                    holder.setText(R.id.guidanceTitle, guidanceTitles[holder.bindingAdapterPosition])
                    holder.setText(R.id.guidanceDesc, guidanceTips[holder.bindingAdapterPosition])
                }
            }
        viewBinding.guidancePager.adapter = pagerAdapter
        viewBinding.indicator.setViewPager(viewBinding.guidancePager)
    }

    override fun initBinding(): FragmentGuidanceBinding = FragmentGuidanceBinding.inflate(layoutInflater)
}
