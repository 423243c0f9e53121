/*
 * One display row holding title text, value text and unit text.
 */
package com.zenvolix.xintai.entity

data class BrilevioStatisticsVo(val title: String, val value: String, val unit: String)
