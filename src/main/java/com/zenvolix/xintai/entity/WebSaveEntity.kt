/*
 * Carries a page image as raw bytes, with a file name and uid, all nullable.
 */
package com.zenvolix.xintai.entity

data class WebSaveEntity(
    val fileName: String?,
    val uid: String?,
    val pageImageBytes: ByteArray?
)
