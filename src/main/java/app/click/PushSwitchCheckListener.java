/*
 * Reacts to the master push switch. Choosing enable calls setPushEnabled(true) and shows the three
 * category layouts; choosing disable calls setPushEnabled(false) and hides them. Unchecked buttons
 * and other ids are ignored.
 */
package app.click;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;

public final class PushSwitchCheckListener implements RadioGroup.OnCheckedChangeListener {

  public final PushMessageActivity activity;
  /**
   * The three layouts are supplied by the caller and switched together; they are never looked up
   * here.
   */
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  public final LinearLayout thirdLayout;

  public PushSwitchCheckListener(
      final PushMessageActivity activity,
      final LinearLayout firstLayout,
      final LinearLayout secondLayout,
      final LinearLayout thirdLayout) {
    this.activity = activity;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
  }

  @Override
  public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
    final RadioButton checkedButton = (RadioButton)group.findViewById(checkedId);
    final View thirdLayout = this.thirdLayout;
    final View secondLayout = this.secondLayout;
    final View firstLayout = this.firstLayout;
    final PushMessageActivity activity = this.activity;
    if(!checkedButton.isChecked()) {
      return;
    }
    if(checkedId == R.id.BigSwitchPushMessageEnableButton) {
      try {
        activity.setPushEnabled(true);
        final boolean loggedIn = ExtendedApplication.loggedIn;
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    else if(checkedId == R.id.BigSwitchPushMessageDisableButton) {
      try {
        activity.setPushEnabled(false);
        // INVISIBLE keeps the hidden layouts' space, so the screen does not shift when push is
        // turned off.
        firstLayout.setVisibility(View.INVISIBLE);
        secondLayout.setVisibility(View.INVISIBLE);
        thirdLayout.setVisibility(View.INVISIBLE);
        return;
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
}
