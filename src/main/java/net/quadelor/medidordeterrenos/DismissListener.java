/*
 * Button handler that only dismisses the dialog it was clicked in, whichever button was pressed.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final juego activity;

    DismissListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
