/*
 * Ad listener that asks its MainActivity to load a new interstitial each time the ad library
 * invokes a().
 */
package net.quadelor.medidordeterrenos;

class AdReloadListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;

    AdReloadListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override // com.google.android.gms.ads.AdListener
    public void a() {
        activity.loadAd();
    }
}
