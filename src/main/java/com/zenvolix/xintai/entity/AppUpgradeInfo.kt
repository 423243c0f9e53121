/*
 * Describes an app release: version name and code, download link and update text.
 */
package com.zenvolix.xintai.entity

data class AppUpgradeInfo(
    val versionName: String,
    val versionCode: Long,
    val downloadUrl: String,
    val updateContent: String
)
