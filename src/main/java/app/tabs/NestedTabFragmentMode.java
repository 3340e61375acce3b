/*
 * Three tab bar display modes that NestedTabFragment passes to SlidingTabLayout2.
 */
package app.tabs;

public enum NestedTabFragmentMode {
    TEXT_IMAGE,
    TEXT,
    IMAGE
}
