package account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.auth.SessionKeyFactory;
import fingerprint.ServiceHolder;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The software-token (LanberelAuthenticator) state: its screens' shared flags, the registered accounts'
 * maps, and its preferences (one file, package name + prefsSuffix) with their keys.
 */
public final class AccountManager {
    public static final AccountManager instance = new AccountManager();

    // preference files and keys
    public static final String prefsSuffix = "_authenticator";
    public static final String preferenceSuffix = "_downloads";
    public static final String PREF_KEY = "LOGIN_LANGUAGE";
    public static final String languageKey = "LANGUAGE";
    public static final String passwordKey = "PASSWORD";
    public static final String passcodeKey = "PASSCODE";
    public static final String accountKey = "ACCOUNTS";
    public static final String userSettingKey = "USER_SETTING";
    public static final String deviceIdKey = "DEVICE_ID";
    public static final String deviceKey = "DEVICE_UUID";
    public static final String stateKey = "STATE";
    public static final String statusKey = "STATUS_FLAG";
    public static final String modeKey = "MODE_FLAG";
    public static final String appCodeKey = "APP_CODE";
    public static final String webSocketKey = "WEB_SOCKET";
    public static final String hostNameKey = "HOST_NAME";
    public static final String extraSettingKey = "EXTRA_SETTING";
    public static final String disclaimerKey = "DISCLAIMER_ACCEPTED";
    public static final String toggleKey = "FINGERPRINT_ENABLED";
    public static final String sessionTimeoutKey = "SESSION_TIMEOUT";
    public static final String idleTimeoutKey = "IDLE_TIMEOUT";
    public static final String retryUrlKey = "RETRY_URL";
    public static final String tokenKey = "SITE_URL";
    public static final String mapImageKey = "MAP_IMAGE";
    public static final String mapUrlKey = "MAP_URL";
    public static final String mapUrl2Key = "MAP_URL2";
    public static final String mapNameKey = "MAP_NAME";
    public static final String brokerImagesKey = "BROKER_IMAGES";
    public static final String brokerNamesKey = "BROKER_NAMES";
    public static final String spare2Key = "SPARE2";
    public static final String spare3Key = "SPARE3";
    public static final String spare4Key = "SPARE4";
    // the registration data's and the trading app's shared keys (SessionKeyFactory)
    public static final String loginKey = "LanberelSoftwareTokenLogin";
    public static final String signingKey = "LanberelSoftwareTokenSign";

    // screens and settings
    public static final String[] pageNames = {"P", "Q", "S"};
    public static final int[] intChoices = {1, 2, 3, 5, 10, 15, 30};
    public static final String[] textChoices = {"1", "2", "3", "5", "10", "15", "30"};
    public static final int[] primaryValues = {1, 2, 3, 5, 10, 15, 20, 30};
    public static final int[] secondaryValues = {30, 60, 90};
    public static final String[] allowedDomains = {"vendor.example", "tokenportal.example"};
    public static final String[] hostWhitelist = {"vendor.example", "tokenportal.example"};
    public static final String registrationPage = "SoftwareTokenRegistrationWebView.aspx";
    public static final String termsHtml = "<html><body></body></html>";
    public static final String termsFooterHtml = "";
    public static final HashMap<String, String> brokerInfoUrls = new HashMap<>();
    public static final HashMap<String, String> backupBrokerInfoUrls = new HashMap<>();

    public static Context appContext;
    public static String versionName = "";
    public static String siteId = "";
    public static String siteCode = "";
    public static String appSiteId = "";
    public static String userCode = "";
    public static String srcApp = "";
    public static String returnAction = "";
    public static String requestTime = "";
    public static String sessionKey = "";
    public static String registrationToken = "";
    public static String registrationUrl = "";
    public static String baseUrl = "";
    public static String prodUrl = "";
    public static String uatUrl = "";
    public static String cachedUrl = "";
    public static String mapName = "";
    public static String appCode = "";
    public static String webSocket = "";
    public static String hostName = "";
    public static String extraSetting = "";
    public static int language = 1;
    // P passcode, Q scanner, S settings
    public static String screenState = "P";
    public static String currentPage = "P";
    public static String settingPage = "M";
    public static String settingMode = "M";
    public static String pausedState = "";
    // N no passcode yet, C check the passcode, D delete a user
    public static String passwordMode = "N";
    public static boolean statusFlag;
    public static boolean modeFlag;
    public static boolean inBackground;
    public static boolean destroyed;
    public static boolean paused;
    public static boolean resumed;
    public static boolean restarted;
    public static boolean needsRestart;
    public static boolean loginPending;
    public static boolean registrationInProgress;
    public static boolean swapRequested;
    public static boolean sessionExpired;
    public static boolean sessionTimeout;
    public static boolean exitToHome;
    public static boolean decryptFailed;
    public static boolean locked;
    public static boolean checkVersion;
    public static boolean showTutorialOnResume;
    public static boolean showSessionTimeoutMessage = true;
    public static boolean showIdleTimeoutMessage = true;
    public static boolean primaryToggleOn;
    public static boolean secondaryToggleOn;
    public static int sessionTimeoutMillis = 60000;
    public static int idleTimeoutMillis = 300000;
    public static long idleTimeout = 300000L;

