/*
 * Handles two kinds of clicks on the login screen, chosen by the mode given at construction. Mode
 * 0 reads the username and password fields of the owning fragment and runs a LoginTask on a new
 * thread behind a progress dialog. Any other mode either starts an asynchronous fetch for the last
 * user name, when update checking is enabled, or opens the password reset screen.
 */
package app.trade.ui;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.CallbackAdapter;
import app.market.request.TradeSession;
import app.settings.HttpClientHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.Objects;

public final class AuthClickListener implements View.OnClickListener {
	public final LoginFragment owner;
	public final int mode;

	public AuthClickListener(LoginFragment fragment, int mode) {
		this.mode = mode;
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
        Fragment frag = this.owner;
	   switch(mode) {
	   case 0:
	      try {
	         EditText usernameEdit = (EditText)frag.getView().findViewById(R.id.usernameEditText);
	         EditText usernameSelectionEdit = (EditText)frag.getView().findViewById(R.id.usernameEditTextWithSelection);
	         TextView usernameButton = (Button)frag.getView().findViewById(R.id.usernameButton);
	         EditText passwordEdit = (EditText)frag.getView().findViewById(R.id.passwordEditText);
	         String username = usernameEdit.getText().toString();
	         String password = passwordEdit.getText().toString();
	         // The selection field and the username button may be absent from the current layout.
	         // A missing view gives an empty string rather than an exception.
	         String selectedUsername = usernameSelectionEdit == null ? "" : usernameSelectionEdit.getText().toString();
	         String buttonUsername = usernameButton == null ? "" : usernameButton.getText().toString();
	         // Field texts are read here on the UI thread and handed to the task as values. The
	         // thread is started only after the progress dialog is shown.
	         Thread loginThread = new Thread(new LoginTask(usernameEdit, username, password, usernameSelectionEdit, selectedUsername, buttonUsername));
	         TradeSession session = TradeSession.instance;
	         Objects.toString(session.getUIContext());
	         Objects.toString(session.getCallback());
	         Objects.toString(session.getSecondCallback());
	         ((ExtendedActivity)frag.getActivity()).showProgressDialog();
	         loginThread.start();
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	      return;
	   default:
	      // Every mode other than 0 comes here.
	      if(ExtendedApplication.enableUpdateCheck) {
	         ((ExtendedActivity)frag.getActivity()).showProgressDialog();

	         try {
	            boolean loggedIn = ExtendedApplication.loggedIn;
	            // The result is delivered later through a CallbackAdapter built with this listener
	            // and code 12.
	            HttpClientHolder.getInstance().fetchAsync(ExtendedApplication.lastUserName, new CallbackAdapter(this, 12));
	         } catch (Exception e) {
	            ((ExtendedActivity)frag.getActivity()).dismissProgressDialog();
	         }
	      } else {
	         Intent intent = new Intent(frag.getActivity(), ResetPasswordActivity.class);
	         // The reset screen is opened with both back buttons shown and the left drawer button
	         // hidden.
	         intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
	         intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
	         intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
	         frag.startActivity(intent);
	      }
	      return;
	   }
	}
}
