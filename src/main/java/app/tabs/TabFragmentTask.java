/*
 * Delayed job posted by TabFragment.onResume: each mode fills selectedPosition from the pager's
 * current item when it is still -1, and mode 1 then calls notifyQueryDetailChanged.
 */
package app.tabs;

public final class TabFragmentTask implements Runnable {
    public final int mode;
    public final TabFragment fragment;

    public TabFragmentTask(TabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // only record the current page
                if (fragment.selectedPosition == -1) {
                    fragment.selectedPosition = fragment.viewPager.getCurrentItem();
                    break;
                }
                break;
            default:
                if (this.fragment.selectedPosition == -1) {
                    this.fragment.selectedPosition = this.fragment.viewPager.getCurrentItem();
                }
                // Called whether or not a position was already recorded, so a host outside a pager
                // refreshes its page on every resume.
                this.fragment.notifyQueryDetailChanged();
                break;
        }
    }
}
