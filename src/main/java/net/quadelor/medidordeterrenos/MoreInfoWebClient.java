/*
 * Intercepts WebView navigations for the juego activity and turns a moreinfo URL into a land
 * measurement report. The URL carries the area in square meters and the perimeter in meters, plus
 * a list of vertices. Each vertex is listed, each side is measured with the activity's
 * distanceBetween, and area and perimeter are converted into many units. Premium flags are read
 * from default shared preferences and copied onto the activity, and they decide whether areas
 * above 7000 square meters get the report or only a header message and a premium dialog. gopage
 * links open through a VIEW intent, and every URL is kept from loading in the view.
 */
package net.quadelor.medidordeterrenos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.text.DecimalFormat;

class MoreInfoWebClient extends UrlHandler {
    final juego activity;

    MoreInfoWebClient(juego activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {

        // Format: intent:moreinfo:<area>|<perimeter>::<lat>,<lng>|<lat>,<lng>|...
        if (url.toLowerCase().startsWith("intent:moreinfo:")) {

            // Three decimals with thousands grouping, in the default locale's separators; every
            // number in the report uses it, and so does the zero filter below.
            DecimalFormat df = new DecimalFormat("#,##0.000");

            DecimalFormat dfdistance = new DecimalFormat("#,##0.000000");

            String mylocurl = url.replace("intent:moreinfo:", "");
            // Index 0 holds "area|perimeter" and index 1 the vertex list; a URL without "::" makes
            // mylocdata[1] throw ArrayIndexOutOfBoundsException.
            String[] mylocdata = mylocurl.split("::");
            String myarea = mylocdata[0];
            String myloc = mylocdata[1];


            double area, perimeter, area_km2, area_vara2, area_mz, area_cab, area_hect, area_acres, area_feet2, area_yards2, area_mi2, area_cuerda, area_tarea;
            double perimeter_km, perimeter_feet, perimeter_mi, perimeter_yardas, perimeter_varas, perimeter_leguas, perimeter_brazadas;


            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

            String myReport = "";
            String myReportCoor = "";
            String myReportDist = "";


            // Each vertex is "lat,lng"; an empty list still splits to one empty string, whose
            // parse below throws NumberFormatException.
            String[] myVertices = myloc.split("\\|");

            Double distance;
            Double distanceKm;
            Double distanceMiles;
            Double distanceFeet;
            Integer countv = 0;

            Double latitude1 = 0.0;
            Double latitude2 = 0.0;
            Double longitude1 = 0.0;
            Double longitude2 = 0.0;


            // Pairs each vertex with the next and the last with the first, closing the polygon:
            // with 3 vertices the sides are 1→2, 2→3 and 3→1. A single vertex gives one side from
            // itself to itself.
            for (String vertice : myVertices) {

                // countv is 1-based, so myVertices[countv - 1] is the current vertex and
                // myVertices[countv] the next one.
                countv++;

                myReportCoor = myReportCoor + "Punto" + countv + ":\n" + vertice + "\n\n";

                if (countv == myVertices.length) {
                    // Last point: closing segment back to the first one

                    String latlong1[] = myVertices[countv - 1].split(",");
                    latitude1 = Double.parseDouble(latlong1[0]);
                    longitude1 = Double.parseDouble(latlong1[1]);

                    String latlong2[] = myVertices[0].split(",");
                    latitude2 = Double.parseDouble(latlong2[0]);
                    longitude2 = Double.parseDouble(latlong2[1]);

                    distance = activity.distanceBetween(latitude1, longitude1, latitude2, longitude2);


                    // From meters: 1000 m gives 1.000 km, 0.621 miles and 3,280.840 feet.
                    distanceKm = (distance / 1000);
                    distanceMiles = (distanceKm * 0.621371);
                    distanceFeet = (distance / 0.3048);

                    myReportDist = myReportDist + "De Punto" + countv + " a Punto1:\n==================\n" + df.format(distance) + " Metros\n" + df.format(distanceKm) + " Kilometros\n" + df.format(distanceFeet) + " Pies\n" + df.format(distanceMiles) + " Millas\n\n";


                } else {
                    String latlong1[] = myVertices[countv - 1].split(",");
                    latitude1 = Double.parseDouble(latlong1[0]);
                    longitude1 = Double.parseDouble(latlong1[1]);

                    String latlong2[] = myVertices[countv].split(",");
                    latitude2 = Double.parseDouble(latlong2[0]);
                    longitude2 = Double.parseDouble(latlong2[1]);

                    distance = activity.distanceBetween(latitude1, longitude1, latitude2, longitude2);

                    distanceKm = (distance / 1000);
                    distanceMiles = (distanceKm * 0.621371);
                    distanceFeet = (distance / 0.3048);

                    myReportDist = myReportDist + "De Punto" + countv + " a Punto" + (countv + 1) + ":\n==================\n" + df.format(distance) + " Metros\n" + df.format(distanceKm) + " Kilometros\n" + df.format(distanceFeet) + " Pies\n" + df.format(distanceMiles) + " Millas\n\n";
                }


            }


            // Area and perimeter come from the URL header, not from the vertices.
            String[] myareadata = myarea.split("\\|");
            area = Double.parseDouble(myareadata[0]);
            perimeter = Double.parseDouble(myareadata[1]);


            // Re-read on every report and stored on the activity, replacing what it held; a
            // missing key becomes an empty string, which matches neither "1" nor "2".
            activity.isPremium = sharedPrefs.getString("espremium", "");
            activity.premiumExpiry = sharedPrefs.getString("cuandovencepremium", "");
            activity.premiumExpired = sharedPrefs.getString("premiumestavencido", "");

            // Cleared on each call so a message from an earlier report is not kept when no branch
            // below sets one.
            activity.headerText = "";


            // Areas above 7,000 m2 need a valid premium license to show the full report
            Integer mostrar_punto2 = 1;

            // mostrar_punto2 is always 1 here, so this block always runs.
            if (mostrar_punto2 == 1)
            {


                // Checked first: an expired license over 7000 m² sets the renewal text, shows the
                // premium status and clears the flag, which also skips the next check, so only one
                // message is set.
                if (mostrar_punto2 == 1 && area > 7000 && activity.premiumExpired.equals("1") ) {

                    activity.headerText = "SU LICENCIA PREMIUM YA CADUCO Y EL AREA QUE USTED INTENTA MEDIR ES MAYOR A 1 MANZANA (MAYOR A 7,000 METROS CUADRADOS Y MAYOR A 10,000 VARAS CUADRADAS), PARA PODER VER EL REPORTE COMPLETO DE AREA, PERIMETRO, DISTANCIAS Y COORDENADAS DE ESTE TERRENO, NECESITA RENOVAR SU LICENCIA PREMIUM\n\n(Si desea ver nuevamente un ejemplo de un reporte completo que usted obtendría al renovar su Licencia Premium, regrese e intente medir el área de una casa o un terreno más pequeño, de 1 manzana o menor a 7,000 metros cuadrados.)\n\n";
                    activity.showPremiumStatus();

                    mostrar_punto2 = 0;
                }


                // Reached only when the expired check did not fire; an isPremium other than "1"
                // over 7000 m² sets the purchase text and shows the prompt.
                if (mostrar_punto2 == 1 && area > 7000 && !activity.isPremium.equals("1") ) {

                    activity.headerText ="EL AREA QUE USTED INTENTA MEDIR ES MAYOR A 1 MANZANA (MAYOR A 7,000 METROS CUADRADOS Y MAYOR A 10,000 VARAS CUADRADAS), PARA PODER VER EL REPORTE COMPLETO DE AREA, PERIMETRO, DISTANCIAS Y COORDENADAS DE ESTE TERRENO, NECESITA ADQUIRIR UNA LICENCIA PREMIUM\n\n(Si desea ver un ejemplo de un reporte completo que usted obtendría al adquirir una Licencia Premium, regrese e intente medir el área de una casa o un terreno más pequeño, de 1 manzana o menor a 7,000 metros cuadrados.)\n\n";
                    activity.showPremiumPrompt();
                    mostrar_punto2 = 0;
                }


                // This check ignores the flag: a premiumExpired of "2" over 7000 m² clears the
                // header and turns the report back on. Areas of 7000 m² or less pass all three
                // checks untouched, so 5000 m² always gets the full report.
                if ( area > 7000 && activity.premiumExpired.equals("2") ) {

                    activity.headerText ="";
                    mostrar_punto2 = 1;
                }


            }


            // With the flag at 0 no report dialog is shown, but the URL is still consumed.
            if (mostrar_punto2 == 1) {


                area_km2 = area / 1000000;
                // A manzana is 10,000 square varas and a caballeria 64 manzanas, so 7000 m² gives
                // about 10,015.8 varas², 1.002 manzanas and 0.016 caballerias.
                area_vara2 = area * 1.43082805;
                area_mz = (area_vara2 / 10000);
                area_cab = (area_mz / 64);
                // 7000 m² gives 0.700 hectares and 1.730 acres.
                area_hect = (area / 10000);
                area_acres = (area / 4046.86);
                area_feet2 = (area / 0.09290304);
                area_yards2 = (area * 1.19599);
                area_mi2 = (area / 2589988);
                area_cuerda = (area / 522.5);
                area_tarea = (area / 628.8);


                perimeter_km = (perimeter / 1000);
                perimeter_feet = (perimeter * 3.28084);
                perimeter_mi = (perimeter * 0.000621371);
                perimeter_yardas = (perimeter * 1.09361);
                // A vara is taken as 0.836 m and a brazada as twice that, 1.672 m, as the label
                // says; 100 m is 119.617 varas and 59.809 brazadas.
                perimeter_varas = (perimeter / 0.836);
                perimeter_leguas = (perimeter / 4828.03);
                perimeter_brazadas = (perimeter / 1.672);

                String mydate = activity.todayText();

                // Units whose value rounds to zero are left out of the report
                String zero = df.format(0) + " ";
                String m1 = df.format(area) + " Metros Cuadrados\n";
                m1 = (m1.startsWith(zero)) ? "" : m1;

                String m2 = df.format(area_km2) + " Kilómetros Cuadrados\n";
                m2 = (m2.startsWith(zero)) ? "" : m2;

                String m3 = df.format(area_vara2) + " Varas Cuadradas\n";
                m3 = (m3.startsWith(zero)) ? "" : m3;

                String m4 = df.format(area_mz) + " Manzanas\n";
                m4 = (m4.startsWith(zero)) ? "" : m4;

                String m5 = df.format(area_cab) + " Caballerias (Guatemala: 1Cab=64Mz)\n";
                m5 = (m5.startsWith(zero)) ? "" : m5;

                String m6 = df.format(area_cuerda) + " Cuerdas\n";
                m6 = (m6.startsWith(zero)) ? "" : m6;

                String m7 = df.format(area_tarea) + " Tareas\n";
                m7 = (m7.startsWith(zero)) ? "" : m7;

                String m8 = df.format(area_mi2) + " Millas Cuadradas\n";
                m8 = (m8.startsWith(zero)) ? "" : m8;


                String m9 = df.format(area_yards2) + " Yardas Cuadradas\n";
                m9 = (m9.startsWith(zero)) ? "" : m9;

                String m10 = df.format(area_feet2) + " Pies Cuadrados\n";
                m10 = (m10.startsWith(zero)) ? "" : m10;

                String m11 = df.format(area_acres) + " Acres\n";
                m11 = (m11.startsWith(zero)) ? "" : m11;

                String m12 = df.format(area_hect) + " Hectareas\n";
                m12 = (m12.startsWith(zero)) ? "" : m12;


                // Area lines appear in a fixed order that differs from their numbering. Perimeter
                // lines are never filtered, so a zero perimeter still prints 0.000.
                myReport = "REPORTE GENERADO CON LA APP:\n\"MEDIDOR DE TERRENOS NORTEX\"\nGENERADO EL " + mydate + "\n\n" +
                        "## AREA EN VARIAS MEDIDAS:\n\n" +
                        m1 +
                        m2 +
                        m3 +
                        m4 +
                        m5 +
                        m12 +
                        m11 +
                        m10 +
                        m9 +
                        m8 +
                        m6 +
                        m7 +
                        "\n" +
                        "## PERIMETRO EN VARIAS MEDIDAS:\n\n" +
                        df.format(perimeter) + " Metros\n" +
                        df.format(perimeter_km) + " Kilómetros\n" +
                        df.format(perimeter_feet) + " Pies\n" +
                        df.format(perimeter_mi) + " Millas\n" +
                        df.format(perimeter_yardas) + " Yardas\n" +
                        df.format(perimeter_varas) + " Varas\n" +
                        df.format(perimeter_leguas) + " Leguas\n" +
                        df.format(perimeter_brazadas) + " Brazadas (2Varas)\n" +
                        "\n" +
                        "## COORDENADAS:\n\n" +
                        myReportCoor +
                        "\n" +
                        "## DISTANCIAS:\n\n" +
                        myReportDist;


                // Only the report text is passed; headerText stays on the activity and is not part
                // of this string.
                activity.showReportDialog(myReport);


            }

            // true tells the WebView not to load the moreinfo URL itself.
            return true;

        }

        // Same handling as GoPageWebClient: whatever follows the prefix in the URL is opened with a
        // VIEW intent.
        if (url.toLowerCase().startsWith("intent:gopage_")) {
            String pageUrl = url.substring("intent:gopage_".length());
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(pageUrl));
            activity.startActivity(viewIntent);
            return true;
        }

        // Any other URL is also consumed without loading.
        return true;
    }

}
