/*
 * Settings screen fragment for device information that leaves filling the rows to the
 * DeviceInfoPresenter made in createPresenter. The presenter calls back into openNameInput and
 * openPasswordInput. The name screen is started for a result under request code 3, and
 * onActivityResult hands a confirmed result to the presenter's onEditResult; the password screen
 * returns nothing. refresh re-reads the device information, and the options menu is replaced with
 * an empty one.
 */
package app.deviceinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.view.SettingsBaseFragment;
import app.dialog.DialogButtonListener;
import app.telrozo.list.Refreshable;
import app.telrozo.list.SettingsMarker;
import app.ui.base.Presenter;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.input_display_name.InputDisplayNameActivity;
import jp.co.obbenia.shuttersetting.presentation.input_password.InputPasswordActivity;

public class DeviceInfoFragment extends SettingsBaseFragment implements DeviceInfoViewContract, DialogButtonListener, Refreshable, SettingsMarker {

    @Override
    public Presenter createPresenter() {
        return new DeviceInfoPresenter(this);
    }

    @Override
    public void refresh() {
        // The cast holds because createPresenter builds a DeviceInfoPresenter.
        DeviceInfoPresenter presenter = ((DeviceInfoPresenter) this.presenter);
        presenter.showDeviceInfo();

        restoreScrollPosition();
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle sendData) {
        switch (tag) {
        }
    }


    public void openNameInput() {
        Intent intent = new Intent(getContext(), InputDisplayNameActivity.class);
        // The title and assistance button text come from string resources; the item id and byte
        // length are passed as fixed values.
        intent.putExtra("title", getResources().getString(R.string.A4600_Other_setting_display_Change_Name));
        intent.putExtra("assistance_button_text", getResources().getString(R.string.A4600_Other_setting_display_Copy_Site_Name));
        intent.putExtra("item_identification_id", 2);
        intent.putExtra("byte_length", 54);
        // Request code 3 must match the check in onActivityResult, or the edited name never
        // reaches the presenter.
        startActivityForResult(intent, 3);
    }

    public void openPasswordInput() {
        Intent intent = new Intent(getContext(), InputPasswordActivity.class);
        startActivity(intent);
    }

    public void reloadLastAccess() {
        DeviceInfoPresenter presenter = (DeviceInfoPresenter) this.presenter;
        // Refills only the three last-access rows and leaves the rest of the screen as it is.
        presenter.showLastAccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results from the name input are forwarded; a cancelled input has no data.
        // The password input is started without a result.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            ((DeviceInfoPresenter) presenter).onEditResult(data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the entries of common_empty_menu
        // remain.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.common_empty_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is not invoked; the view itself comes from the
        // base class.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
