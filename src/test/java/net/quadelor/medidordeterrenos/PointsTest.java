/*
 * Drives the juego screen's add-point dialog under Robolectric. pointDialog opens the dialog from
 * the options menu, submit fills its two fields and presses OK, and each test then checks the
 * toast, the stored points or whether the screen restarted itself. Points persist Base64-encoded
 * in the "datab64" preference. A successful add or removal finishes the activity and starts a new
 * juego, so each later submit needs a fresh start().
 */
package net.quadelor.medidordeterrenos;

import static net.quadelor.medidordeterrenos.JuegoTest.click;
import static net.quadelor.medidordeterrenos.JuegoTest.prefs;
import static net.quadelor.medidordeterrenos.JuegoTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Adding points by hand and by GPS, the codes and e-mail typed in the same dialog, removing them. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Tail of the refusal toast, which first echoes the entry in parentheses, so tests match it
     * with contains.
     */
    static final String INVALID = "NO es una Coordenada válida";

    static AlertDialog pointDialog(juego activity) {
        shadowOf(activity).clickMenuItem(juego.MENU_ADD_POINT);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void submit(juego activity, String latitude, String longitude) {
        AlertDialog dialog = pointDialog(activity);
        // Child 0 is the latitude field and child 1 the longitude field; e-mails and codes go into
        // the latitude field with the longitude left empty.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(latitude);
        ((EditText) fields.getChildAt(1)).setText(longitude);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    static String points() {
        // A new juego is started only to use its decodeBase64 on the stored text.
        return start().decodeBase64(prefs().getString("datab64", ""));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about five seconds. Sleeping lets background
        // work run, and idling the main looper runs what that work posted. It returns quietly on
        // timeout, so callers assert the condition again afterwards.
        for (int k = 0; k < 200 && !condition.getAsBoolean(); k++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean reloaded(juego activity) {
        // getNextStartedActivity consumes the intent it returns, so only one check works per
        // restart; if the activity is finishing but started nothing, it returns null and this
        // throws rather than returning false.
        return activity.isFinishing()
                && shadowOf(activity).getNextStartedActivity().getComponent().getClassName().equals(juego.class.getName());
    }

    @Test
    public void validPairAddedTwiceGivesTwoPointsAndReloads() {
        juego activity = start();
        submit(activity, "14.6", "-90.5");
        assertTrue(reloaded(activity));
        // The first activity is finishing, so this goes through a fresh start(); the space before
        // -90.49 is not stored, and each pair is appended as "|lat,lon".
        submit(start(), "14.61", " -90.49");
        assertEquals("|14.6,-90.5|14.61,-90.49", points());
    }

    @Test
    public void wrongPairAndEmptyFieldsAreRefused() {
        submit(start(), "95.1", "-90.5");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(95.1,-90.5) " + INVALID));
        submit(start(), "", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(,) " + INVALID));
        assertEquals("", prefs().getString("datab64", ""));
    }

    @Test
    public void emailGivesPinWithoutNetworkAndServerRefusalWithOne() throws Exception {
        // MainActivity's setup leaves the "deviceid" preference, whose first four characters are
        // the PIN the offline e-mail toast shows.
        Robolectric.buildActivity(MainActivity.class).setup();
        String pin = prefs().getString("deviceid", "").substring(0, 4);
        submit(start(), "ana@correo.example", "");
        // With Robolectric's default network the e-mail result arrives asynchronously, so the test
        // waits; the assertion after this is what fails if the toast never comes.
        await(() -> "Error en Coordenadas..".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error en Coordenadas..", ShadowToast.getTextOfLatestToast());

        juego activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, "ana@correo.example", "");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(PIN:" + pin + ")"));
    }

    @Test
    public void codesThatDontMatchAreRefused() {
        Robolectric.buildActivity(MainActivity.class).setup();
        String deviceId = prefs().getString("deviceid", "");
        submit(start(), "*iiii", "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains(INVALID));
        submit(start(), "*" + deviceId.substring(0, 4) + "1", "");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La coordenada (*"));
        submit(start(), "1977.3", "");
        assertEquals("ERROR DE LATITUD!!", ShadowToast.getTextOfLatestToast());
        // None of the three refused entries may set "espremium" or change the device id.
        assertEquals("", prefs().getString("espremium", ""));
        assertEquals(deviceId, prefs().getString("deviceid", ""));
    }

    @Test
    public void gpsFixIsAppended() throws Exception {
        juego activity = start();
        click(pointDialog(activity), AlertDialog.BUTTON_NEUTRAL);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.5);
        fix.setLongitude(-90.25);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Saving and reloading follow the fix asynchronously, hence waiting for isFinishing.
        await(activity::isFinishing);
        assertTrue(reloaded(activity));
        assertEquals("|14.5,-90.25", points());
    }

    @Test
    public void gpsCancelAndTimeOutAreTold() {
        juego activity = start();
        click(pointDialog(activity), AlertDialog.BUTTON_NEUTRAL);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Detección de GPS cancelada", ShadowToast.getTextOfLatestToast());

        // Cancelling reloads nothing, so the same activity serves the timeout case.
        click(pointDialog(activity), AlertDialog.BUTTON_NEUTRAL);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Advancing the main looper clock by TIMEOUT_MS fires the timeout, which toasts and
        // dismisses the progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationTask.TIMEOUT_MS));
        assertTrue(ShadowToast.showedToast("Tiempo Excedido!, No fue posible detectar su Ubicación, verifique si su dispositivo tiene el GPS habilitado y revise su señal de internet o intente mas tarde."));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void removingPointsClearsTheList() {
        prefs().edit().putString("datab64", JuegoTest.base64("|14.6,-90.5")).apply();
        juego activity = start();
        shadowOf(activity).clickMenuItem(juego.MENU_REMOVE_POINTS);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(reloaded(activity));
        // With null as the default, equality with "" shows the key is rewritten as empty, not
        // removed.
        assertEquals("", prefs().getString("datab64", null));
    }
}
