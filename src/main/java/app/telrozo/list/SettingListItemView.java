package app.telrozo.list;

import app.menu.drawer.DrawerPresenter;

/**
 * Adds nothing to DrawerPresenter.
 */
public interface SettingListItemView extends DrawerPresenter {
}
