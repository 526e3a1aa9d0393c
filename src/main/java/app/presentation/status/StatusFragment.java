/*
 * Status screen fragment that builds a StatusPresenter and, on refresh, redraws through it and
 * restores the scroll position. Any button on the status send-error dialog reloads all settings
 * through the main activity. It also opens error history as a new activity that carries the
 * operating hours, and it shows an empty options menu.
 */
package app.presentation.status;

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
import app.telrozo.list.SettingsEvent;
import app.ui.base.Presenter;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.error_history.ErrorHistoryActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

public class StatusFragment extends SettingsBaseFragment implements StatusView, DialogButtonListener, Refreshable, SettingsEvent {
	@Override
	public Presenter createPresenter() {
		return new StatusPresenter(this);
	}

	@Override
	public void refresh() {
		((StatusPresenter) presenter).updateStatusView();
		restoreScrollPosition();
	}

	@Override
	public void onDialogButton(String tag, Dialog dialog, int which, Bundle args) {
		int index = -1;
		// This is the string-switch form with a single case: the hash narrows the match and equals
		// confirms it.
		if (tag.hashCode() == -841177355) {
			if (tag.equals("SEND_STATUS_INFO_ERROR_DIALOG_TAG")) {
				index = 0;
			}
		}

		// Unlike the output fragment, this reacts to any button, not only the positive one.
		if (index == 0) {
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null) {
				activity.refreshSettings();
			}
		}

	}

	public void openErrorHistory(int operatingHours) {
		Intent intent = new Intent(getContext(), ErrorHistoryActivity.class);
		// Operating hours go to the error history screen as an int extra under this key.
		intent.putExtra("INTENT_EXTRA_KEY_OPERATING_HOURS", operatingHours);
		startActivity(intent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clearing first removes items left by earlier menus, so only the empty menu's items are
		// shown.
		menu.clear();
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.common_empty_menu, menu);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
		// Without this call Android never invokes onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
		return super.onCreateView(inflater, container, bundle);
	}
}
