/*
 * Replaces the WebView's JavaScript alert with an Android dialog that shows the page's message and
 * an OK button tied to the pending JsResult.
 */
package net.quadelor.medidordeterrenos;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertWebChromeClient extends WebChromeClient {
    final Context context;
    final juego game;

    AlertWebChromeClient(juego game, Context context) {
        this.game = game;
        this.context = context;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result));
        // Non-cancelable, so OK is the only way to close the dialog.
        builder.setCancelable(false);
        builder.create().show();
        // Returning true tells the WebView the app shows the alert itself; the page's alert call
        // stays blocked until the JsResult given to JsConfirmListener is settled.
        return true;
    }
}
