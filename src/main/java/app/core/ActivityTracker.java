/*
 * Records the fully qualified class name of the most recently resumed activity in a static field,
 * so other code can ask whether a given activity is the one in front. Only onActivityResumed
 * changes that state; the other callbacks build a message string and discard it. The callbacks run
 * only after an instance is registered with the Application.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ActivityTracker.class.getSimpleName();

    /**
     * Null until the first resume and never cleared on pause or destroy, so it keeps the last
     * resumed name.
     */
    public static String currentActivityName = null;

    public static boolean isCurrentActivity(Activity activity) {
        // Compares class names, so any instance of the same activity class matches; a null
        // activity throws here.
        if (activity.getClass().getName().equals(currentActivityName))
            return true;

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String log = "onActivityCreated:" + activity.getClass().getName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String log = "onActivityDestroyed:" + activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String log = "onActivityPaused:" + activity.getClass().getName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String log = "onActivityResumed:" + activity.getClass().getName();
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String log = "onActivitySaveInstanceState:" + activity.getClass().getName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String log = "onActivityStarted:" + activity.getClass().getName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String log = "onActivityStopped:" + activity.getClass().getName();
    }
}
