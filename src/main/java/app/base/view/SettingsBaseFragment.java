/*
 * Base fragment for settings screens. showAllSettings inflates one card per category and one view
 * per item, and records each item view keyed by its device setting. The show and set methods look
 * views up in that map, so they only work for items added by showAllSettings. Each clickable item
 * view gets a listener that calls back into the presenter. The scroll position is kept in a
 * SendResult that is loaded from the arguments, saved on pause and on getResult, and restored on
 * resume. pickerFragment stays non-null while a single-choice picker is open and is cleared when
 * it is dismissed.
 */
package app.base.view;

import com.annimon.stream.Stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import c.a.a.a.d.a.b.k.item.ButtonItemView;
import c.a.a.a.d.a.b.k.item.DisplayItemView;
import c.a.a.a.d.a.b.k.item.ErrorStatusItemView;
import c.a.a.a.d.a.b.k.item.NavigateItemView;
import c.a.a.a.d.a.b.k.item.SettingItemView;
import c.a.a.a.d.a.b.k.item.SingleChoiceItemView;
import c.a.a.a.d.a.b.k.item.SwitchItemView;
import app.core.KeyIndexedMap;
import app.device.setting.SettingGroup;
import app.dialog.LabelPickerDialogFragment;
import app.telrozo.list.ResultSource;
import app.telrozo.list.SendResult;
import app.settings.item.ErrorListItem;
import app.settings.item.LabeledSettingItem;
import app.settings.item.ListSettingItem;
import app.settings.item.OptionsSettingItem;
import app.settings.item.SettingCategory;
import app.settings.item.SettingItem;
import app.settings.item.SwitchSettingItem;
import app.settings.item.TextSettingItem;
import app.ui.base.BaseFragment;
import app.ui.base.Presenter;

import java.util.Map;

/**
 * 設定項目画面親Fragmentクラス
 */
public abstract class SettingsBaseFragment<T extends SettingListener> extends BaseFragment<T> implements SettingDisplay, LabelPickerDialogFragment.PickerListener, ResultSource {
    /**
     * Both views are assigned in onCreateView and stay null until then; the scroll helpers check
     * scrollView for null for that reason.
     */
    public LinearLayout itemsLayout;
    public ScrollView scrollView;

    /** 保存した設定復元のための引数 */
    public SendResult resumeState;

    /** 単一選択リストPicker画面 */
    public LabelPickerDialogFragment pickerFragment;

    /**
     * アイテムViewのMap
     * */
    public KeyIndexedMap<app.device.setting.SettingItem, SettingItemView> itemViews = new KeyIndexedMap<>();

    /**
     * All four accessors return the same presenter field; the listeners in this package reach the
     * presenter only through them.
     */
    public static Presenter getPresenter(SettingsBaseFragment fragment) {
        return fragment.presenter;
    }

    public static Presenter getPresenterForButton(SettingsBaseFragment fragment) {
        return fragment.presenter;
    }

    public static Presenter getPresenterForSwitch(SettingsBaseFragment fragment) {
        return fragment.presenter;
    }

    public static Presenter getPresenterForChoice(SettingsBaseFragment fragment) {
        return fragment.presenter;
    }

    public static String getTagName(SettingsBaseFragment fragment) {
        return fragment.getLogTag();
    }

    // =====================================================================================
    // LifeCycle
    // =====================================================================================

