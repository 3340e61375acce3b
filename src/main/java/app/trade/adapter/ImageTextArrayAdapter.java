/*
 * Shows a list of ImageTextItem objects as rows of a caller-chosen layout, each with a label, an
 * image and an optional background colour. The same list is given to ArrayAdapter, which supplies
 * the count. getView reads items straight from the list and caches each row's views in an
 * ItemViewHolder tag.
 */
package app.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class ImageTextArrayAdapter extends ArrayAdapter {
	public final Context context;
	public final ArrayList items;
	public final int layoutResId;

	public ImageTextArrayAdapter(Context context, int layoutResourceId, ArrayList data) {
		super(context, layoutResourceId, data);
		layoutResId = layoutResourceId;
		this.context = context;
		items = data;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ItemViewHolder holder = null;

		if (row == null) {
			// The context is cast to Activity, so the adapter must be built with one, and every
			// list element must be an ImageTextItem.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);

			holder = new ItemViewHolder();
			holder.label = (TextView) row.findViewById(R.id.item_text);
			holder.icon = (ImageView) row.findViewById(R.id.item_image);
			holder.background = (LinearLayout) row.findViewById(R.id.item_bg);

			row.setTag(holder);
		} else {
			holder = (ItemViewHolder) row.getTag();
		}

		ImageTextItem item = (ImageTextItem) items.get(position);
		holder.label.setText(item.getTitle());
		holder.icon.setImageBitmap(item.getImage());
		// Layouts without item_bg leave background null, and those rows skip the colour.
		if (holder.background != null)
			holder.background.setBackgroundColor(item.getBackground());

		return row;
	}
}
