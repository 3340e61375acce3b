/*
 * Caches a row's label, icon and optional background views for reuse.
 */
package app.trade.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
	public TextView label;

	public ImageView icon;

	public LinearLayout background;
}
