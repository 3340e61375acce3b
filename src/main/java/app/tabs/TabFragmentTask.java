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
                TabFragment fragment = this.fragment;
                if (fragment.selectedPosition == -1) {
                    fragment.selectedPosition = fragment.viewPager.getCurrentItem();
                    break;
                }
                break;
            default:
                TabFragment fragment2 = this.fragment;
                if (fragment2.selectedPosition == -1) {
                    fragment2.selectedPosition = fragment2.viewPager.getCurrentItem();
                }
                fragment2.notifyQueryDetailChanged();
                break;
        }
    }
}
