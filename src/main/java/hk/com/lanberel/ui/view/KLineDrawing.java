package hk.com.lanberel.ui.view;

import android.graphics.Paint;

import java.text.NumberFormat;

public final class KLineDrawing {

    /** Sets the paint's colour and starts a label with the given caption. */
    public static StringBuilder buildLabel(Paint paint, int color, String caption) {
        paint.setColor(color);
        return new StringBuilder(caption);
    }

    /** (extent - size) / divisor + origin: where to put something of size centred in extent. */
    public static int computeOffset(int extent, int size, int divisor, int origin) {
        return (extent - size) / divisor + origin;
    }

    /** Left x of the bar at index. */
    public static int computeX(int index, int startIndex, int step, int left) {
        return (index - startIndex) * step + left;
    }

    public static String formatNumber(NumberFormat format, double value, StringBuilder builder) {
        builder.append(format.format(value));
        return builder.toString();
    }
}
