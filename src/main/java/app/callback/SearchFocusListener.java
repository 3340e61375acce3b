/*
 * Clears a text field when it gains focus. actionId 0 clears the owner's lot field, and any other
 * id clears its search field. Losing focus leaves both fields unchanged.
 */
package app.callback;

import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int actionId;
    public final QuoteFragment owner;

    public SearchFocusListener(QuoteFragment quoteFragment, int actionId) {
        this.actionId = actionId;
        owner = quoteFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        switch (actionId) {
            case 0:
                if (flag) {
                    owner.lotEditText.setText("");
                }
                break;

            default:
                if (flag) {
                    owner.searchEditText.setText("");
                    break;
                }
                break;
        }
    }
}
