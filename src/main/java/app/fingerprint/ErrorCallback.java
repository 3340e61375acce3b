/*
 * Callback that FingerprintController.stop uses to report a Throwable thrown while cancelling.
 */
package app.fingerprint;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
