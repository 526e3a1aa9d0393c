/*
 * Shows one saved favorite, taken from the host activity's intent, and lets the user rename it,
 * confirm an overwrite of its settings, or delete it. Each button goes through the presenter's
 * view reference to a method here that opens a confirmation dialog or the text-input screen. The
 * answer comes back through onDialogButton or onActivityResult, which calls the matching presenter
 * action. A new name first passes through checkDuplicateName, and showDuplicateNameError reports a
 * clash.
 */
package jp.co.obbenia.shuttersetting.presentation.favorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.base.view.SendFragmentBase;
import app.favorite.detail.FavoriteDetailPresenter;
import app.favorite.detail.FavoriteDetailPresenterApi;
import app.favorite.detail.FavoriteDetailView;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.text.InputTextActivity;

/**
 * My Favorite setting detail
 */
public class FavoriteDetailFragment
    extends SendFragmentBase<FavoriteDetailPresenterApi>
    implements FavoriteDetailView {

    /**
     * These views are assigned in onCreateView and are null before the view exists.
     */
    public TextView valueView;
    public View sensorSettingButton;
    public View deleteButton;

    @Override
    public FavoriteDetailPresenterApi createPresenter() {
        // Reads the entity stored under the same key that FavoriteActivity.showFavorite uses;
        // getActivity() must be non-null here, so the fragment has to be attached.
        FavoriteEntity favorite = (FavoriteEntity) getActivity().getIntent().getSerializableExtra("INTENT_EXTRA_KEY_FAVORITE_ENTITY");
        return new FavoriteDetailPresenter(this, favorite);
    }

    @Override
    public boolean isMenuItemHandled(MenuItem menuItem) {
        int id = menuItem.getItemId();
        boolean hand = false;
        // Only the home (up) item is handled, and it closes the activity; any other item returns
        // false.
        if (android.R.id.home == id) {
            finishActivity();
            hand = true;
        }
        getLogTag();
        String message = "handleOnOptionsItemSelected. handled:" + hand;
        return hand;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_favorite_detail, container, false);
        valueView = view.findViewById(R.id.value);
        View namedView = view.findViewById(R.id.favorite_name_area);
        // Tapping the name opens the rename input through showErrorMessage, filled in with the
        // current favorite name.
        namedView.setOnClickListener(view1 -> {
            FavoriteDetailPresenter detailPresenter = (FavoriteDetailPresenter) presenter;
            detailPresenter.view.showErrorMessage(detailPresenter.args.favoriteName);
        });
        sensorSettingButton = view.findViewById(R.id.get_sensor_setting);
        // The settings button only asks for confirmation here; initSettings runs after OK in
        // onDialogButton.
        sensorSettingButton.setOnClickListener(view1 -> ((FavoriteDetailPresenter) presenter).view.notifyDataChanged());
        itemsLayout = view.findViewById(R.id.settings_item_area);
        deleteButton = view.findViewById(R.id.delete);
        // Delete also goes through a confirmation dialog, via showSaveError, before deleteFavorite
        // is called.
        deleteButton.setOnClickListener(view1 -> {
            FavoriteDetailPresenter detailPresenter = (FavoriteDetailPresenter) presenter;
            detailPresenter.view.showSaveError(detailPresenter.args.favoriteName);
        });

        // Turns on options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void setFavoriteName(String name) {
        valueView.setText(name);
    }

    @Override
    public void notifyDataChanged() {
        // OK on this dialog reaches onDialogButton under the overwrite tag.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_CHECK_OVERWRITING_OAM_SETTING),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                "OVERWRITE_FAVORITE_CONFIRM_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    @Override
    public void setSaveButtonEnabled(boolean enable) {
        // Only the settings button is toggled; the name area and the delete button stay clickable.
        sensorSettingButton.setEnabled(enable);
    }

    @Override
    public void showErrorMessage(String message) {
        Intent intent = new Intent(getContext(), InputTextActivity.class);
        // The current name is used as both the starting text and the hint. byte_length 54 and item
        // id 3 go to the input screen, and id 3 must come back in the result for onActivityResult
        // to accept it.
        intent.putExtra("title", getResources().getString(R.string.A4700_my_favorite_display_Favo_Name_Title));
        intent.putExtra("input_text", message);
        intent.putExtra("hint_text", message);
        intent.putExtra("byte_length", 54);
        intent.putExtra("item_identification_id", 3);
        // onActivityResult checks for this request code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void setSendButtonEnabled(boolean enable) {
        // Rebuilds the options menu through the host activity; nothing happens when the fragment
        // is detached.
        getLogTag();
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void showSaveError(String name) {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_DELETE_Q, name),
                getString(R.string.Dialog_Button_OK),
                getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                "DELETE_FAVORITE_CONFIRM_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    @Override
    public void showDuplicateNameError() {
        // This dialog offers only OK, and onDialogButton in this class has no case for its tag.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_OVERLAP_NAME),
                getString(R.string.Dialog_Button_OK),
                null,
                true,
                null,
                "COMMON_ALERT_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    @Override
    public void finish() {
        // Goes to finishActivity, the same path the up item takes.
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only an OK result for request 1 that returns item id 3 is used; the -1 default means a
        // result without the id is ignored, and a cancelled input leaves the name unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int result = intent.getIntExtra("item_identification_id", -1);
            if (result == 3) {
                ((FavoriteDetailPresenter) presenter).checkDuplicateName(intent.getStringExtra("input_text"));
            }
        }
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which,
                               Bundle args) {
        // The base class gets every button press first, and the cases below add this screen's own
        // handling.
        super.onDialogButton(tag, dialog, which, args);
        switch (tag) {
            case "DELETE_FAVORITE_CONFIRM_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    ((FavoriteDetailPresenter) presenter).deleteFavorite();
                }
                break;
            case "OVERWRITE_FAVORITE_CONFIRM_DIALOG_TAG":
                // OK runs initSettings, the action behind the settings button.
                if (which == Dialog.BUTTON_POSITIVE) {
                    ((FavoriteDetailPresenter) presenter).initSettings();
                }
                break;
            case "SEND_AREA_SETTING_INFO_ERROR_DIALOG_TAG":
            case "SEND_OUTPUT_SETTING_INFO_ERROR_DIALOG_TAG":
                // Either send-failure dialog retries the send on OK.
                if (which == Dialog.BUTTON_POSITIVE) {
                    ((FavoriteDetailPresenter) presenter).send();
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    // A timeout restarts through the presenter's onStart.
                    presenter.onStart();
                }
                break;
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    // After a disconnect, OK disables the settings button and rebuilds the menu
                    // instead of retrying.
                    setSaveButtonEnabled(false);
                    setSendButtonEnabled(false);
                }
                break;
        }
    }
}
