/*
 * Keeps the paints, path and colour stops for drawing card shadows. One base colour becomes three
 * alpha levels used for the shadow gradient.
 */
package cardview;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowHelper {
    /**
     * Each stops array matches the length of the colour array with the same suffix, three entries
     * or four.
     */
    public static final float[] gradientStops = {0F, 0.5F, 1F};
    public static final float[] gradientStopsWide = {0F, 0.0F, 0.5F, 1F};
    public static final int[] shadowColorsWide = new int[4];
    public static final int[] shadowColors = new int[3];

    public final Paint shadowPaint = new Paint();

    public int shadowMidColor;
    public int shadowStartColor;
    public int shadowEndColor;

    public final Paint cornerPaint = new Paint();
    {
        cornerPaint.setColor(Color.TRANSPARENT);
    }

    public final Paint edgePaint;
    public final Paint edgeShadowPaint;

    public final Path path = new Path();

    public ShadowHelper() {
        setShadowColor(Color.BLACK);

        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
        // Copies edgePaint's dither flag and fill style.
        edgeShadowPaint = new Paint(edgePaint);
    }

    public Paint getShadowPaint() {
        return shadowPaint;
    }

    /**
     * Keeps the colour's RGB and replaces its alpha with 68, 20 and 0 out of 255, fading from
     * about a quarter opacity to fully transparent. Only the start colour goes onto shadowPaint.
     */
    public void setShadowColor(int color) {
        shadowStartColor = ColorUtils.setAlphaComponent(color,68);
        shadowMidColor = ColorUtils.setAlphaComponent(color,20);
        shadowEndColor = ColorUtils.setAlphaComponent(color,0);
        shadowPaint.setColor(shadowStartColor);
    }
}
