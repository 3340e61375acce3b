package hk.com.lanberel;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.compat.ReceiverCompat;
import app.config.AppEnvironment;
import app.config.ConfigManager;
import app.market.request.TradeSession;
import app.quote.util.LifecycleApplication;
import app.quote.util.MarketInfoBridge;
import app.settings.AppSettings;
import app.settings.LanguageManager;
import app.util.AppContext;
import app.wrapper.WrapperRegistry;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's application: holds the app-wide state (the application context, the activity on top), the
 * build's switches and the servers' addresses, and restarts the login screen when the session ends.
 */
public class ExtendedApplication extends LifecycleApplication {

    public static ExtendedApplication instance;
    public static Context appContext;
    public static Activity topActivity;
    public static String appPackageName;

    // The build's switches. This build is the HK one: the CN layouts and modes are off.
    public static boolean loggedIn = false;
    public static boolean isLoggedIn = false;
    public static boolean isLocked = false;
    public static boolean isCnVersion = false;
    public static boolean isPCHK = false;
    public static boolean isMobile = true;
    public static boolean debugMode = false;
    public static boolean debugLogging = false;
    public static boolean logEnabled = false;
    public static boolean hkcnMode = false;
    public static boolean hkcnModeSelected = false;
    public static boolean globalFlag = false;
    public static boolean loginFlag = false;
    public static boolean inputFlag = false;
    public static boolean forceLogout = false;
    public static boolean checkPermissionsOnStart = true;
    public static boolean secureWhenPaused = false;
    public static boolean allowRotation = false;
    public static boolean enableUpdateCheck = false;
    public static boolean enableNewsFeed = false;
    public static boolean enableQuotePush = true;
    public static boolean enableInit = false;
    public static boolean compressionSupported = true;
    public static boolean keepAliveEnabled = true;
    public static boolean optionTradingEnabled = false;
    public static boolean useExchangeCode = false;
    public static boolean useExtendedQuoteFields = false;
    public static boolean useAlternateLayout = false;
    public static boolean hideCloseContractEntries = false;
    public static boolean sortFundIOByDate = false;

    // State the session and the screens set
    public static boolean isNetworkReachable = true;
    public static boolean sessionActive = true;
    public static boolean forceUpdate = false;
    public static boolean managedClientsSkipped = false;
    public static boolean usePriceV2Format = false;
    public static boolean useUpdatedNewsApi = false;
    public static boolean forceUseV2Format = false;
    public static boolean isTablet = false;
    public static boolean isTestBuild = false;
    public static String loginToken = "";
    public static String sessionKey = "";
    public static String deviceToken = "";
    public static String pushToken = "";
    public static String testKeyName = "";
    public static String lastUserName = "";
    public static int maxRetries = 0;
    public static int languageMode = 0;
    public static int themeMode = 0;
    public static int siteMode = 0;
    public static ArrayList activityStack = new ArrayList();
    // client account -> key: every account's (saved under AppSettings.fullClientListKey), and those with fingerprint
    // login (AppSettings.fingerprintClientListKey)
    public static HashMap<String, String> cacheMap = new HashMap<>();
    public static HashMap<String, String> sessionMap = new HashMap<>();

    // Markets
    public static String[] extraHosts = {};
    public static String[] supportedCodes = {"HKEX", "SHA", "SZA", "US"};
    public static String[] nostroMarkets = {"US"};
    public static String[] trustedDomains = {".broker-gateway.example", ".broker.example"};

    // Limits and timings
    public static int imageMaxBytes = 1024 * 1024;
    public static int imageMaxWidth = 1280;
    public static int imageMaxHeight = 1280;
    public static int imageQuality = 80;
    public static int oneDayMs = 24 * 60 * 60;
    public static int retryDelayMs = 30000;
    public static long defaultOrderJournalFromDay = 0;
    public static int adsDelaySeconds = 3;
    public static long keepAliveUpInterval = 30000L;
    public static long keepAliveDownInterval = 30000L;
    public static long connectTimeoutMs = 30000L;
    public static long readTimeoutMs = 30000L;

    // Web pages and services; the redirector takes the page id and the language
    public static String brandName = "";
    public static String siteCode = "";
    public static String redirectUrl = "https://ws.broker.example:9443/r/rd?platform=Android";
    public static String disclaimerUrl = redirectUrl + "&id=9999&lang=%s";
    public static String disclaimerUrlDzhi = redirectUrl + "&id=9999&lang=";
    public static String helpUrlEng = redirectUrl + "&lang=en";
    public static String helpUrlBig5 = redirectUrl + "&lang=tc";
    public static String helpUrlGb = redirectUrl + "&lang=sc";
    // on the broker's web-service host: the order input's help pages (SecWebViewActivity adds the language), push, the update check
    public static String conditionUrl = "http://ws.broker.example/page/condition";
    public static String conditionUrlAlt = "http://ws.broker.example/page/condition-trigger-price";
    public static String conditionUrlDefault = "http://ws.broker.example/page/condition-stop-limit-price";
    public static String orderTypeUrl = "http://ws.broker.example/page/ordertype";
    public static String orderTypeHelpUrl = "";
    public static String conditionHelpUrl = "";
    public static String triggerPriceHelpUrl = "";
    public static String stopLimitPriceHelpUrl = "";
    public static String secWebViewUrl = "";
    public static String pendingUrl = "";
    public static String pushUrl = "http://ws.broker.example/push/";
    public static String updateUrlWs = "http://ws.broker.example/app/update?platform=Android";
    public static String updateUrlMobile = "http://uat.trading.example/app/update?platform=Android";
    public static String mtsWebHostAddress = "http://prod.marketdata.example/mts.web/shk/";
    // the A+H mapping of the Shanghai and Shenzhen markets on the market-data host (%s: the web-service auth code)
    public static String shUrlTemplate = mtsWebHostAddress + "ahm.aspx?mp=SH&ac=%s";
    public static String szUrlTemplate = mtsWebHostAddress + "ahm.aspx?mp=SZ&ac=%s";
    // services this build has no address of: the gateway's user_setting names them where the broker has them
    public static String chartUrlTemplate = "";
    // code, market, 0, width, height, realtime
    public static String chartUrlFormat = "";
    public static String softwareTokenAESKey = "";
    public static String fundBondTokenKey = "";

