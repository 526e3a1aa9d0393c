/*
 * Lifecycle callbacks that a screen forwards to its presenter.
 */
package app.ui.base;

import android.os.Bundle;

public interface Presenter {

    void onViewCreated(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onStart();

    void onStop();

}
