package net.quadelor.medidordeterrenos;

import android.widget.Toast;

import c.a.a.a.e_2;

/**
 * Both callbacks only show a short toast; neither reads the status, headers or response body.
 */
class CoordinateResponseHandler extends b.c.a.a.f {
    final juego game;

    CoordinateResponseHandler(juego j) {
        this.game = j;
    }

    /**
     * The message text differs between the two callbacks.
     */
    @Override // b.c.a.a.f
    public void a(int statusCode, e_2[] headers, byte[] responseBody) {
        Toast.makeText(this.game.getApplicationContext(), "Coordenada invalida, Email ingresado...", 0).show();
    }

    @Override // b.c.a.a.f
    public void b(int statusCode, e_2[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(this.game.getApplicationContext(), "Error en Coordenadas..", 0).show();
    }
}
