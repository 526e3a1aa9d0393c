/*
 * Hosts the link device setting screen: it sets the layout, installs the toolbar with an up arrow
 * and titles it with the display name of ActionState.instance.settingGroup. The title is set in
 * onCreate and again in onResume, so a rename made in LinkDeviceSettingInformationActivity shows
 * when the user comes back here. Two common error dialogs are answered here. A disconnect error
 * leads to the sensor list, and a timeout error retries through presenter.onStart().
 */
package jp.co.obbenia.shuttersetting.presentation.link_device_setting;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.device.state.ActionState;
import app.dialog.DialogButtonListener;
import app.ui.base.BaseActivity;
import app.display.DisplayPresenter;
import app.display.DisplayView;

import jp.co.obbenia.shuttersetting.R;

public class LinkDeviceSettingActivity extends BaseActivity<DisplayPresenter> implements DisplayView, DialogButtonListener {

    /*==============================================================================================
     * オーバーライドコールバックメソッド (ActivityLifecycle)
     *============================================================================================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_link_device_setting);

        // Toolbar の設定
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        //region アクションバーにセンサ名を表示
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {

            // The title is set only when a setting group exists; with none, the action bar keeps
            // its current title.
            if (ActionState.instance.settingGroup != null) {

                actionBar.setTitle(ActionState.instance.settingGroup.getDisplayName());
            }
        }
        //endregion

        // 戻るボタンを表示
        actionBar = getSupportActionBar();

        if (actionBar != null) {

            // The up arrow's presses arrive as android.R.id.home, which LinkDeviceSettingFragment
            // handles in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        //region アクションバーにセンサ名を表示
        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {

            if (ActionState.instance.settingGroup != null) {

                // Re-reading on each resume picks up a new name written into
                // settingGroup.mDisplayName by LinkDeviceSettingInformationActivity while this
                // activity was in the background.
                actionBar.setTitle(ActionState.instance.settingGroup.getDisplayName());
            }
        }
        //endregion
    }

    @Override
    public DisplayPresenter createPresenter() {

        /** プレゼンター生成 */
        return new DisplayPresenter(this);
    }

    /*==============================================================================================
     * ダイアログイベント
     *============================================================================================*/

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle extras) {

        // Tags are matched by string. Any other tag, or any button other than the positive one,
        // does nothing.
        switch (tag) {

            //region 共通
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
            //endregion
        }
    }
}
