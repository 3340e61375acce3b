package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import auth.DialogCallback;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

/**
 * One listener class serves several account buttons, and the action fixed at construction picks
 * the behaviour. 0 opens passcode entry for the selected account, 1 opens passcode setup, 2 and 3
 * show an account picker, and any other value starts fingerprint login.
 */
public final class AccountActionClickListener implements View.OnClickListener {
    public final int action;
    public final SecureLoginFragment fragment;

    public AccountActionClickListener(SecureLoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SecureLoginFragment fragment;
        Intent intent;
        switch (this.action) {
            case 0:
                fragment = this.fragment;
                intent = new Intent(fragment.getContext(), GetPasscodeActivity.class);
                intent.putExtra("chosen_client_acc", fragment.getSelectedClientAcc());
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 1:
                fragment = this.fragment;
                intent = new Intent(fragment.getActivity(), SetupPasscodeActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                fragment.startActivity(intent);
                break;
            case 2: {
                ArrayList arrayList0 = new ArrayList();
                ArrayList arrayList1 = new ArrayList();
                // Labels and values are filled in the same loop, so the item at index i in the
                // dialog maps to the account at index i. The two lists must stay parallel.
                for (String key : ExtendedApplication.cacheMap.keySet()) {
                    arrayList0.add(key);
                    arrayList1.add(key);
                }
                Fragment frag = this.fragment;
                // Extra entry for typing an account by hand
                arrayList0.add(frag.getResources().getString(R.string.login_fringerprint_setup_manual_input));
                // The "manual" value is appended last so that it lines up with the manual-input
                // label added just above it.
                arrayList1.add("manual");
                String[] labels = (String[]) arrayList0.toArray(new String[arrayList0.size()]);
                String[] clientAccs = (String[]) arrayList1.toArray(new String[arrayList1.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(frag.getActivity(), android.R.style.Theme_Holo_Dialog);
                // Picker code 4 marks this list, which has the manual entry. Case 3 passes 5 for
                // the list without it.
                builder.setItems(labels, new ActionDialogListener(this, clientAccs, 4));
                builder.show();
                break;
            }
            case 3: {
                ArrayList labelsList = new ArrayList();
                ArrayList clientAccsList = new ArrayList();
                for (String key : ExtendedApplication.cacheMap.keySet()) {
                    labelsList.add(key);
                    clientAccsList.add(key);
                }
                String[] labels = (String[]) labelsList.toArray(new String[labelsList.size()]);
                String[] clientAccs = (String[]) clientAccsList.toArray(new String[clientAccsList.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
                // There is no manual entry here, so an empty cacheMap gives a dialog with no
                // items.
                builder.setItems(labels, new ActionDialogListener(this, clientAccs, 5));
                builder.show();
                break;
            }
            default: {
                ((ExtendedActivity) this.fragment.getActivity()).showFingerprintDialog();
                ExtendedActivity extendedActivity = (ExtendedActivity) this.fragment.getActivity();
                Activity hostActivity = this.fragment.getActivity();
                this.fragment.getSelectedClientAcc();
                extendedActivity.startFingerprintAuthentication(hostActivity, DialogCallback.STATUS_LOGIN);
                // Any password already typed is cleared once fingerprint login has started.
                this.fragment.passwordEditText.setText("");
                break;
            }
        }
    }
}
