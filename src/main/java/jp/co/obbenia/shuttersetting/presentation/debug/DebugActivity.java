/*
 * Debug screen that lists command results and lets the user pick a command and reload. The command
 * button shows a label picker built from the presenter's command list; a positive choice either
 * calls onSameCommandSelected or stores the new code and shows its label. The reload button asks
 * the presenter for debug info. showNumberedItems builds one label/value row per entry across four
 * panes and records each value view by key, and showAreaList later fills those values, so it must
 * run afterwards. The RSSI switch writes its preference at once, and closing reports whether that
 * setting changed.
 */
package jp.co.obbenia.shuttersetting.presentation.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.core.Identifiable;
import app.core.KeyIndexedMap;
import app.ui.base.BaseActivity;
import app.dialog.DialogButtonListener;
import app.dialog.LabelPickerDialogFragment;
import debuginfo.DebugInfoPresenter;
import debuginfo.DebugInfoPresenterImpl;
import debuginfo.DebugInfoView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.view.IdentifiableLabelPicker;

public class DebugActivity extends BaseActivity<DebugInfoPresenter> implements DebugInfoView, LabelPickerDialogFragment.PickerListener, DialogButtonListener {

    /**
     * Non-null while the command picker is open. It blocks a second picker and is reset when the
     * picker is dismissed.
     */
    public LabelPickerDialogFragment pickerDialog;
    /**
     * Value views keyed by item key. showNumberedItems fills this map and showAreaList reads it.
     */
    public KeyIndexedMap<Integer, TextView> valueViews = new KeyIndexedMap<>();

    /**
     * RSSI setting as read at creation. The switch does not update it, so closing can compare it
     * with the stored value.
     */
    public boolean rssiEnabled;

