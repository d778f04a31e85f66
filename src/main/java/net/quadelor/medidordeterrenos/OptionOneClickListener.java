/*
 * Dialog button listener that calls juego.purchasePlan with 1 when clicked; OptionTwoClickListener
 * passes 2 instead.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class OptionOneClickListener implements DialogInterface.OnClickListener {
    final juego game;

    OptionOneClickListener(juego game) {
        this.game = game;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.game.purchasePlan(1);
    }
}
