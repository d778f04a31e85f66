/*
 * Runnable whose run body is empty, so executing or posting it does nothing.
 */
package net.quadelor.medidordeterrenos;

class EmptyRunnable implements Runnable {
    final UrlHandler urlHandler;

    EmptyRunnable(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
