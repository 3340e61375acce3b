package format;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import hk.com.lanberel.ExtendedApplication;

import java.security.MessageDigest;

public final class NumberFormatter {

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format("%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    // MD5, upper-case hex (the price login: LOGIN=<time>-<lower(hash(token+time))>).
    public static String hash(String text) {
        return hex("MD5", text);
    }

    // SHA-1, upper-case hex (device and session signatures).
    public static String digest(String text) {
        return hex("SHA-1", text);
    }

    // The app's identity the gateway knows it by (connection_session_setting PubKey = digest of it): the
    // signing certificate of the installed package, hex; the package name when the package is unsigned.
    public static String getIdentifier() {
        Context context = ExtendedApplication.appContext;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toCharsString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return context.getPackageName();
    }
}
