package registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.pchk.trade.R;

/**
 * LanberelRegistrationView's buttons: 0 picks securities or futures, 1 opens the registration page of the pick
 * (registrationUrl, registrationUrlAlt), 2 looks up the typed site code (fetchSiteMapping, which loads its page).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final LanberelRegistrationView view;

    public ButtonClickListener(LanberelRegistrationView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        final LanberelRegistrationView v = this.view;
        switch (this.kind) {
            case 0: {
                final String[] choices = {v.getResources().getString(R.string.registration_chooser_uob_securities),
                        v.getResources().getString(R.string.registration_chooser_uob_futures)};
                new AlertDialog.Builder(v.getContext()).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        v.chooserButton.setText(choices[which]);
                        v.chooserButton.setTag(which);
                    }
                }).show();
                return;
            }
            case 1: {
                boolean futures = Integer.valueOf(1).equals(v.chooserButton.getTag());
                v.webView.loadUrl(futures ? v.registrationUrlAlt : v.registrationUrl);
                v.hideKeyboard();
                v.chooserLayout.setVisibility(View.GONE);
                v.webViewLayout.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                String siteCode = v.bicEditText.getText().toString().trim();
                if (siteCode.length() == 0) {
                    v.showDialog(v.getContext(), false, v.getResources().getString(R.string.error_reg_input_valid_code), 2);
                    return;
                }
                v.fetchSiteMapping(1, siteCode);
                return;
            }
        }
    }
}
