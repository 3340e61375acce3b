/*
 * Opens a version information dialog after three quick taps on a version label, which may belong
 * to a login fragment, a setting fragment or a setting view. The constructor used sets the mode,
 * and onTouch casts the owner back to that type. Modes 0 and 1 show DeviceInfo's about text. Mode
 * 2 builds the text from AccountManager's version name and three build values. The tap counting is
 * the same as in the settings tap listener.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import account.AccountManager;
import app.settings.DeviceInfo;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.SettingFragment;

public final class VersionTapListener implements View.OnTouchListener {
  /**
   * The owner is held as Object because the three owner types share no type here. Both fields are
   * final and set together, so the cast in each branch always matches the constructor that was
   * used.
   */
  public final Object owner;
  /**
   * 0 is the login fragment, 1 the setting fragment and 2 the setting view.
   */
  public final int mode;
  public final Handler handler;
  public int tapCount;
  /**
   * The time of the last counted release in milliseconds; 0 until the first tap.
   */
  public long lastTapTime;

  public VersionTapListener(LoginFragment owner) {
    mode = 0;
    this.owner = owner;
    handler = new Handler();
    tapCount = 0;
    lastTapTime = 0L;
  }

  public VersionTapListener(SettingFragment owner) {
    mode = 1;
    this.owner = owner;
    handler = new Handler();
    tapCount = 0;
    lastTapTime = 0L;
  }

  public VersionTapListener(LanberelSettingView owner) {
    mode = 2;
    this.owner = owner;
    handler = new Handler();
    tapCount = 0;
    lastTapTime = 0L;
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
          // Example with a 300 ms timeout: releases at 0, 250 and 500 ms reach 3 and open the
          // dialog, while a 400 ms gap restarts the count at 1.
          if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
            tapCount++;
          else
            tapCount = 1;

          lastTapTime = System.currentTimeMillis();

          // A fourth quick tap makes the count 4, so the dialog opens once per series.
          if (tapCount == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(((LoginFragment) owner).getActivity());
            builder.setTitle(ExtendedApplication.instance.getResources().getString(R.string.settingview_version_text));

            final EditText editText = new EditText(((LoginFragment) owner).getActivity());
            editText.setSingleLine(false);
            editText.setMinLines(4);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setText(DeviceInfo.buildAboutText());
            // The dialog is not cancelable, so only the OK button closes it.
            builder.setCancelable(false);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new ConfirmDialogClickListener(3));
            builder.show();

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

          // Same trigger as mode 0, but the dialog is built from the setting fragment's activity.
          if (tapCount == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(((SettingFragment) owner).getActivity());
            builder.setTitle(ExtendedApplication.instance.getResources().getString(R.string.settingview_version_text));

            final EditText editText = new EditText(((SettingFragment) owner).getActivity());
            editText.setSingleLine(false);
            editText.setMinLines(4);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            editText.setText(DeviceInfo.buildAboutText());
            builder.setCancelable(false);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new ConfirmDialogClickListener(16));
            builder.show();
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
            // The setting view is not a fragment, so its own Context builds the dialog, and the
            // title comes from a string resource id.
            AlertDialog.Builder builder = new AlertDialog.Builder(((LanberelSettingView) owner).getContext());
            builder.setTitle(R.string.setting_version_no);

            final EditText editText = new EditText(((LanberelSettingView) owner).getContext());
            editText.setSingleLine(false);
            editText.setMinLines(4);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);

            AccountManager.getInstance();
            Context context = ((LanberelSettingView) owner).getContext();
            String str;
            // version text plus build details
            synchronized (AccountManager.class) {
              try {
                // If the package lookup throws NameNotFoundException, the stack trace is printed
                // and the dialog shows empty text.
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionLine = AccountManager.versionName + " \r\n";
                String hashLine = "Version Hash :  " + AccountManager.getBuildValue(context, "AYVersionHash") + "\r\n";
                String pcLine = "Build PC :  " + AccountManager.getBuildValue(context, "AYBuildPC") + "\r\n";
                String timeLine = "Build Time :  " + AccountManager.getBuildValue(context, "AYBuildDateTime") + "\r\n";
                // Each line ends in "\r\n", for example "versionName \r\nVersion Hash :
                // h\r\nBuild PC :  p\r\nBuild Time :  t\r\n".
                str = versionLine + hashLine + pcLine + timeLine;
              } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                str = "";
              }
            }
            editText.setText(str);
            builder.setCancelable(false);
            builder.setView(editText);
            builder.setPositiveButton("Ok", new ConfirmDialogClickListener(18));
            builder.show();
          }

        }
        break;
    }

    // Every touch event is consumed, so the view's own touch and click handling never runs.
    return true;
  }
}
