/*
 * Holds a row's root view, a per-id cache of its child views and the item last bound to it.
 */
package app.market.list;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolder {
    public View  rootView;
    public SparseArray viewCache;
    public Object currentItem;

    /**
     * Looks up each id in the root only once. A null lookup result is cached too, but counts as a
     * miss and is searched again next time.
     */
    public final View findView(final int id) {
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return (T) currentItem;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
