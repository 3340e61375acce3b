package app.callback;

import android.view.View;

/** The news search field's focus listener: focusing it clears it for a new code (as SearchFocusListener). */
public final class NewsSearchFocusListener implements View.OnFocusChangeListener {
    public final int a;
    public final Object b;

    public NewsSearchFocusListener(Object owner, int id) {
        this.a = id;
        this.b = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.a) {
            default:
                if (hasFocus) {
                    ((NewsListFragment) this.b).searchEditText.setText("");
                }
                return;
        }
    }
}
