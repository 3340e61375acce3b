/*
 * Runnable that calls a FingerprintController's listener: the one-argument constructor sets mode
 * 0, which calls onCompleted, and the two-argument constructor sets mode 1, which calls onRetry
 * and ignores its int.
 */
package app.fingerprint;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final FingerprintController target;

    public CallbackRunnable(FingerprintController target) {
        mode = 0;
        this.target = target;
    }

    public CallbackRunnable(FingerprintController target, int unused) {
        mode = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                target.listener.onCompleted();
                return;
            default:
                target.listener.onRetry();
                return;
        }
    }
}
