package a.a.c.a;

/**
 * Stand-in for the support library's base activity that the app's screens extend: it hands on to
 * android.app.Activity.
 */
public class n extends android.app.Activity {
}
