/*
 * Runnable that shows the usage instructions through juego.showInfoDialog when run, so the dialog
 * can be scheduled for later.
 */
package net.quadelor.medidordeterrenos;

class InstructionsRunnable implements Runnable {
    final juego game;

    InstructionsRunnable(juego game) {
        this.game = game;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The fixed Spanish text explains zooming in and marking the plot's points, and that the
        // free version only handles small plots.
        this.game.showInfoDialog("INSTRUCCIONES:\n\nPara poder hacer una medición de algún terreno pequeño, acerque con dos dedos el mapa al máximo, hasta llegar al terreno que desea medir y luego delimite con un dedo, los puntos del terreno que desea medir.\n\nIMPORTANTE: Para la versión gratuita, el terreno no debe ser muy grande, debe ser un terreno pequeño (como máximo un estadio de futbol).\n\nSi desea poder medir terrenos grandes y fincas, debe contratar arriba en el menú, la versión pagada de esta APP.");
    }
}
