/*
 * Collects one search key (membership number, mobile number or voter ID), checks it, and opens
 * SearchVoterIdActivity. The key travels through two shared channels: the VoterSearchVO set on the
 * GlobalAccess singleton with its other fields blanked, and a SEARCHTYPE value in CommonPreference
 * ("MID", "MOBILE" or "R"). Only the first non-empty field, in that order, is used.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.GlobalAccess;
import com.pelnelor.tdpmembership.beans.VoterSearchVO;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;

public class RenewMembershipActivity extends AppCompatActivity {
    Button _Search_Cader;
    EditText _Voter_Id,_Mobile_Number,_Membership_No;
    private Context context;
    CommonPreference mCommonPreference;
    GlobalAccess globalAccess;
    CustomDialogView mCustomDialogView;
    ConnectionDetector checkconnection;
    VoterSearchVO voterSearchVO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_membership);
        try{
            // Views are bound before the click listener is attached to _Search_Cader.
            viewBind();
            context=RenewMembershipActivity.this;
            globalAccess=GlobalAccess.getInstance();
            mCommonPreference=new CommonPreference(getApplicationContext());
            mCustomDialogView=new CustomDialogView(context);
            checkconnection=new ConnectionDetector(context);
            voterSearchVO=new VoterSearchVO();
            _Search_Cader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchVoterDetails();
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void viewBind() {
        _Membership_No=(EditText) findViewById(R.id.membership_number);
        _Mobile_Number=(EditText) findViewById(R.id.mobile_number);
        _Voter_Id=(EditText) findViewById(R.id.cader_voterId);
        _Search_Cader=(Button) findViewById((R.id.serach_cader));
    }

    public void searchVoterDetails(){
        try{
            // When offline the button does nothing and shows no message.
            if(checkconnection.isConnectingToInternet()) {
                String memberShipNumber = _Membership_No.getText().toString().trim();
                String mobileNumber = _Mobile_Number.getText().toString().trim();
                String voterId = _Voter_Id.getText().toString().trim();
                if(memberShipNumber.isEmpty() && mobileNumber.isEmpty() && voterId.isEmpty()){
                    mCustomDialogView.showAlertDialog("Fill any field.");
                }else if (memberShipNumber.length() > 0) {
                    mCommonPreference.storeValue("SEARCHTYPE", "MID");
                    // The same VoterSearchVO instance is reused across presses, so the other keys
                    // are blanked to clear values left by an earlier search.
                    voterSearchVO.setName("");
                    voterSearchVO.setMobileNo("");
                    voterSearchVO.setVoterNo("");
                    voterSearchVO.setMemberShipNo(memberShipNumber);
                    globalAccess.setVoterSearchVO(voterSearchVO);
                    gotToValidateOTPActivity();


                } else if (mobileNumber.length() > 0) {
                    // Rejects numbers shorter than 10 characters and the specific value
                    // "9999999999"; "98765" is rejected, "9876543210" is accepted.
                    if (mobileNumber.length() < 10 || mobileNumber.equals("9999999999")) {
                        mCustomDialogView.showAlertDialog("Please enter valid mobile number.");
                    } else {
                        mCommonPreference.storeValue("SEARCHTYPE", "MOBILE");
                        voterSearchVO.setVoterNo("");
                        voterSearchVO.setMemberShipNo("");
                        voterSearchVO.setName("");
                        voterSearchVO.setMobileNo(mobileNumber);
                        globalAccess.setVoterSearchVO(voterSearchVO);
                        gotToValidateOTPActivity();
                    }
                } else if (voterId.length() > 0) {
                    // Voter IDs under 5 characters are rejected, so "AB12" fails while "AB123" is
                    // passed on.
                    if (voterId.length() < 5) {
                        mCustomDialogView.showAlertDialog("Please enter valid voter id.");
                    } else {
                        mCommonPreference.storeValue("SEARCHTYPE", "R");
                        voterSearchVO.setName("");
                        voterSearchVO.setMemberShipNo("");
                        voterSearchVO.setMobileNo("");
                        voterSearchVO.setVoterNo(voterId);
                        globalAccess.setVoterSearchVO(voterSearchVO);
                        gotToValidateOTPActivity();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();

        }
    }
    private void gotToValidateOTPActivity() {
        Intent intent = new Intent(context, SearchVoterIdActivity.class);
        // These extras are the same for every search kind; the actual kind is carried only by the
        // SEARCHTYPE preference.
        intent.putExtra("SearchType", "M");
        intent.putExtra("OTPType", "OTPTypeSearch");
        // This activity is not finished, so Back from the search screen returns here with the
        // fields still filled.
        startActivity(intent);
    }
}
