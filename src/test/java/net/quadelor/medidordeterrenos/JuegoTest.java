/*
 * Robolectric tests that start juego with chosen preferences and drive it the way the page and the
 * user would. They call its WebView clients directly, click menu items and dialog buttons, and
 * read the latest dialog, toast or stored preference. start idles the main looper after setup, so
 * the runnables posted in onCreate (the page loader and the instructions) have run before any
 * check. All tests share the application's default preferences, and BillingService's test switch
 * is reset after each test so a paid purchase never carries over.
 */
package net.quadelor.medidordeterrenos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The measuring screen: points on the page, report, licence gate, instructions, ads, page alerts. */
@RunWith(RobolectricTestRunner.class)
public class JuegoTest {
    /**
     * Three points, appended after the area and perimeter in the link that report builds.
     */
    static final String FIELD = "::14.6,-90.5|14.6,-90.499|14.601,-90.499";

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String base64(String text) {
        // Uses the platform default charset, which is enough for these ASCII point lists.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    static juego start() {
        juego activity = Robolectric.buildActivity(juego.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static WebView webViewOf(juego activity) {
        // The WebView is the single child of the content frame because juego sets it as its
        // content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static AlertDialog report(juego activity, String areaAndPerimeter) {
        WebView webView = webViewOf(activity);
        // Calls the client directly with the link the page would follow, then takes whatever
        // dialog that produced.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "intent:moreinfo:" + areaAndPerimeter + FIELD);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets any runnable the listener posted run before the test looks
        // again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @After
    public void unpaid() {
        BillingService.setPaidForTest(false);
    }

    @Test
    public void pageShowsStoredPointsAndCodetoshowWinsOnce() {
        String points = base64("|14.6,-90.5|14.601,-90.499");
        prefs().edit().putString("datab64", points).apply();
        juego activity = start();
        assertEquals("file:///android_asset/index.htm?datab64=" + points + "&fin=1", shadowOf(webViewOf(activity)).getLastLoadedUrl());
        // Stored points mean no instructions, so no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        String saved = base64("|1,2");
        prefs().edit().putString("codetoshow", saved).apply();
        // A second start with codetoshow set loads that list instead and moves it into datab64.
        assertTrue(shadowOf(webViewOf(start())).getLastLoadedUrl().contains("datab64=" + saved + "&"));
        assertEquals("", prefs().getString("codetoshow", null));
        assertEquals(saved, prefs().getString("datab64", null));
    }

    @Test
    public void reportOfSmallFieldHasUnitsCoordinatesAndSides() {
        String text = message(report(start(), "1234.5|250.2"));
        assertTrue(text, text.contains("1,234.500 Metros Cuadrados\n"));
        // 1234.5 m² divided by 10000 is 0.12345 hectares, shown with three decimals.
        assertTrue(text, text.contains("0.123 Hectareas\n"));
        assertTrue(text, text.contains("250.200 Metros\n"));
        assertTrue(text, text.contains("Punto3:\n14.601,-90.499\n"));
        // The first side spans 0.001 degrees of longitude at latitude 14.6, about 107.7 m, so the
        // pattern accepts 107.xxx or 108.xxx.
        assertTrue(text, text.matches("(?s).*De Punto1 a Punto2:\n=+\n10[78]\\.\\d{3} Metros\n.*De Punto3 a Punto1:\n.*"));
    }

    @Test
    public void largeFieldWithoutLicenceOffersPlansThatAnswerUnpaid() {
        AlertDialog dialog = report(start(), "8000.5|400");
        assertTrue(message(dialog).startsWith("EL AREA QUE USTED INTENTA MEDIR ES MAYOR A 1 MANZANA"));
        // With billing unpaid, the positive button's purchase fails, shows the toast and stores no
        // licence.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La compra no fue realizada"));
        assertEquals("", prefs().getString("espremium", ""));

        // 7000 m² stays under the limit that 8000.5 crossed, so a plain report comes back.
        String text = message(report(start(), "7000|400"));
        assertTrue(text, text.startsWith("REPORTE GENERADO") && text.contains("\n7,000.000 Metros Cuadrados\n"));
    }

    @Test
    public void expiredLicenceIsMarkedAfterPageLoadAndOffersRenewal() {
        juego activity = start();
        // An expiry sixty seconds in the past, written after start so onCreate has not seen it.
        prefs().edit().putString("espremium", "1")
                .putString("cuandovencepremium", String.valueOf(System.currentTimeMillis() / 1000 - 60)).apply();
        WebView webView = webViewOf(activity);
        // Firing onPageFinished and idling runs the deferred check, which marks the licence
        // expired.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", prefs().getString("premiumestavencido", ""));

        AlertDialog dialog = report(activity, "8000.5|400");
        assertEquals("LICENCIA PREMIUM VENCIDA", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        AlertDialog renewal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RENOVAR LICENCIA PREMIUM", shadowOf(renewal).getTitle().toString());
        assertTrue(message(renewal).startsWith("SU LICENCIA PREMIUM YA CADUCO"));
    }

    @Test
    public void paidPlanGivesValidLicenceAndNoAds() {
        juego activity = start();
        BillingService.setPaidForTest(true);
        shadowOf(activity).clickMenuItem(juego.MENU_LICENCE);
        // The neutral button is the 365-day plan, so the expiry must be within a minute of now
        // plus 31536000 seconds.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("GRACIAS POR SU COMPRA", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        long expiry = Long.parseLong(prefs().getString("cuandovencepremium", "0"));
        assertTrue(Math.abs(expiry - System.currentTimeMillis() / 1000 - 31536000) < 60);

        juego licensed = start();
        // A fresh start computes "2" and, with a valid licence, creates no ad.
        assertEquals("2", prefs().getString("premiumestavencido", ""));
        assertNull(licensed.interstitialAd);
    }

    @Test
    public void newUserWithoutPointsGetsInstructions() {
        start();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("INSTRUCCIONES:"));
    }

    @Test
    public void userWithoutLicenceRequestsAdThatFailsToAdsListener() {
        juego activity = start();
        assertTrue(activity.interstitialAd != null);
        // The test expects the single ad request made by onCreate to leave pendingCount at 1.
        assertEquals(1, activity.pendingCount);
    }

    @Test
    public void pageAlertShowsAndOkAnswersIt() {
        WebView webView = webViewOf(start());
        boolean[] answered = {false};
        // The JsResult receiver records the answer; OK must confirm it, which makes the result
        // true.
        JsResult result = new JsResult(r -> answered[0] = r.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "file:///android_asset/index.htm", "Hola", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hola", message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(answered[0]);
    }
}
