/*
 * A ViewPager whose swipe paging can be switched off: while swipeable is false, both touch
 * callbacks return false without calling the superclass, so the pager neither intercepts nor
 * handles drags.
 */
package hk.com.lanberel.ui.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import hk.com.lanberel.pchk.trade.R;

public class LockableViewPager extends ViewPager {

    /**
     * Set to true in the constructor; setSwipeable can change it at any time, and the next touch
     * event follows the new value.
     */
    public boolean swipeable;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getColor(R.color.theme1_afterlogin_home_background_colour));
        swipeable = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.swipeable) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
