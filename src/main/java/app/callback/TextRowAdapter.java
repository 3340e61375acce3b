package app.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.settings.LanguageManager;

import java.util.List;

/** The app's merged list adapters: one text row per item, the text chosen by the list ({@code id}). */
public final class TextRowAdapter extends ArrayAdapter {
    public final int id;

    public TextRowAdapter(Context context, int resource, List items, int id) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.id = id;
    }

    public TextRowAdapter(Context context, List items, int id) {
        this(context, 0, items, id);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        Object item = getItem(position);
        switch (this.id) {
            case 4: {
                // client accounts: code and the name in the app's language
                StringQuad account = (StringQuad) item;
                int language = LanguageManager.INSTANCE.getCurrentAppLangauge();
                row.setText(account.first + " " + (language == 2 ? account.third : language == 3 ? account.fourth : account.second));
                break;
            }
            case 5: {
                TextPair pair = (TextPair) item;
                row.setText(pair.first + " " + pair.second);
                break;
            }
            case 7:
                row.setText(((SearchResultItem) item).text);
                break;
            default:
                // 1, 6: products; 2, 3: statement dates
                row.setText(String.valueOf(item));
                break;
        }
        return row;
    }
}
