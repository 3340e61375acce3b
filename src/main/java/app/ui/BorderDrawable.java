/*
 * Drawable that fills its bounds with one colour and then paints solid strips of the border colour
 * along each enabled edge, inside the bounds. Defaults are a white fill, a gray border and all
 * four edges on.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import hk.com.lanberel.ExtendedApplication;

public final class BorderDrawable extends Drawable {

  /**
   * One density-independent pixel in device pixels, computed once when the class loads; at density
   * 3 each strip is 3 pixels thick.
   */
  public static final float borderWidth = (float) 1.0 * ExtendedApplication.instance.getApplicationContext().getResources().getDisplayMetrics().density;

  public boolean top = true;
  public boolean bottom = true;
  public boolean left = true;
  public boolean right = true;

  public final Paint fillPaint;
  public final Paint strokePaint;

  public BorderDrawable() {
    super();

    fillPaint = new Paint();
    fillPaint.setARGB(255, 255, 255, 255);
    fillPaint.setStrokeWidth(2);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint();
    strokePaint.setARGB(255, 170, 170, 170);
    strokePaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Changes show up at the next draw.
   */
  public void setEdges(boolean top, boolean bottom, boolean left, boolean right) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }

  @Override
  public void draw(Canvas canvas) {

    Rect rect = getBounds();

    // The fill covers the whole bounds first so the strips drawn after it sit on top.
    canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, fillPaint);

    // Strips are filled rectangles, which is why strokePaint uses FILL style; at each corner two
    // strips overlap.
    if (left)
      canvas
          .drawRect(rect.left, rect.top, rect.left + borderWidth, rect.bottom, strokePaint);
    if (top)
      canvas
          .drawRect(rect.left, rect.top, rect.right, rect.top + borderWidth, strokePaint);
    if (right)
      canvas
          .drawRect(rect.right - borderWidth, rect.top, rect.right, rect.bottom, strokePaint);
    if (bottom)
      canvas
          .drawRect(rect.left, rect.bottom - borderWidth, rect.right, rect.bottom, strokePaint);
  }

  /**
   * Alpha and colour filters are ignored; colours change only through setFillColor and
   * setStrokeColor.
   */
  @Override
  public void setAlpha(int arg0) {
  }

  @Override
  public void setColorFilter(ColorFilter arg0) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }

  public void setFillColor(int color) {
    // Splits the packed ARGB int into channels, so 0x80FF0000 gives alpha 128, red 255, green 0
    // and blue 0.
    fillPaint.setARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
  }

  public void setStrokeColor(int color) {
    strokePaint.setARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
  }
}
