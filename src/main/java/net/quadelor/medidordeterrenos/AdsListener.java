/*
 * Ad event listener bound to a juego activity: a() asks that activity to load an interstitial ad,
 * while b() and d() do nothing.
 */
package net.quadelor.medidordeterrenos;

class AdsListener extends com.google.android.gms.ads.AdListener {
    final juego activity;

    AdsListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.loadInterstitialAd();
    }

    /**
     * Both this callback and c() set pendingCount to 1, while a() calls loadInterstitialAd.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.pendingCount = 1;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        this.activity.pendingCount = 1;
    }

    @Override
    public void d() {
    }
}
