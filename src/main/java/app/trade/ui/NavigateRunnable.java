/*
 * Runs one navigation step for a bottom navigation listener. Mode 0 presses back in the fragment's
 * activity. Any other mode broadcasts a "goToPageIndex" intent asking for tab 1.
 */
package app.trade.ui;

import android.content.Intent;

public final class NavigateRunnable implements Runnable
{
    public final BottomNavClickListener owner;
    public final int mode;

    public NavigateRunnable (BottomNavClickListener instance, int modeToUse)
    {
        mode = modeToUse;
        owner = instance;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
            {
                owner.fragment.getActivity().onBackPressed();
                break;
            }
            default:
            {
                Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                // The index is sent as the string "1", so a receiver has to read it as a string
                // extra.
                intent.putExtra("tabIndex", "1");
                owner.fragment.getActivity().sendBroadcast(intent);
                break;
            }
        }
    }
}
