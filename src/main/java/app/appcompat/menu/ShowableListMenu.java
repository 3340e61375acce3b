/*
 * Contract for a popup list menu that can be shown, dismissed and queried.
 */
package app.appcompat.menu;

import android.widget.ListView;

public interface ShowableListMenu {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
