/*
 * Handles clicks on the action bar fragment's buttons, and the mode fixed at construction picks
 * the action. Mode 1 finishes the activity and resubscribes all products. Mode 0 navigates back
 * after optional broadcasts. Mode 2 opens the left drawer and may check quote-meter credit. Mode 3
 * opens the right drawer or a product search dialog, and any other mode lists managed client
 * accounts in a dialog. The fragment is registered as the callback for usage updates and search
 * results.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.callback.CNProductSearchDialog;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.settings.QuoteMeterUsage;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.CNActionBarFragment;

import java.util.ArrayList;
import java.util.List;

public final class CNActionBarClickListener implements View.OnClickListener {
	public final int mode;
	public final CNActionBarFragment fragment;
	
	public CNActionBarClickListener(CNActionBarFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 1:
				fragment.getActivity().finish();
				RequestSender.subscribeAllProducts();
				break;
			case 0:
				// The login-page broadcast is sent only when both the package name and the
				// activity class name match, and back is still pressed afterwards.
				if (fragment.getActivity().getPackageName().equals("hk.com.lanberel.asiap.trade") &&
						fragment.getActivity().getClass().getName().contains("BeforeLoginMainActivity")) {
					Intent backToLogin = new Intent();
					backToLogin.setAction("ASIAPgoBackToLoginPage");
					backToLogin.putExtra("ASIAPgoBackToLoginPage", "ASIAPgoBackToLoginPage");
					fragment.getActivity().sendBroadcast(backToLogin);
				}
				boolean loggedIn = ExtendedApplication.loggedIn;
				// The push-message mapping broadcast is sent before onBackPressed, so it goes out
				// before the activity is left.
				if (fragment.getActivity().getClass().getName().contains("PushMessageActivity")) {
					Intent messageReceived = new Intent();
					messageReceived.setAction("savePushMessageMapping");
					messageReceived.putExtra("savePushMessageMapping", "savePushMessageMapping");
					fragment.getActivity().sendBroadcast(messageReceived);
				}
				fragment.getActivity().onBackPressed();
				break;
			case 2:
				((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).openDrawer(Gravity.LEFT);
				QuoteMeterUsage qmu = QuoteMeterUsage.instance;
				
				if (QuoteMeterUsage.isHkexSecuritiesMode()) {
					// A failure in the credit check is swallowed, so the drawer stays open and the
					// usage callback is still registered.
					try {
						qmu.checkCredit();
					} catch (Throwable ex) {}
					
					qmu.setUsageCallback(fragment);
				}
				break;
			case 3:
				// A logged-out user gets the right drawer. A logged-in user gets a search dialog
				// keyed by the session's client account code, kept in fragmentListener, with the
				// fragment set as its callback.
				if (!ExtendedApplication.loggedIn) {
					((DrawerLayout) fragment.getActivity().findViewById(R.id.mainDrawerLayout)).openDrawer(Gravity.RIGHT);
				} else {
					fragment.fragmentListener = CNProductSearchDialog.newInstance("", TradeSession.instance.getClientAccCode());
					fragment.fragmentListener.show(fragment.getFragmentManager(), "target");
					fragment.fragmentListener.setCallback(fragment);
				}
				break;
			default:
				try {
					List<CharSequence> cs = new ArrayList<CharSequence>();
					
					String[] names = TradeSession.instance.getClientAuthResponse().managed_client_names();
					String[] codes = TradeSession.instance.getClientAuthResponse().managed_client_codes();
					// Codes and names are paired by index; for example, code A1 with name Ann
					// gives "A1 - Ann". Any exception, such as a null response or a names array
					// shorter than codes, is caught and no dialog is shown.
					for (int i = 0; i < codes.length; i++) {
						cs.add(codes[i] + " - " + names[i]);
					}
					String[] str = cs.toArray(new String[cs.size()]);

					if (!ExtendedApplication.debugLogging) {
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
								fragment.getActivity(),
								android.R.style.Theme_Holo_Dialog);
						// The item listener gets the codes array in the same order as the labels,
						// with mode 2.
						builder.setItems(str, new ActionDialogListener(this,
								codes, 2));
						builder.show();
					}
				} catch (Throwable ex) {}
				break;
		}
	}
}
