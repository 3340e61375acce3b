package dialog;

import android.content.DialogInterface;
import android.os.AsyncTask;

/** Cancelling the "downloading attachment" progress dialog stops the download (DownloadAttachmentTask). */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            default:
                ((AsyncTask) this.target).cancel(true);
                return;
        }
    }
}
