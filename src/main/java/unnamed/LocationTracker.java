/*
 * Reads a cached position once, in the constructor, from the platform location service. Nothing
 * refreshes it later, and the getters only read that stored fix. Callers should check
 * canGetLocation first, because the coordinate and accuracy getters dereference the stored
 * Location directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from GPS or else the network; without either there is no fix.
 */
public class LocationTracker {
    public Location location;

    @SuppressLint("MissingPermission")
    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The network provider is asked only when GPS has no cached fix, so a GPS fix wins
        // whenever one exists.
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }
}
