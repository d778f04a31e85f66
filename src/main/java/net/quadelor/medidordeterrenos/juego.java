/*
 * Hosts the measuring page in a WebView and keeps the point list as Base64 text under the
 * preference key datab64, which it passes to the page when the activity starts. Menu choices,
 * dialog buttons and page callbacks are handled by small listener classes built with this
 * activity, and those listeners call back into its methods. Adding or clearing points writes the
 * preferences and restarts the activity, so onCreate reloads the page. The licence lives in three
 * preference strings that checkPremiumStatus copies into fields, and in onCreate those fields
 * decide whether a full-screen ad is requested.
 */
package net.quadelor.medidordeterrenos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import billing.BillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.AsyncHttpClient;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The measuring screen: the points on the page, their report, the point dialog, the menu and the
 * licence.
 */
public class juego extends Activity {
    /**
     * Item ids for the options menu; onOptionsItemSelected switches on them, and the tests click
     * items by these ids.
     */
    static final int MENU_ADD_POINT = 1;
    static final int MENU_REMOVE_POINTS = 2;
    static final int MENU_LICENCE = 3;
    static final int MENU_OPTIONS = 4;

    static final String PLANS = "Con una Licencia Premium usted podrá medir Terrenos y Fincas de cualquier tamaño, sin Anuncios de Pantalla Completa.\n\nPuede adquirirla por 30 días por USD$ 4.99 o por 365 días por USD$ 49.99:";

    int zeroCount;
    int pendingCount;
    /**
     * The licence fields mirror the preferences: isPremium "1" means licensed, and premiumExpired
     * is "1" when expired, "2" when valid and empty before any check.
     */
    String isPremium = "";
    String premiumExpiry = "";
    String premiumExpired = "";
    /**
     * Put before PLANS by showPremiumPrompt; it starts empty and nothing in this class changes it.
     */
    String headerText = "";
    InterstitialAd interstitialAd;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the ad decision below, which reads the fields it fills.
        checkPremiumStatus();

        // A list opened from the menu ("codetoshow") becomes the current one, once.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String datab64 = prefs.getString("datab64", "");
        String codetoshow = prefs.getString("codetoshow", "");
        if (!codetoshow.equals("")) {
            datab64 = codetoshow;
            // Clearing codetoshow makes the override happen once: the next start reads the datab64
            // that was just stored.
            prefs.edit().putString("datab64", datab64).putString("codetoshow", "").apply();
        }

        EditableWebView webView = new EditableWebView(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MoreInfoWebClient(this));
        webView.setWebChromeClient(new AlertWebChromeClient(this, this));
        setContentView(webView);
        // The page loader and the instructions are posted so they run on the creating thread's
        // looper after onCreate returns.
        Handler handler = new Handler();
        handler.post(new IndexPageLoader(this, webView, datab64));

