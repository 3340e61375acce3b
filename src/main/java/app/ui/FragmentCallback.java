/*
 * Marker interface with no methods, accepted by BaseFragment.setCallback.
 */
package app.ui;

public interface FragmentCallback {
}
