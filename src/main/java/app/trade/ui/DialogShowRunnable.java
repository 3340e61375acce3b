/*
 * Builds a dialog from the stored builder and shows it. Kinds 5 to 8 make the dialog ignore
 * touches outside it, and every other kind shows it with default behaviour.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.app.Dialog;

public final class DialogShowRunnable implements Runnable {
    public final int kind;
    public final AlertDialog.Builder builder;
    public DialogShowRunnable(AlertDialog.Builder builder, int kind){
        this.kind = kind;
        this.builder = builder;
    }
    @Override
    public final void run() {
        Dialog dialog;

        switch (kind){
            case 0: {
                // create() makes a new dialog on each call, so running the same runnable twice
                // shows two dialogs.
                builder.create().show();
                return;
            }
            case 1: {
                builder.create().show();
                return;
            }
            case 2: {
                builder.create().show();
                return;
            }
            case 3: {
                builder.create().show();
                return;
            }
            case 4: {
                builder.create().show();
                return;
            }
            case 5: {
                // Only outside-touch cancellation is turned off here, and back-press cancellation
                // is left as the builder set it.
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            case 6: {
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            case 7: {
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            case 8: {
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            case 9: {
                builder.create().show();
                return;
            }
            case 10: {
                builder.create().show();
                return;
            }
            case 11: {
                builder.create().show();
                return;
            }
            default: {
                builder.create().show();
                return;
            }
        }
    }
}
