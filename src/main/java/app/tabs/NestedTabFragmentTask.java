package app.tabs;

public final class NestedTabFragmentTask implements Runnable {
    public final int mode;
    public final NestedTabFragment fragment;

    public NestedTabFragmentTask(NestedTabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // only record the current page
                NestedTabFragment fragment = this.fragment;
                if (fragment.selectedPosition == -1) {
                    fragment.selectedPosition = fragment.viewPager.getCurrentItem();
                    break;
                }
                break;
            default:
                NestedTabFragment fragment2 = this.fragment;
                if (fragment2.selectedPosition == -1) {
                    fragment2.selectedPosition = fragment2.viewPager.getCurrentItem();
                }
                fragment2.notifyTitleChanged();
                break;
        }
    }
}
