/*
 * Runs a two-step mobile registration: the user enters a number, the activity sends it with device
 * details to MyModel to request an OTP, and then sends the entered OTP back for verification. The
 * public methods updateOTPReferenceNumber, updateVerifyOTPStatus and onVolleyErrorResponse take
 * the results and update the screen. Device details come from getDeviceDetails, which fills them
 * only once READ_PHONE_STATE is available, either at creation or after the permission result
 * arrives. The uniqueId returned with the OTP reference is kept in a field and in preferences, and
 * validateOTP sends it with the code. When verification succeeds, a registered flag is stored and
 * the dashboard replaces this screen.
 */
package com.pelnelor.tdpmembership.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.AppRegistration;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;
import com.pelnelor.tdpmembership.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
    public static final String TAG = RegistrationActivity.class.getSimpleName();
    private Context context;
    private Context applicationContext;
    private ConnectionDetector checkConnection;
    private CustomProgressDialog customProgressDialog;
    private Utility utility;
    private EditText mobile_number, otp_number;
    /**
     * Device fields start as empty strings, so an OTP request made without the permission still
     * sends values, just empty ones; mobileNumber and otpNumber stay null until their buttons are
     * pressed.
     */
    private String clientPhoneNumber = "", mobileNumber, otpNumber, deviceName = "",
            deviceOS = "", deviceId = "", imei_no = "", referenceNo = "", uniqueId = "";
    private Button generate_otp, validate_otp;
    private ProgressBar progress_bar;
    private TextView reference_no_title, error_message;
    private LinearLayout ll_validate_otp;
    private MyModel myModel = null;
    private AppRegistration registrationData = null;
    private CommonPreference sharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        try {
            context = RegistrationActivity.this;
            applicationContext = getApplicationContext();
            sharePref = new CommonPreference(applicationContext);
            checkConnection = new ConnectionDetector(context);
            customProgressDialog = new CustomProgressDialog(context);
            utility = Utility.getInstance();
            // MyModel is given this activity and the REGISTRATION request origin; both OTP calls
            // below go through it.
            myModel = new MyModel(context, RegistrationActivity.this, null, Constants.RequestFrom.REGISTRATION);
            registrationData = new AppRegistration();

            mobile_number = (EditText) findViewById(R.id.reg_mobile_number);
            reference_no_title = (TextView) findViewById(R.id.reg_reference_no_title);
            generate_otp = (Button) findViewById(R.id.reg_generate_otp);
            progress_bar = (ProgressBar) findViewById(R.id.reg_generate_otp_progressbar);
            ll_validate_otp = (LinearLayout) findViewById(R.id.ll_reg_validate_otp);
            otp_number = (EditText) findViewById(R.id.reg_otp_number);
            validate_otp = (Button) findViewById(R.id.reg_validate_otp);
            error_message = (TextView) findViewById(R.id.reg_error_message);

            generate_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generateOTP();
                }
            });

            validate_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateOTP();
                }
            });

            // Device fields stay empty unless verifyPermissions returns true here; a later grant
            // reaches getDeviceDetails again through onRequestPermissionsResult.
            getDeviceDetails();
        } catch (Exception ex) {
            // Any setup failure is only printed, which can leave later views or listeners unset.
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the OTP-verification dialog while the screen is paused.
        if (customProgressDialog.isProgressDialogShown) {
            customProgressDialog.hideProgressDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending network requests registered under this activity's TAG when the screen is
        // no longer visible.
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);
    }

    public void getDeviceDetails() {
        if (Utility.verifyPermissions(RegistrationActivity.this, Manifest.permission.READ_PHONE_STATE, Constants.PERMISSIONS_READ_PHONE_STATE, Constants.READ_PHONE_STATE_REQUEST_CODE)) {
            clientPhoneNumber = getClientPhoneNumber();
            if (!clientPhoneNumber.isEmpty()) {
                // Strips one country or trunk prefix, checked in this order: "09876543210" becomes
                // "9876543210", "919876543210" becomes "9876543210", and "+919876543210" becomes
                // "9876543210" because a leading "+" matches neither earlier branch.
                if (clientPhoneNumber.startsWith("0")) {
                    clientPhoneNumber = clientPhoneNumber.substring(1);
                }else if (clientPhoneNumber.startsWith("91")) {
                    clientPhoneNumber = clientPhoneNumber.substring(2);
                }
                else if (clientPhoneNumber.startsWith("+91")) {
                    clientPhoneNumber = clientPhoneNumber.substring(3);
                }
                // The field is prefilled only when exactly 10 characters remain; any other length
                // leaves it for the user to type.
                if (clientPhoneNumber.length() == 10) {
                    mobile_number.setText(clientPhoneNumber);
                }
            }
            deviceName = (android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
            deviceOS = "Android " + android.os.Build.VERSION.RELEASE;
            deviceId = getDeviceUniqueId();
            imei_no = getIMEINumber();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code must match the one passed to verifyPermissions in getDeviceDetails.
        if (requestCode == Constants.READ_PHONE_STATE_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDeviceDetails();
            } else {
                Utility.displayToast(context, "You have Denied the Required Permission.", Toast.LENGTH_SHORT);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private String getClientPhoneNumber() {
        String phoneNumber = "";
        try {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            List<SubscriptionInfo> subscriptionInfoList = new ArrayList<>();
            // Below Android 5.1 the list stays empty, so the loop is skipped and "" is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            }
            // The first active subscription with a non-empty number wins; any exception is logged
            // and the empty result returned.
            for (int i = 0; i < subscriptionInfoList.size(); i++) {
                SubscriptionInfo subscriptionInfo = subscriptionInfoList.get(i);
                String number = subscriptionInfo.getNumber();

                if (number != null && !number.isEmpty()) {
                    phoneNumber = number;
                    break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return phoneNumber;
    }

    public String getDeviceUniqueId() {
        // Uses the platform ANDROID_ID setting as the device identifier.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("MissingPermission")
    private String getIMEINumber() {
        String imeiNo = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android 8.0 the IMEI comes from getImei, on older versions from getDeviceId;
            // any exception leaves the result as "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeiNo = telephonyManager.getImei();
            } else {
                imeiNo = telephonyManager.getDeviceId();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imeiNo;
    }

    /**
     * The message stays visible until generateOTP or validateOTP hides it at its start.
     */
    public void showErrorMessage(String errMessage) {
        error_message.setText(errMessage);
        error_message.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the inline progress bar shown by sendOTP and shows the generic failure text as a
     * toast.
     */
    public void onVolleyErrorResponse(VolleyError error) {
        progress_bar.setVisibility(View.GONE);
        Utility.displayToast(context, getResources().getString(R.string.error_failure), Toast.LENGTH_SHORT);
    }

    public void generateOTP() {
        error_message.setVisibility(View.GONE);
        mobileNumber = mobile_number.getText().toString();
        // The emptiness check trims whitespace, but the length check counts the raw text, so
        // "12345" fails as invalid while anything of 10 or more characters is sent.
        if (mobileNumber.trim().isEmpty()) {
            showErrorMessage("Please enter mobile number.");
        } else if (mobileNumber.length() < 10) {
            showErrorMessage("Please enter valid mobile number.");
        } else {
            sendOTP();
        }
    }

    public void sendOTP() {
        try {
            // When there is no connection nothing is sent and no message is shown.
            if (checkConnection.isConnectingToInternet()) {
                registrationData.setMobileNo(mobileNumber);
                registrationData.setDeviceName(deviceName);
                registrationData.setDeviceOS(deviceOS);
                registrationData.setDeviceId(deviceId);
                registrationData.setImeiNo(imei_no);
                progress_bar.setVisibility(View.VISIBLE);
                // The progress bar stays visible until updateOTPReferenceNumber or
                // onVolleyErrorResponse hides it.
                myModel.getOTPForAppRegistration(registrationData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorMessage(getResources().getString(R.string.error_failure));
        }
    }

    public void updateOTPReferenceNumber(JSONObject jsonObject) {
        progress_bar.setVisibility(View.GONE);
        try {
            // A missing key makes getString throw; the exception is only printed, so the screen
            // shows no error apart from the hidden progress bar.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equalsIgnoreCase("Success")) {
                // The key is read exactly as spelled here and must match the response.
                referenceNo = jsonObject.getString("referanceNo");
                uniqueId = jsonObject.getString("uniqueId");
                // Stored under "APIUniqueId" and also kept in the uniqueId field, which
                // validateOTP sends with the code.
                sharePref.storeValue("APIUniqueId", uniqueId);
                reference_no_title.setText("Enter OTP of Reference #" + referenceNo);
                reference_no_title.setVisibility(View.VISIBLE);
                // The OTP entry section is revealed only after a successful response.
                ll_validate_otp.setVisibility(View.VISIBLE);
            } else {
                showErrorMessage(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void validateOTP() {
        error_message.setVisibility(View.GONE);
        otpNumber = otp_number.getText().toString();
        if (otpNumber.trim().isEmpty()) {
            showErrorMessage("Please Enter OTP.");
        } else if (otpNumber.length() < 6) {
            showErrorMessage("Please Enter Valid OTP");
        } else {
            // The dialog is shown only if not already visible, so repeated taps do not stack
            // dialogs.
            if (!customProgressDialog.isProgressDialogShown) {
                customProgressDialog.showProgressDialog();
            }
            myModel.verifyAppRegistrationOTP(mobileNumber, otpNumber, uniqueId);
        }
    }

    public void updateVerifyOTPStatus(String status) {
        CustomProgressDialog.hideProgressDialog();
        // The match is exact and case-sensitive ("success"), unlike the case-insensitive "Success"
        // check in updateOTPReferenceNumber; any other value shows the wrong-OTP message.
        if (status.equals("success")) {
            // The registered flag is stored before leaving so it is in place when the dashboard
            // starts.
            sharePref.storeValue("MobileNoAlreadyRegistered", true);
            loadDashboard();
        } else {
            showErrorMessage(getResources().getString(R.string.wrong_otp));
        }
    }

    public void loadDashboard() {
        Intent intent = new Intent(context, DashboardActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }
}
