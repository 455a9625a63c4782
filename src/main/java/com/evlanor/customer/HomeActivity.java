/*
 * Main screen after sign-in. A bottom navigation swaps HomeFragment and AccountFragment in one
 * container. Once fine-location permission is held, either at start or after the prompt, it
 * registers for fused location updates. Those come back as broadcasts, and printLocation posts
 * each fix to update_location with the mobile and password from the starting intent. The static
 * instance, set in onCreate, is how code outside the activity reaches the current screen.
 */
package com.evlanor.customer;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home and account tabs in fragment_container, and asks for location updates, which
 * MyLocationService hands back through printLocation. The signed-in user comes in the MOBILE,
 * PASSWORD and CUSTOMER_ID extras of login or OTP verification.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Request code that ties the permission prompt in onCreate to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 2;
    /**
     * Most recently created activity; it is null until the first onCreate, and each later onCreate
     * replaces it.
     */
    private static HomeActivity instance;
    BottomNavigationView bottomNavigationView;
    /**
     * Read from the starting intent; each stays null if that extra was not put.
     */
    String mobile, password, customerId;
    private FloatingActionButton fab;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;
        mobile = getIntent().getStringExtra("MOBILE");
        password = getIntent().getStringExtra("PASSWORD");
        customerId = getIntent().getStringExtra("CUSTOMER_ID");

        fab = findViewById(R.id.fab);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // Every selection builds a new fragment, so each return to the account tab starts it
        // afresh. Returning true keeps the tapped item shown as selected.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            Fragment fragment = item.getItemId() == R.id.nav_account ? new AccountFragment() : new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            return true;
        });
        // On recreation the fragment manager restores the shown fragment itself, so the home
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new HomeFragment()).commit();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            updateLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    public FloatingActionButton getFloatingActionButton() {
        return fab;
    }

    /**
     * Location updates arrive as broadcasts to MyLocationService, which calls printLocation.
     */
    private void updateLocation() {
        Intent intent = new Intent(this, MyLocationService.class);
        intent.setAction(MyLocationService.ACTION_PROCESS_UPDATE);
        // Same target, action, request code 0 and FLAG_UPDATE_CURRENT, so a later call gets the
        // same PendingIntent with its extras refreshed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // High accuracy, with a fix wanted about every 5000 ms.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000);
        LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(locationRequest, pendingIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission asked for starts updates. A denial, or an empty
        // result as when the prompt is dismissed, leaves location off.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateLocation();
        }
    }

    /**
     * Shows "latitude/longitude" and reports the location for the signed-in user.
     */
    public void printLocation(String location_string, Location location) {
        Toast.makeText(this, location_string, Toast.LENGTH_SHORT).show();
        // For a fix at 23.81/90.41 the form body starts lat=23.81&long=90.41, followed by the
        // mobile and password extras. The answer and any failure are ignored, so a lost report is
        // not sent again.
        RetrofitClient.getInstance().getApi().update_location(location.getLatitude(),
                location.getLongitude(), mobile, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }
}
