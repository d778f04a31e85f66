/*
 * Runs when the GPS wait times out: it warns the user unless the shared status flag no longer
 * reads "no", then closes the progress dialog.
 */
package net.quadelor.medidordeterrenos;

import android.widget.Toast;

class GpsTimeoutRunnable implements Runnable {
    final LocationTask task;
    final String[] status;

    GpsTimeoutRunnable(LocationTask locationTask, String[] status) {
        this.task = locationTask;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public void run() {
        // status[0] must be non-null; any other value, such as the "si" written by
        // GpsCancelListener, skips the warning.
        if (this.status[0].equals("no")) {
            Toast.makeText(this.task.game.getBaseContext(), "Tiempo Excedido!, No fue posible detectar su Ubicación, verifique si su dispositivo tiene el GPS habilitado y revise su señal de internet o intente mas tarde.", Toast.LENGTH_LONG).show();
            // Queuing the same long toast twice keeps the warning on screen for two long-toast
            // periods.
            Toast.makeText(this.task.game.getBaseContext(), "Tiempo Excedido!, No fue posible detectar su Ubicación, verifique si su dispositivo tiene el GPS habilitado y revise su señal de internet o intente mas tarde.", Toast.LENGTH_LONG).show();
        }
        // Runs after the check in every case, so the dialog closes whether or not the warning
        // appeared.
        this.task.progressDialog.cancel();
    }
}
