/*
 * Turns numeric factor ids into display items, each pairing a fixed key with localized name and
 * description strings and a mipmap icon.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

data class CVDRiskFactor(val id: Int, val key: String, val factorName: String, val factorDesc: String, val iconRes: Int) {
    companion object {
        /**
         * Returns null for a null input; otherwise one item per kept id, in input order, with
         * duplicates kept.
         */
        fun genRiskList(factorIdList: List<Int>?): List<CVDRiskFactor>? {
            // Ids outside 1..9 are dropped first, so [3, 0, 12, 3] yields two blood-pressure items
            // and an empty result needs no special case.
            return factorIdList?.filter { it in 1..9 }?.map {
                when (it) {
                    // getStringRes runs once per item as the list is built, so factorName and
                    // factorDesc hold the strings returned then.
                    1 -> CVDRiskFactor(it, "smoking", getStringRes(R.string.quit_smoking), getStringRes(R.string.quit_smoking_desc), R.mipmap.ic_cvd_smoke)
                    2 -> CVDRiskFactor(it, "cholesterol", getStringRes(R.string.control_cholesterol), getStringRes(R.string.cholesterol_desc), R.mipmap.ic_cvd_cholesterol)
                    3 -> CVDRiskFactor(it, "sbp", getStringRes(R.string.control_bp), getStringRes(R.string.control_bp_desc), R.mipmap.ic_cvd_blood_pressure)
                    4 -> CVDRiskFactor(it, "weight", getStringRes(R.string.control_weight), getStringRes(R.string.control_weight_desc), R.mipmap.ic_cvd_weight)
                    5 -> CVDRiskFactor(it, "affluence", getStringRes(R.string.enrich), getStringRes(R.string.enrich_desc),  R.mipmap.ic_cvd_money)
                    6 -> CVDRiskFactor(it, "diabetic", getStringRes(R.string.cure_diabetes), getStringRes(R.string.cure_diabetes_desc), R.mipmap.ic_cvd_diabetes)
                    7 -> CVDRiskFactor(it, "chronicNephropathy", getStringRes(R.string.cure_kidney), getStringRes(R.string.cure_kidney_desc), R.mipmap.ic_cvd_kidney)
                    8 -> CVDRiskFactor(it, "atrialFibrillation", getStringRes(R.string.cure_heart), getStringRes(R.string.cure_heart_desc), R.mipmap.ic_cvd_heart)
                    else -> CVDRiskFactor(it, "rheumatoidArthritis", getStringRes(R.string.cure_skeletal), getStringRes(R.string.cure_skeletal_desc), R.mipmap.ic_cvd_skeletal)
                }
            }
        }
    }
}
