/*
 * Routes taps from many unrelated screens through one listener. The integer kind chosen at
 * construction selects a switch branch, and the untyped host is cast to whatever that branch
 * expects, so the caller must pair kind and host type correctly or the cast throws
 * ClassCastException. Branches do one of several jobs: validate passcode or reset-password input,
 * start a follow-up activity or finish the current one, reorder a watchlist adapter, store a
 * portfolio product in the shared ProductSelection and open or reload the trade detail screen,
 * forward IPO row taps to an adapter, or dismiss search dialogs. Shared state read or written
 * includes AppSettings' fingerprint passcode, ExtendedApplication.forceUpdate and topActivity, and
 * the TradeSession singleton.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.auth.SessionKeyFactory;

import app.market.request.RequestSender;
import app.market.request.TradeSession;

import app.settings.AppSettings;
import app.settings.AppUtils;

import app.trade.ui.ClickActionListener;

import app.trade.adapter.IpoAppliedAdapter;
import app.trade.adapter.IpoAppliedHolder;
import app.trade.adapter.IpoCurrentAdapter;
import app.trade.adapter.IpoCurrentHolder;
import app.trade.adapter.CnEditWatchlistAdapter;


import app.callback.AccountSearchDialog;
import app.callback.BrokerRtFragment;
import app.callback.ClientAccSearchDialog;
import app.callback.ProductSearchDialog;

import app.util.AppContext;
import app.order.ProductSelection;
import util.NumberFormatter;

import auth.DialogCallback;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.InputPasscodeActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity2;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeReActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.portfolio_response_product;

/**
 * The only state is the host and kind pair fixed at construction, so one instance serves repeated
 * taps on the same view.
 */
public final class GenericClickListener implements View.OnClickListener {

  /**
   * Selects the switch branch. Values 0x0 to 0x10 except 0xA have explicit cases, and any other
   * value, 0xA included, falls to the default branch, which treats host as a ProductSearchDialog.
   */
  public final int kind;
  /**
   * Typed as Object because each branch needs a different host: an activity, an adapter, a
   * fragment, a dialog or a portfolio_response_product model.
   */
  public final Object host;

