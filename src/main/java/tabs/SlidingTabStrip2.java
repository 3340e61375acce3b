package tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs of a sliding tab layout: draws a bottom border, dividers between the tabs and an indicator
 * under the selected tab that follows the pager's scrolling (selectedPosition, selectionOffset).
 */
public class SlidingTabStrip2 extends LinearLayout {
    public static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    public static final int DEFAULT_BOTTOM_BORDER_COLOR = 0x26000000;

    public final int bottomBorderThickness;
    public final int indicatorThickness;
    public final Paint bottomBorderPaint;
    public final Paint indicatorPaint;
    public final Paint dividerPaint;
    public final SimpleTabColorizer defaultTabColorizer;
    public TabColorizer2 customTabColorizer;
    public int selectedPosition;
    public float selectionOffset;
    public boolean highlightEnabled = true;

    public SlidingTabStrip2(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        this.defaultTabColorizer = new SimpleTabColorizer();
        this.defaultTabColorizer.indicatorColors = new int[] { DEFAULT_INDICATOR_COLOR };
        this.defaultTabColorizer.dividerColors = new int[] { Color.argb(0x20, 0, 0, 0) };
        this.bottomBorderThickness = (int) (2 * density);
        this.bottomBorderPaint = new Paint();
        this.bottomBorderPaint.setColor(DEFAULT_BOTTOM_BORDER_COLOR);
        this.indicatorThickness = (int) (3 * density);
        this.indicatorPaint = new Paint();
        this.dividerPaint = new Paint();
        this.dividerPaint.setStrokeWidth((int) density);
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
        invalidate();
    }

    public static int blendColors(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        TabColorizer2 colorizer = this.customTabColorizer != null ? this.customTabColorizer : this.defaultTabColorizer;

        if (this.highlightEnabled && childCount > 0 && this.selectedPosition < childCount) {
            View selected = getChildAt(this.selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = colorizer.getIndicatorColor(this.selectedPosition);
            if (this.selectionOffset > 0f && this.selectedPosition < childCount - 1) {
                int nextColor = colorizer.getIndicatorColor(this.selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, this.selectionOffset);
                }
                View next = getChildAt(this.selectedPosition + 1);
                left = (int) (this.selectionOffset * next.getLeft() + (1f - this.selectionOffset) * left);
                right = (int) (this.selectionOffset * next.getRight() + (1f - this.selectionOffset) * right);
            }
            this.indicatorPaint.setColor(color);
            canvas.drawRect(left, height - this.indicatorThickness, right, height, this.indicatorPaint);
        }

        canvas.drawRect(0, height - this.bottomBorderThickness, getWidth(), height, this.bottomBorderPaint);

        int separatorTop = height / 4;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            this.dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(), height - separatorTop, this.dividerPaint);
        }
    }

    public static class SimpleTabColorizer implements TabColorizer2 {
        public int[] indicatorColors;
        public int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return this.indicatorColors[position % this.indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return this.dividerColors[position % this.dividerColors.length];
        }
    }
}
