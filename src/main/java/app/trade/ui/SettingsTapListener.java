/*
 * Watches touches on hidden spots of the security settings screen and opens diagnostic dialogs
 * after a series of quick taps. A release counts toward a series when it comes within the
 * double-tap timeout of the previous one, and otherwise starts a new series at 1. Mode 0 opens a
 * dialog for entering a server IP and port on the first tap of a series. Mode 1 shows DeviceInfo's
 * about text on the third tap. Other modes show the session id text on the third tap. tapCount and
 * lastTapTime belong to each instance, so every view needs its own listener.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.settings.DeviceInfo;
import text.HtmlBuilder;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class SettingsTapListener implements View.OnTouchListener {
  public final SecuritySettingFragment owner;
  public final int mode;
  /**
   * new Handler() binds to the constructing thread's Looper, so the listener must be built on a
   * thread that has one, such as the main thread.
   */
  public final Handler handler;
  public int tapCount;
  /**
   * Starting from 0 makes the first release always begin a new series, because the gap from 0 is
   * far beyond any timeout.
   */
  public long lastTapTime;

  public SettingsTapListener(SecuritySettingFragment owner, int mode) {
    this.mode = mode;
    // Every branch sets the same fields, so the mode only matters in onTouch.
    switch (mode) {
      case 1:
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
        break;
      case 2:
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
        break;
      default:
        this.owner = owner;
        handler = new Handler();
        tapCount = 0;
        lastTapTime = 0L;
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (mode) {
      case 0:

        if (event.getAction() == MotionEvent.ACTION_UP) {
          // Any callbacks queued on this listener's handler are dropped before the tap is counted.
          this.handler.removeCallbacksAndMessages(null);
          // taps within the double-tap timeout count as one series
          long now = System.currentTimeMillis();
          // Example with a 300 ms timeout: releases at 0, 200 and 450 ms give counts 1, 2 and 3,
          // and a release at 800 ms (350 ms later) resets the count to 1.
          if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
            tapCount++;
          else
            tapCount = 1;

          lastTapTime = System.currentTimeMillis();

          // A second quick tap raises the count to 2 and matches nothing, so a double tap opens
          // only one dialog.
          if (tapCount == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            LayoutInflater inflater = owner.getActivity().getLayoutInflater();
            View v2 = inflater.inflate(R.layout.dialog_manual_input_ip, null);
            TextView currentServerhost = (TextView) v2.findViewById(R.id.current_serverhost);
            // The current default trade server address is shown so the user can see what a new
            // entry would replace.
            currentServerhost.setText(TradeSession.instance.getDefaultTradeServerAddress());
            builder.setView(v2);
            builder.setTitle(ExtendedApplication.instance.getResources().getString(R.string.settingview_manual_input_ip_text));

            final EditText ipEdittext = (EditText) v2.findViewById(R.id.ip_value);
            final EditText portEdittext = (EditText) v2.findViewById(R.id.port_value);
            // Both input fields and this listener go to DialogClickListener, which handles the OK
            // press.
            builder.setPositiveButton("Ok", new DialogClickListener(this, ipEdittext, portEdittext,
                    1));
            Dialog dialog = builder.show();
            // The title view exists only after show(), so the title is recoloured after the dialog
            // appears, using the platform's alertTitle id looked up by name.
            int textViewId = dialog.getContext().getResources()
                    .getIdentifier("android:id/alertTitle", null, null);
            TextView tv = (TextView) dialog.findViewById(textViewId);
            tv.setTextColor(owner.getResources().getColor(
                    R.color.theme1_setting_version_dialog_title_color));

          }

        }
        break;
      case 1:

        if (event.getAction() == MotionEvent.ACTION_UP) {
          this.handler.removeCallbacksAndMessages(null);
          long now = System.currentTimeMillis();
          if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
            tapCount++;
          else
            tapCount = 1;

          lastTapTime = System.currentTimeMillis();

          // Only the third tap triggers; a fourth quick tap makes 4 and shows nothing until a
          // pause resets the series.
          if (tapCount == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setTitle(ExtendedApplication.instance.getResources().getString(R.string.settingview_version_text));

            final EditText editText = new EditText(owner.getActivity());
            editText.setSingleLine(false);
            editText.setMinLines(4);
            editText.setTextSize(14);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setText(DeviceInfo.buildAboutText());
            // With the dialog not cancelable, only the OK button closes it.
            builder.setCancelable(false);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new ConfirmDialogClickListener(10));
            Dialog dialog = builder.show();
            int textViewId = dialog.getContext().getResources()
                .getIdentifier("android:id/alertTitle", null, null);
            TextView tv = (TextView) dialog.findViewById(textViewId);
            tv.setTextColor(owner.getResources().getColor(
                R.color.theme1_setting_version_dialog_title_color));

          }

        }
        break;
      default:

        if (event.getAction() == MotionEvent.ACTION_UP) {
          this.handler.removeCallbacksAndMessages(null);
          long now = System.currentTimeMillis();
          if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
            tapCount++;
          else
            tapCount = 1;

          lastTapTime = System.currentTimeMillis();

          if (tapCount == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setTitle(ExtendedApplication.instance.getResources().getString(R.string.settingview_pinned_cert_title_text));

            String sessionId;


              // The text stays empty when there is no session id, and the fallback is added only
              // when a primary id exists. For example, primary A with fallback B gives A, then the
              // old-certificate label, a blank line and B.
              sessionId = "";
              if (DeviceInfo.getSessionId() != null) {
                sessionId = "" + DeviceInfo.getSessionId();
                if (DeviceInfo.getSessionIdFallback() != null) {
                  sessionId = HtmlBuilder.newBuilder(sessionId)
                      .append(ExtendedApplication.instance.getResources()
                          .getString(R.string.settingview_old_pinned_cert_text))
                      .append("\n\n")
                      .append(DeviceInfo.getSessionIdFallback())
                      .toString();
                }
              }


            final EditText editText = new EditText(owner.getActivity());
            editText.setSingleLine(false);
            // Twenty minimum lines leave room for the long combined text.
            editText.setMinLines(20);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setText(sessionId);
            builder.setCancelable(false);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new ConfirmDialogClickListener(11));
            Dialog dialog = builder.show();
            int textViewId = dialog.getContext().getResources()
                .getIdentifier("android:id/alertTitle",
                    null, null);
            TextView tv = (TextView) dialog.findViewById(textViewId);
            tv.setTextColor(owner.getResources().getColor(
                R.color.theme1_setting_version_dialog_title_color));

          }

        }
        break;
    }
    // Returning true consumes every touch event, including down and move, so the view's own touch
    // and click handling never runs.
    return true;
  }
}
