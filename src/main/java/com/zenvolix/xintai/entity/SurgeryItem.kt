/*
 * Describes a selectable surgery that getSelectModeData turns into a dated Surgery.
 */
package com.zenvolix.xintai.entity

data class SurgeryItem(
    val duid: String?,
    val code: String?,
    val name: String?,
    val ename: String?,
) {
    fun getSelectModeData(date: String): Surgery {
       // name becomes operation and ename becomes operationEname; isOther stays null.
       return Surgery(name, date, duid, ename,null)
    }
}
