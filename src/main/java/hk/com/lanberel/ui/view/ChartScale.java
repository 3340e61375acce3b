package hk.com.lanberel.ui.view;

public final class ChartScale {

    /** y of value on a chart whose top (at y = top) shows max and whose height spans range. */
    public static float scaleValue(float max, float value, float height, float range, float top) {
        return (max - value) * height / range + top;
    }
}
