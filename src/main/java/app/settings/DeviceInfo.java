/*
 * Collects device and build facts for requests and the about screen: a persistent install id,
 * model, OS and app version strings, manifest metadata, the local IPv4 address, and values built
 * on the trade session. Most getters compute once and cache in static fields under the class lock,
 * so the first stored value lasts for the process. The install id feeds the session signature,
 * which buildEncryptedToken encrypts with Blowfish under the session's connection key. Both need
 * TradeSession.instance and its connection settings, and return fixed fallback strings when these
 * cannot be read.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import format.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import appcontext.AppContextHolder;
import app.quote.util.AuthCodeGenerator;
import com.securepreferences.SecurePreferences;
import app.market.request.TradeSession;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

public abstract class DeviceInfo {
    /**
     * Key under which the generated install id is stored in the secure preferences.
     */
    public static final String uniqueIdPrefKey = "PREF_UNIQUE_ID";
    public static String appVersion = null;
    public static String deviceModel = null;
    public static String osVersion = null;
    public static String uniqueId = null;

    /**
     * The synchronized modifier and the inner block lock the same class monitor; Java monitors are
     * reentrant, so the nesting cannot deadlock.
     */
    public static synchronized String getUniqueId() {
        String str;
        synchronized (DeviceInfo.class) {
            if (uniqueId == null) {
                // Store names are derived from the package name, so every launch of the same
                // install opens the same store.
                String prefFileName = AppContextHolder.getApplicationContent().getPackageName() + "_spref.xml";
                String prefName = NumberFormatter.digest(AppContextHolder.getApplicationContent().getPackageName()) + "-vendor";
                Context context = AppContextHolder.getApplicationContent();
                SecurePreferences securePrefs = new SecurePreferences(context, prefName, prefFileName);
                uniqueId = securePrefs.getString(uniqueIdPrefKey, null);
                // First launch only: a random UUID is created and committed synchronously, so
                // later launches return the same id.
                if (uniqueId == null) {
                    uniqueId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = securePrefs.edit();
                    editor.putString(uniqueIdPrefKey, uniqueId);
                    editor.commit();
                }
            }
            str = uniqueId;
        }
        return str;
    }

    /** The id this install sends as its device's. */
    public static String getDeviceId() {
        return getUniqueId();
    }

    public static synchronized String getManifestMetaData(String name) {
        String str;
        synchronized (DeviceInfo.class) {
            Context context = AppContextHolder.getApplicationContent();
            try {
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Bundle.get gives null for an absent key, so a missing entry returns null, while
                // a missing metaData bundle or a non-String value throws and returns the literal
                // "NULL".
                str = (String) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
            } catch (Throwable e) {
                e.printStackTrace();
                return "NULL";
            }
        }
        return str;
    }

    public static String getLocalIpAddress() {
        try {
            // Walks every interface and address in system order and returns the first non-loopback
            // address without a colon; with none, or on any failure, the result is the empty
            // string.
            Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                for (InetAddress inetAddr : Collections.list(it.next().getInetAddresses())) {
                    if (!inetAddr.isLoopbackAddress()) {
                        String hostAddress = inetAddr.getHostAddress();
                        // Skip IPv6 addresses (they contain ':')
                        if (hostAddress.indexOf(58) < 0) {
                            return hostAddress;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    public static synchronized String getDeviceModel() {
        String str;
        synchronized (DeviceInfo.class) {
            if (deviceModel == null) {
                // Concatenating with "" turns a null model into the text "null" instead of a null
                // return.
                deviceModel = "" + Build.MODEL;
            }
            str = deviceModel;
        }
        return str;
    }

    public static String getSessionId() {
        try {
            AppContextHolder.getActivityContext();
            boolean loggedIn = ExtendedApplication.loggedIn;
            return NumberFormatter.getIdentifier();
        } catch (Throwable e) {
            // Any failure is printed and reported as null.
            e.printStackTrace();
            return null;
        }
    }

    public static String getSessionIdFallback() {
        try {
            AppContextHolder.getActivityContext();
            boolean loggedIn = ExtendedApplication.loggedIn;
            return NumberFormatter.getIdentifier();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Accepts value when it is null, when neither digest could be computed, or when it equals
     * either lowercase digest; if both digests fail, any value matches.
     */
    public static boolean isSessionMatch(String value) {
        String sessionId = null;
        String sessionIdFallback = null;
        try {
            // Each digest has its own try, so a failure in one still lets the other be compared.
            sessionId = NumberFormatter.digest(getSessionId()).toLowerCase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            sessionIdFallback = NumberFormatter.digest(getSessionIdFallback()).toLowerCase();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        return value == null || (sessionId == null && sessionIdFallback == null) || value.equals(sessionId) || value.equals(sessionIdFallback);
    }

    public static synchronized String getOsVersion() {
        String str;
        synchronized (DeviceInfo.class) {
            if (osVersion == null) {
                // A release of "13" gives "Android_13".
                osVersion = "Android_" + Build.VERSION.RELEASE;
            }
            str = osVersion;
        }
        return str;
    }

    public static String getSessionSignature() {
        try {
            // SiteID comes from the live session; a missing session or setting throws and yields
            // "1__2__3".
            String siteCode = TradeSession.instance.getConnectionSessionSetting().SiteID;
            // The site id appears in clear and again inside the digest input with the install id,
            // e.g. site "S1" gives "S1__" followed by digest("S1__" + uniqueId).
            return siteCode + "__" + NumberFormatter.digest(siteCode + "__" + getUniqueId());
        } catch (Throwable e) {
            return "1__2__3";
        }
    }

    public static String buildEncryptedToken() {
        try {
            long cloned_currentTimeMillis = System.currentTimeMillis() / 1000;
            // Seconds since the epoch in hex plus a random 0 to 999 in hex, e.g. 1000 s and 255
            // give "3e8_ff".
            String signature = Long.toHexString(cloned_currentTimeMillis) + "_" + Integer.toHexString(new Random().nextInt(1000));
            String encDataInput = signature + "__" + getSessionSignature();
            String wKeyCode = TradeSession.instance.getConnectionSessionSetting().ConnectionKey;
            int dataLength = encDataInput.length();
            // Pad with spaces to the cipher's 8-byte block size
            int encDataLength2 = 8 - (dataLength % 8);
            for (int i = 0; i < encDataLength2; i++) {
                encDataInput = encDataInput + " ";
            }
            // The key text is the session's ConnectionKey; the padded UTF-8 bytes are encrypted
            // and returned as hex.
            byte[] encrypted = AuthCodeGenerator.encryptBlowfish(wKeyCode, encDataInput.getBytes("UTF-8"));
            return AuthCodeGenerator.toHex(encrypted);
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure, including a missing session, yields an empty token.
            return "";
        }
    }

    public static synchronized String getAppVersion() {
        String str;
        synchronized (DeviceInfo.class) {
            if (appVersion == null) {
                Context context = AppContextHolder.getApplicationContent();
                String versionName = null;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    // Set before the metadata read, so a missing or non-Integer buildVersionCode
                    // still leaves the plain version name.
                    appVersion = packageInfo.versionName;
                    Integer buildVersionCode = (Integer) context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("buildVersionCode");
                    buildVersionCode.intValue();
                    // versionName "2.1" with buildVersionCode 45 gives "2.1.45".
                    appVersion = String.format("%s.%d", versionName, buildVersionCode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (appVersion == null) {
                    // Reached only when even the version name could not be read.
                    appVersion = "empty";
                }
            }
            str = appVersion;
        }
        return str;
    }

    public static synchronized String buildAboutText() {
        String buildString;
        synchronized (DeviceInfo.class) {
            // Each line ends in CRLF; the version label comes first, then three manifest entries,
            // a blank line, and the server and session details.
            StringBuilder builder = new StringBuilder().append(getVersionLabel().concat("\r\n"));
            StringBuilder builder2 = builder.append("Version Hash :  " + getManifestMetaData("AYVersionHash") + "\r\n");
            StringBuilder builder3 = builder2.append("Build PC :  " + getManifestMetaData("AYBuildPC") + "\r\n");
            StringBuilder builder4 = builder3.append("Build Time :  " + getManifestMetaData("AYBuildDateTime") + "\r\n");
            StringBuilder builder5 = builder4.append("\r\n");
            StringBuilder builder6 = builder5.append("ServerHost :  " + TradeSession.instance.getDefaultTradeServerAddress() + "\r\n");
            String lastUserName = ExtendedApplication.lastUserName;
            // Cuts from "/file" onward, matched case-insensitively; a match at position 0 is not
            // cut.
            int fileParameterPosition = lastUserName.toLowerCase().indexOf("/file");
            if (fileParameterPosition > 0) {
                lastUserName = lastUserName.substring(0, fileParameterPosition);
            }
            StringBuilder builder7 = builder6.append("Setting :  " + lastUserName + "\r\n");
            // The kyc, Token, CNEnabled and PushEnabled lines are fixed texts, not read from any
            // setting.
            StringBuilder builder8 = builder7.append(new StringBuilder().append("kyc :  ").append("Not Enabled").append("\r\n").toString());
            String tokenHost = ExtendedApplication.mtsWebHostAddress;
            int mtsPosition = tokenHost.toLowerCase().indexOf("/mts.web");
            if (mtsPosition > 0) {
                tokenHost = tokenHost.substring(0, mtsPosition);
            }
            String str = "Not Enabled";
            StringBuilder builder9 = builder8.append(new StringBuilder().append("Token :  ").append(str).append("\r\n").toString());
            StringBuilder builder10 = builder9.append("\r\n");
            StringBuilder builder11 = builder10.append(new StringBuilder().append("CNEnabled :  ").append("NO").append("\r\n").toString());
            StringBuilder builder12 = builder11.append(new StringBuilder().append("PushEnabled :  ").append("NO").append("\r\n").toString());
            buildString = builder12.toString();
        }
        return buildString;
    }

    public static synchronized String getVersionLabel() {
        String str;
        synchronized (DeviceInfo.class) {
            Context context = AppContextHolder.getApplicationContent();
            String version = getAppVersion();
            String prefix = context.getResources().getString(R.string.settingview_version_text);
            String tag = "";
            // Environment tag by ordinal (appEnv - 1): 0 = ST, 1 = UAT, 3 = QA
            switch (ExtendedApplication.instance.appEnv - 1) {
                case 0:
                    tag = "ST";
                    break;
                case 1:
                    tag = "UAT";
                    break;
                case 3:
                    tag = "QA";
                    break;
                default:
                    break;
            }
            // The prefix comes from resources and the version from getAppVersion; when no tag
            // applies, the label ends in a trailing space.
            str = prefix + " " + version + " " + tag;
        }
        return str;
    }
}
