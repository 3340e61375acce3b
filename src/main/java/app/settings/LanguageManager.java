/*
 * Stores the chosen UI language as an int in the app's private preferences and turns it into a
 * Java locale, the market-info language, and the language codes different servers expect. Codes 1,
 * 2 and 3 select English, Traditional Chinese and Simplified Chinese; the code getters fall back
 * to languageIndex when the stored value is none of these. setCurrentAppLanguage saves first and
 * then applies, because applyLocale reads the value back from preferences.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import global.GlobalHolder;
import hk.com.lanberel.ExtendedApplication;
import app.marketinfo.AppConfig;
import app.marketinfo.MarketInfoLanguage;

import java.util.Locale;

public final class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();
    /**
     * Alias of INSTANCE; both names refer to one object.
     */
    public static final LanguageManager instance = INSTANCE;
    /**
     * Preference key, the package name plus ".applang", kept in the preferences file named after
     * the package.
     */
    public static final String languagePrefKey = ExtendedApplication.appContext.getPackageName() + ".applang";

    /**
     * Default language code from the application, used when nothing is stored or the stored code
     * is unknown.
     */
    public int languageIndex = ExtendedApplication.instance.getDEFAULT_LANGUAGE();

    public static String localizeString(String key) {
        try {
            // The lowercased key is what comes back on failure, e.g. "Hello" with no matching
            // resource returns "hello".
            key = key.toLowerCase();
            Context context = ExtendedApplication.appContext;
            Resources resources = ExtendedApplication.appContext.getResources();
            String packageName = context.getPackageName();
            // getIdentifier gives 0 for an unknown name, and getString(0) then throws into the
            // catch; found text comes from the top activity, so it follows that activity's
            // configuration.
            int resourceId = resources.getIdentifier(key, "string", packageName);
            key = ExtendedApplication.topActivity.getString(resourceId);
            return key;
        } catch (Exception e) {
            return key;
        }
    }

    public final Context applyLocale(Context context) {
        int currentLanguage = getCurrentAppLangauge();
        // Any code other than 1 to 3 keeps English and MarketInfoLanguage.English.
        Locale locale = Locale.ENGLISH;
        MarketInfoLanguage language2 = MarketInfoLanguage.English;
        if (currentLanguage == 1) {
            locale = new Locale("en");
        } else if (currentLanguage == 2) {
            locale = new Locale("zh", "TW");
            language2 = MarketInfoLanguage.CHT;
        } else if (currentLanguage == 3) {
            locale = new Locale("zh", "CN");
            language2 = MarketInfoLanguage.CHS;
        }
        GlobalHolder aGlobal = GlobalHolder.getAGlobal();
        language2.toString();
        aGlobal.getClass();
        boolean loggedIn = ExtendedApplication.loggedIn;
        if (locale == null) {
            GlobalHolder.getAGlobal().getClass();
            return ExtendedApplication.topActivity;
        }
        // Changes the JVM default locale as well as the given context's resources.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // updateConfiguration rewrites the resources in place, which is why the same context is
        // returned.
        context.getResources().updateConfiguration(config, dm);
        GlobalHolder aGlobal1 = GlobalHolder.getAGlobal();
        language2.toString();
        aGlobal1.getClass();
        // Keeps market info in step with the UI language.
        AppConfig.getInstance().setLanguage(language2);
        GlobalHolder aGlobal2 = GlobalHolder.getAGlobal();
        language2.toString();
        aGlobal2.getClass();
        return context;
    }

    public String getAOSWebLangNum() {
        int currentLang = getCurrentAppLangauge();
        // A stored 2 gives "1"; a stored 7 falls back to languageIndex, and if that is also
        // unknown the result is "1".
        if (currentLang != 1 && currentLang != 2 && currentLang != 3) {
            currentLang = this.languageIndex;
        }
        if (currentLang == 1) {
            return "0";
        }
        if (currentLang == 2) {
            return "1";
        }
        if (currentLang == 3) {
            return "2";
        }
        return "1";
    }

    public String getAppLocaleInShort() {
        int currentLang = getCurrentAppLangauge();
        String tag = "en";
        if (currentLang != 1 && currentLang != 2 && currentLang != 3) {
            currentLang = this.languageIndex;
        }
        if (currentLang == 1) {
            return "en";
        }
        if (currentLang == 2) {
            return "tc";
        }
        if (currentLang == 3) {
            return "sc";
        }
        return tag;
    }

    public int getCurrentAppLangauge() {
        // Returns languageIndex when nothing is stored yet.
        return ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), Context.MODE_PRIVATE).getInt(languagePrefKey, this.languageIndex);
    }

    public String getWebserviceLocale() {
        int currentAppLanguage = getCurrentAppLangauge();
        // 1 gives "eng", 2 gives "big5", 3 gives "gb"; unknown codes end at "big5".
        if (currentAppLanguage != 1 && currentAppLanguage != 2 && currentAppLanguage != 3) {
            currentAppLanguage = this.languageIndex;
        }
        if (currentAppLanguage == 1) {
            return "eng";
        }
        if (currentAppLanguage == 2) {
            return "big5";
        }
        if (currentAppLanguage == 3) {
            return "gb";
        }
        return "big5";
    }

    public String getXMLMessageLanguageKey() {
        return getWebserviceLocale();
    }

    public String getXMLMessageLanguageKeyForRedirection() {
        return getAppLocaleInShort();
    }

    public void setCurrentAppLanguage(int language) {
        SharedPreferences pref = ExtendedApplication.appContext.getSharedPreferences(ExtendedApplication.appContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(languagePrefKey, language);
        // commit writes synchronously, so the new value is in place before applyLocale reads it.
        editor.commit();
        applyLocale(ExtendedApplication.appContext);
    }
}
