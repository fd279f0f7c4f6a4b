/*
 * Home screen with two tiles: one opens NewMembershipActivity and the other opens
 * RenewMembershipActivity. Back presses use a two-press exit. The first press shows a toast and
 * sets exitApp, and a Handler clears the flag 3000 ms later. Only a press while the flag is still
 * set leaves the screen. initiatePaymentProcess launches CCAvenueWebViewActivity with fixed order
 * extras.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.util.Utility;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Clickable tiles from activity_dashboard; each one starts a separate activity and leaves this
     * screen on the back stack.
     */
    private LinearLayout _NewRegistration,_RenewalExistin;

    // set on the first back press; a second press within 3 seconds exits
    private boolean exitApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // If a view lookup or listener setup throws, the exception is printed and the screen stays
        // without the remaining listeners.
        try {

            _NewRegistration=(LinearLayout)findViewById(R.id.new_registration);
            _RenewalExistin=(LinearLayout)findViewById(R.id.renewal);

            _NewRegistration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent MemberShipIntent = new Intent(DashboardActivity.this, NewMembershipActivity.class);
                    startActivity(MemberShipIntent);
                }
            });

            _RenewalExistin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent RenewMemberShipActivity = new Intent(DashboardActivity.this, RenewMembershipActivity.class);
                    startActivity(RenewMemberShipActivity);
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        if (exitApp) {
            super.onBackPressed();
            finish();
        } else {
            displayToast("Press back button once again to exit app.");
            exitApp = true;
            // The Handler is created on the main thread, so the reset runs there. A press more
            // than 3 seconds after the first one starts the cycle again.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    exitApp = false;
                }
            };
            handler.postDelayed(runnable, 3000);
        }
    }

    public void displayToast(String message) {
        Utility.displayToast(DashboardActivity.this, message, Toast.LENGTH_LONG);
    }

    /**
     * Launched with startActivity, so no payment result comes back here. MembershipStatusActivity,
     * by contrast, uses startActivityForResult.
     */
    public void initiatePaymentProcess() {
        try {
            // If randInt returns 42, the order id is "CADRE_201825499651_42".
            String order_id = "CADRE_201825499651_" + Integer.valueOf(Utility.randInt(0, 9999999)).toString();
            String access_code = "YOUR_ACCESS_CODE";
            String merchant_id = "YOUR_MERCHANT_ID";
            String currency = "INR";
            String amount = "1.00";
            Intent intent = new Intent(DashboardActivity.this, CCAvenueWebViewActivity.class);
            intent.putExtra("access_code", access_code);
            intent.putExtra("merchant_id", merchant_id);
            intent.putExtra("order_id", order_id);
            intent.putExtra("currency", currency);
            intent.putExtra("amount", amount);
            intent.putExtra("redirect_url", "https://www.portal.example/PG/ccavResponseHandler.jsp");
            intent.putExtra("cancel_url", "https://www.portal.example/PG/ccavResponseHandler.jsp");
            intent.putExtra("rsa_key_url", "https://www.portal.example/PG/GetRSA.jsp");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
