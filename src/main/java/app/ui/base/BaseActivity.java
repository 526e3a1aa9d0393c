/*
 * Base for the app's activities. It fixes the UI language before the activity gets its context,
 * creates a presenter and forwards lifecycle events to it, and implements BaseView so presenters
 * and fragments can show dialogs and progress and navigate. Every alert goes through
 * showAlertDialog, which keeps one current dialog in alertDialog. While the activity is not
 * resumed, showAlertDialog parks the show step in pendingAlertDialog until onResume. Starting
 * another activity sets touchBlocked, which swallows touches until the next onResume, and back key
 * presses are dropped unless backKeyEnabled is set.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.util.Language;
import app.device.state.DeviceState;
import app.dialog.AlertDialogFragment;

import java.util.Locale;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;

public abstract class BaseActivity<T extends Presenter> extends AppCompatActivity implements BaseView {

    /**
     * Created in onCreate by createPresenter and may be null, so every forward to it checks for
     * null first.
     */
    public T presenter;

    //一時停止状態判定
    public boolean resumed;

    /**
     * The dialog most recently created by showAlertDialog. No code here sets it back to null, and
     * duplicate requests are checked against its tag.
     */
    public AlertDialogFragment alertDialog;

    // 住専中にクリックさせないためのフラグ
    public boolean touchBlocked = false;

    // 戻るボタン押下制御
    public boolean backKeyEnabled = false;

    /**
     * Created lazily by showProgress(true) and set back to null when hidden, so the next show
     * builds a fresh dialog.
     */
    public Dialog progressDialog;

    // Presenterクラス作成
    public abstract T createPresenter();

    /**
     * AlertDialog表示を一時停止中に表示する際に使うRunnable
     */
    public Runnable pendingAlertDialog;

    @Override
    public boolean isRestartRequested() {
        // True only for an intent that restartActivity re-sent with the restart_activity extra set
        // to true.
        return getIntent().hasExtra("restart_activity") && getIntent().getBooleanExtra("restart_activity", false);
    }

    @Override
    public boolean isRootScreen(){
        return true;
    }

    //設定した言語のContextを追加する。
    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so the language chosen here applies to every resource the activity
        // loads. On first launch the stored preference is empty, so the device language is mapped
        // with Language.getCodeByLocale and saved. commit writes synchronously, so the value is in
        // place before the read just below.
        String localeCode = "";
        String code = "";
        String defaultLocale = Locale.getDefault().getLanguage();
        SharedPreferences pref = base.getSharedPreferences("preference", Context.MODE_PRIVATE);

        if (pref.getString("selected_language", "").equals("")){
            code = Language.getCodeByLocale(defaultLocale);
            SharedPreferences.Editor pref_edit = base.getSharedPreferences("preference", Context.MODE_PRIVATE).edit();
            pref_edit.putString("selected_language", code);
            pref_edit.commit();
        }
        String langCode = pref.getString("selected_language", Language.getCodeByLocale(defaultLocale));

        if (langCode != null){
            // Maps the stored code to its Language entry's locale code. A code that matches no
            // entry leaves localeCode empty, which falls back to English below.
            for (Language l: Language.values()){
                if (l.code.equals(langCode)){
                    localeCode = l.localeCode;
                    break;
                }
            }
        }
        if (localeCode.equals("")){
            localeCode = Language.english.localeCode;
        }
        Context context = base;
        Configuration configuration = context.getResources().getConfiguration();
        Locale systemLocale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            systemLocale = configuration.getLocales().get(0);
        } else {
            systemLocale = configuration.locale;
        }
        if (!localeCode.equals("")) {
            // Setting the default Locale as well as the configuration keeps Locale-based
            // formatting in step with the loaded resources.
            Locale locale = new Locale(localeCode);
            Locale.setDefault(locale);
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                context = context.createConfigurationContext(configuration);
            }
        }
        super.attachBaseContext(new ContextWrapper(context));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void goToMainTab(int index) {
        // The tab index travels through the shared DeviceState, not the intent. CLEAR_TOP closes
        // any activities above an existing MainActivity in the task.
        DeviceState.instance.getExtraData().tabIndex = index;

        Intent intent = new Intent(this , MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("RESTART_MAIN_SCREEN_FLAG", true);
        startActivity(intent);
    }

    // 共通エラーダイアログ
    @Override
    public void showErrorDialog(int titleRes, int messRes, String tag) {
        showDialogWithExtras(getString(titleRes), getString(messRes), tag, null);
    }

    // 共通エラーダイアログ
    @Override
    public void showDialog(String title, String mess, String tag) {
        showDialogWithExtras(title, mess, tag, null);
    }

    @Override
    public void showDialogWithExtras(String title, String mess, String tag, Bundle extras) {
        showAlertDialog(title, mess, getString(R.string.Dialog_Button_OK),
                null, false, extras, tag, getSupportFragmentManager(), null);
    }

    /**
     * All alerts funnel through here. A request whose tag equals the current alertDialog's tag is
     * ignored; any other dismisses and replaces the current dialog. Example: two timeouts in a row
     * both use COMMON_TIMEOUT_ERROR_DIALOG_TAG, so the second is dropped while the first is
     * current.
     */
    public void showAlertDialog(String title, String message, String positive, String negative,
                                boolean useCancel, Bundle extras, final String tag, final FragmentManager manager, final Fragment sourceFrag) {
        // 現在表示済のダイアログと同じダイアログを証治させようとしたら何もしない
        if (alertDialog != null
                && alertDialog.getTag() != null
                && alertDialog.getTag().equals(tag)) {
            return;
        }

        // 前のAlertDialogを閉じる
        dismissAlertDialog();

        // 新しいAlertDialogをセットする
        alertDialog = AlertDialogFragment.newInstance(title, message, positive, negative, useCancel, extras, tag, sourceFrag);

        // 表示Runnableを作る
        final Runnable toShow = new Runnable() {
            @Override
            public void run() {
                // show
                if (sourceFrag != null) {
                    // The runnable reads the alertDialog field when it runs, not when it was
                    // built, while tag, manager and sourceFrag are captured at this call. A dialog
                    // requested from a fragment is shown through that fragment's own manager.
                    alertDialog.show(sourceFrag.getFragmentManager(), tag);
                } else {
                    alertDialog.show(manager, tag);
                }
            }
        };

        // activityが一時停止中だったら一旦表示キューに溜める
        // 再開時に表示（onResume()で表示）
        if (resumed) {
            toShow.run();
        } else {
            // Only one show can wait. A later call while paused overwrites this runnable, so just
            // the newest dialog appears on resume.
            pendingAlertDialog = toShow;
            getLogTag();
        }
    }


    @Override
    public void showProgress(boolean show) {
        if (show) {
            // Show requests do nothing while the dialog exists, so repeated calls never stack
            // dialogs, and a single showProgress(false) closes it however many shows came before.
            if (progressDialog == null) {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.progress_bar);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so neither the back key nor an outside tap can close it; only
                // showProgress(false) does.
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    public boolean openMarket(Context context, String marketPkg) {
        // Opens the store page through the market: scheme. Returns false when no installed app
        // handles that URI.
        Intent uri = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPkg));
        try {
            context.startActivity(uri);
            return true;
        } catch (ActivityNotFoundException ae) {
            ae.printStackTrace();
            // startActivity blocked touches before it threw; nothing started, so lift the block.
            touchBlocked = false;
            return false;
        }
    }

    public void openSensorList() {
        Intent intent = new Intent(this, SensorListActivity.class);
        // CLEAR_TOP closes any activities above an existing sensor list screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void goToSensorList() {
        openSensorList();
    }

    @Override
    public void restart() {
        restartActivity();
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    public void dismissAlertDialog() {
        // A dialog still waiting in pendingAlertDialog was never added, so it is not dismissed
        // here; showAlertDialog simply replaces it.
        if (alertDialog != null && alertDialog.isAdded()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 戻る無効設定
        if (!backKeyEnabled && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 住専中のタッチ禁止
        if (touchBlocked) {
            // Returning true marks the touch as consumed without passing it to any view.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void restartActivity() {
        Intent intent = getIntent();
        // Reuses the current intent with the restart_activity extra, so the new instance sees
        // isRestartRequested as true. The no-animation flag and overridePendingTransition(0, 0) on
        // both sides of finish suppress the opening and closing transitions.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("restart_activity", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    // region activity life cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getLogTag();

        super.onCreate(savedInstanceState);

        // The presenter is created here but only told about its view in onPostCreate, which runs
        // after the subclass's onCreate has finished.
        presenter = createPresenter();

        getLogTag();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        getLogTag();

        super.onPostCreate(savedInstanceState);

        if (presenter != null) {
            presenter.onViewCreated(savedInstanceState);
        }

        getLogTag();
    }

    @Override
    public void onRestart() {
        getLogTag();

        super.onRestart();

        getLogTag();
    }

    @Override
    public void onPause() {
        getLogTag();

        super.onPause();

        // Cleared before the presenter pauses, so any dialog requested from this point on is
        // parked until the next onResume.
        resumed = false;

        if (presenter != null) {
            presenter.onPause();
        }

        getLogTag();
    }

    @Override
    public void onNewIntent(Intent intent) {
        getLogTag();
        String logMessage = "onNewIntent START. intent:" + intent;
        super.onNewIntent(intent);
        getLogTag();
    }

    @Override
    public void onResume() {
        getLogTag();

        super.onResume();
        resumed = true;
        // Coming back to this activity ends the touch block that startActivity set.
        touchBlocked = false;

        getLogTag();
        String logMessage = "showPendingAlertDialog mPendingShowAlertDialogRunnable:" + pendingAlertDialog;
        // Runs after resumed is set and is then cleared, so the parked show happens once and
        // before the presenter's onResume.
        if (pendingAlertDialog != null) {
            pendingAlertDialog.run();
            pendingAlertDialog = null;
        }

        if (presenter != null) {
            presenter.onResume();
        }

        getLogTag();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getLogTag();
        super.onSaveInstanceState(outState);
        getLogTag();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        getLogTag();
        super.onRestoreInstanceState(savedInstanceState);
        getLogTag();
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        getLogTag();
        String logMessage = "onActivityResult START. requestCode:" + requestCode + " resultCode:" + requestCode + " data:" + data;
        super.onActivityResult(requestCode, resultCode, data);
        getLogTag();
    }

    @Override
    public void startActivity(Intent intent) {
        // 住専中画タッチを無効にする
        touchBlocked = true;
        // Launches through goToMainTab, openSensorList and restartActivity all pass through here
        // and block touches until this activity resumes again.
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // 住専中画タッチを無効にする
        touchBlocked = true;
        super.startActivityForResult(intent, requestCode);
    }

    // endregion

}
