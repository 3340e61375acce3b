/*
 * Alert dialog with a message and three buttons, kept as one shared instance that getInstance
 * creates lazily on the main activity held by AppSession. The back key and touches outside the
 * dialog do not close it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.trade.ui.OwnerActionRunnable;

import hk.com.lanberel.pchk.trade.R;
import session.AppSession;

public final class AlertViewDialog extends Dialog {

    public static AlertViewDialog instance;
    public TextView messageView;
    public Button centerButton;
    public Button leftButton;
    public Button rightButton;

    public AlertViewDialog(Context context) {
        super(context);
    }

    public static synchronized AlertViewDialog getInstance() {
        if(instance == null) {
            // Because getInstance is synchronized, concurrent first calls build only one dialog.
            AlertViewDialog dialog = new AlertViewDialog(AppSession.getInstance().getMainActivity());
            new OwnerActionRunnable(dialog, 29);
            instance = dialog;
        }

        return instance;
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, so it comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_alertview);
        // These view fields stay null until onCreate runs, which the framework does on the first
        // show.
        this.centerButton = (Button)this.findViewById(R.id.alertview_buttonAlertCenter);
        this.leftButton = (Button)this.findViewById(R.id.alertview_buttonAlertLeft);
        this.rightButton = (Button)this.findViewById(R.id.alertview_buttonAlertRight);
        this.messageView = (TextView)this.findViewById(R.id.alertview_textFieldAlertMessage);
        // The indices 0, 1 and 2 have to match the switch in AlertButtonListener.
        this.centerButton.setOnClickListener(new AlertButtonListener(this, 0));
        this.rightButton.setOnClickListener(new AlertButtonListener(this, 1));
        this.leftButton.setOnClickListener(new AlertButtonListener(this, 2));
        this.setCanceledOnTouchOutside(false);
    }

}
