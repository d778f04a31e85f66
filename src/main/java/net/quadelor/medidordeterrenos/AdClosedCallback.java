/*
 * Ad listener whose overridden c() callback sets the juego activity's zeroCount to 1.
 */
package net.quadelor.medidordeterrenos;

class AdClosedCallback extends com.google.android.gms.ads.AdListener {
    final juego activity;

    AdClosedCallback(juego activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.zeroCount = 1;
    }
}
