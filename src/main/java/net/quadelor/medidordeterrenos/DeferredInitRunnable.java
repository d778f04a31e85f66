package net.quadelor.medidordeterrenos;

/**
 * Runs the game's premium status check, reached through the URL handler.
 */
class DeferredInitRunnable implements Runnable {
    final net.quadelor.medidordeterrenos.UrlHandler task;

    DeferredInitRunnable(net.quadelor.medidordeterrenos.UrlHandler urlHandler) {
        this.task = urlHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.game.checkPremiumStatus();
    }
}
