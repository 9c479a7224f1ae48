/*
 * Maps stored language keys to language codes and Locale objects, and applies the chosen locale to
 * resources. getLocale turns a key such as "th_TH" into a Locale. applyLocale writes that Locale
 * into the application resources' configuration, and createLocalizedContext, reached through
 * wrapContext, uses it to build a context for that language. On Android 7.0 and later, both
 * methods also set the process-wide default Locale and LocaleList, so later lookups of the default
 * see the new language. The two code getters read the "language" preference through the app-wide
 * context.
 */
package com.valsalio.framework.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 语言工具类
 */
public class LocaleUtils {

    /**
     * 包装Context
     */
    public static Context wrapContext(Context context, String language) {
        // A blank language leaves the context as passed, so its current locale stays in effect.
        if (StringUtils.isNotBlank(language)) {
            return createLocalizedContext(context, language);
        } else {
            return context;
        }
    }

    /**
     * 获取语言代码（从SharedPreferences）
     */
    public static String getLanguageCode() {
        Context context = AppContext.getContext();
        // The same stored key feeds getLocale; here it becomes a short code such as "zh-CN" or
        // "id".
        String languageKey = SpUtils.getString(context, "language");
        
        // 根据存储的 key 映射到语言代码
        switch (languageKey) {
            case "zh_CN":
                return "zh-CN";
            case "en_US":
                return "en";
            case "th_TH":
                return "th";
            case "ja_JP":
                return "ja";
            case "my_ZG":
                return "my";
            case "zh_TW":
                return "zh-TW";
            case "ID":
                return "id";
            default:
                // A key not listed, such as "fr_FR", gives "en".
                return "en";
        }
    }

    /**
     * 获取当前语言代码（从SharedPreferences）
     * 返回语言代码，如：zh-CN, zh-TW, en, th, ja, my, id
     */
    public static String getCurrentLanguageCode() {
        Context context = AppContext.getContext();
        String languageKey = SpUtils.getString(context, "language");
        
        // Same mapping as getLanguageCode, so both return equal codes for every stored key.
        switch (languageKey) {
            case "zh_CN":
                return "zh-CN";
            case "en_US":
                return "en";
            case "th_TH":
                return "th";
            case "ja_JP":
                return "ja";
            case "my_ZG":
                return "my";
            case "zh_TW":
                return "zh-TW";
            case "ID":
                return "id";
            default:
                return "en";
        }
    }

    /**
     * 根据语言标识获取Locale对象
     *
     * @param language 语言标识（zh_CN, en_US, th_TH, ja_JP, my_ZG, zh_TW, ID），其他返回简体中文
     * @return Locale对象
     */
    public static Locale getLocale(String language) {
        // Here unknown keys fall back to simplified Chinese, not English.
        if (StringUtils.isNotEmpty(language) && language.equals("zh_CN")) {
            // Each branch compares the key exactly and case-sensitively, so "zh_cn" is not matched
            // here and falls through to the final default.
            return Locale.SIMPLIFIED_CHINESE;
        } else if (StringUtils.isNotEmpty(language) && language.equals("en_US")) {
            return Locale.ENGLISH;
        } else if (StringUtils.isNotEmpty(language) && language.equals("my_ZG")) {
            // 缅甸语
            return new Locale("my", "");
        } else if (StringUtils.isNotEmpty(language) && language.equals("ja_JP")) {
            return Locale.JAPANESE;
        } else if (StringUtils.isNotEmpty(language) && language.equals("th_TH")) {
            // 泰语
            return new Locale("th", "");
        } else if (StringUtils.isNotEmpty(language) && language.equals("zh_TW")) {
            // "zh_TW" gives the Traditional Chinese locale, zh_TW.
            return Locale.TRADITIONAL_CHINESE;
        } else if (StringUtils.isNotEmpty(language) && language.equals("ID")) {
            // 印尼语
            return new Locale("id", "");
        } else {
            // Keys such as "fr_FR" or "en_us" end up here as simplified Chinese.
            return Locale.SIMPLIFIED_CHINESE; // 默认中文
        }
    }

    /**
     * 应用语言设置
     *
     * @param context  上下文
     * @param language 语言代码
     */
    public static void applyLocale(Context context, String language) {
        // Changes the application's Resources rather than those of the passed context.
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        
        Locale locale = getLocale(language);
        // The older locale field is set on every version; from 7.0 the locale list is set as well
        // below.
        config.locale = locale;
        
        // 适配Android 7.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NoOpHelperTwo.doNothing();
            LocaleList localeList = LocaleListUtils.createLocaleList(new Locale[]{locale});
            // The default list is replaced by one holding only this locale.
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            applicationContext.createConfigurationContext(config);
            // The JVM default follows the chosen locale only on 7.0 and later; below 7.0 it is
            // left as it was.
            Locale.setDefault(locale);
        }
        
        // Runs on every version, after the list has been set, so the application resources pick up
        // the new configuration.
        resources.updateConfiguration(config, dm);
    }

    /**
     * 创建本地化Context
     * 适配Android 7.0及以上
     *
     * @param context  上下文
     * @param language 语言代码
     * @return 本地化后的Context
     */
    public static Context createLocalizedContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocale(language);
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The configuration from the context's resources is modified and then used for the result.
        Configuration config = resources.getConfiguration();
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            NoOpHelperTwo.doNothing();
            LocaleList localeList = LocaleListUtils.createLocaleList(new Locale[]{locale});
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            Locale.setDefault(locale);
            // From 7.0 a new context carrying the configuration is returned, so the caller must
            // use the returned context, not the one passed in.
            return context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            // Below 7.0 the existing resources are updated and the same context object is
            // returned.
            resources.updateConfiguration(config, dm);
            return context;
        }
    }
}
