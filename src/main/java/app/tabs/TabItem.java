/*
 * Describes one tab: title and image resource ids, a viewPageID used as the broadcast barID, and
 * either a ready fragment or a fragment class to build one from. TabPagerAdapter reads the title
 * and fragment, and the tab hosts read the fragment and viewPageID.
 */
package app.tabs;

import app.ui.BaseFragment;

public final class TabItem {
    public int titleResID;
    public int imageResID;
    public int selectedImageResID;
    public BaseFragment fragment;
    /**
     * Sent as the barID extra by the tab hosts; 0 unless set.
     */
    public int viewPageID;
    public String titleResIDString;
    public Class fragmentClass;
    public String imageResIDString;

    // lazily instantiates the fragment from its class when none was set
    public BaseFragment getFragment() {
        // The class needs a public no-argument constructor. A null class or any failure in
        // creating or casting yields null. A created fragment is cached, so later calls return the
        // same instance.
        try {
            BaseFragment localBaseFragment = this.fragment;
            if (localBaseFragment != null) {
                return localBaseFragment;
            }
            this.fragment = ((BaseFragment) this.fragmentClass.newInstance());
            return this.fragment;
        } catch (Throwable localThrowable) {
        }
        return null;
    }

    public Class getFragmentClass() {
        return this.fragmentClass;
    }

    public int getImageResID() {
        return this.imageResID;
    }

    public String getImageResIDString() {
        return this.imageResIDString;
    }

    public int getSelectedImageResID() {
        return this.selectedImageResID;
    }

    public int getTitleResID() {
        return this.titleResID;
    }

    public String getTitleResIDString() {
        return this.titleResIDString;
    }

    public int getViewPageID() {
        return this.viewPageID;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public void setImageResID(int imageResID) {
        this.imageResID = imageResID;
    }

    public void setImageResIDString(String imageResIDString) {
        this.imageResIDString = imageResIDString;
    }

    public void setSelectedImagesResID(int selectedImageResID) {
        this.selectedImageResID = selectedImageResID;
    }

    public void setTitleResID(int titleResID) {
        this.titleResID = titleResID;
    }

    public void setTitleResIDString(String titleResIDString) {
        this.titleResIDString = titleResIDString;
    }

    public void setViewPageID(int viewPageID) {
        this.viewPageID = viewPageID;
    }
}
