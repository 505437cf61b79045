/*
 * Chooses the app language from a saved code or from the device locale, and applies it to contexts
 * and configurations. The codes are keys of supportedLocales, normalizeLanguageCode maps other
 * spellings onto those keys, and each entry's localeCode is what the Locale is built from.
 * currentLanguage caches the saved code, and persistLanguage updates the cache and the stored
 * value together.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.mingle.twine.session.AppPreferences2;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils {

    /**
     * LinkedHashMap keeps insertion order, so getSupportedLanguageCodes lists the codes in the
     * order written here. A key can differ from its localeCode: "id" builds Locale("in"), "fil"
     * builds Locale("tl"), and regional keys such as "fr-CA" or "pt-BR" build only the language
     * locale ("fr", "pt").
     */
    private static final Map<String, LanguageInfo> supportedLocales = new LinkedHashMap<String, LanguageInfo>() {{
        put("en", new LanguageInfo("en", "en", "English")); // English
        put("da", new LanguageInfo("da", "da", "Danske")); // Danske
        put("de", new LanguageInfo("de", "de", "Deutsch")); // Deutsch
        put("es", new LanguageInfo("es", "es", "Español")); // Spanish (Spain)
        put("fr", new LanguageInfo("fr", "fr", "Français")); // French
        put("fr-CA", new LanguageInfo("fr-CA", "fr", "Français (Canada)")); // French (Canada)
        put("id", new LanguageInfo("id", "in", "Indonesian")); // Indonesian
        put("it", new LanguageInfo("it", "it", "Italiano")); // Italian
        put("ms", new LanguageInfo("ms", "ms", "Melayu")); // Melayu
        put("nl", new LanguageInfo("nl", "nl", "Nederlands")); // Dutch
        put("nb", new LanguageInfo("nb", "nb", "Norsk")); // Norwegian
        put("pt-BR", new LanguageInfo("pt-BR", "pt", "Português (Brasil)")); // Portuguese (Brazil)
        put("pt-PT", new LanguageInfo("pt-PT", "pt", "Português (Portugal)")); // Portuguese (Portugal)
        put("fi", new LanguageInfo("fi", "fi", "Suomi")); // Finnish
        put("sv", new LanguageInfo("sv", "sv", "Svenska")); // Swedish
        put("fil", new LanguageInfo("fil", "tl", "Tagalog")); // Filipino
        put("vi", new LanguageInfo("vi", "vi", "Tiếng Việt")); // Vietnamese
        put("tr", new LanguageInfo("tr", "tr", "Türk")); // Turkish
        put("el", new LanguageInfo("el", "el", "Ελληνική")); // Greek
        put("th", new LanguageInfo("th", "th", "ไทย")); // Thai
        put("zh", new LanguageInfo("zh", "zh", "中国 (简体)")); // Chinese (Simplified)
        put("ja", new LanguageInfo("ja", "ja", "日本語")); //Japanese
        put("ko", new LanguageInfo("ko", "ko", "한국어")); // Korean
        put("ru", new LanguageInfo("ru", "ru", "русский")); // Russian
    }};

    private static String currentLanguage;

    private static String getSavedLanguage(Context context) {
        // While the cache is empty or null, every call reads the stored code again.
        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = AppPreferences2.getInstance().getLanguageCode(context);
        }

        return currentLanguage;
    }

    private static LanguageInfo resolveDeviceLocale(Context context) {
        Locale locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        LanguageInfo li = null;

        if (locale != null) {
            String language = normalizeLanguageCode(locale.getLanguage());
            String country = locale.getCountry();
            StringBuilder code = new StringBuilder(language);

            if (!TextUtils.isEmpty(country)) {
                code.append("-");
                code.append(country);
            }

            // Tries language-country first, then the language alone, then English. For a device in
            // fr_CA, "fr-CA" matches directly; for in_ID, the language normalizes to "id", "id-ID"
            // is missing, and the "id" entry is used.
            li = supportedLocales.get(code.toString());

            if (li == null) {
                li = supportedLocales.get(language);
            }
        }

        return li == null ? supportedLocales.get(Locale.ENGLISH.getLanguage()) : li;
    }

    public static String getLanguageCode(Context context) {
        String language = getSavedLanguage(context);

        // A saved code is normalized before it is returned; the device fallback below is not
        // saved, unlike in applyLocale.
        if (!TextUtils.isEmpty(language)) {
            return normalizeLanguageCode(language);
        }

        LanguageInfo deviceLocale = resolveDeviceLocale(context);

        return deviceLocale.code;
    }

    // List of language codes supported on this application.
    public static String[] getSupportedLanguageCodes() {
        return supportedLocales.keySet().toArray(new String[0]);
    }

    // Get description of the language. Returns an empty string if the
    // languageCode is not supported.
    public static String getDisplayName(String languageCode) {
        LanguageInfo languageInfo = supportedLocales.get(normalizeLanguageCode(languageCode));

        return languageInfo != null ? languageInfo.displayName : "";
    }

    // Applies the saved language (or the device language, which is then saved) to the context.
    public static Context applyLocale(Context context) {
        // The saved code is looked up as stored, without normalization. If it is not a key, the
        // device language is chosen and overwrites the saved code.
        LanguageInfo languageInfo = supportedLocales.get(getSavedLanguage(context));

        if (languageInfo == null) {
            languageInfo = resolveDeviceLocale(context);

            persistLanguage(context, languageInfo.code);
        }

        Locale locale = new Locale(languageInfo.localeCode);
        Resources resources = context.getResources();

        if (resources != null) {
            Configuration configuration = resources.getConfiguration();

            // This changes the process-wide default Locale, not only the locale of this context.
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
                // From API 17 the result is a new context that carries the locale, so callers must
                // use the returned context; older versions update the resources in place and
                // return the same context.
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return context;
    }

    public static Configuration configureLocale(Context context, Configuration configuration) {
        LanguageInfo languageInfo = supportedLocales.get(getSavedLanguage(context));

        if (languageInfo == null) {
            languageInfo = resolveDeviceLocale(context);

            persistLanguage(context, languageInfo.code);
        }

        // Unlike applyLocale, this writes the locale into the given configuration and returns it,
        // and leaves the context's resources untouched.
        Locale locale = new Locale(languageInfo.localeCode);

        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        return configuration;
    }

    public static String normalizeLanguageCode(String code) {
        // Maps older or resource-qualifier spellings onto supportedLocales keys: "in" gives "id",
        // "fr-rCA" gives "fr-CA", bare "pt" gives "pt-PT" and "zh-TW" gives "zh". All checks
        // ignore case except the "zh" prefix test, and null or unmatched codes come back
        // unchanged.
        if ("in".equalsIgnoreCase(code)) {
            return "id";
        }

        if ("fr-rCA".equalsIgnoreCase(code)) {
            return "fr-CA";
        }

        if ("pt-rBR".equalsIgnoreCase(code)) {
            return "pt-BR";
        }

        if ("pt".equalsIgnoreCase(code)) {
            return "pt-PT";
        }

        if (code != null && code.startsWith("zh")) {
            return "zh";
        }

        if ("tl".equalsIgnoreCase(code)) {
            // map tl -> fil
            return "fil";
        }

        return code;
    }

    public static void setLanguage(Context context, String langCode) {
        // Tries the code as given, then its normalized form; a code that matches neither, such as
        // "xx", is ignored and nothing is saved.
        if (supportedLocales.containsKey(langCode)) {
            persistLanguage(context, langCode);
        } else {
            String normalized = normalizeLanguageCode(langCode);

            if (supportedLocales.containsKey(normalized)) {
                persistLanguage(context, normalized);
            }
        }
    }

    private static void persistLanguage(Context context, String language) {
        // The cache is set first, so getSavedLanguage returns the new code without another read
        // from preferences.
        currentLanguage = language;

        AppPreferences2.getInstance().setLanguageCode(context, language);
    }

    /**
     * code is the supportedLocales key, localeCode is passed to the Locale constructor, and
     * displayName is what getDisplayName returns.
     */
    private static final class LanguageInfo {
        String code;
        String localeCode;
        String displayName;

        LanguageInfo(String code, String localeCode, String displayName) {
            this.code = code;
            this.localeCode = localeCode;
            this.displayName = displayName;
        }
    }
}
