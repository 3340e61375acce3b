package tabs;

import android.content.Context;

/**
 * The row of tabs of the second sliding tab layout (SlidingTabLayout2): the same strip.
 */
public class SlidingTabStrip2 extends SlidingTabStrip {

    public SlidingTabStrip2(Context context) {
        super(context);
    }
}
