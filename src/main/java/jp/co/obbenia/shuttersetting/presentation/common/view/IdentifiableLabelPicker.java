/*
 * A NumberPicker that shows a list of labelled items instead of numbers. setPickerItems stores the
 * list and maps its indices onto the picker's value range, selectById moves the wheel to the item
 * with a given id, and getSelectedItem reads the item at the current value. The items field is the
 * state they all share. Each constructor calls init, which turns off wrap-around and keeps the
 * inner edit field from taking focus.
 */
package jp.co.obbenia.shuttersetting.presentation.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentifiableLabelPicker<T extends IdentifiableLabelPicker.Identifiable> extends NumberPicker {

    public static final String TAG = IdentifiableLabelPicker.class.getSimpleName();

    public interface Identifiable {

    }

    public interface ItemCallback<T extends Identifiable> {

    }

    @SuppressWarnings("unused")
    public static class LabelItem implements Identifiable, Serializable {

        public String itemId;
        public String itemLabel;

        public LabelItem(String itemId, String itemLabel) {
            this.itemId = itemId;
            this.itemLabel = itemLabel;

        }
    }

    /**
     * Backing list whose indices match picker values 0..size-1. setPickerItems replaces it by
     * reference rather than copying it.
     */
    public List<T> items = new ArrayList<>();

    @SuppressWarnings("unused")
    public IdentifiableLabelPicker(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("unused")
    public IdentifiableLabelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public IdentifiableLabelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("unused")
    public IdentifiableLabelPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        // 何もしない
        setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
        });
        setWrapSelectorWheel(false);
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public T getSelectedItem() {
        int selectedIndex = getValue();
        // A value outside the list, for example while the list is still empty, gives null instead
        // of an exception.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unused")
    public void setCallback(ItemCallback<T> itemListener) {
    }

    /**
     * idに該当するLabelItemが選択状態になるようにする
     *
     * @param id 選択させるID
     */
    public void selectById(String id) {
        // IDから選択index
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            // Every element must be a LabelItem, or this cast throws ClassCastException.
            LabelItem item = (LabelItem) items.get(i);
            if (TextUtils.equals(item.itemId, id)) {
                index = i;
                break;
            }
        }
        // Index指定
        if (index >= 0) {
            // An id that matches no item leaves the current selection unchanged.
            setValue(index);
        }
    }

    /**
     * @param items 選択させるLabelItemList
     */
    public void setPickerItems(List<T> items) {
        // Null or empty input is ignored, so the previous items and range stay in place.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items = items;

        // The old labels go first, so a wider range never reads past them.
        setDisplayedValues(null);
        // 本来は他と同じように最小値は0
        setMinValue(0);
        // Three items give the range 0..2. The floor of 0 only matters for an empty list, which
        // the guard above already rejects.
        setMaxValue(Math.max(this.items.size() - 1, 0));

        List<String> itemLabels = new ArrayList<>();
        for (LabelItem item : (List<LabelItem>) this.items) {
            itemLabels.add(item.itemLabel);
        }
        // Labels are set after the range, so their count equals max - min + 1.
        setDisplayedValues(itemLabels.toArray(new String[itemLabels.size()]));
    }
}
