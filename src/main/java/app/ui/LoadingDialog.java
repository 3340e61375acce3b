/*
 * Spinner dialog with a message line, shared as one lazily created instance on AppSession's main
 * activity. Back presses and outside touches do not dismiss it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;
import session.AppSession;

public final class LoadingDialog extends Dialog {

    public static LoadingDialog instance;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public static synchronized LoadingDialog getInstance() {
        if(instance == null) {
            instance = new LoadingDialog(AppSession.getInstance().getMainActivity());
        }

        return instance;
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loadspinner);
        this.messageView = (TextView)this.findViewById(R.id.loadspinner_textViewMessage);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void show() {
        // On the first show, super.show() runs onCreate, which assigns messageView, so the text
        // can only be set afterwards. The text comes from getMessage, which returns null here.
        super.show();
        this.messageView.setText(this.getMessage());
    }

    public String getMessage() {
        return null;
    }

}
