/*
 * Plain class, not data, so equality is by reference; all three Int fields default to null.
 */
package com.zenvolix.xintai.requestBody

class MedicineRequestBody(
    var isAntihypertensive: Int?=null,
    var isAntilipemic: Int?=null,
    var isHypoglycemic: Int?=null,
)
