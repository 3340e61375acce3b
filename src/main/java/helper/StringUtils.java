package helper;

public final class StringUtils {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** y of a volume bar's top: the bar's height is value / scale of the area, measured up from its bottom. */
    public static float barTop(float max, float value, int areaHeight, float scale, int top) {
        return (max - value) * areaHeight / scale + top;
    }
}
