/*
 * Click listener tied by index to one button of an AlertViewDialog: 0 is the center button, 1 the
 * right one and any other value the left one, matching how the dialog's onCreate wires them. A
 * click disables that button.
 */
package app.ui;

import android.view.View;

public final class AlertButtonListener implements android.view.View.OnClickListener {

    public final int buttonIndex;
    public final AlertViewDialog owner;

    public AlertButtonListener(AlertViewDialog owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch(this.buttonIndex) {
            case 0:
                this.owner.centerButton.setEnabled(false);
                throw new NullPointerException();
            case 1:
                this.owner.rightButton.setEnabled(false);
                throw new NullPointerException();
            default:
                this.owner.leftButton.setEnabled(false);
                throw new NullPointerException();
        }
    }
}
