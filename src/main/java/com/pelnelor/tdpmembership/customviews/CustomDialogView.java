/*
 * Shows a non-cancelable alert dialog with a message and an OK button, sized to 90% of the screen
 * in each direction. The context comes from a static field shared by every instance and both
 * overloads. The constructor or the two-argument overload must set it before the one-argument
 * overload runs, and whichever set it last is used. That context must be an Activity, because the
 * screen size is read through it.
 */
package com.pelnelor.tdpmembership.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelor.tdpmembership.R;

public class CustomDialogView {

    /**
     * Static, so constructing any instance replaces the context used by all later calls.
     */
    private static Context mContext;

    public CustomDialogView(Context applicationContext) {
        this.mContext = applicationContext;
    }

    public static void showAlertDialog(Context applicationContext, String _txtMessage) {
        mContext = applicationContext;
        showAlertDialog(_txtMessage);
    }

    public static void showAlertDialog(String _txtMessage) {
        try {
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press and outside taps do not close the dialog; only the OK button dismisses
            // it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dilog_alert_new);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // For example, a 1080 x 1920 pixel display gives a 972 x 1728 dialog window.
            int dialogWindowWidth = (int) (width * 0.9);
            int height = displayMetrics.heightPixels;
            int dialogWindowHeight = (int) (height * 0.9);
            dialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
            dialog.show();

            // The views are looked up after show(), from the inflated dilog_alert_new layout.
            TextView txtMsg = (TextView) dialog.findViewById(R.id.textmsg);
            txtMsg.setText(_txtMessage);

            Button okBTN = (Button) dialog.findViewById(R.id.ok);
            okBTN.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Failures such as a non-Activity context end here, with the trace printed and no
            // dialog shown.
            e.printStackTrace();
        }
    }
}
