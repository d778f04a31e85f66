/*
 * A WebViewClient whose one added behaviour is deferral: each finished page load queues one
 * DeferredInitRunnable, built with this client, on the WebView that loaded.
 */
package net.quadelor.medidordeterrenos;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The measuring screen's WebViewClient: once a page has loaded, it runs the licence check
 * (DeferredInitRunnable).
 */
class UrlHandler extends WebViewClient {
    final juego game;

    UrlHandler(juego game) {
        this.game = game;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // Posting instead of running in place lets onPageFinished return first, and every load,
        // reloads included, queues a new run.
        view.post(new DeferredInitRunnable(this));
    }
}
