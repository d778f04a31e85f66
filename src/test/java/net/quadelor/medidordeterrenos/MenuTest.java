/*
 * Robolectric tests of juego's MENU options list, the rate question that comes with a report, and
 * the back key. choose opens the list, clicks an item by its label, idles the main looper and
 * returns whatever activity the branch started. The static menu field keeps that list dialog, so a
 * caller can tell whether the branch opened a newer dialog instead. Stored points are set through
 * JuegoTest's helpers, and each step starts a fresh activity so dialogs left by earlier branches
 * do not interfere.
 */
package net.quadelor.medidordeterrenos;

import static net.quadelor.medidordeterrenos.JuegoTest.base64;
import static net.quadelor.medidordeterrenos.JuegoTest.click;
import static net.quadelor.medidordeterrenos.JuegoTest.message;
import static net.quadelor.medidordeterrenos.JuegoTest.prefs;
import static net.quadelor.medidordeterrenos.JuegoTest.report;
import static net.quadelor.medidordeterrenos.JuegoTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The options menu's list, the rate prompt and the back key of the measuring screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static final String POINTS = "|14.6,-90.5|14.61,-90.49";

    static AlertDialog menu;

    static Intent choose(juego activity, String label) {
        shadowOf(activity).clickMenuItem(juego.MENU_OPTIONS);
        menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
        // Finds the item by its label, so the test follows the list rather than a fixed position.
        shadowOf(menu).clickOnItem(items.indexOf(label));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachListedLabelReachesItsBranch() {
        prefs().edit().putString("datab64", base64(POINTS)).apply();
        juego activity = start();
        shadowOf(activity).clickMenuItem(juego.MENU_OPTIONS);
        List<CharSequence> items = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertFalse(items.contains("IMPORTAR EL CODIGO FUENTE DE UNA PAGINA WEB"));
        // Every item but the last must either start an activity or put up a dialog other than the
        // list.
        for (CharSequence label : items.subList(0, items.size() - 1)) {
            Intent started = choose(start(), label.toString());
            assertTrue(label.toString(), started != null || ShadowAlertDialog.getLatestAlertDialog() != menu);
        }
        // Branches run above may have changed the stored list, so the points are written again and
        // codetoshow is cleared.
        prefs().edit().putString("datab64", base64(POINTS)).putString("codetoshow", "").apply();
        assertEquals("CERRAR MENU", items.get(items.size() - 1));

        Intent share = choose(start(), "COMPARTIR CODIGO HTML").getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the decoded list, not its Base64 form.
        assertEquals(POINTS, share.getStringExtra(Intent.EXTRA_TEXT));

        choose(start(), "GRABAR SU CODIGO HTML");
        // Clearing datab64 shows that it is the saved copy, not the current list, that comes back
        // after opening it and starting again.
        prefs().edit().putString("datab64", "").apply();
        assertEquals(juego.class.getName(), choose(start(), "ABRIR CODIGO HTML GRABADO").getComponent().getClassName());
        start();
        assertEquals(base64(POINTS), prefs().getString("datab64", ""));

        choose(start(), "ACERCA DE ESTA APP");
        assertEquals("ACERCA DE ESTA APP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void likeQuestionAfterReportLeadsToRatingOrThanks() {
        juego activity = start();
        report(activity, "1234.5|250.2");
        // showReportDialog shows the question before the report, so the question is the
        // second-to-last dialog shown.
        AlertDialog question = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("¿Le gusta nuestra APP?", message(question));
        click(question, AlertDialog.BUTTON_POSITIVE);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(rate).startsWith("Muchas Gracias por indicar que le gusta"));
        click(rate, AlertDialog.BUTTON_POSITIVE);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://vendor.example/", site.getDataString());

        // The same question dialog is clicked again, after the rating path, to check its NO branch
        // too.
        click(question, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Muchas Gracias por su comentario sincero"));
    }

    @Test
    public void backAsksThenReturnsToStart() {
        juego activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // NO must leave the activity running; only SI finishes it and starts MainActivity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
