package net.quadelor.medidordeterrenos;

/**
 * Holds the URL handler but does nothing when run.
 */
class EmptyRunnable implements Runnable {
    final net.quadelor.medidordeterrenos.UrlHandler task;

    EmptyRunnable(net.quadelor.medidordeterrenos.UrlHandler urlHandler) {
        this.task = urlHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
