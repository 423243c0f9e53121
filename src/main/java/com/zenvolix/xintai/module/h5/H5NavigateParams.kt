/*
 * Holds a title-bar style code and a page source string for opening an H5 page.
 */
package com.zenvolix.xintai.module.h5

data class H5NavigateParams(
    val titleBarStyle: Int,
    val pageSource: String
)
