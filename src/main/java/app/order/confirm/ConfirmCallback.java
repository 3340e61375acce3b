/*
 * Single-method hook that a confirmation dialog calls after its OK action completes.
 */
package app.order.confirm;

public abstract interface ConfirmCallback {
    void onConfirm();
}
