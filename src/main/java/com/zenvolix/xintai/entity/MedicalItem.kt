/*
 * Medical entry with id, code, name and a mutable isOther flag.
 */
package com.zenvolix.xintai.entity

data class MedicalItem(
    val duid: String?,
    val code: String?,
    val name: String?,
    var isOther: Boolean? = null,
) {

    /**
     * Builds a Diseases from name, the given date, duid and isOther, in that order.
     */
    fun getSelectModeData(date: String): Diseases {
        return Diseases(name, date, duid, isOther)
    }
}
