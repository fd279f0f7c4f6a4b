/*
 * Shows where a saved membership stands and runs its payment. onCreate reads a
 * MembershipSavedDetails from the intent extras and chooses either the "New" layout with the
 * reference number or the pending layout with the name and voter card number. Pay now locks the
 * button and launches CCAvenueWebViewActivity for a result. onActivityResult turns the returned
 * OrderStatus into isPaymentDone and reports it through myModel.
 * updateMembershipPaymentStatusResponse redraws the screen for the server's answer, and
 * updateMembershipPaymentStatusFail re-enables the button. customProgressDialog and myModel are
 * inherited fields from BaseActivity that are assigned here.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.MembershipSavedDetails;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;
import com.pelnelor.tdpmembership.util.Utility;

public class MembershipStatusActivity extends BaseActivity {

    /**
     * Tag used in onStop to cancel pending requests through AppController.
     */
    public static final String TAG = MembershipStatusActivity.class.getSimpleName();

    protected Context context;
    protected Context applicationContext;

    private MembershipSavedDetails membershipSavedDetails;

    /**
     * Filled from the saved details; it is sent in the status update and embedded in the order id.
     */
    private String memberShipNo = "";
    private String orderId = "";
    private String amount = "";
    private String orderStatus = "";
    private String orderStatusDesc = "";
    private String refNumber = "";
    /**
     * Set only in onActivityResult; it chooses "Y" or "N" for the server and which result screen
     * is shown.
     */
    private boolean isPaymentDone = false;

    LinearLayout payment_new_layout, payment_pending_layout, delivery_address_header_layout;
    Button pay_now_button, home_button;
    ImageView membership_status_icon;
    TextView tv_title1, tv_title2, ref_number, cadre_name, voter_card_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_status);
        try {
            context = this;
            applicationContext = getApplicationContext();

            customProgressDialog = new CustomProgressDialog(context);
            // Model that sends the status update, created with this screen as its context and
            // MEMBERSHIP_PAYMENT_STATUS as its request source.
            myModel = new MyModel(context, this, null, Constants.RequestFrom.MEMBERSHIP_PAYMENT_STATUS);

            payment_new_layout = (LinearLayout) findViewById(R.id.payment_new_layout);

            membership_status_icon = (ImageView) findViewById(R.id.membership_status_icon);
            tv_title1 = (TextView) findViewById(R.id.tv_title1);
            tv_title2 = (TextView) findViewById(R.id.tv_title2);
            ref_number = (TextView) findViewById(R.id.ref_number);

            payment_pending_layout = (LinearLayout) findViewById(R.id.payment_pending_layout);

            cadre_name = (TextView) findViewById(R.id.cadre_name);
            voter_card_no = (TextView) findViewById(R.id.cadre_voter_card_no);

            pay_now_button = (Button) findViewById(R.id.pay_now_button);
            home_button = (Button) findViewById(R.id.home_button);

            delivery_address_header_layout = (LinearLayout) findViewById(R.id.delivery_address_header_layout);

            // With no extras, membershipSavedDetails stays null and both layouts keep their XML
            // visibility.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                membershipSavedDetails = (MembershipSavedDetails) extras.getSerializable("MembershipSavedDetails");
            }

            if (membershipSavedDetails != null) {

                memberShipNo = membershipSavedDetails.getMemberShipNo();
                amount = membershipSavedDetails.getAmount();
                refNumber = membershipSavedDetails.getRefNo();

                // Any payment type other than "New", such as "Pending", gets the pending layout
                // with an orange button.
                if (membershipSavedDetails.getPaymentType().equals("New")) {

                    payment_new_layout.setVisibility(View.VISIBLE);
                    payment_pending_layout.setVisibility(View.GONE);

                    ref_number.setText("Ref. Number : " + refNumber);

                    pay_now_button.setBackgroundColor(ContextCompat.getColor(context, R.color.normal_button_color));
                } else {

                    payment_new_layout.setVisibility(View.GONE);
                    payment_pending_layout.setVisibility(View.VISIBLE);

                    cadre_name.setText(Utility.getFormattedKeyAndColouredBoldText("Cadre Name", membershipSavedDetails.getName(), "#808080"));
                    voter_card_no.setText(Utility.getFormattedKeyAndColouredBoldText("Voter Card No", membershipSavedDetails.getVoterCardNo(), "#808080"));

                    pay_now_button.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_button_color));
                }
            }


            pay_now_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is shown only if it is not already up. The button is disabled so
                    // a second tap cannot create a second order while the payment screen opens.
                    if (!customProgressDialog.isProgressDialogShown)
                        customProgressDialog.showProgressDialog();
                    pay_now_button.setClickable(false);
                    pay_now_button.setEnabled(false);

                    initiatePaymentProcess();
                }
            });

            home_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mainIntent = new Intent(context, DashboardActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the task, so the dashboard becomes its only
                    // activity.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only for "Pending"; on a "New" payment the press is ignored, leaving the home
        // or pay buttons as the exits.
        if (membershipSavedDetails.getPaymentType().equals("Pending")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the dialog when this screen is covered, for example by the payment WebView.
        if (customProgressDialog.isProgressDialogShown)
            customProgressDialog.hideProgressDialog();
    }

    @Override
    protected void onStop() {
        // onStop cancels every pending request tagged with TAG, so a status update still in flight
        // when the screen stops is dropped.
        super.onStop();
        // Cancel pending requests tagged by this screen
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);
    }

    public void initiatePaymentProcess() {
        try {
            // With memberShipNo "M12" and a random value of 345, orderId is "CADRE_2018M12345".
            orderId = "CADRE_2018" + memberShipNo + String.valueOf(Utility.randInt(0, 9999999));
            String access_code = "YOUR_ACCESS_CODE";
            String merchant_id = "YOUR_MERCHANT_ID";
            String currency = "INR";
            Intent intent = new Intent(this, CCAvenueWebViewActivity.class);
            intent.putExtra("access_code", access_code);
            intent.putExtra("merchant_id", merchant_id);
            intent.putExtra("order_id", orderId);
            intent.putExtra("currency", currency);
            intent.putExtra("amount", amount);
            intent.putExtra("redirect_url", "https://www.portal.example/PG/ccavResponseHandler.jsp");
            intent.putExtra("cancel_url", "https://www.portal.example/PG/ccavResponseHandler.jsp");
            intent.putExtra("rsa_key_url", "https://www.portal.example/PG/GetRSA.jsp");

            // The dialog is hidden before leaving, because onPause would otherwise hide it only
            // after the new screen covers this one.
            customProgressDialog.hideProgressDialog();
            startActivityForResult(intent, Constants.MEMBERSHIP_PAYMENT_REQUEST_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Anything other than RESULT_OK with this request code counts as unpaid. That includes
            // the payment screen being closed from its error alert, which returns RESULT_CANCELED.
            if (resultCode == RESULT_OK && requestCode == Constants.MEMBERSHIP_PAYMENT_REQUEST_CODE) {

                Bundle bundle = data.getExtras();
                orderStatus = bundle.getString("OrderStatus");
                orderStatusDesc = bundle.getString("OrderStatusDesc");

                // Only the exact status "Success" from processHTML counts as paid. "Failure",
                // "Aborted" and "Not Known" do not.
                if (orderStatus.equals("Success")) {
                    isPaymentDone = true;
                } else {
                    isPaymentDone = false;
                }

            } else {
                isPaymentDone = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after every result, cancelled ones included, so the server always receives "Y" or
        // "N". If the block above throws, isPaymentDone keeps its previous value, false unless a
        // prior result set it.
        updateMembershipPaymentStatus();
    }

    public void updateMembershipPaymentStatus() {

        if (!customProgressDialog.isProgressDialogShown)
            customProgressDialog.showProgressDialog();

        // Sends the membership number, the reference number and "Y" when the gateway reported
        // Success, otherwise "N".
        myModel.updateMembershipPaymentStatus(memberShipNo, refNumber, isPaymentDone ? "Y" : "N");

    }

    public void updateMembershipPaymentStatusResponse(String response) {
        try {

            // A pending screen switches to the status layout used for new payments so that the
            // icon, titles and reference line are visible.
            if (membershipSavedDetails.getPaymentType().equals("Pending")) {
                payment_new_layout.setVisibility(View.VISIBLE);
                payment_pending_layout.setVisibility(View.GONE);
            }

            // Only a reply equal to "Success" counts. Even then, the success view with the
            // membership number and delivery address header appears only if the payment was done.
            // Any other reply shows a toast and the failure text.
            if (response.equals("Success")) {

                if (isPaymentDone) {

                    membership_status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.success_membership_icon));
                    tv_title1.setText("Your Membership");
                    tv_title2.setText("Successfully Completed");
                    ref_number.setText("Membership Number : " + memberShipNo);
                    pay_now_button.setVisibility(View.GONE);

                    delivery_address_header_layout.setVisibility(View.VISIBLE);

                } else {

                    membership_status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.membership_icon));
                    tv_title1.setText("Your Membership Creation Failed");
                    tv_title2.setText("Please contact nearest TDP Party Office.");

                    // The reference line is hidden when there is no reference number, so no empty
                    // "Ref. Number : " label appears.
                    if (refNumber.isEmpty()) {
                        ref_number.setVisibility(View.GONE);
                    } else {
                        ref_number.setVisibility(View.VISIBLE);
                        ref_number.setText("Ref. Number : " + refNumber);
                    }

                    pay_now_button.setVisibility(View.GONE);
                }

            } else {

                displayToast(getResources().getString(R.string.error_failure));

                membership_status_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.membership_icon));
                tv_title1.setText("Your Membership Creation Failed");
                tv_title2.setText("Please contact nearest TDP Party Office.");

                if (refNumber.isEmpty()) {
                    ref_number.setVisibility(View.GONE);
                } else {
                    ref_number.setVisibility(View.VISIBLE);
                    ref_number.setText("Ref. Number : " + refNumber);
                }

                pay_now_button.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a caught exception, so the dialog never stays on screen.
        customProgressDialog.hideProgressDialog();
    }

    /**
     * Re-enables Pay now so that the user can try again after the status update fails, then shows
     * the error alert.
     */
    public void updateMembershipPaymentStatusFail() {
        customProgressDialog.hideProgressDialog();
        pay_now_button.setClickable(true);
        pay_now_button.setEnabled(true);
        CustomDialogView.showAlertDialog(context, getResources().getString(R.string.error_failure));
    }
}
