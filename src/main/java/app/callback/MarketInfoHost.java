package app.callback;

/**
 * Marks the activity that hosts the market information fragments (MarketInfoFragment checks it on attach).
 */
public interface MarketInfoHost {
}
