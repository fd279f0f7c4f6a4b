/*
 * Drives mobile-number OTP verification for a membership flow and returns the verified number to
 * the screen that started it. onCreate reads the intent extras and picks a layout: renewal shows a
 * masked number and a change-number checkbox, while new membership shows a plain number field. It
 * also wires three buttons. The generate buttons check the input and pass through sendOTP to
 * MyModel.generateOTP. updateOTPReferenceNumber then reveals the OTP entry section, validateOTP
 * calls MyModel.verifyOTP, and updateVerifyOTPStatus finishes with RESULT_OK on success. The
 * progress dialog is shown before each model call and hidden by the update methods or onPause,
 * using CustomProgressDialog's static state.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.OnlineVoterData;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;

public class ValidateOTPActivity extends AppCompatActivity {

    public static final String TAG = ValidateOTPActivity.class.getSimpleName();
    private Context context;
    private String search_type, otpType;
    private OnlineVoterData onlineVoterData;
    private CustomProgressDialog customProgressDialog;
    private MyModel myModel;
    /**
     * Stays 0 unless a renewal supplies TDPCadreId. A positive value makes generateOTP use
     * actualMobileNumber, and the value is passed to both model calls and returned in the result.
     */
    private long tdpCadreId = 0;
    /**
     * actualMobileNumber is the unmasked renewal number and hiddenMobileNumber is the text shown
     * in the field instead. validatedMobileNumber is the last number an OTP was requested for, and
     * it is what the result carries back.
     */
    private String mobileNumber, actualMobileNumber, hiddenMobileNumber, validatedMobileNumber, altMobileNumber;
    private String otpNumber;
    private boolean isMobileNumberChanged = false;
    TextView main_title,mobile_number_title,alt_mobile_number_title,reference_no_title,enter_otp_title,error_message;
    EditText mobile_number,alt_mobile_number,otp_number;
    Button generate_otp,alt_number_generate_otp,validate_otp;
    CheckBox cb_change_mobile_number;
    LinearLayout ll_validate_otp,ll_alt_mobile_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_otp);

        // Any exception during setup is only printed, so the activity stays open with whatever
        // views and listeners were wired before it.
        try {
            context = this;
            customProgressDialog = new CustomProgressDialog(context);
            myModel = new MyModel(context, this, null, Constants.RequestFrom.VALIDATE_OTP);
            Bundle mBundle = getIntent().getExtras();
            if (mBundle!=null){
                search_type = mBundle.getString("SearchType");
                otpType = mBundle.getString("OTPType");
                onlineVoterData = (OnlineVoterData) mBundle.getSerializable("OnlineVoterData");
                // Renewal-only extras: the cadre id, plus both the real and the masked mobile
                // number.
                if (otpType.equals("OTPTypeRenewal")){
                    tdpCadreId = mBundle.getLong("TDPCadreId");
                    actualMobileNumber = mBundle.getString("mobileNumber");
                    hiddenMobileNumber = mBundle.getString("hiddenMobileNumber");
                }
            }

            main_title = (TextView)findViewById(R.id.main_title);
            mobile_number_title = (TextView)findViewById(R.id.mobile_number_title);
            mobile_number = (EditText)findViewById(R.id.mobile_number);
            alt_mobile_number_title = (TextView)findViewById(R.id.alt_mobile_number_title);
            ll_alt_mobile_number = (LinearLayout)findViewById(R.id.ll_alt_mobile_number);
            alt_mobile_number = (EditText)findViewById(R.id.alt_mobile_number);
            reference_no_title = (TextView)findViewById(R.id.reference_no_title);
            enter_otp_title = (TextView)findViewById(R.id.enter_otp_title);
            otp_number = (EditText)findViewById(R.id.otp_number);
            ll_validate_otp = (LinearLayout)findViewById(R.id.ll_validate_otp);
            cb_change_mobile_number = (CheckBox) findViewById(R.id.cb_change_mobile_number);
            generate_otp = (Button)findViewById(R.id.generate_otp);
            alt_number_generate_otp= (Button)findViewById(R.id.alt_number_generate_otp);
            validate_otp= (Button)findViewById(R.id.validate_otp);
            error_message = (TextView)findViewById(R.id.error_message);

            // For renewal the field shows the masked number while mobileNumber holds the real one,
            // so generateOTP can send the real number when tdpCadreId is positive.
            if (otpType.equals("OTPTypeRenewal")){
                mobileNumber = actualMobileNumber;
                main_title.setText("VALIDATING YOUR MOBILE NUMBER FOR RENEW MEMBERSHIP");
                mobile_number_title.setText("Mobile No:");
                mobile_number.setText(hiddenMobileNumber);
                cb_change_mobile_number.setVisibility(View.VISIBLE);
            }else {
                main_title.setText("VALIDATING YOUR MOBILE NUMBER FOR NEW MEMBERSHIP");
                mobile_number_title.setText("Enter Mobile No:");
                cb_change_mobile_number.setVisibility(View.GONE);
            }
            // Checking the box hides the main Generate button and shows the alternate-number row,
            // whose own button calls generateOTPForAltNumber. Unchecking brings the main button
            // back.
            cb_change_mobile_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isMobileNumberChanged=isChecked;
                    if (isChecked){
                        generate_otp.setVisibility(View.GONE);
                        alt_mobile_number_title.setVisibility(View.VISIBLE);
                        ll_alt_mobile_number.setVisibility(View.VISIBLE);
                    }else {
                        generate_otp.setVisibility(View.VISIBLE);
                        alt_mobile_number_title.setVisibility(View.GONE);
                        ll_alt_mobile_number.setVisibility(View.GONE);
                    }
                }
            });
            generate_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    generateOTP();
                }
            });
            alt_number_generate_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generateOTPForAltNumber();
                }
            });
            validate_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateOTP();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides a dialog still showing when the screen goes to the background, for example while a
     * model call is running. The flag is static, so it is shared by every screen that uses the
     * dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.hideProgressDialog();
        }
    }

    public void showErrorMessage(String errorMessage){
        error_message.setText(errorMessage);
        error_message.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the number to send: the stored real number when tdpCadreId is positive, otherwise the
     * typed text. Only emptiness after trimming and a minimum of 10 characters are checked, so
     * "98765" is rejected while any 10-character string goes on to sendOTP.
     */
    public void generateOTP(){
        error_message.setVisibility(View.GONE);
        if (tdpCadreId>0){
            mobileNumber = actualMobileNumber;
        }else {
            mobileNumber= mobile_number.getText().toString();
        }

        if (mobileNumber.trim().isEmpty()){
            showErrorMessage("Please enter mobile number.");
        }else if (mobileNumber.length() < 10){
            showErrorMessage("Please enter valid mobile number.");
        }else {
            sendOTP(mobileNumber);
        }
    }
    /**
     * Same checks as generateOTP, applied to the alternate-number field before the typed value is
     * passed to sendOTP.
     */
    public void generateOTPForAltNumber(){
        error_message.setVisibility(View.GONE);
        altMobileNumber = alt_mobile_number.getText().toString();
        if (altMobileNumber.trim().isEmpty()){
            showErrorMessage("Please enter alternate mobile number.");
        }else if (altMobileNumber.length() < 10){
            showErrorMessage("Please enter valid alternate mobile number.");
        }else {
            sendOTP(altMobileNumber);
        }
    }

    /**
     * The parameter shadows the mobileNumber field, so the number sent is recorded only in
     * validatedMobileNumber. The flag check avoids opening a second dialog over one already
     * showing.
     */
    public void sendOTP(String mobileNumber){
        if (!CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.showProgressDialog();
        }
        validatedMobileNumber = mobileNumber;
        myModel.generateOTP(mobileNumber,tdpCadreId);
    }

    /**
     * Handles the reference string of an OTP request after hiding the dialog. An empty string
     * changes nothing else, and "failure" or "exceeded" (in any letter case) shows an error. Any
     * other value is shown as the reference and reveals the OTP entry section.
     */
    public void updateOTPReferenceNumber(String referenceNumber){
        CustomProgressDialog.hideProgressDialog();
        if (!referenceNumber.isEmpty()){
            if (referenceNumber.equalsIgnoreCase("failure")){
                showErrorMessage(getResources().getString(R.string.error_failure));
            }else if (referenceNumber.equalsIgnoreCase("exceeded")){
                showErrorMessage("Your Search Limit is Exceeded");
            }else {
                reference_no_title.setText("Enter OTP of Reference #" + referenceNumber);
                reference_no_title.setVisibility(View.VISIBLE);
                ll_validate_otp.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Requires at least 6 characters of OTP text. It then sends the mobileNumber field, the OTP
     * and tdpCadreId to MyModel.verifyOTP while the progress dialog shows.
     */
    public void validateOTP(){
        error_message.setVisibility(View.GONE);
        otpNumber = otp_number.getText().toString();
        if (otpNumber.trim().isEmpty()){
            showErrorMessage("Please Enter OTP.");
        }else if (otpNumber.length() < 6){
            showErrorMessage("Please Enter Valid OTP");
        }else {
            if (!CustomProgressDialog.isProgressDialogShown) {
                CustomProgressDialog.showProgressDialog();
            }
            myModel.verifyOTP(mobileNumber,otpNumber,tdpCadreId);
        }
    }
    /**
     * Only the exact, case-sensitive "success" completes validation. Any other status keeps the
     * screen open with the wrong-OTP message so the user can try again.
     */
    public void updateVerifyOTPStatus(String statusMsg){
        CustomProgressDialog.hideProgressDialog();
        if (statusMsg.equals("success")){
            gotBackToSearchVoterIdActivityAfterOTPValidation();
        }else {
            showErrorMessage(getResources().getString(R.string.wrong_otp));
        }
    }
    /**
     * Opens a new SearchVoterIdActivity with the original search type and voter data, then closes
     * this screen without setting a result.
     */
    public void gotToSearchVoterIdActivity(){
        Intent intent = new Intent(context, SearchVoterIdActivity.class);
        intent.putExtra("SearchType",search_type);
        intent.putExtra("OnlineVoterData", onlineVoterData);
        startActivity(intent);
        finish();
    }
    /**
     * Returns the search context, the cadre id and the number the OTP was sent to as a RESULT_OK
     * result. It goes to whichever activity started this one for a result; the class named in the
     * intent plays no part in delivery.
     */
    public void gotBackToSearchVoterIdActivityAfterOTPValidation(){
        Intent intent = new Intent(context, SearchVoterIdActivity.class);
        intent.putExtra("SearchType",search_type);
        intent.putExtra("OnlineVoterData", onlineVoterData);
        intent.putExtra("TDPCadreId", tdpCadreId);
        intent.putExtra("otpValidatedMobileNumber", validatedMobileNumber);
        setResult(RESULT_OK,intent);
        finish();
    }

}
