/*
 * Shows a site's name and address, lets the user edit each one on a separate input screen, and
 * then registers them. Tapping a row starts an input activity. Its result is written to `address`
 * or `siteName` and shown by `updateViews`, and `setSiteInfo` from the presenter fills both fields
 * the same way. The finish menu item registers at once when the presenter already holds a valid
 * last-update value; otherwise it first sends a last-update request built from today's date and
 * the stored user details. Dialog buttons are routed by fragment tag to the sensor list, a
 * presenter restart or a disconnect.
 */
package jp.co.obbenia.shuttersetting.presentation.on_site;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.core.util.FileUtils;
import app.device.response.WriteRequestFactory;
import app.protocol.message.LastUpdateMessage;
import app.device.state.DeviceState;
import app.ui.base.BaseActivity;
import app.dialog.DialogButtonListener;
import app.setup.location.LastUpdateCallback;
import app.setup.location.SetupPresenterContract;
import app.setup.location.SetupView;
import app.setup.location.SiteSettingPresenter;

import support.common.util.AppUtils;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.text.InputTextActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

/**
 * Screen for entering the site address and site name. Both values live in the public fields and
 * are only handed to DeviceState when closeWithResult() runs.
 */
public class OnSiteActivity extends BaseActivity<SetupPresenterContract> implements SetupView, View.OnClickListener, DialogButtonListener {
    /**
     * Set by `setSiteInfo` or by an input result with request code 2; it stays null until one of
     * those runs, and `closeWithResult` copies it as it stands.
     */
    public String address;
    /**
     * Set by `setSiteInfo` or by an input result with request code 1, and sent back out as the
     * initial text when the name screen is reopened.
     */
    public String siteName;
    public TextView addressView;
    public TextView nameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_site);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.A3100_Registration_display_Title);
        }
        // Rebuilds the menu now that the toolbar has become the action bar, so
        // `onCreateOptionsMenu` inflates the finish item into it.
        invalidateOptionsMenu();

        LinearLayout onSiteAddress = (LinearLayout) findViewById(R.id.on_site_address);
        onSiteAddress.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.input_on_site_address);


        LinearLayout onSiteName = (LinearLayout) findViewById(R.id.on_site_name);
        onSiteName.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.input_on_site_name);

        ((SiteSettingPresenter) presenter).onConfirmRegistrationComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.on_site_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.finish: {
                SiteSettingPresenter siteSettingPresenter = (SiteSettingPresenter) presenter;
                // Both checks must pass to skip the request; if there is no last-update value, or
                // it is not valid, the else branch fetches a fresh one before anything is
                // registered.
                if (siteSettingPresenter.hasLastUpdate() && siteSettingPresenter.isLastUpdateValid()) {
                    siteSettingPresenter.register();
                } else {
                    // Requests the last update with the stored user name and company
                    siteSettingPresenter.lastUpdate = FileUtils.todayDateString();
                    // A missing preference falls back to an empty string, so the request is still
                    // built and sent when no user name or company has been saved.
                    siteSettingPresenter.userName = AppUtils.getPreferences(siteSettingPresenter.view.getContext())
                            .getString("user_name", "");
                    siteSettingPresenter.userCompany = AppUtils.getPreferences(siteSettingPresenter.view.getContext())
                            .getString("user_company", "");
                    siteSettingPresenter.lastUpdateClient = new WriteRequestFactory();
                    LastUpdateMessage request = new LastUpdateMessage();
                    request.setDate(siteSettingPresenter.lastUpdate);
                    request.setUserName(siteSettingPresenter.userName);
                    request.setUserCompany(siteSettingPresenter.userCompany);
                    request.setToken("");
                    // The callback gets the presenter and view together with the error title, the
                    // message and the dialog tag that are used if the request fails.
                    siteSettingPresenter.lastUpdateClient.execute(new LastUpdateCallback(siteSettingPresenter,
                            siteSettingPresenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                            "LAST_UPDATE_REQUEST_ERROR_DIALOG_TAG", false, true), request);
                }
                // The finish item is consumed in both branches, so the base class never sees it.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public SetupPresenterContract createPresenter() {
        return new SiteSettingPresenter(this);
    }

    @Override
    public String getSiteName() {
        return siteName;
    }

    @Override
    public String getSiteAddress() {
        return address;
    }

    @Override
    public void setSiteInfo(String siteName, String address) {
        this.address = address;
        this.siteName = siteName;
        updateViews();
    }

    /**
     * Pushes both fields into their text views, and is called after every change so the screen
     * never shows stale values.
     */
    public final void updateViews() {
        addressView.setText(address);
        nameView.setText(siteName);
    }

    @Override
    public void closeWithResult() {
        // The shared device state receives whatever the fields hold at this moment, including null
        // for a field that was never filled.
        DeviceState deviceState = DeviceState.instance;
        deviceState.siteAddress = address;
        deviceState.siteName = siteName;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes this screen from the back stack, so going back from `MainActivity`
        // does not return here.
        finish();
    }

    @Override
    public void onDialogButton(String fragmentTag, Dialog dialog, int which, Bundle arguments) {
        // Only the positive button acts; any other button, and any tag not listed, leaves the
        // screen as it is.
        switch (fragmentTag) {
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openSensorList();
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The timeout dialog's OK retries by running the presenter's start step again.
                    presenter.onStart();
                }
                break;
            // All three failure dialogs end the same way: OK asks the presenter to disconnect.
            case "GET_SITE_SEND_RESULT_FAILED_ERROR_DIALOG_TAG":
            case "SEND_RESULT_FAILED_ERROR_DIALOG_TAG":
            case "DISCONNECT_ERROR_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ((SiteSettingPresenter)presenter).requestDisconnect();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each row opens its own input screen with a distinct request code (2 for the address, 1
        // for the name) and a byte limit (120 and 60). The current value is passed as
        // `input_text`, and `onActivityResult` reads it back under the same key.
        switch (view.getId()) {
            case R.id.on_site_address:
                intent = new Intent(this, OnSiteAddressActivity.class);
                intent.putExtra("title", getResources().getString(R.string.A3100_Registration_display_Address_Title));
                intent.putExtra("input_text", address);
                intent.putExtra("assistance_button_text", getResources().getString(R.string.A3100_Registration_display_GPS));
                intent.putExtra("item_identification_id", 1);
                intent.putExtra("byte_length", 120);
                startActivityForResult(intent, 2);
                break;
            case R.id.on_site_name:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getResources().getString(R.string.A3100_Registration_display_Field_Title));
                intent.putExtra("input_text", siteName);
                intent.putExtra("item_identification_id", 4);
                intent.putExtra("byte_length", 60);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code picks the field, matching the codes used in `onClick`. Only a non-null
        // `data` is required; `resultCode` is not read.
        switch (requestCode) {
            case 1:
                if (data == null) {
                    // Returning here skips `updateViews`, so a missing result leaves both the
                    // field and the screen unchanged.
                    return;
                }
                siteName = data.getStringExtra("input_text");
                break;
            case 2:
                if (data == null) {
                    return;
                }
                address = data.getStringExtra("input_text");
                break;
            default:
                return;
        }
        // Reached only for codes 1 and 2 after a field was replaced.
        updateViews();
    }
}
