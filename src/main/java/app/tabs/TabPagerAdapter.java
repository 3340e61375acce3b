/*
 * Feeds TabItem pages to a ViewPager. The page count is the list size, each page's fragment comes
 * from its TabItem, and each title is resolved from the item's string resource through the stored
 * context.
 */
package app.tabs;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public ArrayList<TabItem> tabItems;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<TabItem> tabItems, Context context) {
        super(fragmentManager);
        this.tabItems = tabItems;
        this.context = context;
    }

    @Override
    public final String getPageTitle(int position) {
        int titleResID = this.tabItems.get(position).getTitleResID();
        return this.context.getString(titleResID);
    }

    @Override
    public final Fragment getItem(int position) {
        // TabItem caches the fragment it creates, so repeated calls for a position return the same
        // instance.
        return this.tabItems.get(position).getFragment();
    }

    public final TabItem getTabItem(int position) {
        return this.tabItems.get(position);
    }

    @Override
    public int getCount() {
        return this.tabItems.size();
    }

    public void setPageItems(ArrayList<TabItem> tabItems) {
        this.tabItems = tabItems;
    }
}
