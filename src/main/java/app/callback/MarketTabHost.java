/*
 * Empty interface; IndexBarFragment's actionListener has this type and is cast to CallbackHandler
 * where it is used.
 */
package app.callback;

public interface MarketTabHost {
}
