/*
 * Input-text presenter for an input assistance host that shows a connection error on connect, but
 * only while the host is the current activity.
 */
package app.input.assistance;

import android.app.Activity;

import app.core.ActivityTracker;
import app.inputtext.InputTextBase;
import app.inputtext.InputTextView;

public class InputAssistancePresenter extends InputTextBase<InputAssistanceHost> implements InputTextView{
    public InputAssistancePresenter(InputAssistanceHost host) {
        super(host);
    }

    @Override
    public void onConnected() {
        // view is cast to Activity, so the host must be an Activity.
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            showConnectionError();
        }
    }
}
