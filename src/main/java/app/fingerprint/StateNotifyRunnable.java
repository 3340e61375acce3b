/*
 * Posted by FingerprintController.notifyState; on the handler thread it calls onAuthenticated when
 * enable is true and onFailed otherwise, and it ignores the third constructor argument.
 */
package app.fingerprint;

public final class StateNotifyRunnable implements Runnable {
    public final FingerprintController target;
    public final boolean enable;

    public StateNotifyRunnable(FingerprintController target, boolean enable, boolean unused) {
        this.target = target;
        this.enable = enable;
    }

    @Override
    public final void run() {
        if (enable) {
            target.listener.onAuthenticated();
        } else {
            target.listener.onFailed();
        }
    }
}
