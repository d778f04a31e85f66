/*
 * WebView that always reports itself as a text editor, so the input method treats it as editable;
 * it keeps a juego activity reference.
 */
package net.quadelor.medidordeterrenos;

import android.content.Context;
import android.webkit.WebView;

class EditableWebView extends WebView {
    final juego activity;

    EditableWebView(juego activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }
}
