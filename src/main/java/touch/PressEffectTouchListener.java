package touch;

import android.view.MotionEvent;
import android.view.View;

/** PressedEffectButton's touch listener: the button dims while pressed and gets its own {@code alpha} back. */
public final class PressEffectTouchListener implements View.OnTouchListener {
    public final int kind;
    public float alpha = 1f;

    public PressEffectTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setAlpha(this.alpha * 0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setAlpha(this.alpha);
                }
                return false;
        }
    }
}
