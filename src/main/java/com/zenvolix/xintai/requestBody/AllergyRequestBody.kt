/*
 * Mutable allergy request holder; every field is nullable and starts null.
 */
package com.zenvolix.xintai.requestBody

class AllergyRequestBody {
    var duid: String? = null
    var allergenId: Int? = null
    var labelIds: String? = null
    var severityId: Int? = null
    var typeId: Int? = null
}
