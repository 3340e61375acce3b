package app.order.confirm;

/** The IPO application screen behind the confirmation dialog (IpoConfirmDialog.setCallback). */
public interface IpoCallback {
    void onEmptyCallback();
}
