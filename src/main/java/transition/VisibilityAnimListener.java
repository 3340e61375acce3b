/*
 * Animator listener that swaps two views around an expand or collapse animation; the only
 * constructor fixes the mode at 0. When expanding, the start shows target and hides subject at
 * zero alpha. When collapsing, the end hides target and shows subject at full alpha. The other
 * start and end combinations do nothing.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimListener
        extends AnimatorListenerAdapter {
    public final int      mode;
    public final Object   subject;
    public final boolean  expanding;
    public final Object   target;

    /**
     * The view argument becomes target and menuView becomes subject; both are stored as Object and
     * cast back to View in the callbacks.
     */
    public VisibilityAnimListener(boolean expanding, View view, View menuView) {
        super();
        this.mode = 0;
        this.expanding = expanding;
        this.target = view;
        this.subject = menuView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0: {
                if (!this.expanding) {
                    ((View) this.target).setVisibility(View.INVISIBLE);
                    ((View) this.subject).setAlpha(1f);
                    ((View) this.subject).setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0: {
                if (this.expanding) {
                    ((View) this.target).setVisibility(View.VISIBLE);
                    ((View) this.subject).setAlpha(0.0f);
                    ((View) this.subject).setVisibility(View.INVISIBLE);
                }
                return;
            }
        }
    }
}
