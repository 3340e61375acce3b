/*
 * Three tab bar display modes that TabFragment passes to SlidingTabLayout.
 */
package app.tabs;

public enum TabFragmentMode {
    TEXT_IMAGE,
    TEXT,
    IMAGE
}
