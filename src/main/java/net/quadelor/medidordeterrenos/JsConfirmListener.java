/*
 * Dialog button handler that calls confirm on the JsResult it was built with, which completes the
 * page's pending JavaScript dialog as accepted.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
    final AlertWebChromeClient chromeClient;
    final JsResult jsResult;

    JsConfirmListener(AlertWebChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
