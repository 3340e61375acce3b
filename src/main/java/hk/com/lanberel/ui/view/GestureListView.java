/*
 * A ListView that takes a touch stream away from its child views once the finger has moved further
 * sideways than up or down.
 */
package hk.com.lanberel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class GestureListView extends ListView {
    public float lastX;
    public float lastY;
    /**
     * Fixed at 15 pixels and not scaled by screen density.
     */
    public final float touchSlop;
    public float totalDeltaX;
    public float totalDeltaY;

    public GestureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = 15.0F;
    }

    public GestureListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.touchSlop = 15.0F;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX;
        float currentY;
        switch(ev.getAction()) {
            // Each new gesture starts the running totals again from the touch-down point.
            case MotionEvent.ACTION_DOWN:
                this.totalDeltaX = 0.0F;
                this.totalDeltaY = 0.0F;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // The totals add the size of each step, so back-and-forth motion counts in full.
                // For example, moves of (+10,+2) then (-8,+3) give totalDeltaX 18 and totalDeltaY
                // 5.
                this.totalDeltaX += Math.abs(currentX - this.lastX);
                this.totalDeltaY += Math.abs(currentY - this.lastY);
                this.lastX = currentX;
                this.lastY = currentY;
                // While both totals are below the slop, the event is not intercepted.
                if (this.totalDeltaX < this.touchSlop && this.totalDeltaY < this.touchSlop) {
                    return false;
                }

                // Past the slop, a larger horizontal total intercepts; with the example totals
                // above, 18 > 5 returns true. When the totals are equal or vertical is larger, the
                // decision falls through to ListView.
                if (this.totalDeltaX > this.totalDeltaY) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
