/*
 * Receives location broadcasts with the update action, pulls the LocationResult out of the intent
 * and passes the latest fix to HomeActivity both as a "latitude/longitude" string and as the
 * Location itself. Intents with another action, or with no result, are ignored.
 */
package com.evlanor.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

public class MyLocationService extends BroadcastReceiver {

    public static final String ACTION_PROCESS_UPDATE = "com.evlanor.customer.UPDATE_LOCATION";
    /**
     * Overwritten with the newest fix on each broadcast that carries a result.
     */
    Location location;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_PROCESS_UPDATE.equals(action)) {
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    location = result.getLastLocation();
                    // For example, latitude 12.5 and longitude 45.25 give "12.5/45.25", with the
                    // doubles in Java's default decimal form.
                    String location_string = new StringBuilder("" + location.getLatitude())
                            .append("/").append(location.getLongitude()).toString();
                    HomeActivity.getInstance().printLocation(
                            location_string, location
                    );
                }
            }
        }
    }
}
