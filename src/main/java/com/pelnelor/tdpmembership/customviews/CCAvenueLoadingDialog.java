/*
 * Keeps at most one progress dialog in a static field. Showing a new dialog first dismisses the
 * current one, and cancelling always clears the field, so a second cancel does nothing.
 */
package com.pelnelor.tdpmembership.customviews;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog shown while the payment pages load. Only one is up at a time.
 */
public class CCAvenueLoadingDialog {

    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Activity activity, String message) {
        try {
            // Dismissing first means the earlier dialog is not left on screen with nothing
            // referring to it once the field is overwritten.
            cancelLoading();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }
}
