/*
 * Runnable that, in mode 0, shows the host activity's progress dialog as indeterminate and not
 * cancellable, and in any other mode dismisses it.
 */
package app.ui;

import hk.com.lanberel.ui.ExtendedActivity;

public final class ProgressDialogRunnable implements Runnable {
  public final ExtendedActivity activity;
  public final int mode;

  public ProgressDialogRunnable(ExtendedActivity activity, final int mode) {
    super();

    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void run() {

    switch (this.mode) {
      case 0:
        // Errors, such as a null dialog or a window that is gone, are printed rather than thrown,
        // so the caller is never interrupted.
        try {
          this.activity.progressDialog.setCancelable(false);
          this.activity.progressDialog.setIndeterminate(true);
          this.activity.progressDialog.show();
        } catch (Throwable e) {
          e.printStackTrace();
        }

        break;

      default:
        try {
          this.activity.progressDialog.dismiss();
        } catch (Throwable e) {
          e.printStackTrace();
        }
    }
  }
}
