package com.zenvolix.xintai.entity

/**
 * A number of a 4G watch's white list (/device/query/address/book). Adding or deleting one is a
 * request the platform reviews: state 0 with delete_request 0 is an addition in review, with
 * delete_request 1 a deletion in review; delete_state 1 marks a done deletion and delete_month
 * ("yyyy-MM") the month it was deleted in, which limits deletions to one a month. remark is the
 * name; sosFlag marks an emergency number.
 */
data class FSeriesWhiteListContact(
    var state: Int,
    var delete_request: Int,
    var delete_state: Int,
    var delete_month: String?,
    var add_month: String?,
    var id: String?,
    var whitenumber: String?,
    var remark: String?,
    var sosFlag: Boolean,
)
