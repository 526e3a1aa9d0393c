/*
 * Maps the inherited lifecycle calls onto three hooks that subclasses override: onCreate after
 * view creation, onVisible on every resume, and onDetach on destroy. It also gives empty defaults
 * for the drawer callbacks. Taps on the version entry are counted in sendRateLimiter's hits array,
 * and enough taps close together open the debug screen. A reload answer from that screen restarts
 * the view.
 */
package app.menu.drawer;

import android.os.Bundle;
import android.os.SystemClock;

import app.ble.GattManager;
import app.core.util.ThrottleWindow;
import app.setting.request.InfoPresenter;

import java.util.Arrays;

/**
 * Base of the drawer screens' presenters: the lifecycle steps they override, and no-op drawer
 * callbacks for the entries a screen hides.
 */
public abstract class BasePresenter<V extends DrawerMenuView> extends InfoPresenter<V> implements DrawerPresenter {

    /**
     * onVersionSelected reads this limiter's hits array and thresholdMillis.
     */
    public ThrottleWindow sendRateLimiter = new ThrottleWindow(5, 2000);

    /** Set while a disconnect is pending, so that onVisible does not reconnect meanwhile. */
    public boolean disconnecting;

    public BasePresenter(V view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    public void onVisible() {
    }

    @Override
    public void onDestroy() {
        // onDetach runs before super.onDestroy, while onCreate and onVisible run after their super
        // calls, so subclass teardown comes first.
        onDetach();
        super.onDestroy();
    }

    public void onDetach() {
    }

    /**
     * Checks the connection again: a sensor that is gone gets the connection-lost handling.
     */
    public void reconnect() {
        // Only a null gatt leads to onConnected; with a gatt present this does nothing.
        if (GattManager.instance.gatt == null) {
            onConnected();
        }
    }

    @Override
    public void onBackSelected() {
    }

    @Override
    public void onFormatSelected() {
    }

    @Override
    public void onSendMailSelected() {
    }

    @Override
    public void onLogoutSelected() {
    }

    @Override
    public void onVersionSelected() {
        final ThrottleWindow limiter = sendRateLimiter;
        // hits is the limiter's own array, so the shift and writes below change its state
        // directly. A zero-length array makes arraycopy throw, and a one-slot array opens the
        // debug screen on every tap.
        long[] hits = limiter.hits;
        final int len = hits.length;
        // Shifts the history one slot left, dropping the oldest entry, and writes the newest time
        // into the last slot.
        System.arraycopy(hits, 1, hits, 0, len - 1);
        final long now = SystemClock.uptimeMillis();
        limiter.hits[hits.length - 1] = now;
        // Throttled when all recorded calls fall inside the time window
        final boolean throttled = limiter.hits[0] >= now - limiter.thresholdMillis;
        // Example with 5 slots and thresholdMillis 2000: taps at 1000, 1300, 1600, 1900 and 2200
        // leave hits[0]=1000, which is at least 2200-2000=200, so the fifth tap opens the debug
        // screen.
        if (throttled) {
            // After a throttle the history is cleared, so a full new set of calls is needed before
            // the next throttle.
            Arrays.fill(limiter.hits, 0);
        }
        if (throttled) {
            view.openDebugScreen();
        }
    }

    @Override
    public void onFavoriteResult() {
    }

    @Override
    public void onDebugResult(boolean reload) {
        if (reload) {
            view.restart();
        }
    }
}
