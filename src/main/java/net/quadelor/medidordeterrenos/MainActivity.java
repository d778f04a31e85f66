/*
 * Hosts the start screen: on creation it clears the stored datab64 preference, creates a
 * persistent deviceid if none exists, starts loading an interstitial and shows a full-screen
 * WebView that loads the intro page 400 ms later. UrlInterceptClient keeps ordinary links in that
 * WebView and turns an intent: link containing "juego" into a switch to the juego activity. A
 * camera result goes through onActivityResult to showBitmapDialog, whose share button reaches
 * shareBitmap via ShareBitmapListener; shareBitmap watermarks the image, writes it to external
 * storage and opens a share chooser.
 */
package net.quadelor.medidordeterrenos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class MainActivity extends Activity {
    final Handler handler = new Handler();
    InterstitialAd interstitialAd;

    /**
     * Sends a new interstitial request; called from onCreate and again by AdReloadListener, so
     * interstitialAd must already be assigned.
     */
    final void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.interstitialAd.loadAd(adRequestBuilder.build());
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* LIMPIAR LOS DATOS BASE64 GUARDADOS EN SHAREDPREFERENCES */
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        // One editor serves both writes; apply updates the in-memory preferences at once and saves
        // to disk in the background.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("datab64", "");
        editor.apply();

        /* GENERAR UN IDENTIFICADOR DEL DISPOSITIVO SI AUN NO EXISTE */
        String defDeviceId = sharedPref.getString("deviceid", "");
        if (defDeviceId.equals("")){
            String deviceid_uniq = "";
            Random rand = new Random();
            // nextInt(9)+1 gives a digit from 1 to 9, so the id never starts with 0; digits
            // 3,7,1,9 followed by a seconds count of 1000 give "37191000".
            deviceid_uniq = String.valueOf(rand.nextInt(9)+1)+String.valueOf(rand.nextInt(9)+1)+String.valueOf(rand.nextInt(9)+1)+String.valueOf(rand.nextInt(9)+1);
            deviceid_uniq += String.valueOf(System.currentTimeMillis() / 1000L);
            editor.putString("deviceid", deviceid_uniq);
            editor.apply();
        }

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Attached before the first load, so later ad callbacks can request replacement ads.
        this.interstitialAd.setAdListener(new AdReloadListener(this));
        loadAd();

        LinearLayout containerLayout = new LinearLayout(this);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        WebView webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new UrlInterceptClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);
        containerLayout.addView(webView);
        setContentView(containerLayout);

        // A Handler made on the main thread runs the intro load on the main looper 400 ms after
        // the layout is set.
        new Handler().postDelayed(new IntroPageLoader(this, webView), 400);
    }

    /**
     * Empty override: the back key neither closes this activity nor navigates the WebView.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    /**
     * Every branch returns true, so the WebView's default URL handling is always skipped.
     */
    private class UrlInterceptClient extends WebViewClient {
        UrlInterceptClient() {
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The test is case-insensitive; any URL not starting with intent: is loaded back into
            // the same view.
            if (!url.toLowerCase().startsWith("intent:")) {
                view.loadUrl(url);
                return true;
            }
            try {
                // Any occurrence of "juego", in any case, finishes this activity and starts juego;
                // other intent: links do nothing.
                if (url.toLowerCase().contains("juego")) {
                    MainActivity.this.finish();
                    MainActivity.this.startActivity(new Intent(MainActivity.this.getBaseContext(), juego.class));
                }
                url.replace("intent:?pal=", "");
                return true;
            } catch (Exception e) {
                Log.d("JSLogs", "Webview Error:" + e.getMessage());
                return true;
            }
        }
    }

    /**
     * Returns a mutable copy of srcBitmap with watermarkText drawn centred near the top; srcBitmap
     * itself stays unchanged.
     */
    public Bitmap drawWatermark(Context context, int paddingX, String watermarkText, Bitmap srcBitmap) {
        Bitmap destBitmap;
        Bitmap.Config configBmp;
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap.Config config = srcBitmap.getConfig();
        // getConfig can return null, so ARGB_8888 is used then to give copy a valid config.
        if (config == null) {
            configBmp = Bitmap.Config.ARGB_8888;
        } else {
            configBmp = config;
        }
        // Canvas can only draw into a mutable bitmap, hence the mutable copy.
        destBitmap = srcBitmap.copy(configBmp, true);
        Canvas canvas = new Canvas(destBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.rgb(61, 61, 61));
        // Scaled by screen density: at density 2.0 the text size is 28 px.
        p.setTextSize((int) (14.0f * scale));
        // Opaque white, used for the shadow.
        p.setShadowLayer(1.0f, 0.0f, 1.0f, Color.WHITE);
        Rect bounds = new Rect();
        p.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
        // Integer centring: a 400 px bitmap and 120 px text put x at 140; y 40 is the baseline in
        // raw pixels.
        canvas.drawText(watermarkText, (destBitmap.getWidth() - bounds.width()) / 2, 40, p);
        return destBitmap;
    }

    /**
     * Compresses as JPEG at quality 70 and returns Base64 without line breaks, a form usable in a
     * data URI.
     */
    public String encodeBitmap(Bitmap bitmap){
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayBitmapStream);

        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        return encodedImage;
    }

    public void shareBitmap(Bitmap bitmap){
        // The image is JPEG-encoded to Base64 and decoded straight back, so the bytes written are
        // JPEG data.
        byte[] decodedString = Base64.decode(encodeBitmap(drawWatermark(getApplicationContext(), 100, "Watermark by vendor.example", bitmap)).getBytes(), Base64.DEFAULT);
        File file = new File(Environment.getExternalStorageDirectory()+"/captura.png");
        // Deleting first means the append-mode stream opened next starts from an empty file.
        if (file.exists()){
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Write, flush and close each have their own try block, so one failure still lets the
        // later steps and the chooser run.
        try {
            fos.write(decodedString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String exr = Environment.getExternalStorageDirectory().toString();

        String root = exr + "/";
        Uri screenshotUri = Uri.parse("file:///"+root+"captura.png");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Screenshot by vendor.example");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Te comparto este screenshot!, desde la APP: xxxx");
        sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sendIntent, "Screen shot Creado por vendor.example"));
    }

    /**
     * Shows bitmap through an HTML img tag holding a JPEG data URI scaled to the dialog width;
     * COMPARTIR shares, CERRAR only closes.
     */
    public void showBitmapDialog(Bitmap bitmap) {
        String datab64 = encodeBitmap(bitmap);
        datab64 = "data:image/jpeg;base64,"+datab64;

        WebView webView = new WebView(this);
        webView.loadData("<img src=\""+datab64+"\" width=100% />", "text/html",null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        builder.setTitle("BITMAP MOSTRADO:");
        builder.setView(webView);
        builder.setNegativeButton("CERRAR", null);
        // The listener gets the unwatermarked bitmap; the watermark is added later inside
        // shareBitmap.
        builder.setPositiveButton("COMPARTIR", new ShareBitmapListener(this, bitmap));
        builder.show();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1888 with RESULT_OK is handled. The image arrives as the "data" extra.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            // data and its extras are dereferenced without checks, so the result Intent must carry
            // a Bitmap under "data".
            Bitmap bitmapCamera = (Bitmap) data.getExtras().get("data");
            showBitmapDialog(bitmapCamera);
        }
    }
}
