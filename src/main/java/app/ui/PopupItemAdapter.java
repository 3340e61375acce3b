/*
 * List adapter for popup rows that takes its text from the items array and shows a check mark on
 * the row whose text equals selectedItem. context, items and the selection are public fields set
 * from outside. The constructor's array goes to ArrayAdapter, so the row count can differ from
 * items.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.ui.OwnerClickListener;

import hk.com.lanberel.pchk.trade.R;

public final class PopupItemAdapter extends ArrayAdapter {

    public Context context;
    public String[] items;
    public OnItemClickListener listener;
    public String selectedItem;
    public int selectedIndex;

    public PopupItemAdapter(Context context, int resource, Object[] item) {
        super(context, resource, item);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // convertView is not reused: each call inflates a new row and tags it with its position
        // for the click listener.
        convertView = inflater.inflate(R.layout.popview_item, parent, false);
        convertView.setTag(Integer.valueOf(position));
        String itemString = "";
        // A null items or a position past its end gives an empty row. Because selection is matched
        // by text, duplicate strings all show the check mark.
        if(this.items != null && position < this.items.length) {
            itemString = this.items[position];
        }

        ((TextView)((RelativeLayout)convertView).getChildAt(0)).setText(itemString);
        // 选中项显示勾选标记
        if(this.selectedItem != null && this.selectedItem.equals(itemString)) {
            ((RelativeLayout)convertView).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout)convertView).getChildAt(1).setVisibility(View.INVISIBLE);
        }

        ((RelativeLayout)convertView).setOnClickListener(new OwnerClickListener(this, 25));
        return convertView;
    }

    public void setSelectedPosition(int position) {
        if(this.items != null && position < this.items.length) {
            // A null items or a position at or past items.length leaves the selection unchanged
            // and skips the redraw.
            this.selectedIndex = position;
            this.selectedItem = this.items[position];
            this.notifyDataSetChanged();
        }

    }

    public void setSelectedPositionNoNotify(int position) {
        // Stores the index even when it is out of range, but updates selectedItem only for a valid
        // position, and does not redraw.
        this.selectedIndex = position;
        if(this.items != null && position < this.items.length) {
            this.selectedItem = this.items[position];
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
