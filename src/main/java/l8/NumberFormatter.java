package l8;

import app.market.request.TradeSession;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.text.DecimalFormat;

public final class NumberFormatter {

    // The optional whole-message cipher of the trading session: Blowfish/ECB/NoPadding under the session's
    // encryptionKey; the caller pads the message to whole 8-byte blocks. null when it cannot.
    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TradeSession.instance.encryptionKey.getBytes("UTF-8"), "Blowfish"));
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Made by its callers on first use. */
    public static DecimalFormat currencyFormat;

    public static double parseDouble(String text) {
        return formatting.NumberFormatter.parseDouble(text);
    }

    public static int parseInt(String text) {
        return formatting.NumberFormatter.parseInt(text);
    }

    public static String formatThreeDecimals(String text) {
        return formatting.NumberFormatter.formatWithDecimals(3, text);
    }

    public static String formatNumber(int maxDecimals, String text) {
        return formatting.NumberFormatter.format(maxDecimals, text);
    }

    public static String formatNumber(String text) {
        return formatting.NumberFormatter.format(text);
    }

    public static String formatAmount(String value, double rate) {
        return formatting.NumberFormatter.format(value, rate);
    }
}
