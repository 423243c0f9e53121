/*
 * Switches the app's resource locale. setAppLocale hands the choice to Logger2.save under
 * KEY_LOCALE, as either a follow-system marker or language and country, and then calls
 * updateLocale. updateLocale pushes the locale into the Resources configuration and skips the
 * update when language and country already match. applyLocaleResource picks a locale from
 * LocaleMap by the first non-negative index, falling back to the JVM default locale. isSameText is
 * the comparison used for that match check.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.util.Locale;

import util.Logger2;

/**
 * 切换应用内语言
 */
public class LocaleUtils {

    /**
     * 设置应用内语言
     *
     * @param locale       要切换的语言
     * @param followSystem 是否跟随系统
     */
    public static void setAppLocale(@NonNull Context context, @NonNull Locale locale, boolean followSystem) {
        // Even when following the system, the given locale is still applied below; only the saved
        // value differs.
        if (followSystem) {
            Logger2.save(context, "KEY_LOCALE", "VALUE_FOLLOW_SYSTEM");
        } else {
            // Saved as language, "$", country, e.g. "en$US" for Locale.US; a locale with no
            // country gives "en$".
            Logger2.save(context, "KEY_LOCALE", locale.getLanguage() + "$" + locale.getCountry());
        }
        LocaleUtils.updateLocale(context, locale);
    }

    /**
     * 字符串比较函数
     * @return true: 相等;
     *          false: 不相等
     */
    public static boolean isSameText(CharSequence s1, CharSequence s2) {
        // Reference equality, including both being null, short-circuits to true before any length
        // check.
        if (s1 == s2)
            return true;
        if (s1 == null || s2 == null)
            return false;

        int len1 = s1.length();
        int len2 = s2.length();
        if (len1 != len2)
            return false;

        // Two Strings use equals; mixed CharSequence types are compared char by char, so a
        // StringBuilder holding "ab" matches the String "ab".
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        } else {
            for (int i = 0; i < len1; i++) {
                if (s1.charAt(i) != s2.charAt(i))
                    return false;
            }
            return true;
        }
    }

    /**
     * 按序号切换语言，两个序号都无效时恢复系统语言
     */
    public static void applyLocaleResource(Context context, int lcadLangResId, int defLangResId) {
        // An index counts as valid when it is non-negative, so 0 is a real choice; only negative
        // values fall through.
        if (lcadLangResId >= 0) {
            setLocale(context, LocaleMap.getLocale(lcadLangResId));
        } else if (defLangResId >= 0) {
            setLocale(context, LocaleMap.getLocale(defLangResId));
        } else {
            resetToSystemLocale(context);
        }
    }

    /**
     * 恢复到系统语言
     */
    public static void resetToSystemLocale(Context context) {
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        final Locale locale = Locale.getDefault();

        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * 更新资源语言，语言和地区都相同时不做处理
     */
    public static void updateLocale(@NonNull Context context, Locale locale) {
        Resources r = context.getResources();

        Configuration configuration = r.getConfiguration();
        Locale currentLocale = configuration.locale;
        if (LocaleUtils.isSameText(currentLocale.getLanguage(), locale.getLanguage())
                && LocaleUtils.isSameText(currentLocale.getCountry(), locale.getCountry())) {
            return;
        }

        DisplayMetrics metrics = r.getDisplayMetrics();
        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);
        r.updateConfiguration(configuration, metrics);
    }

    /**
     * 设置应用内语言
     *
     * @param locale 要切换的语言
     */
    public static void setLocale(@NonNull Context context, @NonNull Locale locale) {
        // Always saves the explicit locale, never the follow-system marker.
        LocaleUtils.setAppLocale(context, locale, false);
    }
}
