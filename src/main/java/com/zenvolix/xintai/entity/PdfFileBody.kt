/*
 * Both fields default to null, so it can be built with no arguments.
 */
package com.zenvolix.xintai.entity

data class PdfFileBody(
    var fileName: String? = null,
    var pdfUrl: String? = null,
)
