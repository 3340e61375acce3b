package app.widget;

import android.view.MotionEvent;
import android.view.View;

public final class PressEffects {

    /** Dims the view while it is pressed. */
    public static void applyPressEffect(final View view) {
        final float alpha = view.getAlpha();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(alpha * 0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(alpha);
                        break;
                }
                return false;
            }
        });
    }
}
