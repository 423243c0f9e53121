/*
 * Turns each ECG record into a list row. Its icon and title are chosen from the record's ecgResult
 * code, its detection time is formatted from recordTime, and a flag is shown only for unlocked
 * records. The code is tested against HeartGradeEnum entries in a fixed order: exact codes first,
 * then four inclusive ranges, then a fallback. The first test that matches decides the row, so
 * moving a branch can change the result for codes that more than one test would accept.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvEcgRecordBinding
import com.zenvolix.xintai.entity.HeartEcgRecordWrapper
import com.zenvolix.xintai.entity.HeartGradeEnum
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.formatMillis

class RecordListAdapter :
    BaseBindingAdapter<HeartEcgRecordWrapper.HeartEcgRecord, ItemRvEcgRecordBinding>() {

    override fun convert(
        holder: BaseBindViewHolder<ItemRvEcgRecordBinding>,
        item: HeartEcgRecordWrapper.HeartEcgRecord
    ) {
        holder.binding?.let {

            // Each exact match sets both icon and title. NORMAL gets the abnormal_unseen title and
            // shares the sinus icon with sinus rhythm, high rate and low rate.
            if (item.ecgResult == HeartGradeEnum.NORMAL.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_sinus)
                it.ecgTypeTitle.setText(R.string.abnormal_unseen)
            } else if (item.ecgResult == HeartGradeEnum.SINUS_RHYTHM.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_sinus)
                it.ecgTypeTitle.setText(R.string.sinus_rhythm)
            } else if (item.ecgResult == HeartGradeEnum.HIGH_RATE.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_sinus)
                it.ecgTypeTitle.setText(R.string.high_hr)
            } else if (item.ecgResult == HeartGradeEnum.LOW_RATE.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_sinus)
                it.ecgTypeTitle.setText(R.string.low_hr)
            } else if (item.ecgResult == HeartGradeEnum.SUPRAVENTRICULAR_PREMATURE_BEATS.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_pb1)
                it.ecgTypeTitle.setText(R.string.supraventricular_premature_beats)
            } else if (item.ecgResult == HeartGradeEnum.NOISE.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_uncertainty)
                it.ecgTypeTitle.setText(R.string.ecg_noise)
            } else if (item.ecgResult == HeartGradeEnum.IRREGULAR.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_uncertainty)
                it.ecgTypeTitle.setText(R.string.irregular_heart_rate)
            } else if (item.ecgResult == HeartGradeEnum.UNCERTAINTY.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_uncertainty)
                it.ecgTypeTitle.setText(R.string.uncertainty)
            } else if (item.ecgResult == HeartGradeEnum.ARRHYTHMIA.gradeCode) {
                // Unlike the other branches, the title here comes from the enum entry's gradeName
                // instead of a string resource in R.
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_uncertainty)
                it.ecgTypeTitle.setText(HeartGradeEnum.ARRHYTHMIA.gradeName)
            } else if (item.ecgResult <= HeartGradeEnum.PREMATURE_BEATS_LOW.gradeCode && item.ecgResult >= HeartGradeEnum.PREMATURE_BEATS_HIGH.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_pb1)
                it.ecgTypeTitle.setText(R.string.pre_beat)
            } else if (item.ecgResult <= HeartGradeEnum.ATRIAL_PREMATURE_BEATS_LOW.gradeCode && item.ecgResult >= HeartGradeEnum.ATRIAL_PREMATURE_BEATS.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_pb1)
                it.ecgTypeTitle.setText(R.string.atrial_premature_beats)
            } else if (item.ecgResult <= HeartGradeEnum.AF_HIGH.gradeCode && item.ecgResult >= HeartGradeEnum.AF.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_af)
                it.ecgTypeTitle.setText(R.string.af)
            } else if (item.ecgResult <= HeartGradeEnum.VENTRICULAR_PREMATURE_BEATS_LOW.gradeCode && item.ecgResult >= HeartGradeEnum.VENTRICULAR_PREMATURE_BEATS.gradeCode) {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_pb2)
                it.ecgTypeTitle.setText(R.string.ventricular_premature_beats)
            } else {
                it.ecgIcon.setImageResource(R.mipmap.img_ecg_uncertainty)
                it.ecgTypeTitle.setText(R.string.no_analyze_result_yet)
            }
            // The date pattern comes from the yyyy_mm_dd_hh_mm_date_format string resource, while
            // the history adapter uses a fixed literal pattern.
            it.ecgDetectTime.setText(item.recordTime.formatMillis(getStringRes(R.string.yyyy_mm_dd_hh_mm_date_format)))

            // The analyzed flag is shown only when isUnlock is exactly 1. Any other value hides it
            // with GONE, which also removes its space from the layout.
            it.analyzedFlag.visibility = if (item.isUnlock == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvEcgRecordBinding {
        return ItemRvEcgRecordBinding.inflate(inflater, parent, false)
    }
}
