package app.callback;

import android.view.View;

/** The news search field's focus listener: focusing it clears it for a new code (as SearchFocusListener). */
public final class NewsSearchFocusListener implements View.OnFocusChangeListener {
    public final int id;
    public final Object owner;

    public NewsSearchFocusListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.id) {
            default:
                if (hasFocus) {
                    ((NewsListFragment) this.owner).searchEditText.setText("");
                }
                return;
        }
    }
}
