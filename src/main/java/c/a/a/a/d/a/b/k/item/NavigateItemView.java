/*
 * Setting row with a value label beside the title. The label starts as the item's summary in the
 * item's title label color, and setValueWithColor later replaces both the text and the color.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.settings.item.LabeledSettingItem;

import jp.co.obbenia.shuttersetting.R;

public class NavigateItemView extends SettingItemView<LabeledSettingItem> {

    public TextView valueView;

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_navigate;
    }

    public void bindValue() {
        valueView.setText(item.summary);
        valueView.setTextColor(ContextCompat.getColor(getContext(), item.titleLabelColorResId));
    }

    public NavigateItemView(Context context, LabeledSettingItem item) {
        super(context, item);

        // Looked up after the base constructor has inflated the layout, so bindValue can use it
        // right away.
        valueView = findViewById(R.id.value);
        bindValue();
    }

    public void setValueWithColor(String value, @ColorRes int colorResId) {
        valueView.setText(value);
        valueView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
