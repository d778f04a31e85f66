/*
 * Handles the user cancelling the GPS progress dialog by stopping the location task, marking the
 * shared status flag and telling the user.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.widget.Toast;

class GpsCancelListener implements DialogInterface.OnCancelListener {
    final LocationTask task;
    final String[] status;

    GpsCancelListener(LocationTask locationTask, String[] status) {
        this.task = locationTask;
        this.status = status;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
        // The array is shared by reference, so a GpsTimeoutRunnable holding the same array then
        // skips its warning.
        this.status[0] = "si";
        Toast.makeText(this.task.game.getApplicationContext(), "Detección de GPS cancelada", Toast.LENGTH_LONG).show();
    }
}
