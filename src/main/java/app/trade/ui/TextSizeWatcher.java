/*
 * Shrinks the stock code input's text so that a typed code fits the view's width.
 * beforeTextChanged resets the size to the initial value, so each edit starts from full size, and
 * onTextChanged then steps it down one unit at a time.
 */
package app.trade.ui;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextSizeWatcher implements TextWatcher {
    public final TradeInputFragment fragment;
    /**
     * This is captured from the fragment's textSizeSp at construction, so later changes to that
     * field have no effect on this watcher.
     */
    public final float initialTextSize;
    public float textSize;
    public final Rect bounds;

    public TextSizeWatcher(TradeInputFragment tradeInputFragment) {
        this.fragment = tradeInputFragment;
        float initialSize = tradeInputFragment.textSizeSp;
        this.initialTextSize = initialSize;
        this.textSize = initialSize;
        this.bounds = new Rect();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.textSize = this.initialTextSize;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TradeInputFragment tradeInputFragment;
        Rect rect;
        // shrink the text one step at a time until it fits the view or the size drops below 12
        do {
            tradeInputFragment = this.fragment;
            TextView textView = tradeInputFragment.stockCodeInput;
            float size = this.textSize;
            // textSize always holds the next size to try, one below the size just applied. Example
            // from 16: 16 is applied and measured, then 15 and so on. The loop stops once textSize
            // falls below 12, so the smallest size applied is 12.
            this.textSize = size - 1.0f;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            rect = this.bounds;
            tradeInputFragment.stockCodeInput.getPaint().getTextBounds(charSequence.toString(), 0, charSequence.length(), rect);
            if (this.textSize < 12.0f) {
                return;
            }
        } while (rect.width() > tradeInputFragment.stockCodeInput.getWidth());
    }
}
