package hk.com.lanberel.LanberelAuthenticator;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountManager;

import app.auth.DelayedAction;
import app.calmevio.ActionReceiver;

import hk.com.lanberel.pchk.trade.R;

/**
 * The token's password pad: digits into a masked field; OK checks the password (DelayedAction 1), checks it
 * before deleting an account (2), or on first use sets it (0, after asking about the fingerprint). A fingerprint
 * read elsewhere arrives as a broadcast (ActionReceiver 15).
 */
public class LanberelKeyboardView extends LinearLayout implements View.OnClickListener {
    public static final int MAX_LENGTH = 16;

    public TextView passwordField;
    public final ActionReceiver fingerprintReceiver = new ActionReceiver(this, 15);

    public LanberelKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_lanberel_keyboard, this, true);
        this.passwordField = (TextView) findViewById(R.id.keyboardPasswordField);
        int[] keys = { R.id.keyboardKey0, R.id.keyboardKey1, R.id.keyboardKey2, R.id.keyboardKey3, R.id.keyboardKey4,
                R.id.keyboardKey5, R.id.keyboardKey6, R.id.keyboardKey7, R.id.keyboardKey8, R.id.keyboardKey9,
                R.id.keyboardKeyDelete, R.id.keyboardKeyOk };
        for (int id : keys) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public String getInputText() {
        return this.passwordField.getText().toString();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        String text = getInputText();
        if (id == R.id.keyboardKeyDelete) {
            if (text.length() > 0) {
                this.passwordField.setText(text.substring(0, text.length() - 1));
            }
        } else if (id == R.id.keyboardKeyOk) {
            if (text.length() == 0) {
                return;
            }
            AccountManager.showLoading(getContext());
            if (AccountManager.isEmpty(AccountManager.getStoredString(getContext(), AccountManager.passwordKey))) {
                AccountManager.hideLoading(getContext());
                post(new DelayedAction(this, 0));
            } else if ("D".equals(AccountManager.passwordMode)) {
                post(new DelayedAction(this, 2));
            } else {
                post(new DelayedAction(this, 1));
            }
        } else if (text.length() < MAX_LENGTH) {
            this.passwordField.setText(text + ((TextView) view).getText());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_fingerprint");
        filter.addAction("receive_fingerprint_delete");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(this.fingerprintReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(this.fingerprintReceiver, filter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            getContext().unregisterReceiver(this.fingerprintReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }
}
