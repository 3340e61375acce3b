package app.callback;

/**
 * Marks the action bar that a client account search reports to.
 */
public interface ActionBarCallback {
}
