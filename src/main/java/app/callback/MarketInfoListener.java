package app.callback;

/**
 * Marks the screens and fragments that show market information.
 */
public interface MarketInfoListener {
}
