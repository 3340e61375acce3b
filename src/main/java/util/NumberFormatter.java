package util;

import app.market.request.TradeSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Arrays;
import hk.com.lanberel.ExtendedApplication;

public final class NumberFormatter {

    // MD5, upper-case hex
    public static String hash(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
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

    // The first length bytes of a message under the session's whole-message cipher (l8.NumberFormatter.encrypt),
    // deciphered; null when it cannot.
    public static byte[] decode(int length, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TradeSession.instance.encryptionKey.getBytes("UTF-8"), "Blowfish"));
            return cipher.doFinal(input, 0, length - length % 8);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    // A gzip stream (magic 1f 8b).
    public static boolean isCompressed(byte[] input) {
        return input != null && input.length > 2 && (input[0] & 0xFF) == 0x1F && (input[1] & 0xFF) == 0x8B;
    }

    public static byte[] decompress(byte[] input) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(input));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        formatting.NumberFormatter.registerReceiver(context, receiver, filter);
    }

    /** A change, to three decimals at most. */
    public static String format(double value) {
        return new DecimalFormat("#,##0.###").format(value);
    }

    public static int indexOfMarket(String market) {
        return Arrays.asList(ExtendedApplication.extraHosts).indexOf(market);
    }
}
