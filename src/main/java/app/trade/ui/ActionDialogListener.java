/*
 * Handles taps on several dialogs with one click listener, choosing a branch by an int kind fixed
 * at construction. The branch then casts host and payload to the types it expects, so each creator
 * must pass matching objects. Kinds 0, 1, 2, 4 and 5 use the tapped position to pick an entry from
 * a string array payload (a currency, or a client account code). Kind 3 sets a fund order type, 6
 * and 8 delete an account row and refresh, 7 saves a secret, 9 sends a broadcast. Any other kind
 * finishes the host activity and opens the payload as a URL.
 */
package app.trade.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.auth.AccountDatabase;
import app.auth.AccountEntry;
import app.auth.AuthFlow;
import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import app.calmevio.ListItemClickListener;
import app.market.request.TradeSession;
import app.util.AppContext;

import java.io.Serializable;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
	/**
	 * Must match the host and payload types that the chosen branch casts to, or the click throws
	 * ClassCastException.
	 */
	public final int kind;
	public final Object host;
	public final Object payload;

	public ActionDialogListener(Object host, Serializable payload, int kind) {
		this.kind = kind;
		this.host = host;
		this.payload = payload;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.kind) {
			case 0: {
				// which is the tapped item's position, used as an index into the payload array;
				// tapping the second item (which = 1) picks payload[1].
				String result = ((String[])this.payload)[which];
				AccountSummaryFragment fragment = (AccountSummaryFragment)((ListItemClickListener)this.host).target;
				fragment.baseCurrency = result;
				fragment.bindPortfolio();
				return;
			}
			case 1: {
				try {
					String clientAccCode = ((String[])this.payload)[which];
					// Only a code different from the session's current one is applied, so picking
					// the active account does nothing.
					if (!TradeSession.instance.getClientAccCode().equals(clientAccCode)) {
						ActivityHolder context = ((ActionBarClickListener)this.host).fragment.clientAccSelectionCallback;
						if (context != null) {
							((ExtendedActivity)context).updateClientAccCode(clientAccCode);
						}
					}
				} catch (Throwable throwable) {
					// Any exception here, including a cast failure or a missing session, is
					// dropped and the click ends quietly.
					return;
				}
				return;
			}
			case 2: {
				try {
					String clientAccCode = ((String[])this.payload)[which];
					if (!TradeSession.instance.getClientAccCode().equals(clientAccCode)) {
						ActivityHolder context = ((CNActionBarClickListener)this.host).fragment.clientAccSelectionCallback;
						if (context != null) {
							((ExtendedActivity)context).updateClientAccCode(clientAccCode);
						}
					}
				} catch (Throwable throwable) {
					return;
				}
				return;
			}
			case 3: {
				// A null payload comes from the FundOrderFragment-only constructor and skips the
				// button checks.
				if (this.payload != null) {
					// Button ids map to order types: buy to 0, sell to 1, switch to 2; any other
					// id returns without a change.
					if (((View)this.payload).getId() == R.id.orderfundBuyButton) {
						((FundOrderFragment)this.host).switchOrderType(0);
					} else if (((View)this.payload).getId() == R.id.orderfundSellButton) {
						((FundOrderFragment)this.host).switchOrderType(1);
						if (!ExtendedApplication.loggedIn) return;
					} else if (!(((View)this.payload).getId() != R.id.orderfundSwtichButton)) {
						((FundOrderFragment)this.host).switchOrderType(2);
						return;
					}
					return;
				}
				// With no button view, buy (0) is set only while no order type exists yet (-1), so
				// an earlier choice is kept.
				if ((((FundOrderFragment)this.host).orderType != -1)) return;
				((FundOrderFragment)this.host).switchOrderType(0);
				return;
			}
			// Kinds 4 and 5 run the same steps with the chosen account code.
			case 4: {
				AccountActionClickListener h = (AccountActionClickListener)this.host;
				h.fragment.setSelectedClientAcc(((String[])this.payload)[which]);
				h.fragment.applyUsernameMode(((String[])this.payload)[which]);
				return;
			}
			case 5: {
				AccountActionClickListener h = (AccountActionClickListener)this.host;
				h.fragment.setSelectedClientAcc(((String[])this.payload)[which]);
				h.fragment.applyUsernameMode(((String[])this.payload)[which]);
				return;
			}
			case 6: {
				AuthenticatorActivity authenticatorActivity = (AuthenticatorActivity)this.host;
				AccountDatabase accountDb = authenticatorActivity.accountDb;
				String selection = AccountDatabase.selectionFor((String)this.payload);
				// The selection string is the full WHERE clause, since no arguments are passed
				// with it.
				accountDb.db.delete("accounts", selection, null);
				authenticatorActivity.refreshAccounts(true);
				return;
			}
			case 7: {
				AccountEntry accountEntry = (AccountEntry)this.payload;
				AuthenticatorActivity authenticatorActivity = (AuthenticatorActivity)this.host;
				// The account list is refreshed only when saveSecret returns true.
				if (!AuthenticatorActivity.saveSecret(authenticatorActivity, accountEntry.name, accountEntry.secret, null, accountEntry.type, accountEntry.counter)) return;
				authenticatorActivity.refreshAccounts(true);
				return;
			}
			case 8: {
				AuthFlow authFlow = (AuthFlow)this.host;
				AccountDatabase database = authFlow.database;
				String selection = AccountDatabase.selectionFor((String)this.payload);
				database.db.delete("accounts", selection, null);
				authFlow.refreshAccounts(true);
				return;
			}
			case 9: {
				// Here host holds the message text and payload the activity, as the two-argument
				// constructor stores them.
				Intent intent = AppContext.buildExtraIntent("receiveCorrectMessage", "content", (String)this.host);
				((Activity)this.payload).sendBroadcast(intent);
				return;
			}
			default: {
				((BeforeLoginMainActivity)this.host).finish();
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse((String)this.payload));
				((BeforeLoginMainActivity)this.host).startActivity(intent);
				return;
			}
		}
	}

	/**
	 * Builds kind 9 with the roles reversed: content goes into host, the activity into payload.
	 */
	public ActionDialogListener(Activity activity, String content) {
		this.kind = 9;
		this.payload = activity;
		this.host = content;
	}

	/**
	 * Builds kind 3 with a null payload, which leads to the buy-by-default path.
	 */
	public ActionDialogListener(FundOrderFragment fundOrderFragment) {
		this.kind = 3;
		this.host = fundOrderFragment;
		this.payload = null;
	}
}
