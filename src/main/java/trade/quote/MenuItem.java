/*
 * Holds one menu entry: its ID, order, description, icon names for the normal and selected states,
 * a sub-menu flag, and the ID and name of a linked view. Each getter and setter reads or writes
 * one public field directly, with no validation and no defaults. Until they are set, the strings
 * are null and the ints are 0.
 */
package trade.quote;

public final class MenuItem {
    public String abstractViewID;
    public String abstractViewName;
    public String description;
    /**
     * Stored as an int rather than a boolean. No accessor here interprets its values.
     */
    public int hasSubMenu;
    public String menuIcon;
    public String menuIcon_Selected;
    public String menuID;
    /**
     * Kept exactly as given. Nothing in this class sorts entries by it or checks it.
     */
    public int menuOrder;

    public String getAbstractViewID() {
        return this.abstractViewID;
    }

    public String getAbstractViewName() {
        return this.abstractViewName;
    }

    public String getDescription() {
        return this.description;
    }

    public int getHasSubMenu() {
        return this.hasSubMenu;
    }

    public String getMenuID() {
        return this.menuID;
    }

    public String getMenuIcon() {
        return this.menuIcon;
    }

    public String getMenuIcon_Selected() {
        return this.menuIcon_Selected;
    }

    public int getMenuOrder() {
        return this.menuOrder;
    }

    public void setAbstractViewID(String abstractViewID) {
        this.abstractViewID = abstractViewID;
    }

    public void setAbstractViewName(String abstractViewName) {
        this.abstractViewName = abstractViewName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasSubMenu(int hasSubMenu) {
        this.hasSubMenu = hasSubMenu;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public void setMenuIcon_Selected(String menuIcon_Selected) {
        this.menuIcon_Selected = menuIcon_Selected;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }
}
