/*
 * Takes a family voter ID, checks its length, places it in the shared GlobalAccess singleton and
 * opens SearchVoterIdActivity with search type "F". onCreateView inflates the layout, binds its
 * views, builds the helpers and wires the search button. searchVoterDetails relies on that setup
 * having run. onStop cancels AppController requests filed under this class's TAG. The layout is
 * shared with the self-search screen; here its header is relabelled and the deleted-voter link is
 * hidden.
 */
package com.pelnelor.tdpmembership.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelnelor.tdpmembership.activities.SearchVoterIdActivity;
import com.pelnelor.tdpmembership.beans.GlobalAccess;
import com.pelnelor.tdpmembership.beans.VoterSearchVO;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;

public class SearchByRelativeFragment extends Fragment {

    View rootView;
    private Context context;
    private Context applicationContext;
    ConnectionDetector checkconnection;
    CommonPreference sharePref;
    EditText _Relative_voterId, _Relative_voterName, _Relative_voterHno;
    Button _search_Voter;

    TextView count_voter_id, votertype, count_voter_name, count_h_no;
    LinearLayout result_VoterId_View, result_VoterName_View, result_hNo_View, progressView,
            deletedvoter;
    VoterSearchVO voterSearchVO;
    GlobalAccess globalAccess;
    SweetAlertDialog pDialog = null;
    /**
     * Set only by the one-argument constructor; it stays null when the no-argument constructor is
     * used.
     */
    String mConstituency_id;
    public static final String TAG = SearchByRelativeFragment.class.getSimpleName();
    CustomDialogView mCustomDialogView;

    public SearchByRelativeFragment() {

    }

    /**
     * Suppresses the lint check that flags fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public SearchByRelativeFragment(String constituency_id) {
        this.mConstituency_id = constituency_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_voter, container, false);

        try {
            // Must run first, since it reads rootView and later steps use the views it binds; any
            // exception is printed and the inflated view is still returned.
            viewBind();
            context = getActivity();
            applicationContext = getActivity().getApplicationContext();
            globalAccess = GlobalAccess.getInstance();

            sharePref = new CommonPreference(getActivity().getApplicationContext());
            // This also points CustomDialogView's static context at the host activity, which the
            // alert calls below depend on.
            mCustomDialogView = new CustomDialogView(getActivity());
            checkconnection = new ConnectionDetector(getActivity());

            voterSearchVO = new VoterSearchVO();
            // The self-search fragment keeps this link visible.
            deletedvoter.setVisibility(View.GONE);
            _search_Voter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchVoterDetails();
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
        // Uses the application context saved in onCreateView, so it relies on that setup having
        // completed.
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);

    }

    // Function to bind views
    private void viewBind() {

        _Relative_voterId = (EditText) rootView.findViewById(R.id.search_voterid);
        _Relative_voterName = (EditText) rootView.findViewById(R.id.search_votername);
        _Relative_voterHno = (EditText) rootView.findViewById(R.id.search_hno);
        _search_Voter = (Button) rootView.findViewById(R.id.search_1);
        votertype = (TextView) rootView.findViewById(R.id.votertype);
        // Labels the shared layout's ID field for a family member's voter ID.
        votertype.setText("FAMILY VOTER ID");
        count_voter_id = (TextView) rootView.findViewById(R.id.voter_id_count);
        count_voter_name = (TextView) rootView.findViewById(R.id.voter_name_count);
        count_h_no = (TextView) rootView.findViewById(R.id.hno_count);
        result_VoterId_View = (LinearLayout) rootView.findViewById(R.id.voter_id_result);
        result_VoterName_View = (LinearLayout) rootView.findViewById(R.id.candidate_name_result);
        result_hNo_View = (LinearLayout) rootView.findViewById(R.id.house_no_result);
        progressView = (LinearLayout) rootView.findViewById(R.id.pbHeaderProgress);
        deletedvoter = (LinearLayout) rootView.findViewById(R.id.voter_not_found);
    }

    /**
     * Rejects an empty ID or one shorter than 5 characters after trimming. For example, "  12AB "
     * trims to 4 characters and shows the invalid-ID alert, while "ABC1234" passes. Unlike the
     * self search, no connectivity check happens here.
     */
    public void searchVoterDetails() {

        String vtId = _Relative_voterId.getText().toString().trim();

        if (vtId.length() > 0) {
            if (vtId.length() < 5) {
                // A static call made through the instance; it shows on whatever context
                // CustomDialogView last stored.
                mCustomDialogView.showAlertDialog("Please enter valid voter id.");
            } else {
                voterSearchVO.setVoterNo(vtId);
                // The same VoterSearchVO object is reused on every search, so each valid search
                // overwrites the voter number the singleton holds.
                globalAccess.setVoterSearchVO(voterSearchVO);
                Intent intent = new Intent(getActivity(), SearchVoterIdActivity.class);
                // "F" marks a family search; the self-search fragment sends "V".
                intent.putExtra("SearchType", "F");
                intent.putExtra("OTPType", "OTPTypeSearch");
                startActivity(intent);
            }
        } else {
            mCustomDialogView.showAlertDialog("Please enter voter id.");
        }
    }

}
