/*
 * Takes the user's own voter ID, checks connectivity and length, places it in the shared
 * GlobalAccess singleton and opens SearchVoterIdActivity with search type "V". onCreateView
 * inflates the shared search layout, binds its views, builds the helpers and wires two clicks. The
 * search button runs the validation and the deleted-voter link opens DeletedVoterActivity. onStop
 * cancels AppController requests filed under this class's TAG. The validation reads helpers and
 * views created in onCreateView, so it works only after that has run.
 */
package com.pelnelor.tdpmembership.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.activities.DeletedVoterActivity;
import com.pelnelor.tdpmembership.activities.SearchVoterIdActivity;
import com.pelnelor.tdpmembership.beans.GlobalAccess;
import com.pelnelor.tdpmembership.beans.VoterSearchVO;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;

public class SearchBySelfFragment extends Fragment {

    View rootView;
    private Context context;
    private Context applicationContext;
    ConnectionDetector checkconnection;
    CommonPreference sharePref;
    EditText _Self_voterId, _Self_voterName, _Self_voterHno;
    Button _search_Voter;

    TextView count_voter_id, votertype, count_voter_name, count_h_no;
    LinearLayout result_VoterId_View, result_VoterName_View, result_hNo_View, progressView,
            deletedvoter;
    VoterSearchVO voterSearchVO;
    GlobalAccess globalAccess;
    SweetAlertDialog pDialog = null;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    String mConstituency_id;
    public static final String TAG = SearchBySelfFragment.class.getSimpleName();
    CustomDialogView mCustomDialogView;

    public SearchBySelfFragment() {

    }

    /**
     * Suppresses the lint check that flags fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public SearchBySelfFragment(String constituency_id) {
        this.mConstituency_id = constituency_id;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the base behaviour; all setup happens in onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_voter, container, false);

        try {
            // Must run first, because the helpers and listeners below use the views it binds; an
            // exception is printed and the inflated view is still returned.
            viewBind();
            context = getActivity();
            applicationContext = getActivity().getApplicationContext();
            globalAccess = GlobalAccess.getInstance();

            sharePref = new CommonPreference(getActivity().getApplicationContext());
            // This also points CustomDialogView's static context at the host activity, which the
            // validation alerts use.
            mCustomDialogView = new CustomDialogView(getActivity());
            checkconnection = new ConnectionDetector(getActivity());

            voterSearchVO = new VoterSearchVO();

            _search_Voter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchVoterDetails();
                }
            });
            // In this fragment the not-found area stays visible and opens the deleted-voter screen
            // directly, without any input check.
            deletedvoter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), DeletedVoterActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Depends on applicationContext having been assigned in onCreateView.
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);

    }

    // Function to bind views
    private void viewBind() {

        _Self_voterId = (EditText) rootView.findViewById(R.id.search_voterid);
        _Self_voterName = (EditText) rootView.findViewById(R.id.search_votername);
        _Self_voterHno = (EditText) rootView.findViewById(R.id.search_hno);
        _search_Voter = (Button) rootView.findViewById(R.id.search_1);
        votertype = (TextView) rootView.findViewById(R.id.votertype);
        // Labels the shared layout's ID field for the user's own voter ID.
        votertype.setText("VOTER ID");
        count_voter_id = (TextView) rootView.findViewById(R.id.voter_id_count);
        count_voter_name = (TextView) rootView.findViewById(R.id.voter_name_count);
        count_h_no = (TextView) rootView.findViewById(R.id.hno_count);
        result_VoterId_View = (LinearLayout) rootView.findViewById(R.id.voter_id_result);
        result_VoterName_View = (LinearLayout) rootView.findViewById(R.id.candidate_name_result);
        result_hNo_View = (LinearLayout) rootView.findViewById(R.id.house_no_result);
        progressView = (LinearLayout) rootView.findViewById(R.id.pbHeaderProgress);
        deletedvoter = (LinearLayout) rootView.findViewById(R.id.voter_not_found);
    }

    public void searchVoterDetails() {
        try {
            // When there is no connection nothing happens and no message is shown.
            if (checkconnection.isConnectingToInternet()) {
                String vtId = _Self_voterId.getText().toString().trim();

                // The ID must be non-empty and at least 5 characters after trimming. For example,
                // "AB12" gives the invalid-ID alert, while an empty field gives the enter-ID
                // alert.
                if (vtId.length() > 0) {
                    if (vtId.length() < 5) {
                        mCustomDialogView.showAlertDialog("Please enter valid voter id.");
                    } else {
                        // The VoterSearchVO object is reused across searches, so each valid search
                        // overwrites the stored voter number.
                        voterSearchVO.setVoterNo(vtId);
                        globalAccess.setVoterSearchVO(voterSearchVO);
                        gotToValidateOTPActivity();
                    }
                } else {
                    mCustomDialogView.showAlertDialog("Please enter voter id.");
                }
            }
        } catch (Exception e) {
            // Exceptions from any of these steps are printed and the search is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Opens SearchVoterIdActivity with search type "V" and the OTPTypeSearch extra; the family
     * fragment sends "F" with the same OTP extra.
     */
    private void gotToValidateOTPActivity() {
        Intent intent = new Intent(getActivity(), SearchVoterIdActivity.class);
        intent.putExtra("SearchType", "V");
        intent.putExtra("OTPType", "OTPTypeSearch");
        startActivity(intent);
    }

}
