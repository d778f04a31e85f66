/*
 * Dialog button handler that, when pressed, calls confirmRemovePoints on the juego activity it was
 * built with.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class ActivityClickListener implements DialogInterface.OnClickListener {
    final juego activity;

    ActivityClickListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.confirmRemovePoints();
    }
}
