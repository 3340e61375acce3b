/*
 * Forwards watchlist row clicks to the adapter's callback using the entry and index stored on the
 * view. Kind 0 reads the tag_cell_model and tag_cell_index tags and reports code 2; any other kind
 * reads a RowViewTag from the plain tag and reports code 1.
 */
package app.trade.adapter;

import android.view.View;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

public final class RowClickListener implements View.OnClickListener {
	
	public final int kind;
	public final WatchlistAdapter adapter;
	
	public RowClickListener(WatchlistAdapter adapter, int kind) {
		this.kind = kind;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				WatchlistEntryModel entry = (WatchlistEntryModel)view.getTag(R.id.tag_cell_model);
				final int index = ((Integer)view.getTag(R.id.tag_cell_index)).intValue();
				// With no callback set the click is ignored.
				if (this.adapter.callback != null) {
					this.adapter.callback.matchesChild(2, index, entry);
				}
				break;
			}
			default: {
				RowViewTag tag = (RowViewTag)view.getTag();
				int index = tag.listIdx;
				if (this.adapter.callback != null) {
					this.adapter.callback.matchesChild(1, index, tag.model);
				}
			}
		}
	}
}
