package androidx.appcompat.widget;

import android.view.View;

import app.callback.NewsListFragment;

/** The news search field's focus listener: focusing it clears it for a new code (as SearchFocusListener). */
public final class v2_2 implements View.OnFocusChangeListener {
    public final int a;
    public final Object b;

    public v2_2(Object owner, int id) {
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
