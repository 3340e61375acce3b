/*
 * Handles bottom navigation taps: the kind picks one of five runnable types, and each tap posts
 * two instances of it, tagged 0 and 1, to the main thread with the same 100 ms delay. Scheduling
 * is left to AppContext.runOnMainThreadDelayed, so the work runs after the click handler returns
 * rather than inside it.
 */
package app.trade.ui;

import android.view.View;

import app.util.AppContext;
import hk.com.lanberel.ui.fragment.UOBOBottomNavigationBarFragment;

public final class BottomNavClickListener implements View.OnClickListener {
    public final UOBOBottomNavigationBarFragment fragment;
    public final int kind;

    public BottomNavClickListener(UOBOBottomNavigationBarFragment uOBOBottomNavigationBarFragment, int   kind) {
        this.kind = kind;
        this.fragment = uOBOBottomNavigationBarFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Both runnables hold this listener and differ only by their tag, and they are
                // posted in the order 0 then 1.
                AppContext.runOnMainThreadDelayed(new NavigateRunnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new NavigateRunnable(this, 1), 100L);
                return;
            }
            case 1: {
                AppContext.runOnMainThreadDelayed(new NavigationRunnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new NavigationRunnable(this, 1), 100L);
                return;
            }
            case 2: {
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab3Runnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab3Runnable(this, 1), 100L);
                return;
            }
            case 3: {
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab4Runnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab4Runnable(this, 1), 100L);
                return;
            }
            case 4: {
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab5Runnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab5Runnable(this, 1), 100L);
                return;
            }
            // Any kind outside 0 to 4 uses BackOrGoToTab6Runnable.
            default: {
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab6Runnable(this, 0), 100L);
                AppContext.runOnMainThreadDelayed(new BackOrGoToTab6Runnable(this, 1), 100L);
                return;
            }
        }
    }
}