    /**
     * 一時保存したスクロール位置を引数から取得します
     * @param savedInstanceState 保持したフラグメントの状態
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params; attachToRoot is false because the
        // framework adds the returned view itself.
        final View view = inflater.inflate(jp.co.obbenia.shuttersetting.R.layout.fragment_settings_base, container, false);
        itemsLayout = (LinearLayout) view.findViewById(jp.co.obbenia.shuttersetting.R.id.settings_item_area);
        scrollView = (ScrollView) view.findViewById(jp.co.obbenia.shuttersetting.R.id.scroll_view);

        // Without arguments resumeState stays null, and saveScrollPosition later creates it on
        // demand.
        Bundle argument = getArguments();
        if(argument != null) {
            resumeState = (SendResult) argument.getSerializable("SETTING_ITEM_RESUME_ARGUMENT_TAG");
        }
        return view;
    }

    @Override
    public void onPause() {
        // スクロール位置を保存します
        saveScrollPosition();
        // The position is saved before the superclass pause handling runs.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restored after the superclass resume handling, so the posted scroll runs against the
        // created view.
        restoreScrollPosition();
    }

    @Override
    public SendResult getResult() {
        // Saving first makes the returned state carry the current scroll offset; the same object
        // held in the field is returned.
        saveScrollPosition();
        return resumeState;
    }

    // =====================================================================================
    // Override
    // =====================================================================================

    /**
     * 全ての設定項目を表示します。
     * @param categories カテゴリーに分けられた設定項目のMap
     */
    @Override
    public void showAllSettings(KeyIndexedMap<SettingGroup, SettingCategory> categories) {
        getLogTag();

        // Categories are appended in the order the map iterates them, so that order is the
        // on-screen order.
        Stream.of(categories)
                .forEach(categoryEntry -> {
                    final SettingCategory category = categoryEntry.getValue();

                    // カテゴリビュー inflate
                    final View categoryView = View.inflate(getContext(), category.layoutResId, null);

                    // タイトル
                    final TextView titleView = (TextView) categoryView.findViewById(jp.co.obbenia.shuttersetting.R.id.title);
                    // leftId is used as the title's string resource.
                    titleView.setText(category.leftId);

                    // ヒントタイトル
                    final View hintTitle = categoryView.findViewById(jp.co.obbenia.shuttersetting.R.id.title_hint_area);
                    // A category with a right id gets a visible, clickable hint area that opens
                    // the hint dialog. Otherwise only the hint icon is hidden, and the hint area
                    // keeps its layout-defined visibility.
                    if (category.getRightId() != -1) {
                        hintTitle.setVisibility(View.VISIBLE);
                        hintTitle.setOnClickListener(new IosDialogClickListener(this, category));
                    } else {
                        View hintIcon = categoryView.findViewById(jp.co.obbenia.shuttersetting.R.id.hint_icon);
                        hintIcon.setVisibility(View.GONE);
                    }
                    // 設定項目の親 layout
                    final LinearLayout itemArea = (LinearLayout) categoryView.findViewById(jp.co.obbenia.shuttersetting.R.id.settings_item_list_area);

                    // item view 作成処理
                    Stream.of(category.entries).indexed()
                            .forEach(indexedEntry -> {
                            // Each entry's value is cast to the app-side setting item model that
                            // decides the view type.
                            final SettingItem itemComponent = (SettingItem) ((Map.Entry) indexedEntry.getSecond()).getValue();
                            // Example: with 3 entries only index 2 is last, so it gets no trailing
                            // separator.
                            final Boolean isLastItem = indexedEntry.getFirst() == category.entries.size() - 1;

                            addSettingItemView(itemArea, itemComponent, isLastItem);
                            });
                    // The category card is added only after all its item views are in place.
                    itemsLayout.addView(categoryView);
                });

        getLogTag();
    }

