/*
 * Pairs a display name with an icon number.
 */
package com.zenvolix.xintai.entity

data class MeasureMemberSelectEntity(val name: String, val icon: Int) {
    companion object {
        /**
         * All three factories build identical entities, so the member kind is never recorded.
         */
        fun createDefaultMyself(name: String, icon: Int) = MeasureMemberSelectEntity(name, icon)
        fun createDefaultFamily(name: String, icon: Int) = MeasureMemberSelectEntity(name, icon)
        fun createDefaultVisitor(name: String, icon: Int) = MeasureMemberSelectEntity(name, icon)
    }
}
