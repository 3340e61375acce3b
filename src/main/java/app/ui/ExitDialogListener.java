/*
 * Dialog button handler that ends the app in mode 0 and otherwise only closes the host activity.
 */
package app.ui;

import android.content.DialogInterface;

import hk.com.lanberel.ui.ExtendedActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
  public final ExtendedActivity activity;
  public final int mode;

  public ExitDialogListener(ExtendedActivity parent, final int mode) {
    super();

    this.mode = mode;
    this.activity = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    switch (this.mode) {
      case 0:
        // Removes the task and then ends the whole process with System.exit, so nothing after this
        // call runs.
        activity.finishAndRemoveTask();
        System.exit(0);
        break;

      default:
        // Any other mode closes just this activity; the clicked button index is not consulted.
        this.activity.finish();
    }
  }
}
