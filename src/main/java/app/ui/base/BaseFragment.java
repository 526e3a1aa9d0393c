/*
 * A fragment-side BaseView that forwards dialogs, progress, navigation and restarts to its host
 * BaseActivity, and drives its own presenter through the fragment lifecycle. The host is cached in
 * activity during onAttach, only when it is a BaseActivity, and cleared in onDetach. While that
 * field is null, the forwarding methods do nothing. The presenter is created in onCreate, told
 * about its view in onViewCreated, and receives resume, pause, stop and destroy after the
 * fragment's own handling.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.obbenia.shuttersetting.R;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements BaseView {

    /**
     * Null before attach, after detach, or when the host is not a BaseActivity.
     */
    public BaseActivity activity;

    public T presenter;

    // Presenterクラス作成
    public abstract T createPresenter();

    @Override
    public void goToMainTab(int index) {
        if (activity != null) {
            activity.goToMainTab(index);
        }
    }

    @Override
    public void showErrorDialog(int titleRes, int messRes, String tag) {
        // getString needs an attached context, so a detached fragment shows nothing.
        if (activity != null) {
            showDialogWithExtras(getString(titleRes), getString(messRes), tag, null);
        }
    }

    @Override
    public void showDialogWithExtras(String title, String mess, String tag, Bundle extras) {
        if (activity != null) {
            // Passing this fragment as sourceFrag makes BaseActivity show the dialog through this
            // fragment's manager. The dialog still shares the activity's single current dialog and
            // its duplicate-tag check.
            activity.showAlertDialog(title, mess, getString(R.string.Dialog_Button_OK),
                    null, false, extras, tag, getFragmentManager(), this);
        }
    }

    public void showAlertDialog(String title, String message, String positive, String negative,
                                boolean useCancel, Bundle extras, final String tag, final FragmentManager manager, final Fragment sourceFrag) {
        if (activity != null) {
            activity.showAlertDialog(title, message, positive, negative, useCancel, extras, tag, manager, sourceFrag);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (activity != null) {
            activity.showProgress(show);
        }
    }

    public void finishActivity() {
        // Uses getActivity rather than the cached field, so it also finishes a host that is not a
        // BaseActivity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void goToSensorList() {
        if (activity != null) {
            activity.goToSensorList();
        }
    }

    @Override
    public void restart() {
        if (activity != null) {
            activity.restart();
        }
    }

    @Override
    public boolean isRestartRequested() {
        // A fragment is restarted with its activity.
        return activity != null && activity.isRestartRequested();
    }

    @Override
    public void showDialog(String title, String mess, String tag) {
        showDialogWithExtras(title, mess, tag, null);
    }

    public void hideKeyboard() {
        // There is nothing to hide when no view has focus or the fragment is detached. The focused
        // view's window token tells the input method which window's keyboard to close.
        View focus = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean isRootScreen() {
        // Returning false keeps BasePresenter's language check, which can restart the screen, from
        // running for fragment presenters.
        return false;
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        getLogTag();
        super.onAttach(context);
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        getLogTag();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getLogTag();
        String logMessage = "onActivityCreated START. savedInstanceState:" + savedInstanceState;
        super.onActivityCreated(savedInstanceState);
        getLogTag();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getLogTag();

        super.onCreate(savedInstanceState);

        // Created before the view exists; onViewCreated below passes the saved state to the
        // presenter once the view is built.
        presenter = createPresenter();

        getLogTag();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        getLogTag();

        super.onViewCreated(view, savedInstanceState);

        if (presenter != null) {
            presenter.onViewCreated(savedInstanceState);
        }

        getLogTag();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        getLogTag();
        String logMessage = "onViewStateRestored START. savedInstanceState:" + savedInstanceState;
        super.onViewStateRestored(savedInstanceState);
        getLogTag();
    }

    @Override
    public void onResume() {
        getLogTag();

        super.onResume();

        if (presenter != null) {
            presenter.onResume();
        }

        getLogTag();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getLogTag();
        String logMessage = "onActivityResult START. requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);
        getLogTag();
    }

    @Override
    public void onPause() {
        getLogTag();

        super.onPause();

        if (presenter != null) {
            presenter.onPause();
        }

        getLogTag();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike BaseActivity, the fragment also forwards onStop to its presenter.
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        getLogTag();

        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }

        getLogTag();
    }

    @Override
    public void onDetach() {
        getLogTag();
        super.onDetach();
        // Cleared so the forwarding methods stop reaching an activity this fragment has left.
        activity = null;
        getLogTag();
    }

}
