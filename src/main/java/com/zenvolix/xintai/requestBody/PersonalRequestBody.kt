/*
 * Personal-detail request data class whose eight nullable fields default to null; flavorsId is a
 * String, while the other ids are Int.
 */
package com.zenvolix.xintai.requestBody

data class PersonalRequestBody(
    var childrenNum: Int? = null,
    var drinkId: Int? = null,
    var flavorsId: String? = null,
    var maritalId: Int? = null,
    var regularId: Int? = null,
    var smokeId: Int? = null,
    var smokeNum: Int? = null,
    var structureId: Int? = null
)
