/*
 * Parcelable class with no properties, so its parcel carries no field data.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class RiskAssessment : Parcelable