    public static final HashMap<String, String> stateMap = new HashMap<>();
    public static final HashMap<String, String> tokenMap = new HashMap<>();
    public static final HashMap<String, String> settingsMap = new HashMap<>();
    public static final HashMap<String, String> configMap = new HashMap<>();
    public static final HashMap<String, String> brokerImages = new HashMap<>();
    public static final HashMap<String, String> brokerNames = new HashMap<>();
    public static final HashMap<String, String> keyToSpareText2 = new HashMap<>();
    public static final HashMap<String, String> keyToSpareText3 = new HashMap<>();
    public static final HashMap<String, String> keyToSpareText4 = new HashMap<>();
    public static final HashMap<String, Object> pendingTimerKeys = new HashMap<>();
    public static final HashMap<String, Object> pendingTimerIds = new HashMap<>();
    public static final HashMap<String, String> pendingTimerValues = new HashMap<>();

    public static ServiceHolder fingerprintService;
    public static ZXingScannerView scanner;
    public static ZXingScannerView qrScanner;
    public static ZXingScannerView scannerView;
    public static BarcodeScannerView barcodeScanner;
    public static ProgressDialog loadingDialog;

    public final HashMap<String, String> siteUrlMap = new HashMap<>();
    public final String preferenceKey = "REGISTRATION_TOKEN";
    public String userToBeDelete = "";

