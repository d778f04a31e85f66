/*
 * Runnable that, when run, calls checkPremiumStatus on the juego reached through the held
 * UrlHandler's game field.
 */
package net.quadelor.medidordeterrenos;

class DeferredInitRunnable implements Runnable {
    final UrlHandler urlHandler;

    DeferredInitRunnable(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.urlHandler.game.checkPremiumStatus();
    }
}
