/*
 * Handles a click that says the user likes the app by opening the activity's rating dialog with a
 * thank-you text asking for a five-star Play Store review.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;

class RatePromptListener implements DialogInterface.OnClickListener {
    final juego activity;

    RatePromptListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showRateDialog("Muchas Gracias por indicar que le gusta nuesta APP!!\n\nValoramos mucho su apreciación, por lo mismo le agradeceríamos bastante si puede calificar ahora mismo nuestra APP en Playstore con 5 estrellas y escribir la razón por la que le gusta nuestra APP, para que más usuarios la puedan descargar");
    }
}
