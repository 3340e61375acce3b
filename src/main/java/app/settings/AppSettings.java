/*
 * Reads and writes the app's user preferences in the single SharedPreferences store returned by
 * ViewInflaterHolder.instance.getDefaultSharedPreferences(), under keys prefixed with the app's
 * package name. Each getter reads the store on every call and falls back to a fixed default when
 * the key is absent; a few defaults depend on login state or app config. Every setter writes with
 * commit(), so the value is on disk before it returns. The disclaimer version is stored under a
 * per-account key built from the current TradeSession, so it only works once a session exists. The
 * key constants are computed when the class loads, so AppContextHolder must already hold the
 * application context by then.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.auth.SecurePreferenceHelper;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import app.market.request.TradeSession;
import appcontext.AppContextHolder;
import app.marketinfo.QuoteColors;

import java.util.HashMap;

public final class AppSettings
{
    /**
     * Shared instance used by callers such as ThemeManager; the class holds no instance state, so
     * any instance reads and writes the same store.
     */
    public static final AppSettings instance = new AppSettings();

    /**
     * Built during static initialization: if AppContextHolder.getApplicationContent() is not ready
     * yet, class loading fails and every later use of AppSettings fails with it.
     */
    public static final String themeSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".THEME_SETTING_KEY";

    public static final String langSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".LANG_SETTING_KEY";

    public static final String comfirmationOnFfKey = AppContextHolder.getApplicationContent().getPackageName() + ".ORDER_COMFIRMATION_ON_FF";

    public static final String defaultOrderQuantityKey = AppContextHolder.getApplicationContent().getPackageName() + ".DEFAULT_ORDER_QUANTITY_KEY";

    public static final String upDownColourSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".UP_DOWN_COLOUR_SETTING_KEY";

    public static final String cnHkModeSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".CNHKMODE_SETTING_KEY";

    public static final String conditionTradeSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".CONDITION_TRADE_SETTING_KEY";

    public static final String pushNotificationSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".PUSH_NOTIFICATION_SETTING_KEY";

    public static final String saveUsernameSettingKey = AppContextHolder.getApplicationContent().getPackageName() + ".SAVE_USERNAME_SETTING_KEY";

    public static final String savedUsernameKey = AppContextHolder.getApplicationContent().getPackageName() + ".SAVED_USERNAME_KEY";

    public static final String fingerprintPasscodeKey = AppContextHolder.getApplicationContent().getPackageName() + ".FINGERPRINT_PASSCODE_KEY";

    public static final String xingeTokenKey = AppContextHolder.getApplicationContent().getPackageName() + ".XINGE_TOKEN_KEY";

    public static final String manualDomainKey = AppContextHolder.getApplicationContent().getPackageName() + ".LANBEREL_MANUAL_DOMAIN";

    public static final String manualPortKey = AppContextHolder.getApplicationContent().getPackageName() + ".LANBEREL_MANUAL_PORT";

    public static final String fcmTokenKey = AppContextHolder.getApplicationContent().getPackageName() + ".FCM_TOKEN";

    public static final String lastProcessProductMasterTimeKey = AppContextHolder.getApplicationContent().getPackageName() + ".LAST_PROCESS_PRODUCT_MASTER_TIME_KEY";

    /**
     * These two keys hold maps serialized to JSON by Gson rather than primitive values.
     */
    public static final String fullClientListKey = AppContextHolder.getApplicationContent().getPackageName() + ".FULL_CLIENT_LIST_KEY";
    public static final String fingerprintClientListKey = AppContextHolder.getApplicationContent().getPackageName() + ".FINGERPRINT_CLIENT_LIST_KEY";
    public static final String hkCnModeKey = AppContextHolder.getApplicationContent().getPackageName() + ".HK_CN_MODE_KEY";
    public static final String firstRunModeKey = AppContextHolder.getApplicationContent().getPackageName() + ".FIRST_RUN_MODE_KEY";
    public static final String cnModeThemeKey = AppContextHolder.getApplicationContent().getPackageName() + ".CN_MODE_THEME_KEY";
    public static final String lastResetPasswordKey = AppContextHolder.getApplicationContent().getPackageName() + ".LAST_RESET_PASSWORD_KEY";

    /**
     * Used as the suffix of the per-account key from getAccountKey, not as a key on its own.
     */
    public static final String mobDisclaimerVersionKey = AppContextHolder.getApplicationContent().getPackageName() + ".MOB_DISCLAIMER_VERSION_KEY";

    // Disclaimer version key scoped to the current user or client account
    public static String getAccountKey()
    {
        // Any failure while reading the session, for example a missing auth response, is swallowed
        // and the method returns null.
        try
        {
            boolean usAccount = TradeSession.instance.getClientAuthResponse().isUserAuth();
            String key;
            // User logins get a "US_" prefix with the user code, client logins get "CA_" with the
            // account code; for user code U1 the key is "US_U1_" followed by the package-prefixed
            // disclaimer key.
            if(usAccount)
                key = "US_" + TradeSession.instance.getUserCode() + "_" + mobDisclaimerVersionKey;
            else
                key = "CA_" + TradeSession.instance.getClientAccCode() + "_" + mobDisclaimerVersionKey;
            return key;
        }
        catch(Throwable ex)
        {
        }
        return null;
    }

    public AppSettings()
    {
    }

    /**
     * Logged-in users default to theme code 100 and logged-out users to 10; a stored value
     * overrides either default, and ThemeManager turns the code into resources.
     */
    public int getThemeSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        if(ExtendedApplication.isLoggedIn)
            return pref.getInt(themeSettingKey, 100);
        else
            return pref.getInt(themeSettingKey, 10);
    }

    /**
     * Same pattern as the theme: the default is 203 when logged in and 200 when not, unless a
     * value is stored.
     */
    public int getLanguageSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        if(ExtendedApplication.isLoggedIn)
            return pref.getInt(langSettingKey, 203);
        else
            return pref.getInt(langSettingKey, 200);
    }

    public int getDefaultOrderQuantity()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        return pref.getInt(defaultOrderQuantityKey, 1);
    }

    /**
     * 10 means the normal rise/fall colours and 11 means swapped, as getRiseFallColours and
     * setUpDownColourSetting read it.
     */
    public int getUpDownColourSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getInt(upDownColourSettingKey, 10);
    }

    public int getCNHKModeSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        return pref.getInt(cnHkModeSettingKey, 11);
    }

    public int getCNModeThemeSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        return pref.getInt(cnModeThemeKey, 100);
    }

    public int getConditionTradeSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getInt(conditionTradeSettingKey, 21);
    }

    public int getPushNotificationSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getInt(pushNotificationSettingKey, 31);
    }

    /**
     * Until the user stores a choice, the default comes from the app config flag
     * isComfirmationDialogEnable.
     */
    public boolean getComfirmationTimeoutOnOff()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        return pref.getBoolean(comfirmationOnFfKey, ExtendedApplication.appConfig.isComfirmationDialogEnable);
    }

    public void setComfirmationTimeoutOnOff(boolean enable)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        // commit() writes synchronously; its success result is ignored.
        pref.edit().putBoolean(comfirmationOnFfKey, enable).commit();
    }

    /**
     * Returns -1 when the confirmation switch is off, and also when the user setting is missing or
     * its text is not a whole number; for a stored "30" it returns 30.
     */
    public long getComfirmationTimeout()
    {
        long timeout = -1;
        try
        {
            if(!getComfirmationTimeoutOnOff())
                return -1;
            timeout = Long.parseLong(TradeSession.instance.getUserSetting().getDefaultComfirmationTimeout());
        }
        catch(Throwable e)
        {
        }

        return timeout;
    }

    public String getSavedUsername()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getString(savedUsernameKey, "");
    }

    public String getFingerPrintPasscode()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        // The stored passcode is encrypted, so it is passed through SecurePreferenceHelper before
        // being returned.
        return new SecurePreferenceHelper(AppContextHolder.getContext()).decrypt(pref.getString(fingerprintPasscodeKey, ""));
    }

    public boolean getSaveUsernameSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        return pref.getBoolean(saveUsernameSettingKey, false);
    }

    public String getHKCNModeSetting()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getString(hkCnModeKey, "N");
    }

    public String getFirstRunModeKey()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getString(firstRunModeKey, "Y");
    }

    public String getXingeToken()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        return pref.getString(xingeTokenKey, "");
    }

    public String getFcmToken()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        // Unlike the other token getter, this returns null when no token is stored, so callers
        // must check for null.
        return pref.getString(fcmTokenKey, null);
    }

    public HashMap<String, String> getFingerPrintClientList()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        // The default is an empty map serialized to JSON, so an absent key yields an empty map
        // rather than null.
        Gson gson = new Gson();
        String json = gson.toJson(new HashMap<String, String>());

        HashMap<String, String> fingerPrintClientList = gson.fromJson(
                pref.getString(fingerprintClientListKey, json), (new TypeToken<HashMap<String, String>>() {}).getType());
        return fingerPrintClientList;
    }

    public HashMap<String, String> getFullClientList()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        Gson gson = new Gson();
        String json = gson.toJson(new HashMap<String, String>());

        HashMap<String, String> fullClientList = gson.fromJson(
                pref.getString(fullClientListKey, json), (new TypeToken<HashMap<String, String>>() {}).getType());
        return fullClientList;
    }

    public long getLastResetPasswordTime()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        // 0 means no reset time has been recorded.
        return pref.getLong(lastResetPasswordKey, 0);
    }

    public int getMobDisclaimerVersion()
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        // Reads under the per-account key; an account that has no stored version yields 0.
        return pref.getInt(getAccountKey(), 0);
    }

    /**
     * Write failures, including one raised while building the account key, are printed and not
     * passed to the caller.
     */
    public void setMobDisclaimerVersion(int version)
    {
        try
        {
            SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(getAccountKey(), version);
            editor.commit();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The static setters need no instance; they write to the same store the instance getters read.
     */
    public static void setConditionTradeSetting(int conditionTradeSetting)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(conditionTradeSettingKey, conditionTradeSetting);
        editor.commit();
    }

    public static void setThemeSetting(int theme)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(themeSettingKey, theme);
        editor.commit();
    }

    public static void setUpDownColourSetting(int upDownColourSetting)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(upDownColourSettingKey, upDownColourSetting);
        editor.commit();
        // Re-reads the value just committed and pushes it to the shared quote colours, which are
        // inverted only for 11; storing 11 sets inverted to true and storing 10 sets it to false.
        QuoteColors.DEFAULT.setRiseFallColorInverted(instance.getUpDownColourSetting() == 11);
    }

    public static void setLastResetPasswordTime(long lastResetPasswordTime)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(lastResetPasswordKey, lastResetPasswordTime);
        editor.commit();
    }

    /**
     * Index 0 holds the rise colour and index 1 the fall colour; setting 11 swaps them, and any
     * value other than 10 or 11 leaves both entries at 0.
     */
    public static int[] getRiseFallColours(Context context)
    {
        SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();

        int[] riseFallColours = new int[2];
        int upDownColourSetting = pref.getInt(upDownColourSettingKey, 10);
        if(upDownColourSetting == 10)
        {
            riseFallColours[0] = (context.getResources().getColor(R.color.riseColor));
            riseFallColours[1] = (context.getResources().getColor(R.color.fallColor));
        }
        else if(upDownColourSetting == 11)
        {
            riseFallColours[0] = (context.getResources().getColor(R.color.fallColor));
            riseFallColours[1] = (context.getResources().getColor(R.color.riseColor));
        }
        return riseFallColours;
    }

    /**
     * Returns true only when an earlier time was stored and the new numeric time is greater; the
     * first save for an empty store writes the value and returns false, and null or empty input
     * writes nothing.
     */
    public static boolean saveProductMasterTime(String productMasterTime)
    {
        try
        {
            if(productMasterTime != null && !productMasterTime.equals(""))
            {
                SharedPreferences pref = ViewInflaterHolder.instance.getDefaultSharedPreferences();
                String oldTime = pref.getString(lastProcessProductMasterTimeKey, null);
                oldTime = pref.getString(lastProcessProductMasterTimeKey, null);

                if(oldTime == null || oldTime.equals(""))
                {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(lastProcessProductMasterTimeKey, productMasterTime);
                    editor.commit();
                }
                else
                {
                    // Both values are parsed before any write, so a non-numeric old or new time
                    // throws, is caught below, leaves the store unchanged and returns false.
                    long oldTimeL = Long.parseLong(oldTime);
                    long newTime = Long.parseLong(productMasterTime);

                    // Any positive new time replaces the stored one even when it is older: with
                    // old "100", new "150" is stored and returns true, new "50" is stored and
                    // returns false, and new "0" is not stored.
                    if(newTime > 0)
                    {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString(lastProcessProductMasterTimeKey, productMasterTime);
                        editor.commit();
                    }

                    if(newTime > oldTimeL)
                        return true;

                    return false;
                }
            }
        }
        catch(Throwable e)
        {
        }
        return false;
    }
}
