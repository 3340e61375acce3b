package app.ui.dispatch;

import barcode.BarcodeResult;

/**
 * Callback interface to perform an action with the result from barcode scanning
 */
public interface ResultCallback {

    void onResult(BarcodeResult result);
}
