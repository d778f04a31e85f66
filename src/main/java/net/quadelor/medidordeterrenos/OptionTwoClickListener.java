/*
 * Dialog button listener that calls juego.purchasePlan with 2 when clicked; OptionOneClickListener
 * passes 1 instead.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class OptionTwoClickListener implements DialogInterface.OnClickListener {
    final juego game;

    OptionTwoClickListener(juego game) {
        this.game = game;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.game.purchasePlan(2);
    }
}
