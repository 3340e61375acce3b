/*
 * A press-effect button that, once a FragmentManager has been supplied, opens an
 * AccountSearchDialog on click and registers itself as the dialog's callback. Without setFm, a
 * click does nothing.
 */
package hk.com.lanberel.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import view.ClientAccount;

import app.callback.SearchCallback;
import app.callback.AccountSearchDialog;

import app.widget.PressEffects;

public class PressedClientAccEffectButton extends Button implements View.OnClickListener, SearchCallback {
    /**
     * Static, so every instance of this button shares one ClientAccount.
     */
    public static final ClientAccount clientAccount = new ClientAccount();
    public FragmentManager fm;

    public FragmentManager getFm() {
        return this.fm;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    public PressedClientAccEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        PressEffects.applyPressEffect(this);
        this.setOnClickListener(this);
    }

    public PressedClientAccEffectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PressEffects.applyPressEffect(this);
        this.setOnClickListener(this);
    }

    /**
     * The dialog is given an empty selectedExchangeString argument and the tag "target". Its
     * callback is set only after show has been called.
     */
    @Override
    public final void onClick(View view) {
        if (this.fm != null) {
            AccountSearchDialog searchDialog = new AccountSearchDialog();
            searchDialog.timer = null;
            Bundle bundle = new Bundle();
            bundle.putString("selectedExchangeString", "");
            searchDialog.setArguments(bundle);
            searchDialog.show(this.fm, "target");
            searchDialog.setCallback(this);
        }

    }
}
