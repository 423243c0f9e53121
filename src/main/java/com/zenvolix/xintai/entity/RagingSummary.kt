/*
 * Pairs two nullable detail lists with a time span and reports when nothing usable is held.
 */
package com.zenvolix.xintai.entity

data class RagingSummary(
    val normalRiskList:List<RagingDetail>?,
    val abnormalRiskList:List<RagingDetail>?,
    val beginTimestamp:Long,
    val endTimestamp:Long
) {
    /**
     * True if both lists are null or empty, or either timestamp is zero or negative; begin 0 with
     * data still counts as empty.
     */
    fun isEmpty():Boolean{
        if(normalRiskList.isNullOrEmpty()&&abnormalRiskList.isNullOrEmpty()){
            return true
        }else if(beginTimestamp <= 0 || endTimestamp <= 0){
            return true
        }
        return false
    }
}
