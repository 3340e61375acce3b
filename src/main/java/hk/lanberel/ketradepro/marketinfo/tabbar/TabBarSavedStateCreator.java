/*
 * Rebuilds TabBar.SavedState from a parcel. The constructor reads the superclass part first, then
 * the selected position is read as the next int, matching the order writeToParcel uses.
 */
package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabBarSavedStateCreator implements Parcelable.Creator<TabBar.SavedState> {


    @Override
    public TabBar.SavedState createFromParcel(Parcel source) {

        final TabBar.SavedState savedState = new TabBar.SavedState(source);
        savedState.selectedPosition = source.readInt();

        return savedState;

    }

    @Override
    public TabBar.SavedState[] newArray(int size) {
        return new TabBar.SavedState[size];
    }

}