    public static AccountManager getInstance() {
        return instance;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + prefsSuffix, Context.MODE_PRIVATE);
    }

    // ---- preferences

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getIntPref(Context context, String key) {
        return getInt(context, key);
    }

    public static int getIntPreference(Context context, String key) {
        return getInt(context, key);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getStoredString(Context context, String key) {
        return getString(context, key);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveAppString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void saveMap(Context context, String key, HashMap<String, String> map) {
        saveString(context, key, new JSONObject(map).toString());
    }

    public static void loadMap(Context context, String key, HashMap<String, String> map) {
        try {
            String stored = getString(context, key);
            if (stored.length() == 0) {
                return;
            }
            JSONObject json = new JSONObject(stored);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                map.put(name, json.getString(name));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void saveLanguage(Context context, int language) {
        prefs(context).edit().putInt(languageKey, language).commit();
    }

    // 1 English, 2 traditional Chinese, 3 simplified Chinese
    public static void applyLanguage(Context context, int language) {
        saveLanguage(context, language);
        AccountManager.language = language;
        Locale locale = language == 2 ? Locale.TRADITIONAL_CHINESE : language == 3 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void saveDialogChoice(Context context, boolean accepted) {
        prefs(context).edit().putBoolean(disclaimerKey, accepted).commit();
    }

    public static void saveToggle(Context context, boolean on) {
        prefs(context).edit().putBoolean(toggleKey, on).commit();
    }

    public static void saveSessionTimeout(Context context, int millis) {
        sessionTimeoutMillis = millis;
        prefs(context).edit().putInt(sessionTimeoutKey, millis).commit();
    }

    public static void saveIdleTimeout(Context context, int millis) {
        idleTimeoutMillis = millis;
        idleTimeout = millis;
        prefs(context).edit().putInt(idleTimeoutKey, millis).commit();
    }

    // Forgotten passcode: the passcode and the accounts go; a new passcode is asked for.
    public static void resetState(Context context) {
        prefs(context).edit().remove(passcodeKey).remove(passwordKey).remove(accountKey).commit();
        passwordMode = "N";
        screenState = "P";
    }

    public static void openStorage(Context context) {
        loadMap(context, brokerImagesKey, brokerImages);
        loadMap(context, brokerNamesKey, brokerNames);
    }

    // The registered accounts' maps and the scanner.
    public static void init(Context context) {
        loadMap(context, mapImageKey, stateMap);
        loadMap(context, mapUrlKey, tokenMap);
        loadMap(context, mapUrl2Key, settingsMap);
        loadMap(context, mapNameKey, configMap);
        loadMap(context, spare2Key, keyToSpareText2);
        loadMap(context, spare3Key, keyToSpareText3);
        loadMap(context, spare4Key, keyToSpareText4);
        if (qrScanner == null || qrScanner.getContext() != context) {
            qrScanner = new ZXingScannerView(context);
        }
    }

    // Leaves scanning: stops the cameras; the next scan gets a fresh view.
    public static void exit(Context context) {
        for (ZXingScannerView view : new ZXingScannerView[]{scanner, qrScanner, scannerView}) {
            if (view != null) {
                view.stopCamera();
            }
        }
        scannerView = new ZXingScannerView(context);
    }

    public static void handleOtpCorrect(Context context) {
        sessionExpired = false;
        sessionTimeout = false;
        screenState = "P";
    }

    public static String cleanSecret(String secret) {
        return secret == null ? "" : secret.replaceAll("[\\s-]", "");
    }

    public static String getBuildValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    // ---- checks

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    // An HTTP HEAD answered below 400 within 5 s; else an IOException, on which the callers try their next host.
    public static boolean isUrlReachable(final String url) throws IOException {
        final boolean[] result = new boolean[1];
        final IOException[] failure = new IOException[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    result[0] = connection.getResponseCode() < 400;
                    connection.disconnect();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        try {
            thread.join(6000L);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        if (!result[0]) {
            throw new IOException("no answer below 400 from " + url);
        }
        return true;
    }

    public static boolean checkUrl(String url) {
        try {
            return isUrlReachable(url);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- dialogs

    public static void showLoading(Context context) {
        hideLoading(context);
        loadingDialog = ProgressDialog.show(context, null, null, true, false);
    }

    public static void hideLoading(Context context) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loadingDialog = null;
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void postDelayed2(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    // ---- instance members

    public String readSetting(Context context, String key) {
        return getString(context, key);
    }

    public String loadString(Context context, String key) {
        return getString(context, key);
    }

    public void writeSetting(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public void writeString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public void storeString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public void storeValue(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public void savePreference(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public int readInt(Context context, String key) {
        return getInt(context, key);
    }

    public int getLanguage(Context context, String key) {
        int stored = getInt(context, key);
        return stored == 0 ? language : stored;
    }

    // The saved language, else the one given.
    public int languageOf(Context context, int fallback) {
        int stored = getInt(context, languageKey);
        return stored == 0 ? fallback : stored;
    }

    public boolean readStatusFlag(Context context) {
        return prefs(context).getBoolean(statusKey, false);
    }

    public void writeStatusFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean(statusKey, flag).commit();
    }

    public boolean readModeFlag(Context context) {
        return prefs(context).getBoolean(modeKey, false);
    }

    public void writeModeFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean(modeKey, flag).commit();
    }

    // 0: no passcode set yet
    public void applyStoredState(Context context, int state) {
        passwordMode = state == 0 && isEmpty(getString(context, passcodeKey)) ? "N" : "C";
    }

    public int getIdleTimeoutMillis(Context context) {
        return prefs(context).getInt(idleTimeoutKey, idleTimeoutMillis);
    }

    public boolean isFingerprintEnabled(Context context) {
        return prefs(context).getBoolean(toggleKey, false);
    }

    public String getUuid(Context context, String key) {
        String uuid = getString(context, key);
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            saveString(context, key, uuid);
        }
        return uuid;
    }

    public void setUUID(Context context) {
        getUuid(context, deviceKey);
    }

    public void initialize(Context context) {
        init(context);
        syncSettings(context);
    }

    // The site URLs kept from the site mapping.
    public void syncSettings(Context context) {
        loadMap(context, tokenKey, this.siteUrlMap);
        String cached = this.siteUrlMap.get(siteCode);
        cachedUrl = cached == null ? "" : cached;
    }

    public void initSessionKey(Context context) {
        sessionKey = signingKey;
    }

    public void clearPendingRegistration(Context context) {
        registrationUrl = "";
        saveString(context, retryUrlKey, "");
    }

    // Registration values come encrypted under loginKey; "" when they do not decrypt.
    public String decryptValue(String value) {
        try {
            return SessionKeyFactory.decrypt(value, loginKey);
        } catch (Throwable e) {
            decryptFailed = true;
            return "";
        }
    }

    public static boolean isReachable(String url) throws IOException {
        return isUrlReachable(url);
    }

    public boolean isBlank(String text) {
        return isEmpty(text);
    }

    public boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public String getUserToBeDelete() {
        return this.userToBeDelete;
    }

    public void setUserToBeDelete(String user) {
        this.userToBeDelete = user == null ? "" : user;
    }

    public void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showExitDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void confirmExit(Activity activity, String message) {
        showExitDialog(activity, message);
    }
}
