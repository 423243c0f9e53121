/*
 * Room stores each Relative as a row keyed by familyUserId, using the listed converters for the
 * list and RiskAssessment fields, and Parcelize lets it pass between Android components.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import kotlinx.android.parcel.Parcelize

@Entity
@TypeConverters(RiskAssessmentConverter::class, RiskListConverter::class)
@Parcelize
data class Relative(
    @PrimaryKey
    var familyUserId: String,
    var nickName: String?,
    var relation: String?,
    var avatar: String?,
    var wearState: Int?,
    var riskList: List<String>?,
    var riskAssessmentVo: RiskAssessment?,
    var certificationState: Int?
):Parcelable{
    /**
     * Leaves familyUserId empty and every other field null; set the key before inserting, since
     * any two such rows share one key.
     */
    constructor() : this("",null,null,null,null,null,null,null)
}
