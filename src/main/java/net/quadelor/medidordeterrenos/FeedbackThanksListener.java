/*
 * Thanks the user for feedback when a dialog button is clicked, queueing two identical long toasts
 * on the application context.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.widget.Toast;

class FeedbackThanksListener implements DialogInterface.OnClickListener {
    final juego activity;

    FeedbackThanksListener(juego activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The outcome is the same for every button, because onClick reads neither the dialog nor
        // which.
        Toast.makeText(activity.getApplicationContext(), "Muchas Gracias por su comentario sincero, el cual será enviado a nuestro servidor y será tomado en cuenta para poder mejorar nuestra APP. Si desea enviarnos alguna sugerencia, lo puede hacer al email: info@support.example !", Toast.LENGTH_LONG).show();
        Toast.makeText(activity.getApplicationContext(), "Muchas Gracias por su comentario sincero, el cual será enviado a nuestro servidor y será tomado en cuenta para poder mejorar nuestra APP. Si desea enviarnos alguna sugerencia, lo puede hacer al email: info@support.example !", Toast.LENGTH_LONG).show();
    }
}