        // A licence means no full-screen ads and no instructions for the free version.
        if (!isPremium.equals("1") || premiumExpired.equals("1")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new AdsListener(this));
            loadInterstitialAd();
            // An empty point list, whether new or just cleared, is the only case that queues the
            // instructions.
            if (datab64.equals("")) {
                handler.post(new InstructionsRunnable(this));
            }
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ADD_POINT, 0, "AGREGAR PUNTO");
        menu.add(0, MENU_REMOVE_POINTS, 0, "BORRAR PUNTOS");
        menu.add(0, MENU_LICENCE, 0, "LICENCIA PREMIUM");
        menu.add(0, MENU_OPTIONS, 0, "MENU");
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ADD_POINT:
                showPointDialog();
                return true;
            case MENU_REMOVE_POINTS:
                new AlertDialog.Builder(this).setTitle("BORRAR PUNTOS").setMessage("¿Desea borrar todos los puntos?")
                        .setPositiveButton("BORRAR", new ActivityClickListener(this))
                        .setNegativeButton("CANCELAR", new NoOpClickListener(this)).show();
                return true;
            case MENU_LICENCE:
                // Re-reads the stored licence because the expiry may have passed since onCreate; a
                // valid or missing licence still gets the purchase dialog.
                checkPremiumStatus();
                if (premiumExpired.equals("1")) {
                    showPremiumStatus();
                } else {
                    showPremiumPurchaseDialog("LICENCIA PREMIUM", PLANS);
                }
                return true;
            case MENU_OPTIONS:
                CharSequence[] items = {"COMPARTIR CODIGO HTML", "GRABAR SU CODIGO HTML",
                        "ABRIR CODIGO HTML GRABADO", "ABRIR CODIGO DE MUESTRA", "ACERCA DE ESTA APP",
                        "COMPARTIR ESTA APP", "MAS APPS NUESTRAS", "CALIFIQUE ESTA APP",
                        "VISITE NUESTRO SITIO WEB", "CERRAR MENU"};
                // The stored list is decoded when the menu opens and handed to the listener, so
                // every branch works on that snapshot.
                String code = decodeBase64(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("datab64", ""));
                new AlertDialog.Builder(this).setTitle("MENU").setItems(items, new OptionsMenuListener(this, items, code)).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void showPointDialog() {
        EditText latitude = new EditText(this);
        latitude.setHint("Latitud, ejemplo: 14.642621");
        EditText longitude = new EditText(this);
        longitude.setHint("Longitud, ejemplo: -90.513131");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(latitude);
        layout.addView(longitude);
        // The AGREGAR listener reads both fields only when clicked; the null listener on CANCELAR
        // just lets the dialog close.
        new AlertDialog.Builder(this).setTitle("AGREGAR COORDENADA").setView(layout)
                .setPositiveButton("AGREGAR", new CoordinateSubmitListener(this, latitude, longitude))
                .setNeutralButton("GPS", new ReloadListener(this))
                .setNegativeButton("CANCELAR", null).show();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle("").setMessage("¿Desea regresar a la pantalla de inicio?")
                .setPositiveButton("SI", new ReturnToMainListener(this))
                .setNegativeButton("NO", new NoOpClickListener(this)).show();
    }

    /**
     * Needs interstitialAd to be set, which onCreate does only for users without a valid licence.
     */
    final void loadInterstitialAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        interstitialAd.loadAd(adRequestBuilder.build());
    }

    /**
     * Reads the stored licence and marks it expired ("1") or valid ("2"); cuandovencepremium is in
     * seconds.
     */
    void checkPremiumStatus() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        isPremium = prefs.getString("espremium", "");
        premiumExpiry = prefs.getString("cuandovencepremium", "");
        premiumExpired = prefs.getString("premiumestavencido", "");
        if (isPremium.equals("1") && !premiumExpiry.equals("")) {
            // Compares seconds with seconds: an expiry of 1000 against a current time of 2000
            // gives "1", and the result is stored so later reads see it.
            premiumExpired = Long.parseLong(premiumExpiry) < System.currentTimeMillis() / 1000 ? "1" : "2";
            prefs.edit().putString("premiumestavencido", premiumExpired).apply();
        }
    }

    void showPremiumStatus() {
        new AlertDialog.Builder(this).setTitle("LICENCIA PREMIUM VENCIDA")
                .setMessage("Su Licencia Premium venció el " + formatTimestamp(Long.parseLong(premiumExpiry)) + ".")
                .setPositiveButton("RENOVAR", new RenewLicenseInfoListener(this))
                .setNegativeButton("CERRAR", null).show();
    }

    void showPremiumPrompt() {
        showPremiumPurchaseDialog("LICENCIA PREMIUM", headerText + PLANS);
    }

    void showPremiumPurchaseDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("30 DIAS USD$ 4.99", new OptionOneClickListener(this))
                .setNeutralButton("365 DIAS USD$ 49.99", new OptionTwoClickListener(this))
                .setNegativeButton("CERRAR", null).show();
    }

    /**
     * Buys plan 1 (30 days) or 2 (365 days) from the store, and activates the licence once paid.
     */
    void purchasePlan(int plan) {
        // A false purchase result leaves every licence field and preference as it was.
        if (!BillingService.purchase(plan == 1 ? "licencia_premium_30_dias" : "licencia_premium_365_dias")) {
            Toast.makeText(getBaseContext(), "La compra no fue realizada, su Licencia Premium no ha sido activada.", Toast.LENGTH_LONG).show();
            return;
        }
        // 2592000 is 30 × 86400 seconds and 31536000 is 365 × 86400; the expiry counts from now,
        // not from the end of any earlier licence.
        long expiryTimestamp = System.currentTimeMillis() / 1000 + (plan == 1 ? 2592000 : 31536000);
        premiumExpiry = String.valueOf(expiryTimestamp);
        isPremium = "1";
        // Stays empty until the next checkPremiumStatus, which will compute "2" from the new
        // expiry.
        premiumExpired = "";
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putString("espremium", "1")
                .putString("cuandovencepremium", premiumExpiry).putString("premiumestavencido", "").apply();
        showMessage("GRACIAS POR SU COMPRA", "Su Licencia Premium ha sido Activada por "
                + (plan == 1 ? "30 días" : "365 días")
                + " a partir de hoy, la fecha de vencimiento de la Licencia Premium es: " + formatTimestamp(expiryTimestamp));
    }

    /** A new device id in MainActivity's form: four digits from 1 to 9, then the seconds. */
    void generateDeviceId() {
        Random rand = new Random();
        String deviceId = "";
        for (int k = 0; k < 4; k++) {
            // nextInt(9) gives 0 to 8, so each digit is 1 to 9; when the seconds have ten digits,
            // the id has the fourteen characters the launch test expects.
            deviceId += rand.nextInt(9) + 1;
        }
        deviceId += System.currentTimeMillis() / 1000L;
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putString("deviceid", deviceId).apply();
    }

    String formatTimestamp(long seconds) {
        // Seconds are turned into milliseconds for Date; Locale.US keeps ASCII digits, and the
        // default time zone picks the day.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(seconds * 1000));
    }

    String todayText() {
        return formatTimestamp(System.currentTimeMillis() / 1000);
    }

    /** Metres between two points. */
    double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // results[0] receives the distance in metres as a float; from 14.6,-90.5 to 14.6,-90.499
        // it is about 107.7.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /** "lat,lng": two numbers, latitude within ±90 and longitude within ±180. */
    boolean isValidCoordinate(String coordinate) {
        // No spaces or exponents are allowed: "14.642621,-90.513131" passes, "14.6, -90.5" fails
        // here, and "91,0" passes the pattern but fails the range check.
        if (!coordinate.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            return false;
        }
        String[] parts = coordinate.split(",");
        return Math.abs(Double.parseDouble(parts[0])) <= 90 && Math.abs(Double.parseDouble(parts[1])) <= 180;
    }

    String encodeBase64(String text) {
        // NO_WRAP leaves out line breaks, so the text fits in one preference string or page
        // parameter.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    String decodeBase64(String encoded) {
        // DEFAULT decoding accepts wrapped or unwrapped input, and an empty string decodes to an
        // empty string.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    boolean isNetworkAvailable() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network != null && network.isConnected();
    }

    void uploadData(String url) {
        // Returns at once; the handler receives the response in a later callback.
        new AsyncHttpClient().get(url, new CoordinateResponseHandler(this));
    }

    void startLocationDetection() {
        // execute must be called on the main thread, where onPreExecute shows its dialog.
        new LocationTask(this).execute();
    }

    void confirmRemovePoints() {
        // With datab64 emptied, the restart loads an empty page and, without a valid licence,
        // queues the instructions again.
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putString("datab64", "").apply();
        finish();
        startActivity(getIntent());
    }

    void showMessage(String title, String message) {
        // Here OK goes to DismissListener, unlike showAlert and showInfoDialog, whose buttons only
        // close the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", new DismissListener(this)).show();
    }

    void showAlert(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setNegativeButton("CERRAR", null).show();
    }

    void showInfoDialog(String message) {
        new AlertDialog.Builder(this).setTitle("").setMessage(message).setPositiveButton("OK", null).show();
    }

    /** The report, over the question whether the user likes the app, which shows once it closes. */
    void showReportDialog(String report) {
        // The order matters: showing the question first is what puts the report on top, and the
        // tests find the question as the second-to-last dialog.
        new AlertDialog.Builder(this).setTitle("").setMessage("¿Le gusta nuestra APP?")
                .setPositiveButton("SI", new RatePromptListener(this))
                .setNegativeButton("NO", new FeedbackThanksListener(this)).show();
        new AlertDialog.Builder(this).setTitle("REPORTE").setMessage(report).setNegativeButton("CERRAR", null).show();
    }

    void showRateDialog(String message) {
        new AlertDialog.Builder(this).setTitle("").setMessage(message)
                .setPositiveButton("CALIFICAR", new OpenHomepageListener(this))
                .setNegativeButton("CERRAR", null).show();
    }
}
