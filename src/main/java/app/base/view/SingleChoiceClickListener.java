/*
 * Opens a single-choice picker dialog when a list-type setting row is tapped. The item's options
 * become id/label pairs, and the current selection is preselected. The item itself travels in a
 * bundle so the fragment can tell the presenter which setting changed. The opened picker is stored
 * on the fragment, so further taps do nothing until the picker is dismissed.
 */
package app.base.view;

import android.os.Bundle;
import android.view.View;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;
import com.annimon.stream.function.Function;

import app.core.Identifiable;
import app.dialog.LabelPickerDialogFragment;
import app.settings.item.ListSettingItem;

import java.util.List;

import jp.co.obbenia.shuttersetting.presentation.common.view.IdentifiableLabelPicker;

/**
 * 単一選択リストクリック用のダイアログリスナー
 */
public class SingleChoiceClickListener implements View.OnClickListener {
    public final SettingsBaseFragment fragment;
    public final ListSettingItem choiceItem;

    public SingleChoiceClickListener(SettingsBaseFragment fragment, ListSettingItem choiceItem) {
        this.fragment = fragment;
        this.choiceItem = choiceItem;
    }

    @Override
    public void onClick(View v) {
        Function<Identifiable, IdentifiableLabelPicker.LabelItem> labelItem;
        List list;
        final Bundle bundle;
        final String titleString, selectedItemId;

        SettingsBaseFragment.getTagName(fragment);
        String logMessage = "setSingleChoiceViewOnClickListener onClick mIdentifiablePickerDialogFragment:" + fragment.pickerFragment;
        // While a picker is open, taps are ignored so a second one cannot be stacked on top.
        if (fragment.pickerFragment != null) {
            return;
        }

        bundle = new Bundle();
        // This key must match the one the fragment reads in onPickerPositiveClick.
        bundle.putSerializable("SettingItemSingleChoice", choiceItem);
        titleString = fragment.getString(choiceItem.titleResId);
        // The selected id is sent as a string and parsed back with Integer.valueOf on confirm.
        selectedItemId = String.valueOf(choiceItem.selectedId);

        // 選択肢をピッカー表示用のラベルに変換する
        Stream<Identifiable> options = Stream.of(choiceItem.options);
        // Each option's id becomes the label item's string id, and its rank is used as the string
        // resource for its label.
        labelItem = (Function<Identifiable, IdentifiableLabelPicker.LabelItem>) item -> new IdentifiableLabelPicker.LabelItem(String.valueOf(item.getId()), fragment.getString(item.getRank()));
        list = (List) options.map(labelItem).collect(Collectors.toList());

        String positiveText = fragment.getString(jp.co.obbenia.shuttersetting.R.string.Dialog_Button_OK);
        String negativeText = fragment.getString(jp.co.obbenia.shuttersetting.R.string.Dialog_Button_Cancel);
        // The fragment is both the picker's listener and the holder of the returned dialog; the
        // tag is the one the fragment's picker callbacks switch on.
        fragment.pickerFragment = LabelPickerDialogFragment.showPicker(titleString, selectedItemId, list, positiveText, negativeText, true, bundle, "SETTING_ITEM_SINGLE_CHOICE_PICKER_DIALOG_TAG", fragment, fragment.getFragmentManager());
    }
}
