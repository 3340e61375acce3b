/*
 * Lets an ActionMenuItemView act through x1_2: b invokes the view's item through its invoker and
 * returns true only when that succeeds and the popup from getPopup is showing, while getPopup
 * takes that popup from the view's provider, or null without one.
 */
package app.appcompat.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder.ItemInvoker;
import androidx.appcompat.widget.x1_2;

public final class ActionMenuItemForwardingListener extends x1_2 {
    public final ActionMenuItemView itemView;

    public ActionMenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.itemView = actionMenuItemView;
    }

    @Override // androidx.appcompat.widget.x1_2
    public final boolean b() {
        ActionMenuItemView actionMenuItemView = this.itemView;
        ItemInvoker itemInvoker = actionMenuItemView.k;
        // A missing invoker or a refused invocation returns false without checking any popup.
        if (itemInvoker == null || !itemInvoker.invokeItem(actionMenuItemView.h)) {
            return false;
        }
        ShowableListMenu popup = getPopup();
        return popup != null && popup.isShowing();
    }

    @Override // androidx.appcompat.widget.x1_2
    public ShowableListMenu getPopup() {
        PopupProvider popupProvider = this.itemView.m;
        if (popupProvider != null) {
            return popupProvider.getPopup();
        }
        return null;
    }
}