  public GenericClickListener(final Object host, final int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      case 0x0: {
        final GetPasscodeActivity activity = (GetPasscodeActivity) this.host;

                // Case 0x0: the passcode is shown only when the typed text equals the stored
                // fingerprint passcode exactly, compared with String.equals and so case-sensitive;
                // any other input shows the invalid-password dialog.
                if (activity.passcodeEditText.getText().toString().equals(AppSettings.instance.getFingerPrintPasscode())) {
                  activity.openShowPasscode();
                } else {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_invalid_password);
                }
          return;
      }
      case 0x1: {
        final InputPasscodeActivity activity = (InputPasscodeActivity) this.host;
                // Case 0x1 checks in order: empty, then fewer than 6 characters, then equality
                // with the stored passcode. For example, a 5-character entry stops at the
                // too-short dialog and is never compared.
                if (activity.passcodeEditText.getText().toString().isEmpty()) {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_empty);
                } else if (activity.passcodeEditText.getText().toString().length() < 6) {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_too_short);
                } else if (activity.passcodeEditText.getText().toString().equals(AppSettings.instance.getFingerPrintPasscode())) {
                  // Only on a match is a session key built, from the activity, the site code and
                  // the session's client account code, and sent as the second-auth credential. The
                  // progress dialog is shown before the request is sent.
                  final String sessionKey = SessionKeyFactory.createSessionKey(activity, ExtendedApplication.siteCode, TradeSession.instance.getClientAccCode());
                  activity.showProgressDialog();
                  RequestSender.requestSecondAuth(sessionKey);
                } else {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_not_match);
                }
          return;
      }
      case 0x2: {
        final NewResetPasswordActivity activity = (NewResetPasswordActivity) this.host;
        // Case 0x2: the views are cast to EditText inside the try, so a missing view or failed
        // cast is printed and swallowed, and the tap then does nothing.
        try {
                  final EditText usernameEditText = (EditText) activity.findViewById(R.id.usernameEditText);
                  final EditText emailEditText = (EditText) activity.findViewById(R.id.emailEditText);
                  final EditText hkidEditText = (EditText) activity.findViewById(R.id.hkidEditText);
                  final EditText phoneEditText = (EditText) activity.findViewById(R.id.phoneEditText);
                  // Username is always required. The hkid field is required only while it is shown
                  // on screen.
                  if (usernameEditText.getText().length() == 0) {
                    AppUtils.showResourceMessageDialog(activity, R.string.alert_change_passwoed_empty_field);
                  } else if (hkidEditText.isShown() && hkidEditText.getText().length() == 0) {
                    AppUtils.showResourceMessageDialog(activity, R.string.alert_change_passwoed_empty_field);
                  } else {
                    final boolean loggedIn = ExtendedApplication.loggedIn;
                    // When the phone field is visible, email and phone are alternatives and at
                    // least one must be non-empty. When it is hidden, email is required only if
                    // its own field is shown.
                    if (phoneEditText.isShown()) {
                      if (emailEditText.getText().length() == 0 && phoneEditText.getText().length() == 0) {
                        AppUtils.showResourceMessageDialog(activity, R.string.alert_change_passwoed_empty_field);
                      } else {
                        // Nothing is sent here. The confirm dialog gets a ClickActionListener
                        // built from this listener and kind 0x13.
                        AppUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_reset_password), new ClickActionListener(this, 0x13));
                      }
                    } else if (emailEditText.isShown() && emailEditText.getText().length() == 0) {
                      AppUtils.showResourceMessageDialog(activity, R.string.alert_change_passwoed_empty_field);
                    } else {
                      AppUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_reset_password), new ClickActionListener(this, 0x13));
                    }
                  }
        } catch (final Exception e) {
         e.printStackTrace();
        }

          return;
      }
      case 0x3: {
        final ResetPasswordActivity activity = (ResetPasswordActivity) this.host;
                final boolean loggedIn = ExtendedApplication.loggedIn;
                try {
                  final EditText usernameEditText = (EditText) activity.findViewById(R.id.usernameEditText);
                  final EditText emailEditText = (EditText) activity.findViewById(R.id.emailEditText);
                  // Case 0x3 is the shorter reset form: both username and email must be non-empty
                  // before the confirm dialog, which uses kind 0x14 instead of 0x13.
                  if (usernameEditText.getText().length() == 0 || emailEditText.getText().length() == 0) {
                    AppUtils.showResourceMessageDialog(activity, R.string.alert_change_passwoed_empty_field);
                  } else {
                    AppUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.alert_reset_password), new ClickActionListener(this, 0x14));
                  }
                } catch (final Exception e) {
                  e.printStackTrace();
                }
          return;
      }
      case 0x4: {
        final SecWebViewActivity secWebViewActivity = ((SecWebViewActivity) this.host);
        // Cases 0x4 to 0x6 only finish the host web-view activity. Each needs its own cast because
        // the three activity classes are distinct.
        secWebViewActivity.finish();
        return;
      }
      case 0x5: {
        final SecWebViewActivity2 secWebViewActivity = ((SecWebViewActivity2) this.host);
        secWebViewActivity.finish();
        return;
      }
      case 0x6: {
        final SecWebViewReDirectActivity secWebViewActivity = ((SecWebViewReDirectActivity) this.host);
        secWebViewActivity.finish();
        return;
      }
      case 0x7: {
        final SetupPasscodeActivity activity = (SetupPasscodeActivity) this.host;
                // Case 0x7 first applies the same empty and minimum-length checks as case 0x1.
                if (activity.passcodeInput.getText().toString().isEmpty()) {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_empty);
                } else if (activity.passcodeInput.getText().toString().length() < 6) {
                  ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_too_short);
                } else {
                  // A non-empty stored passcode means one already exists, so the input must match
                  // it. Otherwise the input is a new passcode and goes to the
                  // SetupPasscodeReActivity confirm step.
                  if (!AppSettings.instance.getFingerPrintPasscode().isEmpty()) {
                    if (activity.passcodeInput.getText().toString().equals(AppSettings.instance.getFingerPrintPasscode())) {
                      // Ticking the checkbox sets forceUpdate and starts fingerprint
                      // authentication with the re-register status. When unticked, the passcode is
                      // passed on to registration and this activity finishes.
                      if (activity.passcodeCheckBox.isChecked()) {
                        ExtendedApplication.forceUpdate = true;
                        activity.showFingerprintDialog();
                        activity.startFingerprintAuthentication(activity, DialogCallback.STATUS_RE_REGISTER);
                      } else {
                        ExtendedApplication.forceUpdate = false;
                        final Intent registrationIntent = new Intent(activity, SetupPasscodeRegistrationActivity.class);
                        // Carries the typed passcode under setup_passcode_input_passcode. The
                        // action-bar extras show both back buttons and hide the left drawer
                        // button.
                        registrationIntent.putExtra("setup_passcode_input_passcode", activity.passcodeInput.getText().toString());
                        registrationIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        registrationIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        registrationIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        activity.startActivity(registrationIntent);
                        activity.finish();
                      }
                    } else {
                      ExtendedActivity.showMessageDialog(activity, R.string.login_fringerprint_error_password_not_match);
                    }
                  } else {
                    // forceUpdate keeps the checkbox state in a static flag that case 0x8 reads
                    // after this activity has finished.
                    if (activity.passcodeCheckBox.isChecked()) {
                      ExtendedApplication.forceUpdate = true;
                    } else {
                      ExtendedApplication.forceUpdate = false;
                    }
                    final Intent confirmIntent = new Intent(activity, SetupPasscodeReActivity.class);
                    confirmIntent.putExtra("setup_passcode_input_passcode", activity.passcodeInput.getText().toString());
                    confirmIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    confirmIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    confirmIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    activity.startActivity(confirmIntent);
                    activity.finish();
                  }
                }
          return;
      }
      case 0x8: {
                final SetupPasscodeReActivity setupPasscodeReActivity = (SetupPasscodeReActivity) this.host;
                // Case 0x8 compares the re-entered input with the activity's passcode field. With
                // forceUpdate set by case 0x7 it registers through fingerprint; otherwise it goes
                // straight to proceedToRegistration.
                if (setupPasscodeReActivity.passcodeInput.getText().toString().equals(setupPasscodeReActivity.passcode)) {
                  if (ExtendedApplication.forceUpdate) {
                    setupPasscodeReActivity.showFingerprintDialog();
                    setupPasscodeReActivity.startFingerprintAuthentication(setupPasscodeReActivity, DialogCallback.STATUS_REGISTER);
                  } else {
                    setupPasscodeReActivity.proceedToRegistration();
                  }
                } else {
                  ExtendedActivity.showMessageDialog(setupPasscodeReActivity, R.string.login_fringerprint_error_password_not_match);
                }
                return;
      }
      case 0x9: {
        final CNEditWatchlistEntryModel tagModel = (CNEditWatchlistEntryModel) view.getTag(R.id.tag_cell_model);
        // Case 0x9: the row index comes from the view's tag_cell_index tag, so the adapter must
        // set it when binding. The entry is then read from dataList at that index.
        final int index = ((Integer) view.getTag(R.id.tag_cell_index));
        final CnEditWatchlistAdapter watchlistAdapter = (CnEditWatchlistAdapter) this.host;
        final CNEditWatchlistEntryModel entry = watchlistAdapter.dataList.get(index);
        if (entry != null) {
          // move the tapped entry to the top of the list
          watchlistAdapter.dataList.remove(index);
          watchlistAdapter.notifyDataSetChanged();
          // Removing and then inserting at 0 shifts the entries above the tapped one down by one.
          // For example, tapping index 3 of [A,B,C,D,E] gives [D,A,B,C,E].
          watchlistAdapter.dataList.add(0, entry);
          watchlistAdapter.notifyDataSetChanged();
          watchlistAdapter.notifyDataSetChanged();
          // The CNReloadWatchList broadcast goes out through the global context, so receivers
          // outside this adapter can reload the watchlist.
          AppContext.getGlobalContext().sendBroadcast(new Intent("CNReloadWatchList"));
        }
        return;
      }
      case 0xB: {
                // Case 0xB: host is the tapped portfolio product. Its code, exchange and name are
                // stored in the shared ProductSelection first, so both branches below see the same
                // selection.
                ProductSelection.getInstance().setProduct_code(((portfolio_response_product) this.host).product_code);
                ProductSelection.getInstance().setExchange_code(((portfolio_response_product) this.host).exchange_code);
                ProductSelection.getInstance().setProduct_name(((portfolio_response_product) this.host).product_name);
                // Detects an already-open trade detail screen by a substring match on the top
                // activity's class name. If it is open, it is asked to reload by broadcast instead
                // of a second copy being started.
                if (ExtendedApplication.topActivity.getClass().toString().contains("CNTradeDetail")) {
                    final Context globalContext = AppContext.getGlobalContext();
                    final Intent reloadIntent = AppContext.buildTwoExtraIntent("reloadDatainTrade", "currentMarket", ((portfolio_response_product) this.host).exchange_code, "currentName", ((portfolio_response_product) this.host).product_name);
                    globalContext.sendBroadcast(reloadIntent);

                } else {
                    // A negative market index for the exchange is only logged and opens nothing.
                    // Otherwise the same index is passed as the initTab extra of the new trade
                    // detail activity.
                    if (NumberFormatter.indexOfMarket(((portfolio_response_product) this.host).exchange_code) < 0) {
                        Log.e("Helper", "Cannot find market " + ((portfolio_response_product) this.host).exchange_code);
                    } else {
                        final Intent intent = new Intent(ExtendedApplication.topActivity, CNTradeDetailActivity.class);
                        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        intent.putExtra("initTab", NumberFormatter.indexOfMarket(((portfolio_response_product) this.host).exchange_code));
                        ExtendedApplication.topActivity.startActivity(intent);
                    }
                }
                return;
      }
      case 0xC: {
        // Cases 0xC and 0xD read the row holder from the view's tag, which the adapter must have
        // set. They forward the holder's position and item to the adapter's listActionInterface,
        // with a first argument of 9 for applied IPOs and 4 for current IPOs. Nothing happens when
        // no interface is set.
        final IpoAppliedHolder holder = (IpoAppliedHolder) view.getTag();
        final int position = holder.position;
        if (((IpoAppliedAdapter) this.host).listActionInterface != null) {
          ((IpoAppliedAdapter) this.host).listActionInterface.matchesChild(9, position, holder.application);
        }
        return;
      }
      case 0xD: {
        final IpoCurrentHolder holder = (IpoCurrentHolder) view.getTag();
        final int position = holder.position;
        if (((IpoCurrentAdapter) this.host).listActionInterface != null) {
          ((IpoCurrentAdapter) this.host).listActionInterface.matchesChild(4, position, holder.ipo);
        }
        return;
      }
      case 0xE: {
        // Cases 0xE, 0x10 and the default clear TradeSession's second callback and UI context
        // before dismissing their dialog.
        TradeSession.instance.setSecondCallback(null);
        TradeSession.instance.setUIContext(null);
        ((ClientAccSearchDialog) this.host).dismiss();
        return;
      }
      case 0xF: {
        final BrokerRtFragment fragment = (BrokerRtFragment) this.host;
        // Case 0xF hides the fragment rather than removing it, so it stays attached to the
        // fragment manager and can be shown again.
        fragment.getActivity().getFragmentManager().beginTransaction().hide(fragment).commit();
        return;
      }
      case 0x10: {
        TradeSession.instance.setSecondCallback(null);
        TradeSession.instance.setUIContext(null);
        final AccountSearchDialog accountSearchDialog = (AccountSearchDialog) this.host;
        accountSearchDialog.dismiss();
        return;
      }
      default: {
        TradeSession.instance.setSecondCallback(null);
        TradeSession.instance.setUIContext(null);
        ((ProductSearchDialog) this.host).dismiss();
        return;
      }
    }
  }
}
