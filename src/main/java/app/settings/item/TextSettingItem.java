package app.settings.item;

import app.settings.item.key.SettingItemId;
import jp.co.obbenia.shuttersetting.R;

/**
 * summary starts null. The title color defaults to the common title label color.
 */
public class TextSettingItem extends SettingItem {

    public String summary;
    public int titleLabelColorResId = R.color.common_item_title_label_text_color;

    /**
     * viewOptions stays null with this constructor.
     */
    public TextSettingItem(SettingItemId id, int titleResId) {
        super(id, titleResId);
    }

    public TextSettingItem(SettingItemId id, int titleResId, ItemViewOptions viewOptions) {
        super(id, titleResId, viewOptions);
    }
}
