/*
 * Marker interface with no methods. AccountSearchDialog keeps an implementer as its callback.
 */
package app.callback;

public interface SearchCallback {
}
