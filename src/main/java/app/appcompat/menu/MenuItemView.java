/*
 * Contract for a view set up from a menu builder that reports window animations.
 */
package app.appcompat.menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemView {
    void initialize(MenuBuilder menuBuilder);

    int getWindowAnimations();
}
