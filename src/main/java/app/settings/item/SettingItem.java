package app.settings.item;

import java.io.Serializable;

import app.settings.item.key.SettingItemId;

/**
 * Base of every settings row; settingItem is the key the row is stored under in
 * SettingCategory.entries.
 */
abstract public class SettingItem implements Serializable {

    public SettingItemId settingItem;
    public int titleResId;
    public ItemViewOptions viewOptions;

    /**
     * With this constructor, viewOptions stays null.
     */
    public SettingItem(SettingItemId item, int titleResourceId) {
        this.settingItem = item;
        this.titleResId = titleResourceId;
    }

    public SettingItem(SettingItemId item, int titleResourceId, ItemViewOptions viewOptions) {
        this.settingItem = item;
        this.titleResId = titleResourceId;
        this.viewOptions = viewOptions;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName()
                + "{ mSettingItemId=" + settingItem
                + " mTitleResId=" + titleResId
                + " mViewOptions=" + viewOptions
                +"}";
    }
}
