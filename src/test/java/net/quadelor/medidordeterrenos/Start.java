/*
 * Walks the app's start path once and prints what it shows. It prints MainActivity's intro page
 * URL, then the juego screen that the intro link opens, that screen's page URL and any dialog
 * message.
 */
package net.quadelor.medidordeterrenos;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, and prints what it shows (the README's start command).
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper tasks posted up to 400 ms ahead, so the intro has loaded before its URL
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        WebView intro = MainActivityTest.webViewOf(main);
        System.out.println("Start screen loads: " + shadowOf(intro).getLastLoadedUrl());

        // Calls the page's WebViewClient directly, as if the intro followed an "intent:juego"
        // link; the activity it starts is read next.
        shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro, "intent:juego");
        Intent next = shadowOf(main).getNextStartedActivity();
        juego game = Robolectric.buildActivity(juego.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = JuegoTest.webViewOf(game);
        System.out.println("Intro link opens " + next.getComponent().getShortClassName() + ", which loads: " + shadowOf(page).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown.
        if (dialog != null) {
            System.out.println("Its dialog says:\n" + shadowOf(dialog).getMessage());
        }
    }
}
