package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFadeListener implements View.OnTouchListener {

    public final int mode;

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
                    if (action != 0) {
                        if (action != 1 && action != 3) return false;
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
                    if (action2 != 0) {
                        if (action2 != 1 && action2 != 3) return false;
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
                    if (action3 != 0) {
                        if (action3 != 1 && action3 != 3) return false;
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
