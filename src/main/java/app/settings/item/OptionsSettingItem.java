package app.settings.item;

import app.settings.item.key.SettingItemId;

/**
 * Adds no state; only the constructor that takes view options exists.
 */
public class OptionsSettingItem extends SettingItem {
    public OptionsSettingItem(SettingItemId id, int titleResId, ItemViewOptions viewOptions) {
        super(id, titleResId, viewOptions);
    }
}