    public static final Config config = new Config();
    public static final Config appConfig = config;
    public static final Config serverConfig = config;

    // Per-app values
    public int appEnv = 3;
    public boolean initialized = false;
    public boolean isRegistered = true;
    public boolean allowBackNav = true;
    public boolean enableAnimations = false;
    // pages of the main screen: home, and the quote page that a product opens in
    public int homePage = 0;
    public int retryCount = 0;
    public int lastLangId = 0;
    public int fontId = 0;
    public String defaultTabId = "0";
    public int defaultOrderExpiryDateOffset = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The build's server settings: the trading server's TLS and host check, the order confirmation, web pages. */
    public static final class Config {
        public boolean sslSupported = false;
        public boolean verifyHostName = true;
        public boolean isComfirmationDialogEnable = true;
        public String greyMarketUrl = "";

        public String getGreyMarketUrl() {
            return this.greyMarketUrl;
        }
    }

    public ExtendedApplication() {
        instance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        appPackageName = base.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appPackageName = getPackageName();
        AppContext.setGlobalContext(this);
        WrapperRegistry.setWrapperInstance(MarketInfoBridge.INSTANCE);
        AppEnvironment.INSTANCE.context = this;
        AppEnvironment.INSTANCE.paramConfig = new ConfigManager();
        AppEnvironment.INSTANCE.paramConfig.populate();
        try {
            HashMap<String, String> saved = AppSettings.instance.getFullClientList();
            if (saved != null) {
                cacheMap = saved;
            }
            saved = AppSettings.instance.getFingerPrintClientList();
            if (saved != null) {
                sessionMap = saved;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        isNetworkReachable = checkNetworkReachable();
        ReceiverCompat.registerReceiver(this, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isNetworkReachable = checkNetworkReachable();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.initialized = true;
    }

    public final boolean checkNetworkReachable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ExtendedApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The fragment's activity, or the activity on top when there is no fragment or it is detached. */
    public static Activity getActivityFromFragment(Fragment fragment) {
        Activity activity = fragment != null ? fragment.getActivity() : null;
        return activity != null ? activity : topActivity;
    }

    public static Context getFragmentContext(Fragment fragment) {
        Activity activity = getActivityFromFragment(fragment);
        return activity != null ? activity : appContext;
    }

    public static String getSoftwareTokenAESKey() {
        return softwareTokenAESKey;
    }

    public static String getFundBondTokenKey() {
        return fundBondTokenKey;
    }

    public static boolean getShowADs() {
        return instance.getBANNERENABLE();
    }

    public static boolean isFundModule() {
        return false;
    }

    public final void setTopActivityContext(Activity activity) {
        topActivity = activity;
    }

    @Override
    public boolean onActivityResumed(Activity activity) {
        topActivity = activity;
        return super.onActivityResumed(activity);
    }

    public final void runOnMainThread(Runnable runnable, long delayMillis) {
        this.mainHandler.postDelayed(runnable, delayMillis);
    }

    public final boolean isPackageVariant(String variant) {
        return getPackageName().toLowerCase().contains(variant.toLowerCase());
    }

    public int getDEFAULT_LANGUAGE() {
        return 1;
    }

    public boolean getBANNERENABLE() {
        return false;
    }

    public ImageView.ScaleType getUrlbannerType() {
        return ImageView.ScaleType.FIT_XY;
    }

    public String getUrlbannerlink() {
        return "";
    }

    public String getUrlbannerlink_tc() {
        return "";
    }

    public String getUrlbannerlink_sc() {
        return "";
    }

    public String getHkidrAgreementUrl() {
        return redirectUrl + "&id=9998&lang=" + LanguageManager.INSTANCE.getXMLMessageLanguageKeyForRedirection();
    }

    /** The screen the app opens on before login; an app with its own screen names it. */
    public Class getBeforeLoginActivityClass() {
        return BeforeLoginMainActivity.class;
    }

    /** Ends the session and goes back to the screen before login, showing the message there if one is given. */
    public final void startLoginActivity(String messagePrompt) {
        try {
            TradeSession.instance.resetAndDisconnect();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Intent intent = new Intent(this, getBeforeLoginActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (messagePrompt != null) {
            intent.putExtra(ExtendedActivity.messagePromptKey, messagePrompt);
        }
        startActivity(intent);
    }

    /** The language, the theme or the mode changed: the screen on top is built again with them. */
    public final void onAppReady() {
        if (topActivity != null) {
            topActivity.recreate();
        }
    }
}
