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
        WatchlistRowHolder h = this.holder;
        CnEditWatchlistAdapter a = this.adapter;
        if ( isChecked )
        {
            a.selectedIds.put ( h.position, true );
        }
        else
        {
            a.selectedIds.put ( h.position, false );
        }
    }
}
