/*
 * Records each checkbox change in the adapter's selectedIds, keyed by the row holder's position.
 */
package app.trade.adapter;

import android.widget.CompoundButton;

public final class WatchlistCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final CnEditWatchlistAdapter adapter;
    public final WatchlistRowHolder holder;

    public WatchlistCheckListener ( CnEditWatchlistAdapter adapter, WatchlistRowHolder holder )
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged ( CompoundButton buttonView, boolean isChecked )
    {
        // Unchecking stores false rather than removing the key. Position is read when the event
        // fires, so a reused holder records under its current row.
        if ( isChecked )
        {
            this.adapter.selectedIds.put ( this.holder.position, true );
        }
        else
        {
            this.adapter.selectedIds.put ( this.holder.position, false );
        }
    }
}
