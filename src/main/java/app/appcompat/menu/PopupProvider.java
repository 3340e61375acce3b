/*
 * Abstract source of a ShowableListMenu, which subclasses return from getPopup.
 */
package app.appcompat.menu;

public abstract class PopupProvider {
    public abstract ShowableListMenu getPopup();
}
