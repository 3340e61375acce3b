/*
 * Fades a view while it is pressed. On ACTION_DOWN the view animates to alpha 0.5 over 100 ms, and
 * on ACTION_UP or ACTION_CANCEL it animates back to releaseAlpha over 100 ms. Every mode value
 * takes an identical branch, and onTouch returns false in all cases, so the event still reaches
 * the view's own click and touch handling.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFadeListener implements View.OnTouchListener {

    /**
     * Chosen at construction; 0, 1 and any other value all run the same fade code.
     */
    public final int mode;

    /**
     * The alpha restored on release. As a float field it starts at 0.0, so until it is set,
     * releasing animates the view to fully transparent.
     */
    public float releaseAlpha;

    public TouchFadeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                try {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        // Moves and other actions leave the alpha unchanged.
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) return false;
                        view.animate().setDuration(100L).alpha(releaseAlpha);
                        return false;
                    }
                    view.animate().setDuration(100L).alpha(0.5F);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    int action2 = motionEvent.getAction();
                    if (action2 != MotionEvent.ACTION_DOWN) {
                        if (action2 != MotionEvent.ACTION_UP && action2 != MotionEvent.ACTION_CANCEL) return false;
                        view.animate().setDuration(100L).alpha(releaseAlpha);
                        return false;
                    }
                    view.animate().setDuration(100L).alpha(0.5F);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    int action3 = motionEvent.getAction();
                    if (action3 != MotionEvent.ACTION_DOWN) {
                        if (action3 != MotionEvent.ACTION_UP && action3 != MotionEvent.ACTION_CANCEL) return false;
                        view.animate().setDuration(100L).alpha(releaseAlpha);
                        return false;
                    }
                    view.animate().setDuration(100L).alpha(0.5F);
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }
}
