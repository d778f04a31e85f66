/*
 * Dialog button listener that opens a fixed https address with an ACTION_VIEW intent started from
 * juego, letting an app that handles web links display it.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenWebsiteListener implements DialogInterface.OnClickListener {
    final juego game;

    OpenWebsiteListener(juego game) {
        this.game = game;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/"));
        this.game.startActivity(browserIntent);
    }
}
