/*
 * Callbacks that CallbackRunnable and StateNotifyRunnable run on the handler thread.
 */
package app.fingerprint;

public interface StateListener {

    void onRetry();
    void onAuthenticated();
    void onFailed();
    void onCompleted();
}
