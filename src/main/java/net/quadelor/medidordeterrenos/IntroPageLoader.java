/*
 * Runnable that loads the bundled intro.htm page into the given WebView; MainActivity.onCreate
 * posts it with a 400 ms delay.
 */
package net.quadelor.medidordeterrenos;

import android.webkit.WebView;

class IntroPageLoader implements Runnable {

    final MainActivity activity;
    final WebView webView;

    IntroPageLoader(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    @Override // java.lang.Runnable
    public void run() {
        this.webView.loadUrl("file:///android_asset/intro.htm");
    }
}
