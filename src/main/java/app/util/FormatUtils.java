/*
 * Holds shared number formats plus AES string helpers, an XML-resource-to-map reader and a
 * screen-width query. getInstance builds the singleton and, on its first call only, every static
 * DecimalFormat, each set to US separators by applyUsLocale; until that call those fields are
 * null. encrypt hex-encodes the cipher bytes, and decrypt hex-decodes its input before decrypting
 * with the same key. The methods that use the application context read it from AppSession, so that
 * context must be available when they run.
 */
package app.util;

import session.AppSession;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import app.error.AppException;

public final class FormatUtils {
    /**
     * Unique instance of class.
     */
    public static FormatUtils instance;

    /**
     * The formats come in triples per fraction-digit setting: one with a minus prefix, one with a
     * plus prefix, and a plain one.
     */
    public static DecimalFormat negativeFormat0;
    public static DecimalFormat positiveFormat0;
    public static DecimalFormat format0;

    public static DecimalFormat negativeFormat3to5;
    public static DecimalFormat positiveFormat3to5;
    public static DecimalFormat format3to5;

    public static DecimalFormat negativeFormat1Fraction;
    public static DecimalFormat positiveFormat1Fraction;
    public static DecimalFormat format1Fraction;

    public static DecimalFormat negativeFormat2;
    public static DecimalFormat positiveFormat2;
    public static DecimalFormat format2;

    public static DecimalFormat negativeFormat6;
    public static DecimalFormat positiveFormat6;
    public static DecimalFormat format6;

    /**
     * Data decryption method.<br>
     * <br>
     * Decrypts hex-encoded AES data with the given key; input that is not valid hex is used as raw bytes.
     */
    public static String decrypt(String srcData, String key) {
        // Odd-length or non-hex text such as "0a1" or "zz" makes decodeHex throw; those bytes then
        // come from the platform default charset.
        byte[] data;
        try {
            char[] chars = srcData.toCharArray();
            data = Hex.decodeHex(chars);
        } catch (DecoderException exc) {
            data = srcData.getBytes();
        }

        // The key's default-charset bytes become the AES key as they are; AES accepts only 16, 24
        // or 32 bytes, so a key of any other length fails at cipher init.
        byte[] raw1 = key.getBytes();

        SecretKeySpec skeySpec = null;
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128, sr);