    @Override
    public DebugInfoPresenter createPresenter() {
        return new DebugInfoPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // レイアウトをセット
        setContentView(R.layout.activity_debug);

        // Toolbar を取得してセット
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Toolbar スペースのタイトルは削除
        final ActionBar actionBar = getSupportActionBar();
        // The toolbar's title is blanked; the screen's heading comes from the layout's own title
        // view.
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        invalidateOptionsMenu();

        // テキスト部分
        TextView title = findViewById(R.id.title);
        title.setAllCaps(false);
        title.setText("Command");

        // コマンドボタン
        findViewById(R.id.command_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the presenter's current command code with its full command
                // list, going through the view interface.
                DebugInfoPresenterImpl presenter = getCommandPresenter();
                ((DebugInfoView) presenter.view).showAreaInfo(presenter.selectedCommandCode, presenter.commandList);
            }
        });
        // 再読み取りボタン
        findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugInfoPresenterImpl presenter = getReloadPresenter();
                // Reload asks the presenter for fresh debug info; the results come back through
                // the view methods.
                presenter.requestDebugInfo();
            }
        });

        SharedPreferences preference = getSharedPreferences("preference", MODE_PRIVATE);
        rssiEnabled = preference.getBoolean("show_debug_rssi_value", false);

        SwitchCompat rssiSwitch = findViewById(R.id.rssi_switch);
        rssiSwitch.setChecked(rssiEnabled);
        // Each toggle is saved at once with apply, while rssiEnabled keeps the value from
        // creation.
        rssiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The context comes from the presenter's view, and the same "preference" file as above
            // is used.
            SharedPreferences.Editor editor = ((Context) ((DebugInfoPresenterImpl) presenter).view).getSharedPreferences("preference", MODE_PRIVATE).edit();

            editor.putBoolean("show_debug_rssi_value", isChecked);
            editor.apply();
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.debug_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            Intent intent = new Intent();
            SharedPreferences preference = getSharedPreferences("preference", MODE_PRIVATE);
            // True only if the stored setting now differs from the one read at creation, so
            // toggling twice gives false. The caller receives it in the OK result.
            boolean isReload = rssiEnabled != preference.getBoolean("show_debug_rssi_value", false);
            intent.putExtra("INTENT_KEY_IS_RELOAD", isReload);
            setResult(RESULT_OK, intent);
            finish();
            // Returns true so the close item is not handled any further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both accessors return the same presenter, cast to its implementation.
     */
    private DebugInfoPresenterImpl getCommandPresenter() {
        return (DebugInfoPresenterImpl) presenter;
    }

    private DebugInfoPresenterImpl getReloadPresenter() {
        return (DebugInfoPresenterImpl) presenter;
    }

    @Override
    public void showMessage(String message) {
        TextView deviceName = findViewById(R.id.device_name);
        deviceName.setText(message);
    }

    @Override
    public void showAreaInfo(int selectedId, List<? extends Identifiable> areaChoices) {
        getLogTag();
        String logMsg = "showDeviceSelectDialog onClick" + " mIdentifiablePickerDialogFragment:" + pickerDialog;

        // A picker that is already showing is not opened again.
        if (pickerDialog != null) {
            return;
        }

        String tag = "SELECT_COMMAND_DIALOG_TAG";

        // Each choice becomes a LabelItem whose id is its numeric id as text and whose label is
        // the string for its rank resource. The selected id is also sent as text, and the tag
        // routes the picker callbacks below.
        pickerDialog = LabelPickerDialogFragment.showPicker(
                null,
                String.valueOf(selectedId),
                Stream.of(areaChoices)
                        .map(areaInfo -> new IdentifiableLabelPicker.LabelItem(
                                String.valueOf(areaInfo.getId()),
                                getString(areaInfo.getRank())
                        ))
                        .collect(Collectors.<IdentifiableLabelPicker.Identifiable>toList()),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                tag,
                null,
                getSupportFragmentManager()
        );
    }

    @Override
    public void showSelectedArea(int selectedId) {
        TextView area1 = findViewById(R.id.value);
        // The int is used as a string resource id, which is what onPickerPositiveClick passes in.
        area1.setText(selectedId);

        TextView area2 = findViewById(R.id.reloaded_command);
        area2.setText(selectedId);
    }

    @Override
    public void showNumberedItems(KeyIndexedMap<Integer, String> localizedLabels) {
        // Splits the entries over four equal panes. With 8 entries columnLimit is 2, so positions
        // 0-1 go left-top, 2-3 left-bottom, 4-5 right-top and 6-7 right-bottom. At least four
        // entries are needed, because fewer make columnLimit zero and the divisions below throw
        // ArithmeticException.
        final int columnLimit = localizedLabels.size() / 4;

        Stream.of(localizedLabels)
                .indexed()
                .forEach(indexed -> {
                    int index = indexed.getSecond().getKey();
                    String label = indexed.getSecond().getValue();
                    boolean isTopPain = (indexed.getFirst() / columnLimit) % 2 == 0;
                    boolean isLeftPain = (indexed.getFirst() < (2 * columnLimit));

                    getLogTag();
                    String logMsg = "addCommandResultView" +
                            " index:" + index +
                            " label:" + label +
                            " isLeftPain:" + isLeftPain;

                    LinearLayout paneLayout = findViewById(isLeftPain ?
                            (isTopPain ? R.id.reloaded_result_area_left_top : R.id.reloaded_result_area_left_bottom) :
                            (isTopPain ? R.id.reloaded_result_area_right_top : R.id.reloaded_result_area_right_bottom)
                    );

                    View inflate = View.inflate(this, R.layout.debug_command_result, null);

                    TextView labelView = inflate.findViewById(R.id.label);
                    labelView.setText(label);
                    // The value view is recorded under the entry's key, so showAreaList can fill
                    // it later.
                    valueViews.put(index, inflate.findViewById(R.id.value));
                    paneLayout.addView(inflate);
                });
    }

    @Override
    public void showAreaList(KeyIndexedMap<Integer, String> localizedLabels) {
        Stream.of(localizedLabels) // <Map.Entry<Integer, String>>
                .forEach(entry -> {
                    // Each key must already have a row created by showNumberedItems.
                    TextView labelView = valueViews.get(entry.getKey());
                    labelView.setText(entry.getValue());
                });
    }

    @Override
    public void onPickerDismissed(String tag) {
        getLogTag();
        String logMsg = "onIdentifiablePickerDialogFragmentDismiss" +
                " tag:" + tag;

        // True only for the command picker's tag. Clearing the field lets the command button open
        // the picker again.
        if ((tag.hashCode() == 40400314 && tag.equals("SELECT_COMMAND_DIALOG_TAG") ? 0 : -1) == 0 && pickerDialog != null) {
            pickerDialog = null;
        }
    }

    @Override
    public void onPickerPositiveClick(String tag, String newItemId, String oldItemId, Bundle extra) {
        getLogTag();
        String logMsg = "onIdentifiablePickerDialogFragmentPositiveButtonClick" +
                " tag:" + tag +
                " selectedId:" + newItemId +
                " initialSelectId:" + oldItemId +
                " params:" + extra;

        if ((tag.hashCode() == 40400314 && tag.equals("SELECT_COMMAND_DIALOG_TAG") ? 0 : -1) == 0) {
            // Ids are the numeric strings built in showAreaInfo, so parsing them succeeds.
            int selected = Integer.valueOf(newItemId);
            int initial = Integer.valueOf(oldItemId);
            DebugInfoPresenterImpl commandPresenter = getCommandPresenter();
            // Picking the current command again is left to onSameCommandSelected.
            if (selected == initial) {
                commandPresenter.onSameCommandSelected();
            } else {
                // 選択されたコマンドを表示（一致しなければ既定のコマンド）
                commandPresenter.selectedCommandCode = selected;
                // matchesCommandCode decides the match and getSelectedCommand supplies the
                // fallback; only the labelResId is passed on.
                commandPresenter.view.showSelectedArea(Stream.of(commandPresenter.commandList)
                        .filter(option -> DebugInfoPresenterImpl.matchesCommandCode(selected, option))
                        .findFirst()
                        .orElseGet(() -> commandPresenter.getSelectedCommand()).labelResId);
            }
        }
    }

    @Override
    public void onPickerCancelled(String tag) {
        // NOP
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle params) {
        // Maps each known tag to a case; any other tag keeps -1 and does nothing.
        int currentTag = -1;
        switch (tag) {
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                currentTag = 0;
                break;
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                currentTag = 1;
                break;
            case "GET_DEBUG_INFO_ERROR_DIALOG_TAG":
                currentTag = 3;
                break;
            case "SET_DEBUG_INFO_ERROR_DIALOG_TAG":
                currentTag = 2;
                break;
            default:
        }

        switch (currentTag) {
            case 0: {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // OK on a timeout calls the presenter's onStart again.
                    presenter.onStart();
                }
                break;
            }
            case 1: {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // OK on a disconnect returns to the sensor list.
                    openSensorList();
                }
                break;
            }
            case 3: // 読み取りエラー
            case 2: // 設定エラー
                // Read and write errors both lead to the presenter's disconnect dialog when OK is
                // pressed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getReloadPresenter().showDisconnectDialog();
                }
                break;
            default:
        }
    }
}
