/*
 * Maps the stored language setting to a Locale and makes it the JVM default. It also writes it
 * into this context's resource configuration, so later resource lookups through the context use
 * it.
 */
package com.zenvolix.xintai.tools

import android.content.Context
import app.session2.AppSettings
import app.util4.AppLogger
import java.util.Locale

object LocaleHelper {
    fun applyLocale(context: Context) {
        // Any value other than 0, 1 or 2 keeps the current default locale.
        val locale = when (AppSettings.instance.languageSetting) {
            0 -> Locale.SIMPLIFIED_CHINESE
            1 -> Locale.TRADITIONAL_CHINESE
            2 -> Locale.ENGLISH
            else -> Locale.getDefault()
        }
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        AppLogger.logger.log(
            LocaleHelper.javaClass.simpleName,
            "设置的语言配置是：${AppSettings.instance.languageSetting}"
        )
        configuration.setLocale(locale)
        context.resources.updateConfiguration(
            configuration,
            context.resources.displayMetrics
        )
    }
}
