package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

/**
 * Does nothing on click; any closing is left to the dialog itself.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener {
    final juego game;

    IgnoreClickListener(juego j) {
        this.game = j;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
