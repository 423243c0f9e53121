/*
 * Merges regular and other surgeries into one list, regular first, with the other ones flagged.
 */
package com.zenvolix.xintai.entity

data class SurgeryHistory(val operations: List<Surgery>?, val otherOperations: List<Surgery>?) {

    fun getSurgeryList(): List<Surgery> {
        val operationList = operations ?: mutableListOf()
        var otherList = mutableListOf<Surgery>()
        otherOperations?.forEach {
            // Sets the flag on the given objects themselves, so items in otherOperations change
            // too.
            it.isOther = true
            otherList.add(it)
        }
        return operationList + otherList
    }
}