            skeySpec = new SecretKeySpec(raw1, "AES");
        } catch (Exception e) {
            // The exception is discarded and execution moves on to the cipher step.
            int ignored = MarkupPatterns.DEFAULT_INDEX;
        }

        byte[] original = null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Only the cipher's output reaches the result; if this step fails, the catch below
            // runs and original stays null.
            original = cipher.doFinal(data);
        } catch (Exception e) {
            int ignored = MarkupPatterns.DEFAULT_INDEX;
        }

        // The bytes are decoded with the platform default charset, while encrypt encodes with
        // UTF-8, so non-ASCII text comes back unchanged only where the default charset is UTF-8.
        return new String(original);
    }

    /**
     * Data encryption method.<br>
     * <br>
     * Encrypts the UTF-8 bytes of the data with AES under the given key and returns them hex-encoded.
     */
    public static String encrypt(String srcData, String key) {
        // The key is handled as in decrypt: its default-charset bytes are used directly as the AES
        // key.
        byte[] raw1 = key.getBytes();

        SecretKeySpec skeySpec = null;
        try {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128, sr);

            skeySpec = new SecretKeySpec(raw1, "AES");
        } catch (Exception e) {
            int ignored = MarkupPatterns.DEFAULT_INDEX;
        }

        byte[] encrypted = null;
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            encrypted = cipher.doFinal(srcData.getBytes("UTF-8"));
        } catch (Exception e) {
            int ignored = MarkupPatterns.DEFAULT_INDEX;
        }

        // Each cipher byte becomes two lowercase hex characters, so byte 0x0A gives "0a", the form
        // decrypt decodes first.
        char[] out = Hex.encodeHex(encrypted);
        return new String(out);
    }

    /**
     * read resource from the XML and create a map from the mapped resource.
     */
    public static HashMap<String, String> parseXmlMap(String res) {
        HashMap<String, String> resourceMap = new HashMap<String, String>();
        Resources res1 = AppSession.getInstance().getContext().getResources();
        // Resolves the resource by name in the "xml" type of the app's own package. This lookup is
        // outside the try, so a failure here is not caught by this method.
        XmlResourceParser customCode = res1.getXml(res1.getIdentifier(res, "xml", AppSession.getInstance().getContext().getPackageName()));
        // key and value carry over across events, so an entry without its own text reuses the
        // previous value.
        String key = null;
        String value = null;
        try {
            int eventType = customCode.next();
            do {
                if (eventType == XmlPullParser.START_TAG) {
                    // Only elements named entry set the key, taken from their key attribute.
                    if (customCode.getName().equals("entry")) {
                        key = customCode.getAttributeValue(null, "key");
                        if (key == null)
                            throw new AppException("Key is NULL");
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    value = customCode.getText();
                    if (value == null)
                        throw new AppException("Value is NULL");
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Every end tag, including the root's, stores the current pair again, so a
                    // duplicate key keeps its later value. An end tag reached before both key and
                    // text are set throws.
                    if (value != null && key != null) {
                        resourceMap.put(key, value);
                    } else {
                        throw new AppException("Key or Value is NULL");
                    }
                }
                eventType = customCode.next();

            } while (eventType != XmlPullParser.END_DOCUMENT);

        } catch (Exception e) {
            // An exception ends parsing early, and the entries stored so far are returned; finally
            // closes the parser in either case.
            int ignored = MarkupPatterns.DEFAULT_INDEX;
        } finally {
            customCode.close();
        }

        return resourceMap;
    }

    /**
     * Make sure the format locale will be US for decimal characters.
     */
    public static void applyUsLocale(final DecimalFormat format) {
        // Under a locale with '.' grouping and ',' decimal, 1234.5 would print as "1.234,5"; with
        // US symbols it prints as "1,234.5". The symbols are replaced only when either separator
        // differs.
        if ((format.getDecimalFormatSymbols().getGroupingSeparator() != ',') || (format.getDecimalFormatSymbols().getDecimalSeparator() != '.')) {
            // NOTE: Just in case the default locale is not for US
            format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }
    }

    /**
     * method used to get unique instance of FormatUtils class
     */
    public static synchronized FormatUtils getInstance() {
        // Because the method is synchronized, concurrent first calls build the formats only once;
        // later calls only return instance.
        if (instance == null) {

            instance = new FormatUtils();

            // With zero fraction digits, values round to whole numbers, so -7.6 prints as -8.
            negativeFormat0 = new DecimalFormat();
            negativeFormat0.setNegativePrefix("-");
            negativeFormat0.setMinimumFractionDigits(0);
            negativeFormat0.setMaximumFractionDigits(0);
            applyUsLocale(negativeFormat0);

            positiveFormat0 = new DecimalFormat();
            positiveFormat0.setMinimumFractionDigits(0);
            positiveFormat0.setMaximumFractionDigits(0);
            // The plus prefix applies only to positive values, and negatives keep the minus
            // prefix, so 3 prints as "+3" and -3 as "-3".
            positiveFormat0.setPositivePrefix("+");
            applyUsLocale(positiveFormat0);

            format0 = new DecimalFormat();
            format0.setMinimumFractionDigits(0);
            format0.setMaximumFractionDigits(0);
            applyUsLocale(format0);

            negativeFormat3to5 = new DecimalFormat();
            negativeFormat3to5.setNegativePrefix("-");
            negativeFormat3to5.setMinimumFractionDigits(3);
            negativeFormat3to5.setMaximumFractionDigits(5);
            applyUsLocale(negativeFormat3to5);

            positiveFormat3to5 = new DecimalFormat();
            positiveFormat3to5.setPositivePrefix("+");
            positiveFormat3to5.setMinimumFractionDigits(3);
            positiveFormat3to5.setMaximumFractionDigits(5);
            applyUsLocale(positiveFormat3to5);

            // Short fractions are padded and long ones rounded: 1.2 gives "1.200" and 1.234567
            // gives "1.23457".
            format3to5 = new DecimalFormat();
            format3to5.setMinimumFractionDigits(3);
            format3to5.setMaximumFractionDigits(5);
            applyUsLocale(format3to5);

            negativeFormat1Fraction = new DecimalFormat();
            negativeFormat1Fraction.setNegativePrefix("-");
            negativeFormat1Fraction.setMaximumFractionDigits(1);
            negativeFormat1Fraction.setMinimumFractionDigits(1);
            applyUsLocale(negativeFormat1Fraction);

            positiveFormat1Fraction = new DecimalFormat();
            positiveFormat1Fraction.setPositivePrefix("+");
            positiveFormat1Fraction.setMaximumFractionDigits(1);
            positiveFormat1Fraction.setMinimumFractionDigits(1);
            applyUsLocale(positiveFormat1Fraction);

            // One fixed fraction digit: 2 prints as "2.0" and 2.46 as "2.5".
            format1Fraction = new DecimalFormat();
            format1Fraction.setMaximumFractionDigits(1);
            format1Fraction.setMinimumFractionDigits(1);
            applyUsLocale(format1Fraction);

            negativeFormat2 = new DecimalFormat();
            negativeFormat2.setNegativePrefix("-");
            negativeFormat2.setMaximumFractionDigits(2);
            negativeFormat2.setMinimumFractionDigits(2);
            applyUsLocale(negativeFormat2);

            // Two fixed digits, so 1.5 prints as "+1.50".
            positiveFormat2 = new DecimalFormat();
            positiveFormat2.setPositivePrefix("+");
            positiveFormat2.setMaximumFractionDigits(2);
            positiveFormat2.setMinimumFractionDigits(2);
            applyUsLocale(positiveFormat2);

            format2 = new DecimalFormat();
            format2.setMaximumFractionDigits(2);
            format2.setMinimumFractionDigits(2);
            applyUsLocale(format2);

            negativeFormat6 = new DecimalFormat();
            negativeFormat6.setNegativePrefix("-");
            negativeFormat6.setMaximumFractionDigits(6);
            negativeFormat6.setMinimumFractionDigits(6);
            applyUsLocale(negativeFormat6);

            positiveFormat6 = new DecimalFormat();
            positiveFormat6.setPositivePrefix("+");
            positiveFormat6.setMaximumFractionDigits(6);
            positiveFormat6.setMinimumFractionDigits(6);
            applyUsLocale(positiveFormat6);

            // Six fixed digits, so 0.5 prints as "0.500000".
            format6 = new DecimalFormat();
            format6.setMaximumFractionDigits(6);
            format6.setMinimumFractionDigits(6);
            applyUsLocale(format6);
        }

        return instance;
    }

    /**
     * Converts the pixel width into density-independent units and truncates the result: 1080 px at
     * density 2.75 gives 392.7, returned as 392. The method is not static, so it is called on the
     * instance from getInstance.
     */
    public Integer getScreenWidth() {
        return (int) (AppSession.getInstance().getContext().getResources().getDisplayMetrics().widthPixels / AppSession.getInstance().getContext().getResources()
                .getDisplayMetrics().density);
    }

}
