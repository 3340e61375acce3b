package app.appcompat.menu;

public interface MenuItemView {
    void initialize(MenuBuilder menuBuilder);

    int getWindowAnimations();
}
