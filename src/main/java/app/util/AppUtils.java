/*
 * Static helpers shared across the app: dp-to-pixel conversion, app-type checks, numeric tests,
 * formatting with Chinese magnitude units, asset and stream reading, and local IP lookup. The
 * resources field and the decimal formats are built once when the class loads, from the global
 * context.
 */
package app.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import app.config.AppEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;

public abstract class AppUtils {

    /**
     * Requires AppContext.getGlobalContext() to return a context when this class first loads;
     * otherwise class initialisation fails.
     */
    public final static Resources resources = AppContext.getGlobalContext().getResources();
    /**
     * DecimalFormat is not synchronized, so these shared instances must not be used from several
     * threads at once.
     */
    public static final DecimalFormat twoDecimalFormat;
    public static final DecimalFormat onePointDecimalFormat;
    public static final DecimalFormat percentDecimalFormat;

    static {
        AppContext.getGlobalContext().getFilesDir().getAbsolutePath();
        new Handler(Looper.getMainLooper());
        twoDecimalFormat = new DecimalFormat("0.00");
        onePointDecimalFormat = new DecimalFormat("0.0");
        // The % pattern multiplies by 100, so 0.1234 formats as 12.34%.
        percentDecimalFormat = new DecimalFormat("0.00%");
    }

    public static int dpToPx(float value) {
        final float density = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        final float px = value * density + 0.5f;

        return (int) px;
    }

    /**
     * Each app-type check compares the configured type with one fixed tag, exactly and
     * case-sensitively.
     */
    public static boolean isAJZQ() {
        return (AppEnvironment.getInstance().getAppType().equals("ajzq")) ? true : false;
    }

    public static boolean isHTZQ() {
        return (AppEnvironment.getInstance().getAppType().equals("htzq")) ? true : false;
    }

    public static boolean isSCZQ() {
        return (AppEnvironment.getInstance().getAppType().equals("sczq")) ? true : false;
    }

    public static boolean isXSD() {
        return (AppEnvironment.getInstance().getAppType().equals("xsdzq")) ? true : false;
    }

    public static boolean isHKTrade() {
        return (AppEnvironment.getInstance().getAppType().equals("hk")) ? true : false;
    }

    public static boolean isZXZQ() {
        return (AppEnvironment.getInstance().getAppType().equals("zxzq")) ? true : false;
    }

    public static boolean isSXZQ(){
        return (AppEnvironment.getInstance().getAppType().equals("sxzq")) ? true : false;

    }

    public static boolean isNearZero(float value) {
        // Both bounds are strict, so exactly 0.00001 is not near zero.
        if ((value < 0.00001f) && (value > -0.00001f)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCommandCode(int command) {
        // Keeps bits 8 to 15 only: 0x2345 masks to 0x2300 and matches, while 0x2445 does not.
        return (0x2300 == (command & 0xff00));
    }

    /**
     * 检查是否数字
     *
     * @param str
     *            检查内容
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() <= 0) {
            return false;
        }

        // Works on encoded bytes, so any non-ASCII character yields bytes outside the digit range
        // and fails.
        byte[] bytes = str.getBytes();
        for (int i = 0; i < bytes.length; i++) {

            // 第一个字符如果是符号，则略过
            if (i == 0 && bytes[i] == '-') {
                continue;
            }

            // Only ASCII digits pass, so "1.5" and "+3" return false, while "-12" and a lone "-"
            // return true.
            if (bytes[i] < 0x30 || bytes[i] > 0x39) {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks the unit from the count of characters before the decimal point, a leading minus
     * included: up to 4 keeps the plain value, 5 to 8 divides by 10000, 9 to 11 by 100000000, and
     * 12 or more by 100000000000.
     */
    public static String formatWithUnit(String strValue) {
        String cnUnit1 = "万";
        String cnUnit2 = "亿";
        String cnUnit3 = "千亿";

        // 处理科学计数法
        if (strValue.contains("E") || strValue.contains("e")) {
            // Expands exponent notation first, so "1.5E3" becomes "1500.00000000" and is measured
            // by its integer part, giving "1500".
            strValue = "" + new DecimalFormat("0.00000000")
                    .format(new BigDecimal(strValue));
        }

        // 以"-"结尾，原样显示
        if (strValue.endsWith("-"))
            return strValue;

        int len = strValue.length();
        int pos = strValue.indexOf(".");
        if (pos < 0)
            pos = len;

        double f = 1;
        String cnUnit = "";

        if (pos < 5)
        {
            f = 1;
            cnUnit = "";
        }
        else if (pos < 9)
        {
            f = 10000;
            cnUnit = cnUnit1;
        }
        else if (pos < 12)
        {
            f = 100000000;
            cnUnit = cnUnit2;
        }
        else
        {
            f = 100000000000.0;
            cnUnit = cnUnit3;
        }

        try {
            // Scaled values get two decimals and plain ones none: "123456.78" has 6 integer
            // characters, so it becomes "12.35万", while "1234.4" becomes "1234".
            strValue = String.format("%." + ((f == 1) ? 0 : 2) + "f",
                    Double.parseDouble(strValue) / f);
        }
        catch (Exception e) {
        }

        // If parsing failed, the original text is kept but the unit is still appended.
        strValue += cnUnit;

        return strValue;
    }

    /**
     * Reads the whole "tt.bks" asset into memory; returns null if opening or reading fails.
     */
    public static byte[] getSSLBytes() {
        InputStream inputStream = null;
        byte[] output = null;
        try {
            inputStream = resources.getAssets().open("tt.bks");
            output = readAllBytes(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.getMessage();
        }
        return output;
    }

    public static byte[] getLicenseBytes() {
        return new byte[100];
    }

    public static float getDensity() {
        return resources.getDisplayMetrics().density;
    }
    public static int getHeight() {
        return 1000;
    }

    public static int getWidth() {
        return 1000;
    }

    /**
     * Copies the stream in 100-byte chunks until end of stream; returns null on an I/O error, and
     * leaves closing the input stream to the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream bytebuff = new ByteArrayOutputStream();
        try {
            byte[] input = new byte[100];
            int resLength;
            while ((resLength = inputStream.read(input)) != -1) {
                bytebuff.write(input, 0, resLength);
            }
            return bytebuff.toByteArray();
        } catch (IOException e) {
            e.getMessage();
        } finally {
            try {
                bytebuff.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
        return null;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address in the system's interface order, which may be
            // IPv4 or IPv6; null if none is found or the lookup fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.toString();
        }
        return null;
    }

    public static DecimalFormat getPersentDecimalFormat() {
        return twoDecimalFormat;
    }

    public static DecimalFormat getOnePointDecimalFormat() {
        return onePointDecimalFormat;
    }

    public static double roundToTwoDecimals(double number) {
        try {
            // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below
            // itself, rounds to 2.67; NaN or infinity throws and yields 0.
            BigDecimal bigDecimal = new BigDecimal(number);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
