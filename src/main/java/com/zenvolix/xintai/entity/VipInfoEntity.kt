/*
 * Holds a member's VIP status, report quotas and bound doctor or team details; the getters below
 * recompute their values from these fields on each read.
 */
package com.zenvolix.xintai.entity

data class VipInfoEntity(
    val vipDuid: String?,
    val vipType: Int?,
    val userName: String?,
    val vipState: Int,
    val effectiveDate: Long?,
    val repostMonthNumber: Int?,
    val repostInterpretNumber: Int?,
    val ecgNumber: Int?,
    val ecgPrice: Number?,
    val isBindingDevice: Boolean,
    val isRegisterWithOneYear: Boolean,
    val hasBindDoctor: Boolean,//是否绑定了医生
    val hospitalName: String?,//医院名
    val departmentName: String?,//部门名
    val deptId: Long,
    val doctorAvatar: String?,//医生 头像
    val doctorName: String?,//医生姓名
    val doctorTechnical: String?,//医师职称
    val doctorUid: String?,
    val doctorTeamVoList: List<DoctorTeam>?,
    val doctorTeamName: String?,
    val servicePackageStatus: Int,
    val isFreeReport: Boolean?,
) {

    /**
     * True only when vipState is not 1 and isRegisterWithOneYear is true; vipState 0 with the flag
     * true gives true.
     */
    val freeMemberQualifications: Boolean
        get() = this.vipState != 1 && isRegisterWithOneYear

    /**
     * A null doctorAvatar yields the bare prefix, so this is never null.
     */
    val realDoctorAvatar: String
        get() = "https://files.example/admin${this.doctorAvatar ?: ""}"

    /**
     * Uses doctorName when the team name is null or empty.
     */
    val teamOrDoctorName: String?
        get() = if (this.doctorTeamName.isNullOrEmpty()) this.doctorName else this.doctorTeamName
}
