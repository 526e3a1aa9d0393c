/*
 * Shows details of the linked device: its display name from ActionState.instance.settingGroup and
 * its software and firmware versions from ActionState.instance.callback. Two rows open a rename
 * screen and a password screen. A rename starts InputOuDisplayNameActivity with request code 1.
 * Its result either raises a duplicate-name error or writes the new name into
 * settingGroup.mDisplayName and refreshes the label. The name is written into the shared
 * ActionState, so other screens that read settingGroup see it too.
 */
package jp.co.obbenia.shuttersetting.presentation.link_device_setting.information;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.device.state.ActionState;
import app.dialog.DialogButtonListener;
import app.ui.base.BaseActivity;
import app.ui.base.BasePresenter;
import app.devicesetting.DeviceDisplayContract;
import app.devicesetting.DeviceDisplayPresenter;
import app.devicesetting.DeviceDisplayView;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.input_ou_display_name.InputOuDisplayNameActivity;
import jp.co.obbenia.shuttersetting.presentation.input_password.InputPasswordActivity;

public class LinkDeviceSettingInformationActivity extends BaseActivity<DeviceDisplayContract>  implements DeviceDisplayView, View.OnClickListener,DialogButtonListener {

    /**
     * displayNameView is assigned in onCreate. displayName caches settingGroup's display name and
     * stays null if no setting group exists.
     */
    public TextView displayNameView;
    public String displayName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        switch (requestCode) {

            // Request code 1 is the one openChangeDisplayName passes to startActivityForResult.
            case 1:

                //region 表示名変更画面
                if (data == null) {

                    return;
                }

                // A missing error_flag counts as false, so a result without the flag is treated as
                // a valid new name.
                boolean isSensorNameOverlap = data.getBooleanExtra("error_flag", false);

                /* 既に存在する名前を指定した場合はエラーを出力 */
                if (isSensorNameOverlap) {

                    showDialog(
                        getString(R.string.DIALOG_TITLE_ERROR),
                        getString(R.string.CM_OVERLAP_NAME),
                        "COMMON_ALERT_DIALOG_TAG");

                } else {

                    // 表示名変更
                    String name = data.getStringExtra("input_text");

                    // 設定グループの displayName を変更
                    if (ActionState.instance.settingGroup != null) {

                        // The name is written straight into the shared setting group. It is then
                        // read back through getDisplayName instead of using name, so the label
                        // matches what other screens display.
                        ActionState.instance.settingGroup.mDisplayName = name;
                    }

                    if (ActionState.instance.settingGroup != null) {

                        displayName = ActionState.instance.settingGroup.getDisplayName();
                    }

                    // If there is no setting group, displayName keeps its previous value and the
                    // label does not change.
                    displayNameView.setText(displayName);
                }
                //endregion

                break;

            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_link_device_information);

        // Toolbar の設定
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        //region アクションバーにタイトルを表示
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {

            actionBar.setTitle(R.string.A4500_Link_setting_display_Other_Device);
        }
        //endregion

        // 連携機器利用設定の  displayName
        if (ActionState.instance.settingGroup != null) {

            displayName = ActionState.instance.settingGroup.getDisplayName();
        }

        displayNameView = findViewById(R.id.input_display_name);

        LinearLayout changeNameLayout = findViewById(R.id.change_display_name);
        changeNameLayout.setOnClickListener(this);
        
        LinearLayout passwordLayout = findViewById(R.id.change_password);
        passwordLayout.setOnClickListener(this);

        // 表示名を設定
        displayNameView.setText(displayName);

        // バージョン表示
        TextView softwareVersionLabel = findViewById(R.id.version_software);
        // ActionState.instance.callback and both of its version fields must already be set before
        // this activity opens, since they are read without null checks.
        softwareVersionLabel.setText(ActionState.instance.callback.softwareVersion.toVersionString());

        TextView firmwareVersionLabel = findViewById(R.id.version_firmware);
        firmwareVersionLabel.setText(ActionState.instance.callback.moduleSoftVersion.toVersionString());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public DeviceDisplayContract createPresenter() {

        /** プレゼンター生成 */
        return new DeviceDisplayPresenter(this);
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle extras) {

        switch (tag) {

            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":

                // 通信断エラーダイアログのボタン押下

                if (which == AlertDialog.BUTTON_POSITIVE) {

                    // センサリストに遷移する
                    openSensorList();
                }

                break;

            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":

                // タイムアウトエラーダイアログのボタン押下

                if (which == AlertDialog.BUTTON_POSITIVE) {

                    // 再試行する
                    presenter.onStart();
                }

                break;

            // 連携機器OU切断エラーダイアログ
            case "COMMON_DISCONNECT_OU_ERROR_DIALOG_TAG":

                // OKボタン押下
                if (which == AlertDialog.BUTTON_POSITIVE) {

                    ((BasePresenter) presenter).applyDefaultLinkMode();

                }

                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // finish() ends the activity on the up arrow, whatever parent activity is declared for it.
        finish();

        return super.onSupportNavigateUp();
    }

    public void openChangeDisplayName() {

        // 表示名変更画面に遷移する
        Intent intent = new Intent(this, InputOuDisplayNameActivity.class);

        // タイトルと現在の表示名を設定
        intent.putExtra("title", getResources().getString(R.string.A4600_Other_setting_display_Change_Name));

        // The current name is passed both as the initial text and as the hint.
        intent.putExtra("input_text", displayName);

        // 入力項目の識別IDと最大バイト長
        intent.putExtra("item_identification_id", 5);
        intent.putExtra("byte_length", 54);


        // ヒントテキスト
        intent.putExtra("hint_text", displayName);


        startActivityForResult(intent, 1);
    }

    public void openChangePassword() {

        Intent intent = new Intent(this, InputPasswordActivity.class);

        // The password screen is started without asking for a result, so nothing from it comes
        // back to onActivityResult.
        intent.putExtra("INTENT_EXTRA_KEY_LAUNCH_MODE", 1);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // These view IDs are the two rows given this activity as their click listener in onCreate.
        switch (v.getId()) {

            // 表示名変更
            case R.id.change_display_name:

                openChangeDisplayName();

                break;

            case R.id.change_password:

                openChangePassword();

                break;

        }
    }
}
