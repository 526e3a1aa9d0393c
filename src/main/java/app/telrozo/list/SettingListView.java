/*
 * Screen contract for the setting list: progress, empty and content states, showing page items,
 * enabling one by index, refreshing and closing.
 */
package app.telrozo.list;

import app.menu.drawer.DrawerMenuView;

import java.util.List;

public interface SettingListView
        extends DrawerMenuView {

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showItems(List<SettingItemInfo> items);

    void setItemEnabled(int index, boolean enabled);

    void finish();

    void refreshScreen();

    void showDialog();

    void showRefresh();

    void showContent();
}
