package com.zenvolix.xintai.entity

/**
 * 签约医生列表
 * @param pid 签约者患者编码
 * @param avatar 头像地址
 * @param leaderFlag 医生签约团队组长标识
 * @param doctorPid 签约医生患者编号
 * @param departmentName 科室名称
 * @param duid 签约医生Duid
 * @param institutionName 机构名称
 * @param institutionPid 签约医院患者编号
 * @param sex 性别
 * @param technicalTitle 医生职称
 * @param userName 姓名
 */
data class DoctorTeam(
    val avatar: String?,
    val departmentName: String?,
    val doctorPid: Int,
    val duid: String,
    val institutionName: String?,
    val institutionPid: Int,
    val pid: Int,
    val sex: Int,
    val technicalTitle: String?,
    val userName: String?,
    val leaderFlag: Int
)
