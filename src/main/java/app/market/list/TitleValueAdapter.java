/*
 * Shows title/value pairs in two columns, grouped into sections. An optional JSON array of row
 * indices marks section starts. Groups alternate background colour, and the title cell's right
 * border is removed on the first row of each group. A null or "null" value turns the row into a
 * bold heading with an empty value cell.
 */
package app.market.list;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.TitleValuePhillip;
import hk.com.lanberel.pchk.trade.R;
import app.util.AppContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class TitleValueAdapter extends BaseListAdapter {

    /**
     * Fixed to false, so getCount equals the item count and getItemViewType always returns 0.
     */
    public final boolean showLoadMore = false;
    public final int     mode;
    public String[]      boundaries;

    public TitleValueAdapter(List items,String  boundaries_info,final int mode) {
        super(items);

        this.mode = mode;

        // Row 0 is always added as the first boundary: "[3,7]" becomes {"0","3","7"}. A null or
        // unparsable string leaves boundaries null, which takes the else paths in bindView.
        if(boundaries_info != null) {
            try {
                JSONArray jArray = new JSONArray(boundaries_info);

                this.boundaries = new String[jArray.length() + 1];

                this.boundaries[0] = "0";

                for (int i = 0; i < jArray.length(); i++) {
                    this.boundaries[i + 1] = jArray.get(i).toString();
                }

            }catch (JSONException e){
                e.toString();
            }
        }
    }

    @Override
    public final View createView(ViewGroup parent, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 1) {
            return inflate(parent, R.layout.list_item_load_more);
        } else {
            return inflate(parent, R.layout.list_item_coinfo_two_column);
        }
    }

    @Override
    public final void bindView(final int position, ViewHolder holder, Object item) {
        TitleValuePhillip oItem = (TitleValuePhillip) item;

        final int viewType = getItemViewType(position);
        if (viewType == 1) {

        } else {

            Resources resources = AppContext.getGlobalContext().getResources();

            ((TextView) holder.findView(R.id.title_textview)).setBackground(resources.getDrawable(R.drawable.borderline_phillip_right));

            if(this.boundaries != null) {

                String apiHost = AppConfig.phillipDataApiHost;

                // Except in mode 6, a row whose position equals a boundary loses the title border.
                // With {0,3,7} that is rows 0, 3 and 7. Each entry is parsed with
                // Integer.parseInt, so a non-integer entry throws here.
                if (mode != 6) {

                    for (int i = 0; i < this.boundaries.length; i++) {
                        if (position == Integer.parseInt(this.boundaries[i])) {
                            ((TextView) holder.findView(R.id.title_textview)).setBackground(null);
                        }

                    }
                }

            }else {

                String apiHost = AppConfig.phillipDataApiHost;

                // Without boundaries, only modes 2 and 3 clear the border, and only on row 0.
                if (mode == 2 || mode == 3) {
                    if (position == 0) {
                        ((TextView) holder.findView(R.id.title_textview)).setBackground(null);
                    }
                }
            }


            if(this.boundaries != null) {
                // Each pair of neighbouring boundaries forms a group running from the lower index
                // up to, but not including, the upper one. Even-numbered groups get the plain
                // colour and odd-numbered groups the highlight. With {0,3,7}, rows 0–2 are plain
                // and 3–6 highlighted. Rows from the last boundary on fall in no group, so this
                // step does not set their background.
                for (int i = 0; i < this.boundaries.length - 1; i++) {

                    if (i % 2 == 0) {

                        if (position >= Integer.parseInt(this.boundaries[i]) && position < Integer.parseInt(this.boundaries[i + 1])) {
                            holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
                        }
                    } else {

                        if (position >= Integer.parseInt(this.boundaries[i]) && position < Integer.parseInt(this.boundaries[i + 1])) {
                            holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
                        }

                    }
                }
            }
            else {
                holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
            }

            // Compares with the literal text "null" as well as Java null, so either one renders
            // the row as a heading.
            if(oItem.getValue() == null || oItem.getValue().equals("null")){
                ((TextView) holder.findView(R.id.title_textview)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.findView(R.id.title_textview)).setText(oItem.getTitle());
                ((TextView) holder.findView(R.id.value_textview)).setText("");
            }else{
                ((TextView) holder.findView(R.id.title_textview)).setTypeface(null, Typeface.NORMAL);
                ((TextView) holder.findView(R.id.title_textview)).setText(oItem.getTitle());
                ((TextView) holder.findView(R.id.value_textview)).setText(oItem.getValue());
            }

        }
    }

    public int getCount() {
        return super.getCount() + (showLoadMore ? 1 : 0);
    }

    public final Object getItem(int position) {
        final int viewType = getItemViewType(position);
        if (viewType == 1) {
            return null;
        }
        return (TitleValuePhillip) items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // item_type_1 = normal view_type_0
        // item_type_2 = load more
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // last row [load more]
        if (showLoadMore && position == this.getCount() - 1) {
            return 1;
        }
        return 0;
    }

}
