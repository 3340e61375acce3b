package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtils {

    /**
     * @param dateString: 20160909
     * @return Date(), or null if it cannot be parsed
     */
    public static Date parseCompactDate(String dateString) {
        SimpleDateFormat compactDUF = new SimpleDateFormat("yyyyMMdd");
        try {
            return compactDUF.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param dateString: 2016-09-09, or a date-time that starts with it
     * @return Date(), or null if it cannot be parsed
     */
    public static Date parseDate(String dateString) {
        SimpleDateFormat dateDUF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateDUF.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param date: Date()
     * @param pattern: "yyyy-MM-dd HH:mm:ss"
     * @return the formatted date, or "" on failure
     */
    public static String formatDate(Date date, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("yyyy-MM-dd");
    }

}
