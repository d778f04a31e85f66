package a.a.c.a.m;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert-dialog builder: each call hands on to
 * android.app.AlertDialog.Builder.
 */
public class a_2 extends AlertDialog.Builder {

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Title. */
    public a_2 b(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** Message. */
    public a_2 a(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** Positive button. */
    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** Positive button. */
    public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** Neutral button. */
    public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }

    /** Negative button. */
    public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** List of items. */
    public a_2 a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    /** Content view. */
    public a_2 b(View view) {
        setView(view);
        return this;
    }

    /** Cancelable. */
    public a_2 a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Create. */
    public AlertDialog a() {
        return create();
    }

    /** Create and show. */
    public AlertDialog c() {
        return show();
    }
}
