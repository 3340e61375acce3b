/*
 * Supplies rows for a drawer list, each row backed by a HashMap with the keys Title plus Icon, or
 * SubTitle and Sign. The add methods append maps in call order, indexOfTitle finds a row by its
 * title, and getView fills a row view from its map. While ExtendedApplication.loggedIn is false,
 * the row is inflated through ViewInflaterHolder, its background marks the static selectedPosition
 * and its Icon resource is set. While it is true, the row inflates from the parent's context and
 * background and icon are left untouched. Because the selected position is static, every instance
 * shares it.
 */
package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ThemeManager;
import app.settings.ViewInflaterHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LeftDrawerAdapter extends BaseAdapter {
    public int layoutResId = 0;
    public ArrayList items = null;
    /**
     * -1 means no row is selected; the int constructor resets it, the no-argument one leaves it as
     * it was.
     */
    public static int selectedPosition = -1;

    public LeftDrawerAdapter() {
        super();

        items = new ArrayList();
        layoutResId = R.layout.cell_left_drawer;
    }

    /**
     * Resetting the static selection here clears it for every other instance too.
     */
    public LeftDrawerAdapter(int layoutId) {
        super();

        selectedPosition = -1;
        items = new ArrayList();
        layoutResId = layoutId;
    }

    public final void addTitleIconItem(int resourceId, String title) {
        HashMap dataMap = new HashMap();
        dataMap.put("Title", title);
        dataMap.put("Icon", resourceId);
        items.add(dataMap);
    }

    /**
     * The icon id is resolved through ThemeManager by drawable name and stored once, when the item
     * is added.
     */
    public final void addNamedIconItem(String title, String drawableName) {
        HashMap dataMap = new HashMap();
        dataMap.put("Title", title);
        int drawableId = ThemeManager.instance.getThemedDrawableId(drawableName);
        dataMap.put("Icon", drawableId);
        items.add(dataMap);
    }

    /**
     * Signed items carry no Icon key, unlike the items from the other two add methods.
     */
    public final void addSignedItem(String title, String subTitle, String sign) {
        HashMap dataMap = new HashMap();
        dataMap.put("Title", title);
        dataMap.put("SubTitle", subTitle);
        dataMap.put("Sign", sign);
        items.add(dataMap);
    }

    /**
     * Linear scan that returns the first matching index, or -1; for titles "A" and "B",
     * indexOfTitle("B") returns 1. Every map needs a non-null Title, since equals is called on it.
     */
    public final int indexOfTitle(String title) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            HashMap dataMap = (HashMap) it.next();
            if (dataMap.get("Title").equals(title))
                return items.indexOf(dataMap);
        }
        return -1;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Row data is reached through getDataObject, not through this method.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (items == null)
                return null;

            if (position >= items.size())
                return null;

            if (convertView == null) {

                // Logged in, the row inflates from the parent's context; otherwise it uses the
                // shared inflater from ViewInflaterHolder.
                if (ExtendedApplication.loggedIn) {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    convertView = inflater.inflate(layoutResId, parent, false);
                } else {
                    convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(layoutResId, parent, false);
                }
            }

            LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.cellTopLayout);
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            if (!ExtendedApplication.loggedIn) {
                // Both branches set a background, so a reused view never keeps the highlight from
                // a row it showed before.
                if (position == selectedPosition) {
                    convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_left_drawer_selected_background_colour));
                } else {
                    convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_left_drawer_background_colour));
                }
            }

            HashMap dataMap = (HashMap) items.get(position);
            String title = (String) dataMap.get("Title");
            if (!ExtendedApplication.loggedIn) {
                // Unboxing needs an Icon entry; a map without one throws here, and the outer catch
                // returns the row as filled so far.
                int resId = (Integer) dataMap.get("Icon");
                iconImageView.setImageResource(resId);
            }
            titleTextView.setText(title);
            try {
                TextView subTitleTextView = (TextView) convertView.findViewById(R.id.subTitleTextView);
                TextView signTextView = (TextView) convertView.findViewById(R.id.signTextView);
                String subTitle = (String) dataMap.get("SubTitle");
                String sign = (String) dataMap.get("Sign");
                // For maps without SubTitle or Sign, setText receives null, which TextView shows
                // as empty text, so old text from a reused view is cleared.
                subTitleTextView.setText(subTitle);
                signTextView.setText(sign);
            } catch (Exception e) {
                // Layouts without subtitle and sign views are left as they are
            }
        } catch (Throwable e) {
            // A failing row still returns whatever view it has
        }

        return convertView;
    }

    public ArrayList<HashMap<String, Object>> getDataObject() {
        return items;
    }

    public void setDataObject(ArrayList<HashMap<String, Object>> dataObject) {
        // Replaces the list reference, so later add calls append to the caller's list.
        items = dataObject;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Writes the shared static field, then notifyDataSetChanged makes visible rows rebind; the
        // highlight is drawn only while not logged in.
        LeftDrawerAdapter.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
