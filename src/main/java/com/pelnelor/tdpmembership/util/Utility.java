/*
 * Static helpers shared across screens: date formatting, toasts, runtime permission checks, random
 * numbers, email checks, converting null to text, and building the payment request's key=value
 * pairs and styled label text. The class keeps no instance state, so the lazily created instance
 * from getInstance adds nothing the static methods lack.
 */
package com.pelnelor.tdpmembership.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.Toast;

import com.pelnelor.tdpmembership.constants.CCAvenueParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Utility {

    private static Utility instance;
    private static final Random random = new Random();

    public static Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    public static String formatDate(Date date, String format) {
        // Locale.US keeps digits and month names in English and ASCII whatever the device
        // language. Creating a new SimpleDateFormat on each call avoids sharing one instance,
        // because that class is not thread-safe.
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static void displayToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * True when the permission is held. Otherwise the permissions are asked for, with requestCode,
     * and the caller goes on in onRequestPermissionsResult.
     */
    public static boolean verifyPermissions(Activity activity, String permission, String[] permissions, int requestCode) {
        // Only the single permission is checked, but the whole permissions array is requested, so
        // a caller can ask for related permissions in one dialog.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /**
     * A number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        // nextInt excludes its bound, hence the +1: randInt(5, 8) calls nextInt(4), which gives 0
        // to 3, and adding min shifts that to 5 to 8. If min is greater than max, the bound
        // becomes zero or negative and nextInt throws.
        return random.nextInt((max - min) + 1) + min;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String chkNull(Object value) {
        // Uses toString, so a Long 5 becomes "5"; null becomes "" rather than "null".
        return value == null ? "" : value.toString();
    }

    /**
     * "key=value&"; the caller drops the separator after the last pair.
     */
    public static String addToPostParams(String key, String value) {
        return key + CCAvenueParams.PARAMETER_EQUALS + value + CCAvenueParams.PARAMETER_SEP;
    }

    public static Spanned getFormattedKeyAndColouredBoldText(String key, String value, String colour) {
        // The value is shown in bold in the given colour after the key and a colon. For example
        // ("Ref", "12", "#ff0000") renders as Ref : 12, with 12 in bold red. A null value shows as
        // empty.
        return Html.fromHtml(key + " : <font color='" + colour + "'><b>" + chkNull(value) + "</b></font>");
    }

    public static String getFormattedPreNomineeText(String name) {
        return "Continue with previous nominee (" + name + ")";
    }
}