    /***
     * 設定項目の新規表示処理
     * @param itemArea 親とするLinearLayout
     * @param settingComponents itemのModel
     * @param isLastItem これが最後のアイテムか否か
     */
    private void addSettingItemView(LinearLayout itemArea, SettingItem settingComponents, Boolean isLastItem) {
        boolean hasSeparator = true;
        SettingItemView itemView = null;

        getLogTag();
        String logMessage = "addSettingItemView settingItemBase:" + settingComponents + " isLastItem:" + isLastItem;
        // The instanceof checks run in this order, so an object matching several of these types
        // gets the view of the first match.
        if (settingComponents instanceof TextSettingItem) {
            itemView = new DisplayItemView(getContext(), (TextSettingItem) settingComponents);
            hasSeparator = true;
        } else if (settingComponents instanceof SwitchSettingItem) {
            SwitchSettingItem switchItem = (SwitchSettingItem) settingComponents;
            SwitchItemView switchItemView = new SwitchItemView(getContext(), switchItem);
            itemView = switchItemView;
            // Switch toggles are reported through a callback object rather than a click listener.
            switchItemView.setCallback(new SwitchCallback(SettingsBaseFragment.this, switchItem));
            hasSeparator = true;
        } else if (settingComponents instanceof ListSettingItem) {
            ListSettingItem choiceItem = (ListSettingItem) settingComponents;
            SingleChoiceItemView singleChoiceItemView = new SingleChoiceItemView(getContext(), choiceItem);
            itemView = singleChoiceItemView;
            // The click target is the item's root view, so a tap anywhere on the row opens the
            // picker.
            View targetView = singleChoiceItemView.findViewById(jp.co.obbenia.shuttersetting.R.id.root);
            targetView.setOnClickListener(new SingleChoiceClickListener(SettingsBaseFragment.this, choiceItem));
            hasSeparator = true;
        } else if (settingComponents instanceof LabeledSettingItem) {
            LabeledSettingItem navItem = (LabeledSettingItem) settingComponents;
            NavigateItemView navigateItemView = new NavigateItemView(getContext(), navItem);
            itemView = navigateItemView;
            View targetView = navigateItemView.findViewById(jp.co.obbenia.shuttersetting.R.id.root);
            targetView.setOnClickListener(new NavigateClickListener(SettingsBaseFragment.this, navItem));
            hasSeparator = true;
        } else if (settingComponents instanceof ErrorListItem) {
            itemView = new ErrorStatusItemView(getContext(), (ErrorListItem) settingComponents);
            // Error status rows never get a separator after them.
            hasSeparator = false;
        } else if (settingComponents instanceof OptionsSettingItem) {
            OptionsSettingItem buttonItem = (OptionsSettingItem) settingComponents;
            ButtonItemView buttonItemView = new ButtonItemView(getContext(), buttonItem);
            itemView = buttonItemView;
            View targetView = buttonItemView.findViewById(jp.co.obbenia.shuttersetting.R.id.root);
            targetView.setOnClickListener(new ButtonClickListener(SettingsBaseFragment.this, buttonItem));
            hasSeparator = true;
        } else {
            itemView = null;
        }

        // An unrecognised item type adds nothing to the layout or to itemViews.
        if (itemView == null) {
            getLogTag();
            return;
        }

        itemArea.addView(itemView);
        // Keyed by the device setting so later show and set calls from the presenter can find this
        // view.
        itemViews.put(settingComponents.settingItem, itemView);

        // A separator follows every item except the category's last one and error rows.
        if (!isLastItem && hasSeparator) {
            // separator
            itemArea.addView(View.inflate(getContext(), jp.co.obbenia.shuttersetting.R.layout.common_item_separator, null));
        }
    }

    // =====================================================================================
    // Implement
    // =====================================================================================

