/*
 * Finds the phone's position and turns it into a street address for the view. startLocating
 * registers this presenter for location updates on the main looper and starts a 10-second timer.
 * Whichever comes first, an update or the timer, stops the updates and goes on to requestAddress,
 * which geocodes the location and shows either the address or an error. The last fix is kept in
 * DeviceState so that a timeout can fall back to it.
 */
package app.setup.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.ActivityTracker;
import app.device.state.DeviceState;
import app.input.assistance.InputAssistanceBasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationPresenter extends InputAssistanceBasePresenter<LocationView> implements SetupContract, LocationListener {
    public LocationManager locationManager;
    /**
     * Listeners currently registered with locationManager; stopLocationUpdates unregisters them
     * and empties the list.
     */
    public List<LocationListener> listeners = new ArrayList<>();
    /**
     * handler and timeoutTask stay null until startLocating runs.
     */
    public Handler handler;
    public Runnable timeoutTask;

    public LocationPresenter(LocationView view) {
        super(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only after startLocating has run is there a timer and a listener to cancel, so onPause
        // does nothing before then.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            stopLocationUpdates();
            view.showProgress(false);
        }
    }

    public final void startLocating() {
        view.showProgress(true);
        getLogTag();

        if (locationManager == null) {
            // Requires the view to be an Activity; the manager is fetched once and reused.
            locationManager = (LocationManager) ((Activity)view).getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager != null) {
            // Create a criteria object to retrieve provider
            Criteria criteria = new Criteria();

            criteria.setPowerRequirement(Criteria.POWER_HIGH);
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setAltitudeRequired(false);
            criteria.setSpeedRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            // Minimum time 0 ms and distance 1 metre, delivered on the main looper, so callbacks
            // run on the UI thread.
            locationManager.requestLocationUpdates(0, 1f, criteria, this, Looper.getMainLooper());
            listeners.add(this);
        }

        // Give up waiting for a fresh location after 10 seconds
        handler = new Handler();
        timeoutTask = new LocationTimeoutTask();
        // Handler() binds to the calling thread's looper, so the timeout runs on that thread too.
        handler.postDelayed(timeoutTask, 10000);
    }

    public final void requestAddress(Location location) {
        getLogTag();
        String message = "requestUpdateAddress location.lat:" + location.getLatitude() + " location.lng:" + location.getLongitude();
        Geocoder geocoder = new Geocoder(view.getContext(), Locale.getDefault());
        List<Address> addressList;
        String address = "";
        try {
            // Asks for at most one result and uses its first address line; with no result the view
            // gets an empty string.
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && !addressList.isEmpty()) {
                address = addressList.get(0).getAddressLine(0);
                getLogTag();
                String message1 = "onLocationChanged address:" + address;
            }
        } catch (IOException e) {
            // On an I/O error the view shows the location error instead of an address.
            e.printStackTrace();
            onLocationFailed();
            return;
        }
        view.showProgress(false);
        view.showAddress(address);
    }

    @Override
    public void onLocationChanged(Location location) {
        getLogTag();
        String message = "onLocationChanged location.lat:" + location.getLatitude() + " location.lng:" + location.getLongitude();
        // The first fix ends the search: updates stop and the pending timeout is dropped, so
        // requestAddress runs once.
        stopLocationUpdates();
        handler.removeCallbacks(timeoutTask);

        // Stored for the timeout fallback on a later search.
        DeviceState.instance.location = location;
        requestAddress(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public final void stopLocationUpdates() {
        // removeUpdates is called only when locationManager exists, but the list is cleared either
        // way, so a second call does nothing.
        for(LocationListener listener : listeners) {
            if (locationManager != null) {
                if (listeners.contains(listener)) {
                    locationManager.removeUpdates(listener);
                }
            }
        }
        listeners.clear();
    }

    @Override
    public void onConnected() {
        // A connection event shows the connection error only while this screen's Activity is the
        // current one.
        if (ActivityTracker.isCurrentActivity((Activity)view)) {
            showConnectionError();
        }
    }

    public final void onLocationFailed() {
        getLogTag();
        view.showProgress(false);
        view.showLocationError();
    }

    // Falls back to the last stored location when no update arrived in time
    public class LocationTimeoutTask implements Runnable {
        @Override
        public void run() {
            getLogTag();
            stopLocationUpdates();
            // With no stored fix, for example on the very first search, the search fails;
            // otherwise the old fix is geocoded.
            Location location = DeviceState.instance.location;
            if (location == null) {
                onLocationFailed();
                return;
            }
            requestAddress(location);
        }
    }

}
