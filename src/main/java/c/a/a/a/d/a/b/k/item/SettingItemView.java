/*
 * Base row for setting items. The constructor stores the item, inflates the subclass layout into
 * this RelativeLayout, and applies title, indent and value styling from the item's optional
 * ItemViewOptions. Subclasses supply the layout through getLayoutResId and look up their own views
 * after super returns. Each styling step first checks that its view exists, so layouts without a
 * title, indent or value still work.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.loader.R;

import app.settings.item.ItemViewOptions;
import app.settings.item.SettingItem;

public abstract class SettingItemView<T extends SettingItem> extends RelativeLayout {

    public T item;

    /**
     * Called from the base constructor before subclass fields are assigned, so it must return a
     * fixed layout and must not read any subclass state.
     */
    public abstract int getLayoutResId();

    public SettingItemView(Context context, T item) {
        super(context);

        this.item = item;

        // The layout is attached to this view, so the findViewById calls that follow can reach the
        // inflated children.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        bindTitleAndIndent();
        bindValueStyle();
    }

    public void bindTitleAndIndent() {
        ItemViewOptions opts = item.viewOptions;

        TextView titleLabelView = findViewById(R.id.title);
        if (titleLabelView != null) {
            if (opts != null && opts.titleAutoSizeEnabled) {
                // Auto-size ranges from half of the title dimension up to the full dimension, in 1
                // px steps. For example, with a 40 px dimension the title size varies between 20
                // and 40 px.
                int maxTextSizePx = getResources().getDimensionPixelSize(jp.co.obbenia.shuttersetting.R.dimen.main_setting_item__title_text_size);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleLabelView, maxTextSizePx / 2, maxTextSizePx, 1, TypedValue.COMPLEX_UNIT_PX);
            }
            titleLabelView.setText(item.titleResId);

            if (opts != null && opts.titleViewWeight != null) {
                float weight = opts.titleViewWeight;
                // The cast requires the title's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLabelView.getLayoutParams();
                layoutParams.weight = weight;
                titleLabelView.setLayoutParams(layoutParams);
            }
        }

        Space indentView = findViewById(jp.co.obbenia.shuttersetting.R.id.indent);
        if (indentView != null) {
            if (opts != null && opts.titleIndentEnabled) {
                indentView.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = indentView.getLayoutParams();
                // The indent width is read in pixels from opts.extraResId; without options, or
                // with indent disabled, the space is hidden.
                layoutParams.width = getContext().getResources().getDimensionPixelSize(opts.extraResId);
                indentView.setLayoutParams(layoutParams);
            } else {
                indentView.setVisibility(GONE);
            }
        }
    }

    public void bindValueStyle() {
        ItemViewOptions opts = item.viewOptions;

        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            // The title is recolored only when a default color is given; otherwise the color from
            // the layout stays.
            if (opts != null && opts.titleDefaultColorResId != null) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), opts.titleDefaultColorResId));
            }
        }

        View valueView = findViewById(jp.co.obbenia.shuttersetting.R.id.value);
        if (valueView != null) {
            if (opts != null && opts.valueViewWeight != null) {
                float weight = opts.valueViewWeight;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) valueView.getLayoutParams();
                layoutParams.weight = weight;
                valueView.setLayoutParams(layoutParams);
            }
        }
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }
}
