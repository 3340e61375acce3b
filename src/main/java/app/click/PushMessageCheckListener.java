/*
 * Tracks three enable/disable radio groups on the push message screen, one listener per group
 * selected by kind: 0 for trade messages, 1 for price messages and any other value for inbox
 * messages. Each branch ignores events whose button is not checked. It then stores "Y" or "N" in
 * the matching activity field, depending on which of the group's two button ids fired; any other
 * id changes nothing. The fields are only set here, and nothing is sent from this code.
 */
package app.click;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;

public final class PushMessageCheckListener implements RadioGroup.OnCheckedChangeListener {

  public final int kind;
  public final PushMessageActivity activity;

  public PushMessageCheckListener(final PushMessageActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
    switch (this.kind) {
      case 0x0: {
                final PushMessageActivity activity = this.activity;
                // The button is looked up inside the group by id, and the isChecked guard drops
                // callbacks for a button that is not currently checked.
                final RadioButton checkedButton = (RadioButton)group.findViewById(checkedId);
                if(!checkedButton.isChecked()) {
                    return;
                }
                if(checkedId == R.id.tradeMessageLayoutEnableButton) {
                    try {
                        activity.tradeEnabled = "Y";
                        return;
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }

                // An id that is neither the enable nor the disable button leaves tradeEnabled
                // unchanged.
                if(checkedId != R.id.tradeMessageLayoutDisableButton) {
                    return;
                }

                try {
                    activity.tradeEnabled = "N";
                    return;
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }

                return;
            }
      case 0x1: {
                final PushMessageActivity activity2 = this.activity;
                final RadioButton checkedButton2 = (RadioButton)group.findViewById(checkedId);
                if(!checkedButton2.isChecked()) {
                    return;
                }

                // Same pattern as kind 0, writing priceEnabled from the price group's buttons.
                if(checkedId == R.id.priceMessageLayoutEnableButton) {
                    try {
                        activity2.priceEnabled = "Y";
                        return;
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }

                if(checkedId != R.id.priceMessageLayoutDisableButton) {
                    return;
                }

                try {
                    activity2.priceEnabled = "N";
                    return;
                }
                catch(Exception exception2) {
                    exception2.printStackTrace();
                }

                return;
            }
      default: {
                final PushMessageActivity activity3 = this.activity;
                final RadioButton checkedButton3 = (RadioButton)group.findViewById(checkedId);
                if(!checkedButton3.isChecked()) {
                    return;
                }

                // The default branch writes inboxEnabled, so every kind other than 0 and 1 is
                // treated as the inbox group.
                if(checkedId == R.id.inboxMessageLayoutEnableButton) {
                    try {
                        activity3.inboxEnabled = "Y";
                        return;
                    }
                    catch(Exception exception3) {
                        exception3.printStackTrace();
                        return;
                    }
                }

                if(checkedId != R.id.inboxMessageLayoutDisableButton) {
                    return;
                }

                try {
                    activity3.inboxEnabled = "N";
                    return;
                }
                catch(Exception exception4) {
                    exception4.printStackTrace();
                }

                return;
            }
    }
  }
}
