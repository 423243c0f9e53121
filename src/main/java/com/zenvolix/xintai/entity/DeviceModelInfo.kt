/*
 * Carries one device's record as an immutable value with no logic of its own; equality, hashing,
 * copy and toString come from all twenty-nine constructor fields.
 */
package com.zenvolix.xintai.entity

/**
 * Only online, state, voiceRemain and wearState are non-null Ints; every other field is a nullable
 * String, so readers must handle missing values.
 */
data class DeviceModelInfo(
    val batchId: String?,
    val createTime: String?,
    val deptName: String?,
    val deviceAlias: String?,
    val deviceIntroduce: String?,
    val deviceModel: String?,
    val deviceName: String?,
    val duid: String?,
    val factoryName: String?,
    val gprsRemain: String?,
    val helpLink: String?,
    val iccid: String?,
    val iconPath: String?,
    val nickName: String?,
    val number: String?,
    val online: Int,
    val phone: String?,
    val picturePath: String?,
    val product: String?,
    val protocolMode: String?,
    val state: Int,
    val supplierDuid: String?,
    val type: String?,
    val uid: String?,
    val userName: String?,
    val uuid: String?,
    val voiceRemain: Int,
    val wearState: Int,
    val deviceModelDuid: String?
)
