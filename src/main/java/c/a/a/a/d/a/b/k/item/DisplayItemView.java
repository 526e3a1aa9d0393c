/*
 * Setting row that shows a value label beside the title. The value starts as the item's summary in
 * the item's title label color, and the setters later replace its text, color and size.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import app.settings.item.TextSettingItem;

import jp.co.obbenia.shuttersetting.R;

public class DisplayItemView extends SettingItemView<TextSettingItem> {

    /**
     * Looked up only after the base constructor has inflated the layout, so it is still null while
     * that constructor runs.
     */
    public TextView valueView;

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_display;
    }

    public void bindValue() {
        valueView.setText(item.summary);
        // The value label takes the item's title label color, not a separate value color.
        valueView.setTextColor(ContextCompat.getColor(getContext(), item.titleLabelColorResId));
    }

    public DisplayItemView(Context context, TextSettingItem item) {
        super(context, item);

        valueView = findViewById(R.id.value);
        bindValue();
    }

    public void setValueWithColor(String value, @ColorRes int colorResId) {
        valueView.setText(value);
        valueView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * The size resource is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled by
     * density a second time.
     */
    public void setValueWithColorAndSize(String value, @ColorRes int colorResId, @DimenRes int textSizeId) {
        valueView.setText(value);
        valueView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(textSizeId));
    }
}
