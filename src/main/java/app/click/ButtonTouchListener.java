/*
 * Swaps a button's background between pressed and normal drawables as a touch goes down and up,
 * loading the drawables through the host activity's resources. The constructor's kind decides
 * which activity type the host is cast to.
 */
package app.click;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;

public final class ButtonTouchListener implements View.OnTouchListener {
    /**
     * 0 casts the host to ChangePasswordActivity and any other value casts it to
     * ResetPasswordActivity, so the host must be of the matching type or onTouch throws
     * ClassCastException.
     */
    public final int kind;
    public final Button button;
    public final ExtendedActivity activity;

    public ButtonTouchListener(ExtendedActivity extendedActivity, Button button2, int i) {
        kind = i;
        activity = extendedActivity;
        button = button2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.button.setBackground(((ChangePasswordActivity) this.activity).getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                    return false;
                } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    this.button.setBackground(((ChangePasswordActivity) this.activity).getResources().getDrawable(R.drawable.sec_login_btn));
                    return false;
                }
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.button.setBackground(((ResetPasswordActivity) this.activity).getResources().getDrawable(R.drawable.sec_login_btn_pressed));
                    return false;
                } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    this.button.setBackground(((ResetPasswordActivity) this.activity).getResources().getDrawable(R.drawable.sec_login_btn));
                    return false;
                }
        }
    }
}
