package app.trade.ui2;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.xml.model.WatchlistEntryModel;

public final class RowViewTag {
    public ImageButton deleteButton;
    public TextView codeText;
    public TextView nameText;
    public TextView volumeText;
    public TextView priceText;
    public TextView changeText;
    public ImageView dragHandle;
    public int listIdx;
    public WatchlistEntryModel model;

    /** Clears the row before it shows another entry. */
    public void reset() {
        TextView[] texts = { codeText, nameText, volumeText, priceText, changeText };
        for (TextView text : texts) {
            if (text != null) {
                text.setText("");
            }
        }
    }
}
