package registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;

/**
 * The button of LanberelRegistrationView's result dialog ({@code kind} is the dialog's type): after 0 (a new PIN was
 * added) the authenticator's main screen shows it; with {@code finish} the hosting screen closes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LanberelRegistrationView view;
    public final Context context;
    public final boolean finish;

    public DialogClickListener(LanberelRegistrationView view, int kind, Context context, boolean finish) {
        this.kind = kind;
        this.view = view;
        this.context = context;
        this.finish = finish;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (this.kind) {
            case 0:
                this.context.startActivity(new Intent(this.context, LanberelFragmentMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                break;
        }
        if (this.finish && this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }
}
