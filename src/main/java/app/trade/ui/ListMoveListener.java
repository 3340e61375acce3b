/*
 * Reorders list data when a drag-sort row is dropped: the entry at start is moved to end in the
 * target's adapter list, and the adapter is refreshed. kind selects the target. 0 casts it to a
 * watchlist fragment; any other value casts it to the edit-watchlist activity, which also
 * broadcasts a reload intent after the move.
 */
package app.trade.ui;

import android.content.Intent;

import app.util.AppContext;
import com.mobeta.android.dslv.DragSortListView;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.ui.fragment.WatchListFragment;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

public final class ListMoveListener implements DragSortListView.DropListener{
	public final Object target;
	public final int kind;

	public ListMoveListener(Object target, int kind){
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void drop(int start, int end) {
		switch (kind) {
			case 0: {
                // Removing the entry and then inserting it at end leaves it at final index end.
                // For example, start 1 and end 3 in [A,B,C,D] gives [A,C,D,B]. Dropping a row back
                // in place does nothing.
                if (start != end) {
                    WatchListFragment fragment = (WatchListFragment) this.target;
                    WatchlistEntryModel wl = (WatchlistEntryModel) fragment.adapter.dataObjects.get(start);
                    fragment.adapter.dataObjects.remove(start);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.adapter.dataObjects.add(end, wl);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            return;
            default: {
                if (start != end) {
                    CNeditWatchlistActivity ui2 = (CNeditWatchlistActivity) this.target;
                    CNEditWatchlistEntryModel wl = ui2.adapter.dataList.get(start);
                    ui2.adapter.dataList.remove(start);
                    ui2.adapter.notifyDataSetChanged();
                    ui2.adapter.dataList.add(end, wl);
                    ui2.adapter.notifyDataSetChanged();
                    AppContext.getGlobalContext().sendBroadcast(new Intent("CNReloadWatchList"));
                }
            }
            return;
        }
    }
}
