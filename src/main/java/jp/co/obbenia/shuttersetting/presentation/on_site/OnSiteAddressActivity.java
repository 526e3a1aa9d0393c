/*
 * Address input screen whose assistance button fills the address from the device location. A tap
 * checks three things in turn: coarse location permission (missing → `hideLocating` requests it),
 * whether location services are on (off → `showLocating` offers the settings screen), and whether
 * text is already entered (yes → `logState` asks before overwriting). Only when all three pass
 * does it call `startLocating` directly. The presenter returns a found address through
 * `showAddress` and reports failure through `showLocationError`. `onDialogButton` links the
 * dialogs back to locating, the location settings screen or the sensor list.
 */
package jp.co.obbenia.shuttersetting.presentation.on_site;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.dialog.DialogButtonListener;
import app.input.assistance.InputAssistanceActivity;
import app.setup.location.LocationPresenter;
import app.setup.location.LocationView;
import app.setup.location.SetupContract;

import support.common.util.AppUtils;

import jp.co.obbenia.shuttersetting.R;

public class OnSiteAddressActivity extends InputAssistanceActivity<SetupContract> implements LocationView, DialogButtonListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assistanceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any dialog or locating starts.
                hideKeyboard();
                // The address is read before the checks; an empty string is the case that allows
                // locating without asking.
                String address = editText.getText().toString();
                LocationPresenter locationPresenter = (LocationPresenter) presenter;
                // Needs the location permission first, then enabled location services
                if (!AppUtils.hasPermissions(locationPresenter.view.getContext(),
                        new String[]{ permission.ACCESS_COARSE_LOCATION })) {
                    locationPresenter.getLogTag();
                    // Without the permission, this tap only requests it; the result callback below
                    // does nothing, so the user must tap again after granting.
                    locationPresenter.view.hideLocating();
                } else {
                    ContentResolver contentResolver = locationPresenter.view.getContext().getContentResolver();
                    boolean locationEnabled = false;
                    // A missing setting reads as 0 and therefore counts as off, like an explicit
                    // 0.
                    if (Settings.Secure.getInt(contentResolver, "location_mode", 0) != 0) {
                        locationEnabled = true;
                    }
                    locationPresenter.getLogTag();
                    String message = "isGpsEnabled locationEnabled:" + locationEnabled;
                    if (!locationEnabled) {
                        locationPresenter.view.showLocating();
                    } else if (!address.equals("")) {
                        // Asks before overwriting an address that was already entered
                        locationPresenter.view.logState();
                    } else {
                        // Reached only with the permission granted, location on and the field
                        // empty.
                        locationPresenter.startLocating();
                    }
                }
            }
        });
    }

    @Override
    public SetupContract createPresenter() {return new LocationPresenter(this);}

    @Override
    public void showAddress(String address) {
        // Replaces whatever the user typed with the located address.
        editText.setText( address );
    }

    @Override
    public void logState() {
        // OK/Cancel confirmation under `ON_SITE_GET_LOCATION_DIALOG_TAG`; only OK leads on, to
        // `startLocating` in `onDialogButton`.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION), getString(R.string.CM_CHECK_OVERWRITING_ADDRESS),
                getString(R.string.Dialog_Button_OK), getString(R.string.Dialog_Button_Cancel), false, null,
                "ON_SITE_GET_LOCATION_DIALOG_TAG", getSupportFragmentManager(), null);
    }

    @Override
    public void showLocationError() {
        showErrorDialog(R.string.DIALOG_TITLE_ERROR, R.string.CM_ADDRESS_GET_ERROR, "ON_SITE_CONNECTION_ERROR_DIALOG_TAG");
    }

    @Override
    public void showLocating() {
        // OK-only prompt under `CONFIRM_LOCATION_SERVICE_DIALOG_TAG`; its OK opens the system
        // location settings.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION), getString(R.string.CM_GPS_ON_REQUEST,getString(R.string.A2000_ConnectionList)),
                getString(R.string.Dialog_Button_OK), null, false, null,
                "CONFIRM_LOCATION_SERVICE_DIALOG_TAG", getSupportFragmentManager(), null);
    }

    @RequiresApi(23)
    @Override
    public void hideLocating() {
        // Both permissions are requested together if either one is missing, using request code 2;
        // if both are already held, nothing happens.
        if( !AppUtils.hasPermissions(this, new String[]{ permission.ACCESS_COARSE_LOCATION }) ||
                !AppUtils.hasPermissions(this, new String[]{ permission.ACCESS_FINE_LOCATION })) {
            requestPermissions(new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION},2);
        }
    }

    /**
     * The grant result is ignored, so granting has no effect until the assistance button is tapped
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //위치 권한 콜백
    }

    @Override
    public void onDialogButton(String fragmentTag, Dialog dialog, int which, Bundle arguments) {
        switch (fragmentTag) {
            // Reached from the overwrite confirmation; OK starts locating, which replaces the
            // existing text once an address arrives.
            case "ON_SITE_GET_LOCATION_DIALOG_TAG": {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((LocationPresenter) presenter).startLocating();
                }
                break;
            }
            case "CONFIRM_LOCATION_SERVICE_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings with request code 3; nothing here re-runs
                    // the location check when the user comes back.
                    startActivityForResult(intent, 3);
                }
                break;
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openSensorList();
                }
                break;
            default:
                break;
        }
    }
}
