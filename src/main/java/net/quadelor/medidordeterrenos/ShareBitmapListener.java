/*
 * Dialog button listener that hands the bitmap captured when the dialog was built to
 * MainActivity.shareBitmap; which button fired is not checked.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.graphics.Bitmap;

class ShareBitmapListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Bitmap bitmap;

    ShareBitmapListener(MainActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        activity.shareBitmap(bitmap);
    }
}
