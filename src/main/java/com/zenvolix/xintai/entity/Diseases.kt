package com.zenvolix.xintai.entity

/**
 * 所患疾病
 * @param diseaseDate 时间
 */
data class Diseases(
    var disease: String?,
    var diseaseDate: String?,
    val diseaseDuid: String?,
    var isOther: Boolean? = null
)
