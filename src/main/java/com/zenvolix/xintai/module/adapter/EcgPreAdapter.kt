/*
 * Binds a preview row for one ECG record. A record with startTime 0 shows a loading view instead
 * of a waveform. Otherwise the stored signal is parsed from JSON, cut to at most five seconds of
 * samples and drawn, next to the formatted start time and a label for the result code. Codes
 * without a listed grade fall back to a no-result label.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import util.formatMillis
import util.gone
import util.gson
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvEcgPreviewBinding
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.HeartGradeEnum
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class EcgPreAdapter : BaseBindingAdapter<Ecg, ItemRvEcgPreviewBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvEcgPreviewBinding>, item: Ecg) {
        //当前心电数据
        if (item.startTime == 0L) {
            // A zero start time hides the waveform and shows the loading view; the early return
            // skips parsing and blanks the time and title.
            holder.binding.ecgDiagramPre.gone()
            holder.binding.loadingView.visible()
            holder.binding.dateTime.text = "--:--"
            holder.binding.title.text = ""
            return
        }
        holder.binding.ecgDiagramPre.visible()
        holder.binding.loadingView.gone()
        //心电数据预览
        val signs = try {
            // Missing text and malformed JSON both fall back to a single zero sample, so the
            // waveform is never handed a parse failure.
            if (item.originSign.isNullOrEmpty()) arrayListOf(0) else
                gson.fromJson(item.originSign!!, Array<Int>::class.java).toMutableList()
        } catch (e: Exception) {
            arrayListOf(0)
        }
        // Samples per second; five times this is the preview length. At 250, a 3000-sample record
        // is cut to its first 1250 samples, while an 800-sample record is drawn whole. At 0, the
        // cut length is 0, so any signal becomes an empty list.
        val frequency = item.frequency
        //最多取5秒的长度
        val ecgSign =
            if (signs.size > frequency * 5) signs.subList(0, frequency * 5)
            else signs
        holder.binding.ecgDiagramPre.updateWaveform(frequency, ecgSign)
        //显示结果
        holder.binding.dateTime.text = item.startTime.formatMillis("MM/dd HH:mm")
        //心电结果
        val text = when (item.ecgResult) {
            // Both ventricular premature grades share one label, and any code not listed here
            // shows the no-analysis-yet text.
            HeartGradeEnum.NORMAL.gradeCode -> R.string.no_abnormal
            HeartGradeEnum.SINUS_RHYTHM.gradeCode -> R.string.sinus_rhythm

            HeartGradeEnum.HIGH_RATE.gradeCode -> R.string.high_hr
            HeartGradeEnum.LOW_RATE.gradeCode -> R.string.low_hr
            HeartGradeEnum.AF.gradeCode -> R.string.af
            HeartGradeEnum.ATRIAL_PREMATURE_BEATS.gradeCode -> R.string.atrial_premature_beats
            HeartGradeEnum.VENTRICULAR_PREMATURE_BEATS.gradeCode -> R.string.ventricular_premature_beats
            HeartGradeEnum.VENTRICULAR_PREMATURE_BEATS_HIGH.gradeCode -> R.string.ventricular_premature_beats
            HeartGradeEnum.SUPRAVENTRICULAR_PREMATURE_BEATS.gradeCode -> R.string.supraventricular_premature_beats
            HeartGradeEnum.IRREGULAR.gradeCode -> R.string.irregular_heart_rate
            HeartGradeEnum.NOISE.gradeCode -> R.string.ecg_noise
            HeartGradeEnum.UNCERTAINTY.gradeCode -> R.string.uncertainty
            else -> R.string.no_analyze_result_yet
        }
        holder.binding.title.setText(text)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvEcgPreviewBinding {
        return ItemRvEcgPreviewBinding.inflate(inflater, parent, false)
    }
}
