/*
 * Decides the app's first screen from the membership drive status reported by the server. onCreate
 * requests the status when online, and otherwise goes straight to the failure alert.
 * updateMembershipDriveRunningStatus waits one second and then opens the dashboard, the
 * registration screen or the drive-closed screen, finishing the splash each time. Pending requests
 * under this screen's TAG are cancelled when the screen stops.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.models.MyModel;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;

public class SplashScreen extends AppCompatActivity {

    public static final String TAG = "SplashScreen";
    private CommonPreference sharePref;
    private Context context, applicationContext;
    private MyModel myModel = null;
    private ConnectionDetector checkconnection;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        try
        {
            context = this;
            applicationContext = this.getApplicationContext();

            sharePref = new CommonPreference(applicationContext);
            checkconnection = new ConnectionDetector(context);
            myModel = new MyModel(context, this, null, Constants.RequestFrom.SPLASH_SCREEN);
            // When offline, no request is sent and the failure alert is shown.
            if(checkconnection.isConnectingToInternet())
                myModel.getMembershipDriveRunningStatus();
            else
                onVolleyErrorResponse(null);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling pending requests stops a status reply from arriving and routing after the
        // user has left the splash.
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);
    }
    /**
     * The error is not examined: offline start and request failures show the same alert, and the
     * splash stays open.
     */
    public void onVolleyErrorResponse(VolleyError error) {
        CustomDialogView.showAlertDialog(context, getResources().getString(R.string.error_failure));
    }
    public void updateMembershipDriveRunningStatus(final String status) {
        // The one-second delay keeps the splash visible briefly before any routing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the exact, case-sensitive "Available" counts as running, and any other
                // value opens the drive-closed screen.
                if (status.equals("Available")) {
                    // The stored flag picks the dashboard for users whose mobile number is already
                    // registered, and registration for everyone else.
                    boolean isPopulatingMobileNumber = sharePref.getBooleanValue("MobileNoAlreadyRegistered");
                    if (isPopulatingMobileNumber) {
                        loadDashboard();
                    } else {
                        showRegistrationActivity();
                    }
                }else{
                    showMembershipDriveClosed();
                }
            }
        },1000);
    }
    public void loadDashboard(){
        startActivity(new Intent(context, DashboardActivity.class));
        // Each route calls finish, so Back from the next screen does not return to the splash.
        finish();
    }
    public void showMembershipDriveClosed(){
        startActivity(new Intent(context, MembershipDriveClosedActivity.class));
        finish();
    }
    public void showRegistrationActivity(){
        startActivity(new Intent(context, RegistrationActivity.class));
        finish();
    }
}
