package app.telrozo.list;

import app.menu.drawer.DrawerMenuItem;

/**
 * Adds nothing to DrawerMenuItem.
 */
public interface SettingListItemView extends DrawerMenuItem {
}
