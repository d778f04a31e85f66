/*
 * Dialog button listener whose onClick body is empty, so pressing it runs no code here.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final juego game;

    IgnoreClickListener(juego game) {
        this.game = game;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
