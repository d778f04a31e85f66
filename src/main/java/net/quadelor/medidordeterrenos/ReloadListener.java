/*
 * Dialog button handler that restarts location detection on the activity through
 * startLocationDetection, whichever button was pressed.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class ReloadListener implements DialogInterface.OnClickListener {
    final juego activity;

    ReloadListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLocationDetection();
    }
}
