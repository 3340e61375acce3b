package app.ui.dispatch;

import com.google.zxing.Result;

/**
 * Callback interface to perform an action with the result from barcode scanning
 */
public interface ResultCallback {

    /**
     * Called with the zxing Result of a scan; what happens next is up to the implementation.
     */
    void onResult(Result result);
}
