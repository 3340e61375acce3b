package app.trade.adapter;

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

    public void reset() {
        codeText.setText("");
        nameText.setText("");
        volumeText.setText("");
        priceText.setText("");
        changeText.setText("");
    }
}
