package com.pelnelor.tdpmembership.customviews;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal "please wait" dialog for the whole app. Like CustomDialogView, the context is static:
 * the screen that constructed this last is the one the dialog shows on.
 */
public class CustomProgressDialog {

    private static Context mContext;
    private static ProgressDialog progressDialog;
    public static boolean isProgressDialogShown = false;

    public CustomProgressDialog(Context context) {
        mContext = context;
    }

    public static void showProgressDialog() {
        try {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            isProgressDialogShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isProgressDialogShown = false;
    }
}
