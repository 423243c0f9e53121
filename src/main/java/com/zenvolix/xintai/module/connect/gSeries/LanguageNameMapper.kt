/*
 * Identity mapper, so the dialog shows each language name exactly as stored.
 */
package com.zenvolix.xintai.module.connect.gSeries

internal object LanguageNameMapper : Function1<String, String> {
    override fun invoke(it: String): String = it
}
