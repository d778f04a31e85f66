/*
 * Reports the outcome of an asynchronous HTTP request with a short toast, using the juego instance
 * only for its application context.
 */
package net.quadelor.medidordeterrenos;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class CoordinateResponseHandler extends AsyncHttpResponseHandler {
    final juego game;

    CoordinateResponseHandler(juego game) {
        this.game = game;
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Toast.makeText(this.game.getApplicationContext(), "Coordenada invalida, Email ingresado...", Toast.LENGTH_SHORT).show();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(this.game.getApplicationContext(), "Error en Coordenadas..", Toast.LENGTH_SHORT).show();
    }
}
