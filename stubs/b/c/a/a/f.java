package b.c.a.a;

import c.a.a.a.e_2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for the HTTP library's response handler under its short name: it hands on to loopj's
 * AsyncHttpResponseHandler, onSuccess to a and onFailure to b.
 */
public abstract class f extends AsyncHttpResponseHandler {

    public abstract void a(int statusCode, e_2[] headers, byte[] responseBody);

    public abstract void b(int statusCode, e_2[] headers, byte[] responseBody, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, e_2.of(headers), responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        b(statusCode, e_2.of(headers), responseBody, error);
    }
}
