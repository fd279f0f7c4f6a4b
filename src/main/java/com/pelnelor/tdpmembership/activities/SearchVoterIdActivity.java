/*
 * Loads voter search results for criteria stored before this screen opens, and lets the user pick
 * one voter to start a new, family or renewal membership. onCreate reads the SearchType and
 * OTPType extras, binds the list to myVoters and asks MyModel to search. The results are handled
 * in updateSearchVoterDetailResults. A click leads, through optional confirmation, to
 * listItemClicked, which sets membershipType and starts ValidateOTPActivity. onActivityResult then
 * calls getProfileDetails, and updateProfileDetails opens either the payment-pending status page
 * or the membership form. The membershipType, selectedOnlineVoterData and otpValidatedMobileNumber
 * fields are filled in these earlier steps and are all read when the form is opened.
 */
package com.pelnelor.tdpmembership.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.adapters.VoterIdSearchResultsAdapter;
import com.pelnelor.tdpmembership.beans.MembershipSavedDetails;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.OnlineVoterData;
import com.pelnelor.tdpmembership.beans.VoterSearchVO;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;

import java.util.ArrayList;

/**
 * The refresh listener only stops the spinner, so pulling down never sends a new search.
 */
public class SearchVoterIdActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    public static final String TAG = "SearchVoterIdActivity";

    private ListView listview;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter displays this list, and the click handler reads from it by position, so it must
     * hold the same rows the list shows.
     */
    private ArrayList<OnlineVoterData> myVoters = new ArrayList<OnlineVoterData>();
    /**
     * The codes handled are "V", "F" and "M"; both values stay null when the intent has no extras.
     */
    private String searchType,otpType;
    private VoterIdSearchResultsAdapter voterIdSearchResultsAdapter;
    private TextView no_records_found;
    private VoterSearchVO voterSearchVO;
    /**
     * This is set in getProfileDetails and is the voter passed to the membership form.
     */
    private OnlineVoterData selectedOnlineVoterData = null;
    /**
     * This is "new", "family" or "renewal", set just before OTP validation starts and forwarded to
     * the form.
     */
    private String membershipType = "";

    /**
     * This is filled from the OTP screen's result and forwarded unchanged to the membership form.
     */
    private String otpValidatedMobileNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_voter_id);
        try{
            viewBind();
            context = this;
            customProgressDialog = new CustomProgressDialog(context);
            gson = new Gson();
            // These are the search criteria passed to both model search calls.
            voterSearchVO = globalAccess.getVoterSearchVO();
            myModel = new MyModel(context, this, null, Constants.RequestFrom.VOTER_ID_SEARCH_RESULTS);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                searchType = extras.getString("SearchType");
                otpType =extras.getString("OTPType");
            }
            // The adapter is built after the extras are read so that it receives the real
            // searchType.
            voterIdSearchResultsAdapter = new VoterIdSearchResultsAdapter(context,myVoters,searchType,true);
            listview.setAdapter(voterIdSearchResultsAdapter);
            swipeRefreshLayout.setColorSchemeResources(R.color.red , R.color.app_color2, R.color.blue_dark_color);
            swipeRefreshLayout.setHorizontalScrollBarEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(this);
            // This is posted rather than called directly so the refresh spinner appears once the
            // layout is ready, covering the first search.
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
            );
            searchVoterDetails();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is hidden when the screen pauses so it is not left showing while
        // another screen is in front.
        if (customProgressDialog.isProgressDialogShown) {
            customProgressDialog.hideProgressDialog();
        }
    }

    private void viewBind(){
        listview = (ListView) findViewById(R.id.listview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
        no_records_found = (TextView)findViewById(R.id.no_records_found);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                 final OnlineVoterData onlineVoterData =  myVoters.get(position);

                // A voter already enrolled in the latest enrollment year only gets a toast, and no
                // further step is taken.
                if(onlineVoterData.getEnrollmentYearId() == Constants.LATEST_ENROLLMENT_YEAR_ID){
                    Toast.makeText(context,"You Are Already Registered with TDP.",Toast.LENGTH_LONG).show();
                }else {
                    // "V" and "F" results ask for confirmation first, and any other search type
                    // goes straight on.
                    if (searchType.equalsIgnoreCase("V") || searchType.equalsIgnoreCase("F")) {
                        confirmMembership(onlineVoterData);
                    } else {
                        listItemClicked(onlineVoterData);
                    }
                }
            }
        });
    }

    public void confirmMembership(final OnlineVoterData onlineVoterData){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Are you sure want to proceed?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listItemClicked(onlineVoterData);
            }
        });
        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    @Override
    public void onRefresh() {
        // This only clears the indicator and sends no request.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void searchVoterDetails(){
        // The flag check keeps a second progress dialog from being shown over one already visible.
        if (!customProgressDialog.isProgressDialogShown) {
            customProgressDialog.showProgressDialog();
        }
        // This comparison is case-sensitive, unlike the click handler; "M" searches by voter card,
        // membership and mobile number, and anything else searches by voter card number.
        if(searchType.equals("M")){
            myModel.getVoterDetailsByVoterCardMemberShipAndMobileNumber(swipeRefreshLayout,voterSearchVO);
        }else{
            myModel.getVoterDetailsByVoterCardNo(swipeRefreshLayout,voterSearchVO);
        }
    }
    /**
     * Both loading indicators are cleared first, so they go away whatever the outcome.
     */
    public void updateSearchVoterDetailResults(ArrayList<OnlineVoterData> voters){
        swipeRefreshLayout.setRefreshing(false);
        customProgressDialog.hideProgressDialog();
        try {
            // An empty result hides the list and shows the no-records text, leaving myVoters
            // unchanged.
            if(voters.size()>0) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                no_records_found.setVisibility(View.GONE);
                // The status is read only from the first voter; "Exceded" shows the daily-limit
                // alert and keeps the previous list.
                String status = voters.get(0).getStatus();
                if (status != null) {
                    if (status.equals("Exceded")) {
                        CustomDialogView.showAlertDialog(context, getResources().getString(R.string.daily_limit_exceeded));
                    } else {
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter and the click handler share this same list object.
                        myVoters.clear();
                        for (OnlineVoterData onlineVoterData : voters) {
                            // Each voter is tagged "new" before display; renewal or family tagging
                            // happens later, on click.
                            onlineVoterData.setTempSearchType("new");
                            myVoters.add(onlineVoterData);
                        }
                        voterIdSearchResultsAdapter.setMyVoters(myVoters);
                        voterIdSearchResultsAdapter.notifyDataSetChanged();
                    }
                }else {
                    myVoters.clear();
                    for (OnlineVoterData onlineVoterData : voters) {
                        onlineVoterData.setTempSearchType("new");
                        myVoters.add(onlineVoterData);
                    }
                    voterIdSearchResultsAdapter.setMyVoters(myVoters);
                    voterIdSearchResultsAdapter.notifyDataSetChanged();
                }
            }else{
                swipeRefreshLayout.setVisibility(View.GONE);
                no_records_found.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks a voter who already has a cadre record whether to renew; OK starts renewal OTP
     * validation with the voter's cadre id, actual mobile number and mobile number.
     */
    private void showAlertDialog(final OnlineVoterData onlineVoterData)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dilog_alert_cader);
        DisplayMetrics matrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(matrics);
        // The dialog is sized to 90% of the screen in each direction, so on a 1080x1920 display it
        // is 972 pixels wide and 1728 pixels high.
        double h=matrics.heightPixels*0.90;
        double w=matrics.widthPixels*0.90;
        dialog.getWindow().setLayout((int) w,(int) h);
        dialog.show();
        TextView textMsg = (TextView)dialog.findViewById(R.id.textmsg);
        TextView msg_title = (TextView)dialog.findViewById(R.id.msg_title);
        TextView msgQuestion = (TextView)dialog.findViewById(R.id.msg_question);
        msg_title.setText("  You have Already\n    Registered With");
        textMsg.setText("Membership No "+onlineVoterData.getMemberShipNo());
        msgQuestion.setText("Do you want to Renewal?");
        Button cancelBtn = (Button)dialog.findViewById(R.id.cancel);
        Button okBtn = (Button)dialog.findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
              dialog.dismiss();
              // Choosing OK switches the flow to renewal even though the search was for a new
              // voter.
              membershipType = "renewal";
              onlineVoterData.setTempSearchType(membershipType);
                validateMobileNoForRenewMembership(onlineVoterData,onlineVoterData.getTdpCadreId(),onlineVoterData.getActualMobiNumber(),onlineVoterData.getMobileNumber());
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void listItemClicked(OnlineVoterData onlineVoterData){
        try {
            // The deleted-voter flag is stored as "N" when the voter has no value, so a later read
            // always finds a value.
            if (onlineVoterData.getIsDeletedVoter() != null)
                sharedPref.storeValue("IS_VOTER_DELETED", onlineVoterData.getIsDeletedVoter());
            else
                sharedPref.storeValue("IS_VOTER_DELETED", "N");

            // When offline, or with no search type, the click does nothing and shows no message.
            if (checkconnection.isConnectingToInternet() && searchType != null) {
                if (searchType.equalsIgnoreCase("V")) {
                    // A cadre id and a membership number both above 0 mean the voter is already a
                    // member, so the renewal prompt is shown. A membership number that is not
                    // numeric throws in parseLong, and the catch below swallows it, so nothing
                    // opens.
                    if ((onlineVoterData.getTdpCadreId() != null && onlineVoterData.getTdpCadreId() > 0) && (onlineVoterData.getMemberShipNo() != null && Long.parseLong(onlineVoterData.getMemberShipNo()) > 0)) {
                        showAlertDialog(onlineVoterData);
                    } else {
                        membershipType = "new";
                        onlineVoterData.setTempSearchType(membershipType);
                        validateMobileNoForNewMembership(onlineVoterData);
                    }
                } else if (searchType.equalsIgnoreCase("F")) {
                    // A family search never shows the renewal prompt and always goes through
                    // new-membership OTP validation.
                    membershipType = "family";
                    onlineVoterData.setTempSearchType(membershipType);
                    validateMobileNoForNewMembership(onlineVoterData);
                } else if (searchType.equalsIgnoreCase("M")) {
                    membershipType = "renewal";
                    onlineVoterData.setTempSearchType(membershipType);
                    // For membership searches the voter's id is parsed as the cadre id. A value
                    // that is not numeric throws and is caught, so nothing opens.
                    validateMobileNoForRenewMembership(onlineVoterData,Long.parseLong(onlineVoterData.getId()),onlineVoterData.getMobileNo(),onlineVoterData.getOccupation());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * This forwards the screen's own search and OTP types. It uses the same request code as
     * renewal, so onActivityResult handles both flows alike.
     */
    public void validateMobileNoForNewMembership(OnlineVoterData onlineVoterData){
        Intent intent = new Intent(context,ValidateOTPActivity.class);
        intent.putExtra("SearchType",searchType);
        intent.putExtra("OTPType",otpType);
        intent.putExtra("OnlineVoterData",onlineVoterData);
        startActivityForResult(intent,Constants.MEMBERSHIP_RENEWAL_OTP_VALIDATION_REQUEST_CODE);
    }

    /**
     * The search type is always sent as "M" and the OTP type as "OTPTypeRenewal", whatever this
     * screen was opened with.
     */
    public void validateMobileNoForRenewMembership(OnlineVoterData onlineVoterData,long tdpCadreId,String mobileNumber,String hiddenMobileNumber){
        Intent intent = new Intent(context,ValidateOTPActivity.class);
        intent.putExtra("SearchType","M");
        intent.putExtra("OTPType","OTPTypeRenewal");
        intent.putExtra("OnlineVoterData",onlineVoterData);
        intent.putExtra("TDPCadreId",tdpCadreId);
        intent.putExtra("mobileNumber",mobileNumber);
        intent.putExtra("hiddenMobileNumber",hiddenMobileNumber);
        startActivityForResult(intent,Constants.MEMBERSHIP_RENEWAL_OTP_VALIDATION_REQUEST_CODE);
    }

    /**
     * When offline, no request is sent and no message appears.
     */
    public void getProfileDetails(OnlineVoterData onlineVoterData,long tdpCadreId){
        if(checkconnection.isConnectingToInternet()) {
            if (!customProgressDialog.isProgressDialogShown) {
                customProgressDialog.showProgressDialog();
            }
            // The voter is saved before the request so that gotToMembershipForm can read it once
            // the profile arrives.
            selectedOnlineVoterData = onlineVoterData;
            myModel.getProfileDetailsByVoterId(onlineVoterData,tdpCadreId);
        }
    }
    public void validateMobileNumber(OnlineVoterData onlineVoterData){
    }
    /**
     * The payment pending page opens only when all three values are present, the cadre id and
     * membership number are above 0, and the status is exactly "NOT PAID". Anything else, a
     * membership number that is not a number included, opens the form.
     */
    public void updateProfileDetails(NewCadreRegistrationVO currentVoterPersonalDetails){
        // The progress dialog is hidden before branching because both branches leave this screen.
        customProgressDialog.hideProgressDialog();
        if((currentVoterPersonalDetails.getTdpCadreId() != null && currentVoterPersonalDetails.getMembershipNo() != null && currentVoterPersonalDetails.getPaymentStatus() != null) &&
                (currentVoterPersonalDetails.getTdpCadreId() > 0 && currentVoterPersonalDetails.getMembershipNo().matches("[0-9]+") && Long.parseLong(currentVoterPersonalDetails.getMembershipNo()) > 0 && currentVoterPersonalDetails.getPaymentStatus().equals("NOT PAID"))){
            gotToPaymentPendingPage(currentVoterPersonalDetails);
        }else{
            gotToMembershipForm(currentVoterPersonalDetails);
        }
    }


    /**
     * The voter sent is the one stored in selectedOnlineVoterData, not anything inside the profile
     * argument.
     */
    public void gotToMembershipForm(NewCadreRegistrationVO currentVoterPersonalDetails){
        Intent intent = new Intent(context,NewMembershipFormActivity.class);
        intent.putExtra("SelectedVoterDetails",selectedOnlineVoterData);
        intent.putExtra("MembershipType",membershipType);
        intent.putExtra("SearchType",searchType);
        intent.putExtra("CurrentVoterPersonalDetails",currentVoterPersonalDetails);
        intent.putExtra("otpValidatedMobileNumber",otpValidatedMobileNumber);
        startActivity(intent);
    }
    public void gotToPaymentPendingPage(NewCadreRegistrationVO currentVoterPersonalDetails){
        try{
            MembershipSavedDetails membershipSavedDetails = new MembershipSavedDetails();
            // The last name is the only name field copied into the saved details.
            membershipSavedDetails.setName(currentVoterPersonalDetails.getLastName());
            membershipSavedDetails.setVoterCardNo(currentVoterPersonalDetails.getVoterCardNo());
            membershipSavedDetails.setVoterId(String.valueOf(currentVoterPersonalDetails.getVoterRelationId()));
            membershipSavedDetails.setMemberShipNo(currentVoterPersonalDetails.getMembershipNo());
            membershipSavedDetails.setTdpCadreId(String.valueOf(currentVoterPersonalDetails.getTdpCadreId()));
            membershipSavedDetails.setFamilyVoterId(String.valueOf(currentVoterPersonalDetails.getFamilyVoterId()));
            // A profile without a payment gateway object throws here; the catch swallows it, so
            // the status page is not opened.
            membershipSavedDetails.setAmount(currentVoterPersonalDetails.getPaymentGatewayVO().getAmount());
            membershipSavedDetails.setPaymentType("Pending");
            // A missing reference number is stored as an empty string.
            if(currentVoterPersonalDetails.getRefNo() != null){
                membershipSavedDetails.setRefNo(currentVoterPersonalDetails.getRefNo());
            }else{
                membershipSavedDetails.setRefNo("");
            }
            Intent intent = new Intent(context, MembershipStatusActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MembershipSavedDetails", membershipSavedDetails);
            intent.putExtras(bundle);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so cancelling OTP validation leaves the list as it
        // is.
        if ( resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.MEMBERSHIP_RENEWAL_OTP_VALIDATION_REQUEST_CODE:
                    Bundle bundle =  data.getExtras();
                    if(bundle != null){
                        OnlineVoterData onlineVoterData = (OnlineVoterData) bundle.getSerializable("OnlineVoterData");
                        // getLong returns 0 when the OTP screen sent no cadre id, and that 0 is
                        // passed to the profile request.
                        long tdpCadreId = bundle.getLong("TDPCadreId");
                        // This becomes null if the result has no such key, and the null is
                        // forwarded to the form.
                        otpValidatedMobileNumber = bundle.getString("otpValidatedMobileNumber");
                        getProfileDetails(onlineVoterData,tdpCadreId);
                    }
                    break;
                default:
            }
        }
    }

}
