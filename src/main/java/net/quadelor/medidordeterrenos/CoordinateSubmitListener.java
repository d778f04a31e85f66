/*
 * Handles the OK button of the coordinate entry dialog, where the latitude field also takes
 * commands: text starting with '*' is checked as an activation code against the stored device id,
 * a '1977.' prefix selects a plan directly, text with '@' is treated as an email and sent with the
 * device id through uploadData, and anything else is validated as a coordinate. A grant writes the
 * premium keys to the default SharedPreferences and mirrors them on the activity fields. A valid
 * coordinate is appended to the Base64 history and the activity restarts. Most rejections reuse
 * the invalid-coordinate toast.
 */
package net.quadelor.medidordeterrenos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

class CoordinateSubmitListener implements DialogInterface.OnClickListener {
    final juego activity;
    /**
     * Read as a latitude, an activation code or an email depending on its first characters; the
     * longitude field only matters for coordinates and the '1977.' form.
     */
    final EditText latitudeField;
    final EditText longitudeField;

    CoordinateSubmitListener(juego activity, EditText latitudeField, EditText longitudeField) {
        this.activity = activity;
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Called before any input is read, so it runs even when the input is later rejected.
        activity.checkPremiumStatus();
        String rawLatitude = latitudeField.getText().toString();
        String rawLongitude = longitudeField.getText().toString();
        // The comma is always present, so the length test below rejects any pair whose two fields
        // hold four characters or fewer in total, e.g. '14.6' and '' give '14.6,' of length 5.
        String coordinateInput = rawLatitude + "," + rawLongitude;
        if (coordinateInput.length() > 5) {
            if (rawLatitude.startsWith("*")) {
                // Activation code: letters are mapped to digits and compared against the stored device id
                String encoded = rawLatitude.toLowerCase()
                        .replace("*", "")
                        .replace("i", "0").replace("s", "1").replace("t", "2")
                        .replace("a", "3").replace("p", "4").replace("o", "5")
                        .replace("r", "6").replace("e", "7").replace("m", "8")
                        .replace("u", "9")
                        .replaceAll("[^0-9]", "");
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                String deviceId = prefs.getString("deviceid", "");
                // Both encoded and deviceId need at least four characters, otherwise substring(0,
                // 4) throws StringIndexOutOfBoundsException.
                if (encoded.substring(0, 4).equals(deviceId.substring(0, 4))) {
                    String subscriptionType = "";
                    // An exact match gives subscription type 1; generateDeviceId is called before
                    // the grant is written.
                    if (encoded.equals(deviceId)) {
                        activity.generateDeviceId();
                        subscriptionType = "1";
                    } else {
                        // Otherwise the digits after the first four are parsed and halved with
                        // integer division, e.g. deviceId '123456' accepts '1234112' because 112 /
                        // 2 = 56 gives '123456', and '1234113' matches too; an encoded value of
                        // exactly four digits that differs from deviceId makes parseLong("") throw
                        // NumberFormatException.
                        long checkValue = Long.parseLong(encoded.substring(4, encoded.length())) / 2;
                        String expectedCode = encoded.substring(0, 4) + checkValue;
                        if (expectedCode.equals(deviceId)) {
                            activity.generateDeviceId();
                            subscriptionType = "2";
                        }
                    }
                    // Expiry is Unix time in seconds: now plus 2592000 for 30 days or 31536000 for
                    // 365 days, left at 0 when no type matched.
                    long expiryTimestamp = 0;
                    String durationLabel = "";
                    if (subscriptionType.equals("1")) {
                        expiryTimestamp = System.currentTimeMillis() / 1000 + 2592000;
                        durationLabel = "30 días";
                    }
                    if (subscriptionType.equals("2")) {
                        expiryTimestamp = System.currentTimeMillis() / 1000 + 31536000;
                        durationLabel = "365 días";
                    }
                    if (subscriptionType.equals("1") || subscriptionType.equals("2")) {
                        // The activity fields are set alongside the preferences so the running
                        // screen sees premium without rereading them.
                        activity.premiumExpiry = String.valueOf(expiryTimestamp);
                        editor.putString("espremium", "1");
                        activity.isPremium = "1";
                        editor.putString("cuandovencepremium", activity.premiumExpiry);
                        editor.putString("premiumestavencido", "");
                        editor.apply();
                        // formatTimestamp receives seconds, the same unit that is stored.
                        String formattedDate = activity.formatTimestamp(expiryTimestamp);
                        activity.showMessage("GRACIAS POR SU COMPRA",
                                "Su Licencia Premium ha sido Activada por " + durationLabel +
                                " a partir de hoy, la fecha de vencimiento de la Licencia Premium es: " + formattedDate +
                                "\n\nRecuerde que este saldo es intransferible a otros dispositivos, tambien recuerde que si desinstala esta aplicación este saldo se perderá y no habrá forma de recuperarlo.");
                    }
                    // The prefix matched but neither check passed; the failure is shown with the
                    // generic invalid-coordinate text.
                    if (subscriptionType.equals("")) {
                        Toast.makeText(activity.getBaseContext(), "La coordenada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", 1).show();
                    }
                } else {
                    // Reached when the first four digits differ from the stored device id.
                    Toast.makeText(activity.getBaseContext(), "La coordenada ingresada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", 1).show();
                }
            } else if (!rawLatitude.toLowerCase().contains("@")) {
                // "1977." followed by a plan code activates premium directly
                if (coordinateInput.substring(0, 5).equals("1977.")) {
                    // substring(0, 5) above cannot throw because the length is already over 5;
                    // removing the prefix and every comma leaves the plan code, e.g. latitude
                    // '1977.1' with empty longitude gives '1977.1,' and then '1', while '1977.'
                    // with longitude '2' gives '2'.
                    String subscriptionCode = coordinateInput.replace("1977.", "").replace(",", "");
                    long expiryTimestamp = 0;
                    String durationLabel = "";
                    if (subscriptionCode.equals("1")) {
                        expiryTimestamp = System.currentTimeMillis() / 1000 + 2592000;
                        durationLabel = "30 días";
                    }
                    if (subscriptionCode.equals("2")) {
                        expiryTimestamp = System.currentTimeMillis() / 1000 + 31536000;
                        durationLabel = "365 días";
                    }
                    // Writes the same keys and activity fields as the activation-code grant.
                    if (subscriptionCode.equals("1") || subscriptionCode.equals("2")) {
                        activity.premiumExpiry = String.valueOf(expiryTimestamp);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("espremium", "1");
                        activity.isPremium = "1";
                        editor.putString("cuandovencepremium", activity.premiumExpiry);
                        editor.putString("premiumestavencido", "");
                        editor.apply();
                        String formattedDate = activity.formatTimestamp(expiryTimestamp);
                        activity.showMessage("GRACIAS POR SU COMPRA",
                                "Su Licencia Premium ha sido Activada por " + durationLabel +
                                " a partir de hoy, la fecha de vencimiento de la Licencia Premium es: " + formattedDate +
                                "\n\nRecuerde que este saldo es intransferible a otros dispositivos, tambien recuerde que si desinstala esta aplicación este saldo se perderá y no habrá forma de recuperarlo.");
                    } else {
                        // Any other suffix, such as '3' or '12', ends here.
                        Toast.makeText(activity.getBaseContext(), "ERROR DE LATITUD!!", 1).show();
                    }
                } else {
                    if (coordinateInput.equals("")) {
                        Intent refreshIntent = activity.getIntent();
                        activity.finish();
                        activity.startActivity(refreshIntent);
                    }
                    if (!coordinateInput.equals("")) {
                        // Spaces are stripped before validation, so latitude '14.642621' with
                        // longitude ' -90.513131' is checked and stored as '14.642621,-90.513131'.
                        coordinateInput = coordinateInput.replace(" ", "");
                        if (activity.isValidCoordinate(coordinateInput)) {
                            // Append the coordinate to the stored Base64 history and reload the activity
                            String newCoordinate = "|" + coordinateInput;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                            SharedPreferences.Editor editor = prefs.edit();
                            String encodedHistory = prefs.getString("datab64", "");
                            // Spaces are removed from the stored Base64 before decoding, and every
                            // entry is prefixed with '|'.
                            encodedHistory = encodedHistory.replace(" ", "");
                            String decodedHistory = activity.decodeBase64(encodedHistory);
                            decodedHistory = decodedHistory + newCoordinate;
                            encodedHistory = activity.encodeBase64(decodedHistory);
                            editor.putString("datab64", encodedHistory);
                            // apply writes to disk asynchronously but updates the in-memory
                            // preferences at once, so the restarted activity already reads the new
                            // history.
                            editor.apply();
                            // finish followed by startActivity with the same intent reloads the
                            // screen with the added point.
                            Intent refreshIntent = activity.getIntent();
                            activity.finish();
                            activity.startActivity(refreshIntent);
                        } else {
                            // A rejected coordinate is not stored and the activity is not
                            // restarted.
                            Toast.makeText(activity.getBaseContext(), "La coordenada ingresada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", Toast.LENGTH_LONG).show();
                            Toast.makeText(activity.getBaseContext(), "La coordenada ingresada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Only the latitude field is used as the email; the longitude text is ignored in
                // this branch.
                if (activity.isValidEmail(rawLatitude)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    String deviceId = prefs.getString("deviceid", "");
                    // A device id shorter than six characters stops the request; otherwise its
                    // first four characters become the PIN shown in the offline message.
                    if (deviceId.length() < 6) {
                        Toast.makeText(activity.getApplicationContext(), "ERROR, no userpin, reinstale la APP", Toast.LENGTH_LONG).show();
                    } else {
                        String pinCode = deviceId.substring(0, 4);
                        if (activity.isNetworkAvailable()) {
                            String lowerEmail = rawLatitude.toLowerCase();
                            // The request carries the lowercased email and the full device id,
                            // joined by '/', as the id parameter.
                            activity.uploadData("http://licenses.example/licencias.php?id=" + lowerEmail + "/" + deviceId);
                        } else {
                            Toast.makeText(activity.getApplicationContext(), "Para soporte, puede llamarnos o escribirnos por whatsapp al: +000 55550123 (PIN:" + pinCode + ")", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(activity.getBaseContext(), "La coordenada ingresada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Reached when the combined input is five characters or fewer, including two empty
            // fields, which give ','.
            Toast.makeText(activity.getBaseContext(), "La coordenada ingresada (" + coordinateInput + ") NO es una Coordenada válida, ejemplo de una coordenada correcta:  Latitud: 14.642621 y Longitud: -90.513131", Toast.LENGTH_LONG).show();
        }
    }
}
