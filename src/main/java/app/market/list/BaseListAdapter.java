/*
 * Builds list rows for a ListView. Each row is created once through the subclass's createView,
 * gets a ViewHolder stored as its tag, and on later getView calls the holder is reused and
 * bindView fills it with the item at that position. Subclasses supply the two abstract methods,
 * and a null item list counts as empty.
 */
package app.market.list;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List          items;

    public abstract View createView(ViewGroup parent, int position);

    public abstract void bindView(final int position, ViewHolder holder, Object item);

    public void onViewHolderCreated(final int position, ViewHolder viewHolder) {
    }

    /**
     * Caches an inflater from the first parent's context and inflates with no root, so the row is
     * not attached here and the list view adds it itself.
     */
    public final View inflate(ViewGroup parent, int resId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return inflater.inflate(resId, null);
    }

    public BaseListAdapter(List items) {
        super();
        this.items = items;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list only appear after another
     * notify.
     */
    public final void setItems(List items) {
        this.items = items;
        // redraw all listviews
        super.notifyDataSetChanged();
    }


    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * A recycled row brings its holder back through the tag. currentItem is set only after
     * bindView, so during bindView it still holds the item the row showed before, or null for a
     * new row.
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            viewHolder.viewCache = new SparseArray();
            new HashMap<>();
            convertView = createView(parent, position);
            convertView.setTag(viewHolder);
            viewHolder.setRootView(convertView);
            onViewHolderCreated(position, viewHolder);
        }
        final Object item = getItem(position);
        bindView(position, viewHolder, item);
        viewHolder.currentItem = item;
        return viewHolder.rootView;
    }
}
