/*
 * Shows the details of one HRV result, read from the intent extra "arg1". initViews fills in the
 * date, a list of eight metric cells built as styled text, a Lorenz chart of RR intervals and the
 * adapter for the reference images. initData then adds the back button, image click and scroll
 * listeners. It uses referImgAdapter, so initViews must run first. The result is read once, on
 * first use, and every consumer copes with it being null.
 */
package com.zenvolix.xintai.module.data.heart

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util4.NumberFormatUtils
import utils.formatMillis
import utils.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHrvSingleDetailBinding
import com.zenvolix.xintai.entity.HRVResult
import com.zenvolix.xintai.module.adapter.HrvItemAdapter
import com.zenvolix.xintai.module.adapter.HrvReferImgAdapter
import com.zenvolix.xintai.tools.HrvChartHelper
import com.zenvolix.xintai.tools.getStringRes

class HeartHrvSingleDetailActivity : CommonVBActivity<ActivityHrvSingleDetailBinding>() {
    companion object {
        /**
         * Five pairs of image and label resources; as a companion member the list is shared by all
         * instances and can be changed.
         */
        val explainItems = mutableListOf(
            Pair(R.mipmap.img_sinus_rhythm, R.string.sinus_rhythm),
            Pair(R.mipmap.img_supraventricular_premature_beats, R.string.supraventricular_premature_beats),
            Pair(R.mipmap.img_ventricular_premature_beats, R.string.ventricular_premature_beats),
            Pair(R.mipmap.img_persistent_atrial_fibrillation, R.string.persistent_atrial_fibrillation),
            Pair(R.mipmap.img_paroxysmal_atrial_fibrillation, R.string.paroxysmal_atrial_fibrillation),
        )
    }

    private lateinit var referImgAdapter: HrvReferImgAdapter

    /**
     * The extra is read on first access only and may be null if it is missing, which is why every
     * read below goes through safe calls.
     */
    private val hrvResultLazy = lazy { this.intent.getParcelableExtra("arg1", HRVResult::class.java) }
    private lateinit var itemAdapter: HrvItemAdapter


    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.data_detail)

        referImgAdapter = HrvReferImgAdapter()
        binding.hrvReferImgRecyclerView.adapter = referImgAdapter


        itemAdapter = HrvItemAdapter()
        binding.rvHrvItem.adapter = itemAdapter

        val hrvResult = getHrvResult()

        // With no result the text is set to null and the date stays empty.
        binding.dateTime.text = hrvResult?.assessTime?.formatMillis("yyyy/MM/dd HH:mm")

        // The order must match itemValues and itemValuesUnit, because the loop looks up label,
        // value and unit by the same index.
        val items = listOf(
            getStringRes(R.string.min_hr),
            getStringRes(R.string.avg_hr),
            getStringRes(R.string.max_hr),
            "HF",
            "LF",
            "LF/HF",
            "pNN50",
            "pNN20"
        )

        // Heart rates are truncated to Int so the loop shows them without decimals, e.g. 72.6
        // becomes 72; the other metrics stay as they are.
        val itemValues = listOf(
            hrvResult?.minHr?.toInt(),
            hrvResult?.avgHeart?.toInt(),
            hrvResult?.maxHr?.toInt(),
            hrvResult?.hrvHF,
            hrvResult?.hrvLF,
            hrvResult?.hrvLFHF,
            hrvResult?.pnn50,
            hrvResult?.pnn20,
        )

        // Indices 0 to 2 (the three heart rates) get the beats-per-minute unit; the other five get
        // an empty string.
        val itemValuesUnit = List((8)) {
            if (it <= 2) {
                getStringRes(R.string.beats_per_min)
            } else {
                ""
            }
        }

        val hrvContentColor = getThemeColor(R.attr.text_4)
        val finalValues = mutableListOf<SpannedString>()
        // A null value drops its whole cell, so later cells move up, but labels and units are
        // still looked up by the original index.
        itemValues.forEachIndexed { index, value ->
            if (value != null) {
                val spannableString = SpannableStringBuilder()
                spannableString.append(items[index]).append('\n')


                if (value is Int) {
                    // The number is drawn at 26/14, about 1.86 times the size of the label above
                    // it.
                    val span = RelativeSizeSpan(26f / 14f)
                    val start = spannableString.length
                    spannableString.append(value.toString())
                    spannableString.setSpan(span, start, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else if (value is Double) {
                    val span = RelativeSizeSpan(26f / 14f)
                    val start = spannableString.length
                    spannableString.append(NumberFormatUtils.formatDecimal(value, 2))
                    spannableString.setSpan(span, start, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // The unit list always has eight entries, so this always runs; empty units add no
                // visible text.
                if (itemValuesUnit.isNotEmpty()) {
                    val span = ForegroundColorSpan(hrvContentColor)
                    val start = spannableString.length
                    spannableString.append(itemValuesUnit[index])
                    spannableString.setSpan(span, start, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                finalValues += SpannedString(spannableString)
            }
        }
        itemAdapter.setNewInstance(finalValues)

        // The tip is shown only when all eight values were present.
        binding.LFTip.visibility = if (finalValues.size < 8) {
            View.GONE
        } else {
            View.VISIBLE
        }

        HrvChartHelper.styleCombinedChart(this, binding.hrvLorenzChart)
        // A missing result or RR list gives the chart an empty list instead of null.
        val finalRr = (hrvResult?.rriList?.toMutableList() ?: mutableListOf<Int>())
        HrvChartHelper.setCombinedChartData(this, finalRr, binding.hrvLorenzChart)

    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        referImgAdapter.setOnItemClickListener { _, _, position ->
            HrvImgExplainDialog.showAt(supportFragmentManager, position)
        }

        // Hide the scroll hints once the list rests at its start or end
        binding.hrvReferImgRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast fails unless the list uses a LinearLayoutManager.
                val manager = binding.hrvReferImgRecyclerView.layoutManager as LinearLayoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Both calls return -1 when no item is fully visible, which keeps both hints
                    // visible; with an empty adapter itemCount - 1 is also -1, so the end hint is
                    // hidden.
                    val lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition()
                    val firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition()

                    binding.toEnd.visibility =
                        if (lastVisiblePosition == referImgAdapter.itemCount - 1) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                    binding.toHead.visibility =
                        if (firstVisiblePosition == 0) {
                            View.INVISIBLE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        })
    }

    override fun initBinding(): ActivityHrvSingleDetailBinding {
        return ActivityHrvSingleDetailBinding.inflate(layoutInflater)
    }

    /**
     * Calling this triggers the lazy read of the intent extra.
     */
    fun getHrvResult() = hrvResultLazy.value
}
