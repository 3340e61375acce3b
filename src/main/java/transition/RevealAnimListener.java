package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import reveal.RevealInfo;
import reveal.RevealView;

public final class RevealAnimListener
        extends AnimatorListenerAdapter {
    public final int        mode;
    public final RevealView  view;

    public RevealAnimListener(RevealView view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0: {
                RevealView view = this.view;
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
