package app.callback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.quote.util.StockBroadcastTask;
import app.trade.ui.ProductSearchFragment;
import app.trade.ui.SecondPasswordDialog;
import app.ui.dispatch.UiTask;

/** The app's merged editor-action listeners (the keyboard's search/done key). */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int id;
    public final Object owner;

    public EditorActionListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
                && actionId != EditorInfo.IME_ACTION_GO && !enterKey) {
            return false;
        }
        if (enterKey && event.getAction() != KeyEvent.ACTION_DOWN) {
            // the key's release: the press already did it
            return true;
        }
        String text = view.getText().toString().trim();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (this.id) {
            case 1:
                // StockCoInfoFragment: UiTask 1 shows the typed code
                view.post(new UiTask(1, this, text));
                return true;
            case 2:
                ProductSearchFragment.search((ProductSearchFragment) this.owner);
                return true;
            case 3:
                ((SecondPasswordDialog) this.owner).rightButton.performClick();
                return true;
            case 4:
                // CoInfoFragment: UiTask 24
                view.post(new UiTask(24, this, text));
                return true;
            case 5:
                ((DividendListFragment) this.owner).refreshMarketInfo();
                return true;
            case 6:
                // NewsListFragment: UiTask 26 loads the code's news
                view.post(new UiTask(26, this, text));
                return true;
            default:
                // QuoteFragment: the quote screens reload with the typed code
                new StockBroadcastTask(text, 0).run();
                return true;
        }
    }
}
