package app.trade.ui;

/**
 * Marks the activity that the client account selection reports to.
 */
public interface ActivityHolder {
}
