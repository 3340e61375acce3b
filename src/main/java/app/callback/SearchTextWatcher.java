package app.callback;

import android.app.DialogFragment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.trade.ui.OrderInputFragment;
import app.trade.ui.ProductSelectFragment;
import app.trade.ui.SecondPasswordDialog;

import java.util.Timer;

/** The app's merged text watchers. */
public final class SearchTextWatcher implements TextWatcher {
    public final int id;
    public final Object owner;

    public SearchTextWatcher(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.id) {
            case 1: {
                ProductSelectFragment fragment = (ProductSelectFragment) this.owner;
                fragment.buildProductList(s.toString(), fragment.uiCellDataSource);
                return;
            }
            case 2:
                if (s.length() > 0) {
                    ((SecondPasswordDialog) this.owner).focusFirstEmptyField();
                }
                return;
            case 3: {
                // another code typed: the shown product name no longer applies
                OrderInputFragment fragment = (OrderInputFragment) this.owner;
                if (fragment.productNameTextView != null) {
                    fragment.productNameTextView.setText("");
                }
                return;
            }
            case 4: {
                // an amount has at most two decimals
                int dot = s.toString().indexOf('.');
                if (dot >= 0 && s.length() - dot > 3) {
                    s.delete(dot + 3, s.length());
                }
                return;
            }
            // the search dialogs: search once typing pauses (TimedPostTask -> DeferredAction)
            case 6: {
                CNProductSearchDialog dialog = (CNProductSearchDialog) this.owner;
                dialog.timer = schedule(dialog.timer, dialog, 0);
                return;
            }
            case 7: {
                ClientAccSearchDialog dialog = (ClientAccSearchDialog) this.owner;
                dialog.timer = schedule(dialog.timer, dialog, 1);
                return;
            }
            case 9:
                ((QuoteFragment) this.owner).updateLotTip();
                return;
            case 10: {
                AccountSearchDialog dialog = (AccountSearchDialog) this.owner;
                dialog.timer = schedule(dialog.timer, dialog, 2);
                return;
            }
            default: {
                // 8 (SearchDialogFragment) and 11
                ProductSearchDialog dialog = (ProductSearchDialog) this.owner;
                dialog.setStatusId(1);
                dialog.updateStatus();
                dialog.searchTimer = schedule(dialog.searchTimer, dialog, 3);
                return;
            }
        }
    }

    public static Timer schedule(Timer timer, DialogFragment dialog, int type) {
        if (timer != null) {
            timer.cancel();
        }
        Timer next = new Timer();
        next.schedule(new TimedPostTask(dialog, new Handler(), type), 500L);
        return next;
    }
}
