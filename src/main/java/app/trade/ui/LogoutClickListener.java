/*
 * Handles taps on the menu bar's logout and settings controls. Mode 0 asks for confirmation before
 * logout. Any other mode schedules two OpenSettingRunnable steps on the main thread, step 0 after
 * 100 and step 1 after 300.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.view.View;

import app.util.AppContext;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.MenuBarFragment;

public final class LogoutClickListener implements View.OnClickListener
{
    public final MenuBarFragment menuFragment;
    public final int mode;

    public LogoutClickListener(MenuBarFragment fragment, int modeToUse)
    {
        super();
        mode = modeToUse;
        menuFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode)
        {
            case 0:
            {
                AlertDialog.Builder builder = new AlertDialog.Builder (menuFragment.getContext());
                builder.setMessage(R.string.alert_logout);
                // The button labelled cancel uses option 7, which does nothing beyond closing the
                // dialog.
                builder.setPositiveButton (R.string.alert_cancel_title, new ConfirmDialogClickListener (7));
                builder.setNegativeButton (R.string.alert_ok_title, new ClickActionListener(this, 5));
                builder.show();
                break;
            }
            default:
            {
                // The shorter delay schedules step 0 ahead of step 1.
                AppContext.runOnMainThreadDelayed (new OpenSettingRunnable(this, 0), 100);
                AppContext.runOnMainThreadDelayed (new OpenSettingRunnable(this, 1), 300);
                break;
            }
        }
    }
}
