/*
 * Turns Bluetooth adapter state broadcasts into a simple on/off callback. The receiver built in
 * the constructor accepts only STATE_CHANGED intents and calls the listener with true for STATE_ON
 * and false for STATE_OFF. Nothing is delivered until register is called with a context, and
 * unregister removes the receiver again. A null context makes either call do nothing.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


public class BluetoothStateReceiver {
    public static String getTag() {
        return BluetoothStateReceiver.class.getSimpleName();
    }


    /** Receiver for Bluetooth state changes. */
    public final BroadcastReceiver receiver;

    public StateListener listener;
    public BluetoothStateReceiver(final StateListener listener) {
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only STATE_OFF and STATE_ON reach the listener; TURNING_ON and TURNING_OFF are
                // ignored, and a missing state extra reads as STATE_OFF.
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                    int state = intent.getIntExtra(
                        "android.bluetooth.adapter.extra.STATE",
                        BluetoothAdapter.STATE_OFF
                    );
                    BluetoothStateReceiver.getTag(); StringBuilder sb = new StringBuilder();
                    sb.append("onReceive state").append(state);
                    String s = sb.toString();
                    switch(state) {
                        case BluetoothAdapter.STATE_OFF: {
                            BluetoothStateReceiver.this.listener.onStateChanged(false);
                            break;
                        }
                        case BluetoothAdapter.STATE_ON: {
                            // No break is needed because this is the last case; a case added after
                            // it would fall through.
                            BluetoothStateReceiver.this.listener.onStateChanged(true);
                        }
                    }
                }
            }
        };

        // A null listener throws IllegalArgumentException, although the receiver has already been
        // created by this point.
        if(listener == null) {
            throw new IllegalArgumentException();
        }
        else {
            this.listener = listener;
        }
    }

    public void register(Context context) {
        if(context != null) {
            context.registerReceiver(this.receiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        }
    }

    public void unregister(Context context) {
        if(context != null) {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so calling it without a matching register, or calling it twice, fails.
            context.unregisterReceiver(this.receiver);
        }
    }

    /** Listener for Bluetooth state changes. */
    public interface StateListener {
        void onStateChanged(boolean isBleReady);
    }
}
