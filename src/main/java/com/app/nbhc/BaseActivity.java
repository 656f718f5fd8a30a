/*
 * Provides the shared frame for the app's screens. onCreate inflates a common layout with a
 * toolbar, navigation drawer, save-draft button, snackbar area and progress dialog, then hands
 * control to the subclass through initialiseView. When Google Play services are present it also
 * builds a location client, which onStart connects and onStop disconnects. Once connected, the
 * last known fix and then periodic updates are written into the lattitude and longitude strings.
 * Helpers let subclasses toggle the toolbar, progress dialog and draft button, show snackbars,
 * hide the keyboard and ask the user to turn on location.
 */
package com.app.nbhc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nbhc.httpimage.HttpImageManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Subclasses put their content into activity_container and read the position from lattitude and
 * longitude.
 */
public abstract class BaseActivity extends ActionBarActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private Toolbar toolBar;
    private CoordinatorLayout snackbarCoordinatorLayout;
    private NavigationDrawerFragment navigationDrawerFragment;
    public RelativeLayout activity_container;
    private DrawerLayout drawerLayout;
    ProgressDialog progress;
    public LayoutInflater inflater;
    public Button save_draft;

    /**
     * Built only when Play services report success, so it stays null otherwise; onStart and onStop
     * touch it only behind isPlayServicesAvailable.
     */
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    /**
     * Coordinates are held as decimal strings and read "0.0" until a fix arrives; a fix at
     * latitude 12.5 leaves lattitude as "12.5".
     */
    String lattitude="0.0",longitude="0.0";
    boolean isPlayServicesAvailable = false;
    LocationManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        inflater = getLayoutInflater();
        toolBar = (Toolbar) findViewById(R.id.app_bar);

        save_draft = (Button) findViewById(R.id.save_draft);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);


        activity_container = (RelativeLayout) findViewById(R.id.activity_container);
        // Must run before onStart, because onStart reads this flag to decide whether to connect
        // the client built here.
        isPlayServicesAvailable  = checkPlayServices();


        // Created once and reused; the isShowing checks in the show and hide helpers keep repeated
        // calls from stacking or failing.
        progress = new ProgressDialog(this);
        progress.setMessage("Connecting Server...");

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        snackbarCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.snackbarCoordinatorLayout);
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigationDrawerFragment);
        // The drawer layout and toolbar passed here are bound above, so their lookups must stay
        // before this call.
        navigationDrawerFragment.setUp(R.id.navigationDrawerFragment, drawerLayout, toolBar);

        // Called last, so every shared view, the inflater and the progress dialog are ready before
        // the subclass builds its content.
        initialiseView();

    }



    /**
     * Only a SUCCESS result code prepares the location client; any other code returns false and
     * location stays at its defaults.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
            buildGoogleApiClient();
            return true;
        } else {
            return false;
        }
    }


    public void hideToolBar() {
        toolBar.setVisibility(View.GONE);
    }

    /**
     * With nothing showing, the check turns the call into a no-op.
     */
    public void hideProgressBar() {
        if (progress != null && progress.isShowing()) {
            progress.cancel();
        }
    }

    public void showProgressBar() {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }

    }
    public void hideSaveDraftIcon() {

       save_draft.setVisibility(View.GONE);
    }
    public void showSaveDraftIcon() {

        save_draft.setVisibility(View.VISIBLE);
    }
    /**
     * The int is a string resource id, while the String overload below takes literal text; both
     * use the long duration inside the coordinator layout.
     */
    public void showSnackBar(int error) {
        Snackbar.make(snackbarCoordinatorLayout, error, Snackbar.LENGTH_LONG).
                setAction(R.string.app_name, null).show();
    }

    public HttpImageManager getHttpImageManager() {
        return ((NBHCApplication) getApplication()).getHttpImageManager();
    }

    public void showSnackBar(String error) {
        Snackbar.make(snackbarCoordinatorLayout, error, Snackbar.LENGTH_LONG).
                setAction(R.string.app_name, null).show();
    }

    public abstract void initialiseView();

    /**
     * getCurrentFocus returns null when no view has focus, and the resulting exception is caught
     * and ignored, so in that case the call does nothing.
     */
    public void suspendKeyPad() {
        try {
            View view = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Registers this activity for connection and failure callbacks and requests only the location
     * services API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // This can be null when no fix is stored yet; the coordinates then keep their earlier or
        // default values.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            lattitude = String.valueOf(mLastLocation.getLatitude());
            longitude = String.valueOf(mLastLocation.getLongitude());
        }
        // Asks for high-accuracy updates about every 30000 ms but accepts them as often as every
        // 1000 ms; they arrive in onLocationChanged because this activity is the listener.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000)
                .setFastestInterval(1 * 1000);
        final PendingResult<Status> result = LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, locationRequest, this);

       result.setResultCallback(new ResultCallback<Status>() {
           @Override
           public void onResult( Status status) {
               final Status status1 = status;
               if(status1.getStatus().isSuccess()){
               }
           }
       });

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop limit the connection to the time the
        // activity is started.
        if(isPlayServicesAvailable)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(isPlayServicesAvailable) {
            // The state check avoids calling disconnect on a client that never began connecting.
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.disconnect();
            }
        }
    }
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Both coordinates are overwritten from the same fix, so they never mix values from two
        // readings.
        if(location != null) {
            lattitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ENABLE opens the system location settings with request code 4567 and closes the dialog,
     * while NOT NOW only closes it. The result comes back through onActivityResult, which here
     * only passes it to the superclass.
     */
    public void showLocationDialogs() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView label = (TextView) dialog.findViewById(R.id.label);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText("Location service is disabled");
        label.setText("Your GPS seems to be disabled, do you want to enable it?");
        Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
        Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
        btnYes.setText("ENABLE");
        btnNo.setText("NOT NOW");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4567);
                dialog.cancel();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
