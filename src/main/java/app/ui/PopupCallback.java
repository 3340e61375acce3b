/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package app.ui;

public interface PopupCallback {
}
