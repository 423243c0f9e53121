/*
 * Holds one body-type option's text, icon resource ids and selection flag.
 */
package com.zenvolix.xintai.entity

data class BodyTypeEntity(
    var name: String?,
    var des: String?,
    var iconUnselect: Int?,
    var iconSelected: Int?,
    var largeIcon: Int?,
    var isSelect: Boolean?
) {

}
