/*
 * Runs one of two navigation steps on the activity of the fragment held by a bottom-navigation
 * click listener. Action 0 presses back, and any other action broadcasts goToPageIndex to switch
 * tabs.
 */
package app.trade.ui;

import android.content.Intent;

public final class NavigationRunnable implements Runnable {
    public final int action;
    public final BottomNavClickListener detailFragment;

    public NavigationRunnable(BottomNavClickListener detailFragment, int action) {
        this.action = action;
        this.detailFragment = detailFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.detailFragment.fragment.getActivity().onBackPressed();
                return;
            default:
                Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                // The tab index is sent as the string "2", not as an int, so receivers must read
                // it as a string.
                intent.putExtra("tabIndex", "2");
                this.detailFragment.fragment.getActivity().sendBroadcast(intent);
                return;
        }
    }
}
