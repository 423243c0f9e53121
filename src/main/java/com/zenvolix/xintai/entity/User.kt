package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes

/**
 * The signed-in user (login reply, /family/getFmBasic) and, through RelativeDetail, a relative's
 * profile. Kept by UserSession as JSON. sex 1 is male, 0 female, -1 unknown; height in cm,
 * weight in kg, m62 (waist) in cm, wristCircle in mm; the targets are steps, minutes, calories and
 * metres a day; waist is a relative's waist in cm; region and currentResidence are the EditAreaDialog choices (0 north or
 * countryside, 1 south or city).
 */
open class User(
    var uid: String,
    var token: String?,
    var nickName: String?,
    var userName: String?,
    var phone: String?,
    var email: String?,
    var avatar: String?,
    var sex: Int,
    var birthday: String?,
    var certificationState: Int?,
    var idCard: String?,
    var age: Int,
    var openId: String?,
    var region: Int?,
    var height: Double,
    var weight: Double,
    var m62: Double,
    var stepTarget: Int,
    var sleepTarget: Int,
    var calorieTarget: Int,
    var distanceTarget: Int,
    var wristCircle: Double,
    var relation: String?,
    var currentResidence: Int?,
    var bodyType: Int?,
    var targe: Int?,
    var duid: String?,
    var waist: Double?,
) {
    /** The waist measure as the profile check names it. */
    val waistLine get() = m62

    val genderStr: String
        get() = when (sex) {
            1 -> getStringRes(R.string.male)
            0 -> getStringRes(R.string.female)
            else -> ""
        }

    val regionStr: String
        get() = when (region) {
            0 -> getStringRes(R.string.region_north)
            1 -> getStringRes(R.string.region_south)
            else -> ""
        }

    val currentResidenceStr: String
        get() = when (currentResidence) {
            0 -> getStringRes(R.string.residence_countryside)
            1 -> getStringRes(R.string.residence_city)
            else -> ""
        }

    /**
     * Takes the profile of [other] (a fresh /family/getFmBasic reply) and keeps this user's uid,
     * token and openId, which only the login reply carries.
     */
    fun updateInfo(other: User) {
        nickName = other.nickName
        userName = other.userName
        phone = other.phone
        email = other.email
        avatar = other.avatar
        sex = other.sex
        birthday = other.birthday
        certificationState = other.certificationState
        idCard = other.idCard
        age = other.age
        region = other.region
        height = other.height
        weight = other.weight
        m62 = other.m62
        stepTarget = other.stepTarget
        sleepTarget = other.sleepTarget
        calorieTarget = other.calorieTarget
        distanceTarget = other.distanceTarget
        wristCircle = other.wristCircle
        relation = other.relation
        currentResidence = other.currentResidence
        bodyType = other.bodyType
        targe = other.targe
        duid = other.duid
        waist = other.waist
    }
}
