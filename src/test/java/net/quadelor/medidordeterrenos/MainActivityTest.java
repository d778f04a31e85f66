/*
 * Robolectric tests of MainActivity, the start screen. They check what a launch does to the stored
 * points and the device id, when the intro page loads, where its links lead, and how a captured
 * photo is shown, saved and shared. The tests call the WebView client and onActivityResult
 * directly and read the started intents and written files through Robolectric shadows.
 */
package net.quadelor.medidordeterrenos;

import static net.quadelor.medidordeterrenos.JuegoTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static WebView webViewOf(MainActivity activity) {
        // Here the WebView sits one level deeper than in juego, inside the content view's first
        // child.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void launchClearsPointsKeepsDeviceIdAndLoadsIntro() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("datab64", "fHgseQ==").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", prefs.getString("datab64", null));
        String deviceId = prefs.getString("deviceid", "");
        // Four digits from 1 to 9, then ten digits of seconds: fourteen characters in all.
        assertTrue(deviceId, deviceId.matches("[1-9]{4}\\d{10}"));
        // A second launch must reuse the stored id rather than make a new one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(deviceId, prefs.getString("deviceid", ""));

        WebView webView = webViewOf(activity);
        // Nothing is loaded at setup; the intro appears only after the main looper runs 400 ms of
        // delayed work.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("file:///android_asset/intro.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void introLinkOpensJuegoAndPlainLinkLoadsInPlace() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = webViewOf(activity);
        // Returning true means the link was handled: juego was started and the start screen
        // finished.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "intent:juego"));
        assertEquals(juego.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Any other link is not intercepted and ends up loaded in the same WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/");
        assertEquals("http://example.org/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void capturedPhotoIsShownAndSharedAsJpeg() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        // Request code 1887 with a bitmap shows nothing; only 1888 leads to the preview dialog.
        activity.onActivityResult(1887, Activity.RESULT_OK, data);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onActivityResult(1888, Activity.RESULT_OK, data);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("BITMAP MOSTRADO:", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        File file = new File(Environment.getExternalStorageDirectory(), "captura.png");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data whatever its
        // name.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // Collapsing doubled slashes compares the paths without depending on how the directory
        // path was joined.
        assertEquals(file.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().replace("//", "/"));

        // Pointing external storage below a regular file makes the directory impossible to create,
        // so saving fails and no share intent follows.
        ShadowEnvironment.setExternalStorageDirectory(file.toPath().resolve("sd"));
        activity.onActivityResult(1888, Activity.RESULT_OK, data);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
