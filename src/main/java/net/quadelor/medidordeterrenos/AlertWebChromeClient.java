package net.quadelor.medidordeterrenos;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertWebChromeClient extends WebChromeClient {
    final Context context;
    final juego game;

    AlertWebChromeClient(juego j, Context context2) {
        this.game = j;
        this.context = context2;
    }

    /**
     * Returning true tells the WebView the alert is handled here, so its default alert dialog is
     * not shown.
     */
    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        a.a.c.a.m.a_2 builder = new a.a.c.a.m.a_2(this.context);
        builder.b("");
        builder.a(message);
        // JsConfirmListener gets the JsResult; the page's script stays blocked until that result
        // is answered.
        builder.a(17039370, new JsConfirmListener(this, result));
        builder.a(false);
        builder.a().show();
        return true;
    }
}
