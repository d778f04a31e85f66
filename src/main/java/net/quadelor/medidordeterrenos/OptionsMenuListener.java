/*
 * Handles a choice from a dialog of text labels by comparing the chosen label, items[which], to
 * fixed strings. Matching labels share the code text, save it in encoded form to default shared
 * preferences, or load saved or sample code by restarting the activity. Others show an about alert
 * or open outside pages. The load options hand code to the restarted activity through the
 * codetoshow preference key. A label with no match, and the import and close entries, do nothing
 * here.
 */
package net.quadelor.medidordeterrenos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

class OptionsMenuListener implements DialogInterface.OnClickListener {
    /**
     * Must be the same array the dialog was built from, since which indexes into it; a shorter
     * array throws.
     */
    final CharSequence[] items;
    final juego activity;
    /**
     * Current code text; it is shared raw and saved encoded.
     */
    final String code;

    OptionsMenuListener(juego activity, CharSequence[] items, String code) {
        this.activity = activity;
        this.items = items;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Labels are compared by exact, case-sensitive equality. Each check stands alone, but the
        // literals differ, so at most one branch runs.
        if(this.items[which].equals("IMPORTAR EL CODIGO FUENTE DE UNA PAGINA WEB")) {
            ;
        }

        if(this.items[which].equals("COMPARTIR CODIGO HTML")) {
            // A plain-text share with the code as the body and a fixed subject; createChooser lets
            // the user pick the target app.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", this.code);
            shareIntent.putExtra("android.intent.extra.SUBJECT", "CODIGO CREADO CON LA APP: \"CODIGO HTML TESTER\" ");
            this.activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
        }

        SharedPreferences.Editor editor;
        if(this.items[which].equals("GRABAR SU CODIGO HTML")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext());
            editor = prefs.edit();
            // Saved through encodeBase64 under "saved", overwriting any earlier save; apply()
            // updates memory at once and writes to disk in the background.
            editor.putString("saved", this.activity.encodeBase64(this.code));
            editor.apply();
            this.activity.showAlert("", "SU CODIGO HTML YA HA SIDO GRABADO, POR LO QUE PUEDE CERRAR ESTA APP SIN NINGUN PROBLEMA , SI EN CASO NECESITA VOLVER A EDITAR SU CODIGO, SOLO TIENE QUE HACER CLICK EN EL MENU Y SELECCIONAR LA OPCION: \"ABRIR CODIGO HTML GRABADO\" ");
        }

        if(this.items[which].equals("ABRIR CODIGO HTML GRABADO")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext());
            SharedPreferences.Editor savedEditor = prefs.edit();
            // Copies the saved value into codetoshow; if nothing was ever saved, the empty default
            // is copied.
            savedEditor.putString("codetoshow", prefs.getString("saved", ""));
            savedEditor.apply();
            // Finishes and starts the activity again with its own intent. apply() has already
            // placed codetoshow in memory, so the new instance can read it.
            Intent restartIntent = this.activity.getIntent();
            this.activity.finish();
            this.activity.startActivity(restartIntent);
        }

        if(this.items[which].equals("ABRIR CODIGO DE MUESTRA")) {
            // Written to codetoshow as is, without going through encodeBase64, in place of the
            // encoded value the open-saved option copies.
            String sampleCode = "PHN0eWxlPg0KPC9zdHlsZT4NCg0KPHNjcmlwdD4NCjwvc2NyaXB0Pg0KDQo8Ym9keT4NCg0KPGJyPg0KPGI+SEVMTE8gV09STEQgISE8L2I+DQo8YnI+PGJyPg0KVGhpcyBpcyBhIHNpbXBsZSBIVE1MIFBhZ2UsIGJyb3VnaHQgdG8geW91IGJ5IHd3dy5zYWJyby5uZXQNCg0KPC9ib2R5Pg0KDQo8L0hUTUw+DQo=";
            editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getBaseContext()).edit();
            editor.putString("codetoshow", sampleCode);
            editor.apply();
            Intent restartIntent = this.activity.getIntent();
            this.activity.finish();
            this.activity.startActivity(restartIntent);
        }

        if(this.items[which].equals("ACERCA DE ESTA APP")) {
            this.activity.showAlert("ACERCA DE ESTA APP", "Esta es una aplicación desarrollada en Guatemala, por www.devstudio.example\n\nLa APP es completamente gratuita, funciona sin necesidad de internet y permite probar, editar y ensayar CODIGOS HTML, así como tambien códigos CSS, Javascript e incluso Códigos Jquery.\n\nSi usted desea contactarnos para ser un patrocinador oficial de esta APP anunciando su negocio por medio de un Banner Rotativo en nuestra aplicación, durante todo un año, o si desea que le enviemos una cotizacion para el desarrollo de una APP, un sitio web , o un Hosting con dominio y servicio de correos electrónico, o simplemente para enviarnos un comentario o sugerencia para mejorar nuestra aplicación, puede contactarnos por correo electrónico a la dirección: info@devstudio.example o visitar nuestro sitio web www.devstudio.example");
        }

        if(this.items[which].equals("COMPARTIR ESTA APP")) {
            Intent shareAppIntent = new Intent("android.intent.action.SEND");
            shareAppIntent.setType("text/plain");
            shareAppIntent.putExtra("android.intent.extra.TEXT", "Te comparto una APP gratuita que descargue para android, llamada CODIGO HTML TESTER, que sirve para probar, editar y ensayar CODIGOS HTML, CSS, y Javascripts, descargala en: https://play.google.com/store/apps/details?id=net.quadelor.codigohtmltester");
            shareAppIntent.putExtra("android.intent.extra.SUBJECT", "TESTEADOR DE CODIGOS HTML");
            this.activity.startActivity(Intent.createChooser(shareAppIntent, "Share using"));
        }

        Intent viewIntent;
        // These three options open fixed pages through VIEW intents; startActivity throws
        // ActivityNotFoundException if no app handles the URL.
        if(this.items[which].equals("MAS APPS NUESTRAS")) {
            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Quadelor.net"));
            this.activity.startActivity(viewIntent);
        }

        if(this.items[which].equals("CALIFIQUE ESTA APP")) {
            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=net.quadelor.codigohtmltester"));
            this.activity.startActivity(viewIntent);
        }

        if(this.items[which].equals("VISITE NUESTRO SITIO WEB")) {
            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.devstudio.example"));
            this.activity.startActivity(viewIntent);
        }

        if(this.items[which].equals("CERRAR MENU")) {
            ;
        }

    }
}
