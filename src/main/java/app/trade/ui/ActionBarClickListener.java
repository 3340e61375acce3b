/*
 * Handles taps on action bar buttons, with the kind fixed at construction choosing the behaviour:
 * going back, closing the activity, opening the left or right navigation drawer, showing a product
 * search dialog, or listing managed client accounts to pick from. Every branch dereferences the
 * fragment's current activity directly, so the fragment is expected to be attached when the tap
 * arrives. Login state comes from the shared ExtendedApplication.loggedIn flag and account data
 * from the TradeSession singleton, and both are read fresh on each click.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.callback.CNProductSearchDialog;
import app.market.request.TradeSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

public final class ActionBarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 goes back, 1 finishes, 2 opens the left drawer, 3 opens the
     * right drawer or the search dialog, 4 and 5 do nothing further, and any other value shows the
     * account list.
     */
    public final int kind;
    public final ActionBarFragment fragment;
    public ActionBarClickListener(ActionBarFragment fragment, int kind){
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch(this.kind){
            case 0: {
                // Under one particular application package, a back tap on the pre-login main
                // screen becomes a broadcast asking a receiver to return to the login page,
                // instead of popping the activity.
                if (fragment.getActivity().getPackageName().equals("hk.com.lanberel.asiap.trade") &&
                        fragment.getActivity().getClass().getName().contains("BeforeLoginMainActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("ASIAPgoBackToLoginPage");
                    // setPackage keeps the broadcast inside this app's own package.
                    intent.setPackage(fragment.getActivity().getPackageName());
                    intent.putExtra("ASIAPgoBackToLoginPage", "ASIAPgoBackToLoginPage");
                    fragment.getActivity().sendBroadcast(intent);
                } else {
                    boolean loggedIn = ExtendedApplication.loggedIn;
                    // Push message screens first broadcast a request to save their message
                    // mapping, and this is sent before the back navigation below.
                    if (fragment.getActivity().getClass().getName().contains("PushMessageActivity")) {
                        Intent intent = new Intent();
                        intent.setAction("savePushMessageMapping");
                        intent.setPackage(fragment.getActivity().getPackageName());
                        intent.putExtra("savePushMessageMapping", "savePushMessageMapping");
                        fragment.getActivity().sendBroadcast(intent);
                    }
                    fragment.getActivity().onBackPressed();
                }
                return;
            }
            case 1: {
                Activity activity = fragment.getActivity();
                // Only when the activity's class name contains InputPasscodeActivity is the shared
                // trade session reset and disconnected before the activity finishes.
                if (activity.getClass().toString().contains("InputPasscodeActivity")) {
                    TradeSession.instance.resetAndDisconnect();
                }
                activity.finish();
                return;
            }
            case 2: {
                ((DrawerLayout)fragment.getActivity().findViewById(R.id.mainDrawerLayout)).openDrawer(Gravity.LEFT);
                return;
            }
            // Logged-out users get the right drawer; logged-in users get a product search over
            // HKEX for the session's current client account.
            case 3: {
                if (!ExtendedApplication.loggedIn) {
                    ((DrawerLayout)fragment.getActivity().findViewById(R.id.mainDrawerLayout)).openDrawer(Gravity.RIGHT);
                } else {
                    fragment.getClass();
                    CNProductSearchDialog dialog = CNProductSearchDialog.newInstance("HKEX", TradeSession.instance.getClientAccCode());
                    // The dialog is stored in fragment.actionBarListener before it is shown, and
                    // its callback is set to null after show is called.
                    fragment.actionBarListener = dialog;
                    fragment.actionBarListener.show(fragment.getFragmentManager(), "target");
                    fragment.actionBarListener.setCallback(null);
                }
                return;
            }
            case 4: {
                fragment.getActivity();
                return;
            }
            case 5: {
                fragment.getActivity();
                return;
            }
            // Any other kind lists the managed client accounts from the session's auth response as
            // "code - name" items; codes {C1, C2} with names {Acct A, Acct B} give "C1 - Acct A"
            // and "C2 - Acct B".
            default: {
                try {
                    ArrayList<String> storage = new ArrayList<>();
                    TradeSession session = TradeSession.instance;
                    String[] sess = session.getClientAuthResponse().managed_client_names();
                    String[] client = session.getClientAuthResponse().managed_client_codes();
                    // Names are read at the codes' positions, so both arrays are expected in the
                    // same order and length; a shorter names array or a missing auth response
                    // throws, the catch below swallows it, and the tap has no effect.
                    for (int i = 0; i < client.length; i++) {
                        storage.add(client[i] + " - " + sess[i]);
                    }
                    String[] items = storage.toArray(new String[storage.size()]);

                    // The account chooser is shown only when debug logging is off.
                    if (!ExtendedApplication.debugLogging) {
                        Activity activity = fragment.getActivity();
                        // The listener receives the same codes array, so the tapped item's index
                        // maps back to its client code.
                        DialogInterface.OnClickListener listener_unChekedForProductsClick = new ActionDialogListener(this, client, 1);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                        builder.setItems(items, listener_unChekedForProductsClick);
                        builder.show();
                    }
                } catch (Throwable ignored) {

                }
            }
        }
    }
}
