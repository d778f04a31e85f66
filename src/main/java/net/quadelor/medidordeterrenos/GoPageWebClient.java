/*
 * WebView client that opens links prefixed intent:gopage_ in another app through a VIEW intent and
 * stops every other navigation inside the view.
 */
package net.quadelor.medidordeterrenos;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

class GoPageWebClient extends UrlHandler {
    final juego activity;

    GoPageWebClient(juego activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The prefix test is case-insensitive, but the substring keeps the rest of the URL as
        // written, so INTENT:GOPAGE_abc becomes abc.
        if(url.toLowerCase().startsWith("intent:gopage_")) {
            String pageUrl = url.substring("intent:gopage_".length());
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(pageUrl));
            this.activity.startActivity(viewIntent);
        }

        // Returning true for every URL, matched or not, keeps the WebView from loading it itself.
        return true;
    }
}
