/*
 * Shows a dialog from a prepared AlertDialog.Builder when run, usually after being posted to the
 * UI thread, and skips it if the activity is already finishing, because showing a dialog for a
 * finishing activity can fail. Variant 0 also shrinks the message text for one specific package
 * name.
 */
package app.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

public final class DialogRunnable implements Runnable
{
    /**
     * Only 0 changes behaviour; 1, 2 and every other value take the plain show path.
     */
    public final int variant;

    public final Activity activity;
    public final AlertDialog.Builder dialogBuilder;

    public DialogRunnable(final Activity activity, final AlertDialog.Builder dialogBuilder, int variant)
    {
        this.variant = variant;
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void run()
    {
        switch (variant)
        {
            case 0:
                if(!activity.isFinishing() && !activity.isFinishing())
                {
                    Dialog dialog = dialogBuilder.create();
                    dialog.show();

                    // The message view is looked up after show(), because the dialog's content
                    // views are only created once it is shown.
                    if(activity.getPackageName().toString().equals("hk.com.lanberel.run.trade"))
                    {
                        TextView tv = (TextView)dialog.findViewById(android.R.id.message);
                        // setTextSize(float) takes scaled pixels, so this is 14 sp.
                        tv.setTextSize(14);
                    }
                }
                return;
            // Cases 1, 2 and default are identical: create and show if the activity is still
            // running.
            case 1:
                if(!activity.isFinishing())
                    dialogBuilder.create().show();
                return;
            case 2:
                if(!activity.isFinishing())
                    dialogBuilder.create().show();
                return;
            default:
                if(!activity.isFinishing())
                    dialogBuilder.create().show();
                return;
        }
    }
}
