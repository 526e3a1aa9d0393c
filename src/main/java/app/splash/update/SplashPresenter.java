/*
 * Shows the splash screen for 2 s, then opens the configuration screen on first launch or the
 * sensor list otherwise, and finishes itself. Meanwhile it asks Play for update info; if an update
 * is available before the delay runs out, the pending navigation is cancelled and the update
 * dialog shown. onPause cancels the pending navigation, and each onResume schedules a fresh one.
 */
package app.splash.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.ui.base.BasePresenter;

import jp.co.obbenia.shuttersetting.presentation.configuration.ConfigurationActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import jp.co.obbenia.shuttersetting.presentation.splash.SplashActivity;

public class SplashPresenter extends BasePresenter<SplashView> implements SplashPresenterInterface {

    public Handler uiHandler;
    public Runnable navigateTask;
    public boolean isFirstLaunch = false;

    public SplashPresenter(SplashActivity activity) {
        super(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-argument Handler uses the looper of the thread running onResume, so navigation
        // runs there.
        uiHandler = new Handler();
        navigateTask = new NavigateRunnable();
        uiHandler.postDelayed(navigateTask, 2000);
        // First launch means a stored startUpCount of 0 or no stored value; it is read before the
        // 2 s delay ends, so navigation sees it.
        isFirstLaunch = ((SplashActivity) view).getSharedPreferences("preference", Context.MODE_PRIVATE).getInt("startUpCount", 0) == 0;
        Context context = view.getContext();

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        // Requests the update info for this package.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Only when an update is available is navigation replaced by the update dialog; any
            // other answer lets it proceed.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                //Cancel Navigation
                uiHandler.removeCallbacks(navigateTask);
                // If the info arrives after navigation already ran, removing the callback does
                // nothing and the dialog is still requested.
                view.showUpdateDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //Pause navigation
        uiHandler.removeCallbacks(navigateTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class NavigateRunnable implements Runnable {
        @Override
        public void run() {
            navigateToNextScreen();
        }
    }

    /**
     * Finishing removes the splash activity, so Back does not return to it; the casts require the
     * view to be a SplashActivity.
     */
    public void navigateToNextScreen() {
        Intent intent;
        if (isFirstLaunch)
            intent = new Intent((SplashActivity) view, ConfigurationActivity.class);
        else
            intent = new Intent((SplashActivity) view, SensorListActivity.class);
        ((SplashActivity) view).startActivity(intent);
        ((SplashActivity) view).finish();
    }
}
