package app.trade.ui;

import android.content.Intent;

public final class NavigationRunnable3
    implements Runnable
{

    public final int mode;
    public final BottomNavClickListener owner;

    public NavigationRunnable3(BottomNavClickListener bottomnavclicklistener, int i)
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
            String s = String.valueOf(6);
            intent.putExtra("tabIndex", s);
            owner.fragment.getActivity().sendBroadcast(intent);
            break;
        }
    }
}
