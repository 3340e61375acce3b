/*
 * Shows or dismisses the shared progress dialog of an AppConfig, and is meant to be posted to the
 * UI thread; AppConfig.showProgressDialog posts it with action 0.
 */
package app.marketinfo;

public final class ProgressDialogRunnable implements Runnable {
    public final int action;
    public final AppConfig owner;

    public ProgressDialogRunnable(AppConfig owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Action 0 shows the dialog as non-cancelable and indeterminate; any other value dismisses
        // it. In either branch an error, such as a null dialog, is printed rather than thrown.
        switch (this.action) {
            case 0 :
                try {
                    this.owner.progressDialog.setCancelable(false);
                    this.owner.progressDialog.setIndeterminate(true);
                    this.owner.progressDialog.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            default :
                try {
                    this.owner.progressDialog.dismiss();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
