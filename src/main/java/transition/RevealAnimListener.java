/*
 * Animator listener for a circular-reveal widget, with behaviour chosen by mode. In mode 1 the
 * reveal cache is built at animation start and destroyed at the end. In mode 0 the start does
 * nothing extra and the end widens the reveal radius to Float.MAX_VALUE. Any other mode only
 * destroys the cache at the end.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class RevealAnimListener
        extends AnimatorListenerAdapter {
    public final int        mode;
    public final CircularRevealWidget  view;

    public RevealAnimListener(CircularRevealWidget view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0: {
                // The reveal info is read, changed and handed back through setRevealInfo, so the
                // widget receives the new radius.
                RevealInfo revealInfo = view.getRevealInfo();
                revealInfo.radius = Float.MAX_VALUE;
                view.setRevealInfo(revealInfo);
                return;
            }
            default: {
                this.view.destroyCircularRevealCache();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1: {
                this.view.buildCircularRevealCache();
                return;
            }
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
