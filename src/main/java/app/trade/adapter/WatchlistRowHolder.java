/*
 * Keeps one watchlist row's model, views and position; position is the key WatchlistCheckListener
 * uses in the adapter's selectedIds.
 */
package app.trade.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;

public final class WatchlistRowHolder
{
    // data
    public CNEditWatchlistEntryModel model;
    public int position;
    // views
    public TextView productNameView, productCodeView;
    public ImageView stickyImage;
    public CheckBox checkBox;
}
