/*
 * Runnable that loads the bundled index.htm page into the given WebView, passing datab64 as a
 * query parameter.
 */
package net.quadelor.medidordeterrenos;

import android.webkit.WebView;

class IndexPageLoader implements Runnable {
    final juego game;
    final WebView webView;
    final String datab64;

    IndexPageLoader(juego game, WebView webView, String datab64) {
        this.game = game;
        this.webView = webView;
        this.datab64 = datab64;
    }

    @Override // java.lang.Runnable
    public void run() {
        // For datab64 "abc" the query becomes ?datab64=abc&fin=1; the value is appended as-is.
        this.webView.loadUrl("file:///android_asset/index.htm?datab64="+this.datab64+"&fin=1");
    }
}
