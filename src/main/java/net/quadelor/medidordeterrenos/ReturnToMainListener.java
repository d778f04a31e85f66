/*
 * Closes the current juego screen and opens MainActivity with a new intent built from the base
 * context, whichever button was clicked.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.content.Intent;

class ReturnToMainListener implements DialogInterface.OnClickListener {
    final juego activity;

    ReturnToMainListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
    }
}
