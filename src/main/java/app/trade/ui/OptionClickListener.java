package app.trade.ui;

import android.content.DialogInterface;
import android.widget.Button;

/**
 * BaseDepositFragment's pick lists: the picked text goes on the button, its index in the tag (as resetForm does).
 * 0 client bank account, 1 currency, 2 deposit method, 3 withdrawal method.
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseDepositFragment fragment;
    public final String[] options;

    public OptionClickListener(BaseDepositFragment fragment, String[] options, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Button button;
        switch (this.kind) {
            case 0:
                button = this.fragment.clientBankAccSelectButton;
                break;
            case 1:
                button = this.fragment.clientCCYSelectButton;
                break;
            case 2:
                button = this.fragment.depositMethodButton;
                break;
            default:
                button = this.fragment.withdrawalMethodButton;
                break;
        }
        button.setText(this.options[which]);
        button.setTag(which);
    }
}