    /**
     * {@inheritDoc}
     */
    @Override
    public void showIntValue(app.device.setting.SettingItem settingItem, int value) {
        // The setting must have been shown as an error item; the looked-up view is used without a
        // null check.
        ErrorStatusItemView errorStatusItemView = (ErrorStatusItemView) itemViews.get(settingItem);
        errorStatusItemView.updateVisibility(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showIntRange(app.device.setting.SettingItem settingItem, int selectedId, int titleRid) {
        SingleChoiceItemView singleChoiceItemView = (SingleChoiceItemView) itemViews.get(settingItem);
        // A setting that has no single-choice view is ignored.
        if (singleChoiceItemView == null) {
            return;
        }
        singleChoiceItemView.selectValue(selectedId, titleRid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showStringValue(app.device.setting.SettingItem settingItem, String value, int colorRid) {
        // The setting must have been shown as a text item, since the view is cast and used
        // directly.
        DisplayItemView displayItemView = (DisplayItemView) itemViews.get(settingItem);
        displayItemView.setValueWithColor(value, colorRid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showStringRange(app.device.setting.SettingItem settingItem, String value, int alignment, int colorRid) {
        DisplayItemView displayItemView = (DisplayItemView) itemViews.get(settingItem);
        displayItemView.setValueWithColorAndSize(value, alignment, colorRid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showBooleanValue(app.device.setting.SettingItem settingItem, boolean isChecked) {
        // Uses the default title label colour as the colour argument.
        showBooleanWithInt(settingItem, isChecked, jp.co.obbenia.shuttersetting.R.color.common_item_title_label_text_color);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showBooleanWithInt(app.device.setting.SettingItem settingItem, boolean isChecked, int flags) {
        // The int argument is passed to the switch view as its colour resource.
        SwitchItemView switchItemView = (SwitchItemView) itemViews.get(settingItem);
        switchItemView.setCheckedWithColor(isChecked, flags);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIntEnabled(app.device.setting.SettingItem settingItem, int flags) {
        showIntRange(settingItem, flags, jp.co.obbenia.shuttersetting.R.color.common_item_title_label_text_color);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStringEnabled(app.device.setting.SettingItem settingItem, String value, int colorRid) {
        // The setting must have been shown as a navigation item.
        NavigateItemView navigateItemView = (NavigateItemView) itemViews.get(settingItem);
        navigateItemView.setValueWithColor(value, colorRid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBooleanEnabled(app.device.setting.SettingItem settingItem, boolean isEnabled) {
        SettingItemView defaultSettingItemView = (SettingItemView) itemViews.get(settingItem);
        // Missing views are skipped, and any item view type can be enabled or disabled here.
        if (defaultSettingItemView == null) {
            return;
        }
        defaultSettingItemView.setEnabled(isEnabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPickerPositiveClick(String tag, String selectedId, String tempId, Bundle params) {
        getLogTag();
        String logMessage = "onIdentifiablePickerDialogFragmentPositiveButtonClick tag:" + tag
                + " selectedId:" + selectedId
                + " initialSelectId:" + tempId
                + " params:" + params;
        // Only the single-choice picker tag is handled; any other tag is ignored. A null tag would
        // throw, because a string switch calls hashCode on it.
        switch (tag) {
            case "SETTING_ITEM_SINGLE_CHOICE_PICKER_DIALOG_TAG":
                // 単一選択画面での選択ボタン選択時
                ((SettingListener)presenter).onAreaValueChanged(Integer.valueOf(selectedId), Integer.valueOf(tempId),
                        (ListSettingItem) params.getSerializable("SettingItemSingleChoice"));
                break;
        }
    }

    /**
     * Creates the state holder on first use and stores the vertical scroll offset in resultCode,
     * or 0 when the view does not exist yet.
     */
    public void saveScrollPosition() {
        if (resumeState == null) {
            resumeState = new SendResult();
        }
        if (scrollView == null) {
            resumeState.resultCode = 0;
        } else {
            resumeState.resultCode = scrollView.getScrollY();
        }
    }

    /**
     * Does nothing until both a saved state and a scroll view exist.
     */
    public void restoreScrollPosition() {
        if (resumeState == null) {
            return;
        }
        if (scrollView == null) {
            return;
        }
        // Posted so the scroll runs after the pending layout pass, because scrolling before the
        // content is measured is clamped to the top. resultCode is read when the runnable runs,
        // not when it is posted.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, resumeState.resultCode);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPickerCancelled(String tag) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPickerDismissed(String tag) {
        getLogTag();
        String logMessage = "onIdentifiablePickerDialogFragmentDismiss tag:" + tag;
        switch (tag) {
            case "SETTING_ITEM_SINGLE_CHOICE_PICKER_DIALOG_TAG":
                // Clearing the reference lets SingleChoiceClickListener open a new picker on the
                // next tap.
                if (pickerFragment != null) {
                    pickerFragment = null;
                }
                break;
        }
    }
}
