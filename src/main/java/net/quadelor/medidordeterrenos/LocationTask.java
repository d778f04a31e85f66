/*
 * Gets one location fix, appends it to the stored point list and restarts the measuring screen so
 * the page shows it. onPreExecute runs on the main thread: it opens a cancelable progress dialog,
 * registers this object for updates from GPS (or from the network provider when GPS is off) and
 * posts a time-out. doInBackground then blocks on a one-count latch until the first
 * onLocationChanged releases it. onPostExecute undoes the registration and the time-out before
 * writing the point. The status array is the state that the cancel listener and the time-out
 * runnable share with this task.
 */
package net.quadelor.medidordeterrenos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for the first location fix, with a cancelable progress dialog and a time-out, and adds it
 * to the stored points as a typed coordinate is added.
 */
class LocationTask extends AsyncTask<Void, Void, Location> implements LocationListener {
    /**
     * Thirty seconds, in milliseconds, before the posted time-out runnable runs.
     */
    static final long TIMEOUT_MS = 30000;

    final juego game;
    ProgressDialog progressDialog;
    // "no" until a fix arrives or the user cancels; shared with GpsCancelListener and GpsTimeoutRunnable.
    final String[] status = {"no"};
    /**
     * Released by the first onLocationChanged; later fixes count down a latch already at zero, so
     * they only overwrite fix.
     */
    final CountDownLatch fixed = new CountDownLatch(1);
    final Handler handler = new Handler(Looper.getMainLooper());
    GpsTimeoutRunnable timeout;
    LocationManager locationManager;
    /**
     * Written on the main thread and read in doInBackground after await; the latch orders the two,
     * so the background thread sees the stored value.
     */
    Location fix;

    LocationTask(juego game) {
        this.game = game;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(game);
        progressDialog.setMessage("Detectando su ubicación por GPS...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new GpsCancelListener(this, status));
        progressDialog.show();
        locationManager = (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Zero minimum time and distance ask for every update, and the main looper makes
        // onLocationChanged run on the UI thread.
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        timeout = new GpsTimeoutRunnable(this, status);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override // android.os.AsyncTask
    protected Location doInBackground(Void... params) {
        try {
            // Blocks the worker thread, not the UI, until a fix arrives; an interrupt ends the
            // wait with a null result.
            fixed.await();
        } catch (InterruptedException e) {
            return null;
        }
        return fix;
    }

    @Override // android.location.LocationListener
    public void onLocationChanged(Location location) {
        fix = location;
        fixed.countDown();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Location location) {
        status[0] = "si";
        locationManager.removeUpdates(this);
        handler.removeCallbacks(timeout);
        progressDialog.dismiss();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game.getApplicationContext());
        // Spaces are stripped before decoding; an empty list decodes to an empty string, so a
        // first point becomes "|14.6,-90.5".
        String points = game.decodeBase64(prefs.getString("datab64", "").replace(" ", ""));
        points = points + "|" + location.getLatitude() + "," + location.getLongitude();
        prefs.edit().putString("datab64", game.encodeBase64(points)).apply();
        game.finish();
        // Restarting with the same intent makes onCreate load the page again from the updated
        // datab64.
        game.startActivity(game.getIntent());
    }

    @Override // android.os.AsyncTask
    protected void onCancelled() {
        // onPostExecute does not run for a cancelled task, so the updates must be removed here
        // instead.
        locationManager.removeUpdates(this);
    }

    @Override // android.location.LocationListener
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override // android.location.LocationListener
    public void onProviderEnabled(String provider) {
    }

    @Override // android.location.LocationListener
    public void onProviderDisabled(String provider) {
    }
}
