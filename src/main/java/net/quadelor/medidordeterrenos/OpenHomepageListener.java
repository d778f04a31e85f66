/*
 * Dialog button listener that sends an ACTION_VIEW intent for a fixed https address through
 * juego.startActivity, so an app that handles web links shows the site.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenHomepageListener implements DialogInterface.OnClickListener {
    final juego game;

    OpenHomepageListener(juego game) {
        this.game = game;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/"));
        this.game.startActivity(browserIntent);
    }
}
