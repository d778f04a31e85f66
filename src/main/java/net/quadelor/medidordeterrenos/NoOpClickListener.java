/*
 * Dialog button handler that does nothing on click; it keeps a juego activity reference it never
 * uses.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final juego activity;

    NoOpClickListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
