/*
 * Performs a navigation step on the activity of the owner listener's fragment: mode 0 presses
 * back, any other mode broadcasts a request for tab index 6.
 */
package app.trade.ui;

import android.content.Intent;

public final class BackOrGoToTab6Runnable
    implements Runnable
{

    public final int mode;
    public final BottomNavClickListener owner;

    public BackOrGoToTab6Runnable(BottomNavClickListener bottomnavclicklistener, int i)
    {
        mode = i;
        owner = bottomnavclicklistener;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        case 0:
            owner.fragment.getActivity().onBackPressed();
            return;

        default:
            Intent intent = new Intent();
            intent.setAction("goToPageIndex");
            // The index is sent as the string "6", not an int extra.
            String s = String.valueOf(6);
            intent.putExtra("tabIndex", s);
            owner.fragment.getActivity().sendBroadcast(intent);
            break;
        }
    }
}
