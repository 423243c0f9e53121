/*
 * A mutable refresh event holding a type, optional data and a timestamp.
 */
package uistate

import com.welvaria.za.base.mvi.RefreshEventType

data class RefreshEvent(
    var type: RefreshEventType,
    var data: Any? = null,
    var timestamp: Long = 0
)
