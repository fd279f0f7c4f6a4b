/*
 * Collects a voter's primary address and a delivery-address choice, then submits the membership
 * record passed in from the previous screen. Each address has a five-level chain of spinners
 * (state, district, constituency, mandal, panchayat). Picking a real row stores its id in
 * savingCadreDataVO, asks myModel for the next level's list and clears every lower level; each
 * list comes back through updateMasterDataArrayList, keyed by a type string. Ids taken from the
 * voter's existing details select rows automatically as each primary list arrives. Submit
 * registers validation rules for the current delivery mode and validates; on success the record is
 * sent as JSON, and updateCreateMembershipStatus or onVolleyErrorResponse handles the outcome.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.adapters.SimpleArrayListAdapter;
import com.pelnelor.tdpmembership.beans.MasterData;
import com.pelnelor.tdpmembership.beans.MembershipSavedDetails;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.SavingCadreDataVO;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.controller.AppController;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity is the one listener for all ten spinners, all three delivery checkboxes and the
 * validator, so every callback tells its source apart by view id or spinner tag.
 */
public class AddVoterAddressActivity extends BaseActivity implements Validator.ValidationListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Tag passed to cancelPendingRequests in onStop, which drops the app's queued requests
     * registered under this tag.
     */
    public static final String TAG = "AddVoterAddressActivity";
    private EditText primary_address_house_no, primary_address_area_name, primary_address_street_name,
            primary_address_landmark, primary_address_pincode;

    private Spinner primary_address_state_id_spinner, primary_address_district_id_spinner,
            primary_address_constituency_id_spinner, primary_address_mandal_id_spinner,
            primary_address_panchayat_id_spinner;

    private EditText delivery_address_house_no, delivery_address_area_name, delivery_address_street_name,
            delivery_address_landmark, delivery_address_pincode;

    private Spinner delivery_address_state_id_spinner, delivery_address_district_id_spinner,
            delivery_address_constituency_id_spinner, delivery_address_mandal_id_spinner,
            delivery_address_panchayat_id_spinner;

    private CheckBox cb_same_as_primary_address, cb_different_address, cb_outside_address;

    private Button submit_address;

    private LinearLayout ll_different_delivery_address, ll_outside_india_address, ll_delivery_address_other_details;

    private EditText outside_india_address;

    /**
     * Placeholder rows with id 0 and a prompt label. Every list keeps one at index 0, and the id >
     * 0 checks in onItemSelected treat it as "nothing chosen". The same five objects are shared by
     * the primary and the delivery lists.
     */
    private MasterData stateMasterData;
    private MasterData districtMasterData;
    private MasterData constituencyMasterData;
    private MasterData mandalMasterData;
    private MasterData panchayatMasterData;

    /**
     * Primary-address lists, index-aligned with their adapters: an adapter shows only names, so a
     * spinner position is turned back into an id by reading the same index here.
     */
    private ArrayList<MasterData> allStatesList;
    private ArrayList<MasterData> allDistrictsList;
    private ArrayList<MasterData> allConstituenciesList;
    private ArrayList<MasterData> allMandalsList;
    private ArrayList<MasterData> allPanchayatsList;

    /**
     * Delivery-address lists, kept separate from the primary ones so the two chains can hold
     * different selections at the same time.
     */
    private ArrayList<MasterData> daAllStatesList;
    private ArrayList<MasterData> daAllDistrictsList;
    private ArrayList<MasterData> daAllConstituenciesList;
    private ArrayList<MasterData> daAllMandalsList;
    private ArrayList<MasterData> daAllPanchayatsList;

    /**
     * Each adapter holds only the names of its list and is refilled through setValues whenever
     * that list is rebuilt.
     */
    private SimpleArrayListAdapter statesAdapter, districtsAdapter, constituenciesAdapter, mandalsAdapter,
            panchayatsAdapter, differentAddressStatesAdapter, differentAddressDistrictsAdapter,
            differentAddressConstituenciesAdapter, differentAddressMandalsAdapter, differentAddressPanchayatsAdapter;

    private Validator validator = null;
    /**
     * Delivery mode chosen by the checkboxes. It decides which rules validateVoterAddress adds and
     * which delivery fields submitData fills; it starts as same-as-primary.
     */
    private int deliveryAddressType = Constants.DELIVERY_ADDRESS_SAME_AS_PRIMARY_ADDRESS;
    /**
     * "CR" for the same-as-primary and different-address boxes, "ACR" for the outside box. It is
     * sent as the delivery location and picks the amount in updateCreateMembershipStatus.
     */
    private String deliveryLocationType = "CR";
    private String shipAddress = "";
    /**
     * House number copied from the existing voter details, if they carried one.
     */
    private String preHouseNo = "";

    /**
     * Record handed over by the previous screen. Location ids are written into it as soon as a
     * spinner row is picked, and text fields only at submit. It is null when the intent had no
     * extras, and then submitData does nothing.
     */
    private SavingCadreDataVO savingCadreDataVO;

    /**
     * Existing details of the voter, read once by updateUIWithOnlineData to pre-fill the primary
     * address.
     */
    private NewCadreRegistrationVO currentVoterDetails;

    /**
     * Ids to pre-select in the primary chain, where 0 means none. A non-zero id makes
     * updateMasterDataArrayList select the matching row with the listener attached, so each level
     * loads the next one without user action.
     */
    private int preSelectedStateId = 0, preSelectedDistrictId = 0, preSelectedConstituencyId = 0,
            preSelectedMandalId = 0, preSelectedVillageId = 0;
    /**
     * Positions of the pre-selected ids in their freshly loaded lists, found by
     * getIndexForValueFromArrayList.
     */
    private int preSelectedStateIndex = 0, preSelectedDistrictIndex = 0, preSelectedConstituencyIndex = 0,
            preSelectedMandalIndex = 0, preSelectedVillageIndex = 0;

    /**
     * Creates the placeholder lists before BindViews, because the adapters are built from those
     * lists and every spinner needs its prompt row from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_voter_address);
        try {
            context = this;
            applicationContext = getApplicationContext();
            customProgressDialog = new CustomProgressDialog(context);

            // Both objects come from the launching intent as Serializable extras; with no extras
            // both fields stay null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                savingCadreDataVO = (SavingCadreDataVO) extras.getSerializable("VoterMembershipSavingsDetails");
                currentVoterDetails = (NewCadreRegistrationVO) extras.getSerializable("CurrentVoterPersonalDetails");
            }
            // myModel issues the master-data and membership-submission requests used later in this
            // class.
            myModel = new MyModel(context, this, null, Constants.RequestFrom.ADD_ADDRESS_SCREEN);
            // The validator starts without rules; validateVoterAddress adds them just before each
            // validate call.
            validator = new Validator(getApplicationContext());
            validator.setValidationListener(this);

            stateMasterData = new MasterData("Select State", 0);
            districtMasterData = new MasterData("Select District", 0);
            constituencyMasterData = new MasterData("Select Constituency", 0);
            mandalMasterData = new MasterData("Select Mandal/Municipality", 0);
            panchayatMasterData = new MasterData("Select Panchayat/Ward", 0);

            // Each list starts with only its placeholder, so every spinner shows a prompt until
            // its data arrives.
            allStatesList = new ArrayList<MasterData>();
            allStatesList.add(stateMasterData);

            allDistrictsList = new ArrayList<MasterData>();
            allDistrictsList.add(districtMasterData);

            allDistrictsList = new ArrayList<MasterData>();
            allDistrictsList.add(districtMasterData);

            allConstituenciesList = new ArrayList<MasterData>();
            allConstituenciesList.add(constituencyMasterData);

            allMandalsList = new ArrayList<MasterData>();
            allMandalsList.add(mandalMasterData);

            allPanchayatsList = new ArrayList<MasterData>();
            allPanchayatsList.add(panchayatMasterData);

            daAllStatesList = new ArrayList<MasterData>();
            daAllStatesList.add(stateMasterData);

            daAllDistrictsList = new ArrayList<MasterData>();
            daAllDistrictsList.add(districtMasterData);

            daAllConstituenciesList = new ArrayList<MasterData>();
            daAllConstituenciesList.add(constituencyMasterData);

            daAllMandalsList = new ArrayList<MasterData>();
            daAllMandalsList.add(mandalMasterData);

            daAllPanchayatsList = new ArrayList<MasterData>();
            daAllPanchayatsList.add(panchayatMasterData);

            // Must run after the lists above exist, since BindViews builds the adapters from them
            // and then starts the first network request.
            this.BindViews();

        } catch (Exception ex) {
            // Any failure during setup is only printed, so the screen may stay partly bound.
            ex.printStackTrace();
        }
    }

    /**
     * Hides the shared progress dialog when the screen loses focus; isProgressDialogShown is a
     * static flag, so the check reads app-wide state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.hideProgressDialog();
        }
    }

    /**
     * Cancels the app's pending requests registered under TAG once the screen is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppController.getInstance(applicationContext).cancelPendingRequests(TAG);
    }

    /**
     * Finds every view, builds the ten adapters from the placeholder-only lists, quietly selects
     * position 0, then wires listeners and starts the pre-fill. The initial selection is made with
     * the listener detached, so loading the placeholders does not trigger onItemSelected and its
     * "Select ..." toasts.
     */
    private void BindViews() {
        try {
            primary_address_house_no = (EditText) findViewById(R.id.primary_address_house_no);
            primary_address_area_name = (EditText) findViewById(R.id.primary_address_area_name);
            primary_address_street_name = (EditText) findViewById(R.id.primary_address_street_name);
            primary_address_state_id_spinner = (Spinner) findViewById(R.id.primary_address_state_id_spinner);
            primary_address_landmark = (EditText) findViewById(R.id.primary_address_landmark);
            primary_address_district_id_spinner = (Spinner) findViewById(R.id.primary_address_district_id_spinner);
            primary_address_constituency_id_spinner = (Spinner) findViewById(R.id.primary_address_constituency_id_spinner);
            primary_address_mandal_id_spinner = (Spinner) findViewById(R.id.primary_address_mandal_id_spinner);
            primary_address_panchayat_id_spinner = (Spinner) findViewById(R.id.primary_address_panchayat_id_spinner);
            primary_address_pincode = (EditText) findViewById(R.id.primary_address_pincode);

            delivery_address_state_id_spinner = (Spinner) findViewById(R.id.delivery_address_state_id_spinner);
            delivery_address_district_id_spinner = (Spinner) findViewById(R.id.delivery_address_district_id_spinner);
            delivery_address_constituency_id_spinner = (Spinner) findViewById(R.id.delivery_address_constituency_id_spinner);
            delivery_address_mandal_id_spinner = (Spinner) findViewById(R.id.delivery_address_mandal_id_spinner);
            delivery_address_panchayat_id_spinner = (Spinner) findViewById(R.id.delivery_address_panchayat_id_spinner);

            delivery_address_house_no = (EditText) findViewById(R.id.delivery_address_house_no);
            delivery_address_area_name = (EditText) findViewById(R.id.delivery_address_area_name);
            delivery_address_street_name = (EditText) findViewById(R.id.delivery_address_street_name);
            delivery_address_landmark = (EditText) findViewById(R.id.delivery_address_landmark);
            delivery_address_pincode = (EditText) findViewById(R.id.delivery_address_pincode);

            cb_same_as_primary_address = (CheckBox) findViewById(R.id.cb_same_as_primary_address);
            cb_different_address = (CheckBox) findViewById(R.id.cb_different_address);
            cb_outside_address = (CheckBox) findViewById(R.id.cb_outside_address);

            ll_different_delivery_address = (LinearLayout) findViewById(R.id.ll_different_delivery_address);
            ll_outside_india_address = (LinearLayout) findViewById(R.id.ll_outside_india_address);

            outside_india_address = (EditText) findViewById(R.id.outside_india_address);
            ll_delivery_address_other_details = (LinearLayout) findViewById(R.id.ll_delivery_address_other_details);
            submit_address = (Button) findViewById(R.id.submit_address);

            // Each adapter receives a names-only copy of its list; later changes reach it only
            // through setValues in the bind helpers.
            statesAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(allStatesList));

            districtsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(allDistrictsList));

            constituenciesAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(allConstituenciesList));

            mandalsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(allMandalsList));

            panchayatsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(allPanchayatsList));

            differentAddressStatesAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(daAllStatesList));

            differentAddressDistrictsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(daAllDistrictsList));

            differentAddressConstituenciesAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(daAllConstituenciesList));

            differentAddressMandalsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(daAllMandalsList));

            differentAddressPanchayatsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,
                    getOnlyNamesFromMasterDataList(daAllPanchayatsList));

            primary_address_state_id_spinner.setAdapter(statesAdapter);
            setSpinnerSelectionWithoutCallingListener(primary_address_state_id_spinner, 0);

            primary_address_district_id_spinner.setAdapter(districtsAdapter);
            setSpinnerSelectionWithoutCallingListener(primary_address_district_id_spinner, 0);

            primary_address_constituency_id_spinner.setAdapter(constituenciesAdapter);
            setSpinnerSelectionWithoutCallingListener(primary_address_constituency_id_spinner, 0);

            primary_address_mandal_id_spinner.setAdapter(mandalsAdapter);
            setSpinnerSelectionWithoutCallingListener(primary_address_mandal_id_spinner, 0);

            primary_address_panchayat_id_spinner.setAdapter(panchayatsAdapter);
            setSpinnerSelectionWithoutCallingListener(primary_address_panchayat_id_spinner, 0);

            delivery_address_state_id_spinner.setAdapter(differentAddressStatesAdapter);
            setSpinnerSelectionWithoutCallingListener(delivery_address_state_id_spinner, 0);

            delivery_address_district_id_spinner.setAdapter(differentAddressDistrictsAdapter);
            setSpinnerSelectionWithoutCallingListener(delivery_address_district_id_spinner, 0);

            delivery_address_constituency_id_spinner.setAdapter(differentAddressConstituenciesAdapter);
            setSpinnerSelectionWithoutCallingListener(delivery_address_constituency_id_spinner, 0);

            delivery_address_mandal_id_spinner.setAdapter(differentAddressMandalsAdapter);
            setSpinnerSelectionWithoutCallingListener(delivery_address_mandal_id_spinner, 0);

            delivery_address_panchayat_id_spinner.setAdapter(differentAddressPanchayatsAdapter);
            setSpinnerSelectionWithoutCallingListener(delivery_address_panchayat_id_spinner, 0);

            // Attaches the activity to every spinner. setSpinnerSelectionWithoutCallingListener
            // above already restores this same listener from a posted runnable, so both paths end
            // with the activity listening.
            primary_address_state_id_spinner.setOnItemSelectedListener(this);
            primary_address_district_id_spinner.setOnItemSelectedListener(this);
            primary_address_constituency_id_spinner.setOnItemSelectedListener(this);
            primary_address_mandal_id_spinner.setOnItemSelectedListener(this);
            primary_address_panchayat_id_spinner.setOnItemSelectedListener(this);

            delivery_address_state_id_spinner.setOnItemSelectedListener(this);
            delivery_address_district_id_spinner.setOnItemSelectedListener(this);
            delivery_address_constituency_id_spinner.setOnItemSelectedListener(this);
            delivery_address_mandal_id_spinner.setOnItemSelectedListener(this);
            delivery_address_panchayat_id_spinner.setOnItemSelectedListener(this);

            cb_same_as_primary_address.setOnCheckedChangeListener(this);
            cb_different_address.setOnCheckedChangeListener(this);
            cb_outside_address.setOnCheckedChangeListener(this);

            // Rules are registered right before validate, so they match the delivery mode and
            // delivery state chosen at the moment of the click.
            submit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateVoterAddress();
                    validator.validate();
                }
            });
            // Starts the chain by applying the existing details and requesting the state list.
            updateUIWithOnlineData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the known house number and pincode into the fields and stores the known location ids
     * for pre-selection; any id that is null stays 0 and is not pre-selected. The constituency id
     * arrives as text and is parsed. A non-numeric value throws, skips the rest of the block
     * including the state-list request, and is only printed.
     */
    public void updateUIWithOnlineData(){
        try {
            if (currentVoterDetails != null){
                if (currentVoterDetails.getHouseNo() != null){
                    preHouseNo = currentVoterDetails.getHouseNo();
                    primary_address_house_no.setText(preHouseNo);
                }
                if (currentVoterDetails.getStateId() != null){
                    preSelectedStateId = currentVoterDetails.getStateId();
                }
                if (currentVoterDetails.getDistrictId() != null){
                    preSelectedDistrictId = currentVoterDetails.getDistrictId();
                }
                if (currentVoterDetails.getConstituencyId() != null){
                    preSelectedConstituencyId = Integer.parseInt(currentVoterDetails.getConstituencyId());
                }
                if (currentVoterDetails.getMandalId() != null){
                    preSelectedMandalId = currentVoterDetails.getMandalId();
                }
                // Example: a village id whose text is "21045" gives 1045. A one-character id
                // leaves an empty string, which parseInt rejects, so the exception path above
                // applies.
                if (currentVoterDetails.getVillageId() != null){
                    // The village id carries a one-digit prefix that is dropped here
                    preSelectedVillageId = Integer.parseInt(currentVoterDetails.getVillageId().toString().substring(1));
                }
                // The pincode is filled only when it is non-empty, so an empty value leaves the
                // field's hint visible.
                if (currentVoterDetails.getPincode() != null && !currentVoterDetails.getPincode().isEmpty()){
                    primary_address_pincode.setText(currentVoterDetails.getPincode());
                }
            }
            // Only the state list is requested here; districts and the lower levels follow through
            // the selection chain.
            getMasterData("StatesList", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the shared progress dialog unless it is already up, then asks myModel for one level.
     * requestFrom is the same string that updateMasterDataArrayList switches on, and selectedId is
     * the parent row's id (0 for state lists).
     */
    public void getMasterData(String requestFrom, int selectedId) {
        if (!CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.showProgressDialog();
        }
        myModel.getMasterData(requestFrom, selectedId);
    }

    /**
     * Rebuilds one list as placeholder plus results, so index 0 is always the prompt and positions
     * match the adapter. In the primary branches a non-zero pre-selected id is located and
     * selected with the listener attached, which stores it and requests the next level. The
     * delivery branches always fall back to the placeholder. A type string matching no branch only
     * hides the dialog.
     */
    public void updateMasterDataArrayList(String selectedDataType, ArrayList<MasterData> resultArrayList) {

        // Hidden on every response; the next request in the chain shows the dialog again through
        // getMasterData.
        CustomProgressDialog.hideProgressDialog();
        try {
            if (selectedDataType.equals("StatesList")) {
                allStatesList.clear();
                allStatesList.add(stateMasterData);
                allStatesList.addAll(resultArrayList);

                if (preSelectedStateId == 0) {
                    bindDataToSpinnerWithoutCallingListener(primary_address_state_id_spinner, statesAdapter,
                            allStatesList);
                } else {
                    // Example: if preSelectedStateId is 5 and its row sits at index 2, the spinner
                    // is set to 2 and onItemSelected stores 5, requests "Districts" for 5 and
                    // clears the levels below state.
                    preSelectedStateIndex = getIndexForValueFromArrayList(allStatesList, preSelectedStateId);
                    bindDataToSpinnerByCallingListener(primary_address_state_id_spinner,
                            statesAdapter, allStatesList, preSelectedStateIndex);
                }
            } else if (selectedDataType.equals("Districts")) {
                allDistrictsList.clear();
                allDistrictsList.add(districtMasterData);
                allDistrictsList.addAll(resultArrayList);

                if (preSelectedDistrictId == 0) {
                    bindDataToSpinnerWithoutCallingListener(primary_address_district_id_spinner,
                            districtsAdapter, allDistrictsList);
                } else {
                    preSelectedDistrictIndex = getIndexForValueFromArrayList(allDistrictsList, preSelectedDistrictId);
                    bindDataToSpinnerByCallingListener(primary_address_district_id_spinner, districtsAdapter,
                            allDistrictsList, preSelectedDistrictIndex);
                }
            } else if (selectedDataType.equals("Constituencies")) {
                allConstituenciesList.clear();
                allConstituenciesList.add(constituencyMasterData);
                allConstituenciesList.addAll(resultArrayList);

                if (preSelectedConstituencyId == 0) {
                    bindDataToSpinnerWithoutCallingListener(primary_address_constituency_id_spinner,
                            constituenciesAdapter, allConstituenciesList);
                } else {
                    preSelectedConstituencyIndex = getIndexForValueFromArrayList(allConstituenciesList, preSelectedConstituencyId);
                    bindDataToSpinnerByCallingListener(primary_address_constituency_id_spinner, constituenciesAdapter,
                            allConstituenciesList, preSelectedConstituencyIndex);
                }

            } else if (selectedDataType.equals("Mandals")) {
                allMandalsList.clear();
                allMandalsList.add(mandalMasterData);
                allMandalsList.addAll(resultArrayList);

                if (preSelectedMandalId == 0) {
                    bindDataToSpinnerWithoutCallingListener(primary_address_mandal_id_spinner,
                            mandalsAdapter, allMandalsList);
                } else {
                    preSelectedMandalIndex = getIndexForValueFromArrayList(allMandalsList, preSelectedMandalId);
                    bindDataToSpinnerByCallingListener(primary_address_mandal_id_spinner, mandalsAdapter,
                            allMandalsList, preSelectedMandalIndex);
                }

            } else if (selectedDataType.equals("Panchayats")) {
                allPanchayatsList.clear();
                allPanchayatsList.add(panchayatMasterData);
                allPanchayatsList.addAll(resultArrayList);

                if (preSelectedVillageId == 0) {
                    bindDataToSpinnerWithoutCallingListener(primary_address_panchayat_id_spinner,
                            panchayatsAdapter, allPanchayatsList);
                } else {
                    preSelectedVillageIndex = getIndexForValueFromArrayList(allPanchayatsList, preSelectedVillageId);
                    bindDataToSpinnerByCallingListener(primary_address_panchayat_id_spinner, panchayatsAdapter,
                            allPanchayatsList, preSelectedVillageIndex);
                }

            } else if (selectedDataType.equals("DeliveryAddressStatesList")) {
                // Delivery lists are never pre-selected; the user drives that chain by hand.
                daAllStatesList.clear();
                daAllStatesList.add(stateMasterData);
                daAllStatesList.addAll(resultArrayList);

                bindDataToSpinnerWithoutCallingListener(delivery_address_state_id_spinner,
                        differentAddressStatesAdapter, daAllStatesList);
            } else if (selectedDataType.equals("DA_Districts")) {
                daAllDistrictsList.clear();
                daAllDistrictsList.add(districtMasterData);
                daAllDistrictsList.addAll(resultArrayList);

                bindDataToSpinnerWithoutCallingListener(delivery_address_district_id_spinner,
                        differentAddressDistrictsAdapter, daAllDistrictsList);
            } else if (selectedDataType.equals("DA_Constituencies")) {
                daAllConstituenciesList.clear();
                daAllConstituenciesList.add(constituencyMasterData);
                daAllConstituenciesList.addAll(resultArrayList);

                bindDataToSpinnerWithoutCallingListener(delivery_address_constituency_id_spinner,
                        differentAddressConstituenciesAdapter, daAllConstituenciesList);
            } else if (selectedDataType.equals("DA_Mandals")) {
                daAllMandalsList.clear();
                daAllMandalsList.add(mandalMasterData);
                daAllMandalsList.addAll(resultArrayList);

                bindDataToSpinnerWithoutCallingListener(delivery_address_mandal_id_spinner,
                        differentAddressMandalsAdapter, daAllMandalsList);
            } else if (selectedDataType.equals("DA_Panchayats")) {
                daAllPanchayatsList.clear();
                daAllPanchayatsList.add(panchayatMasterData);
                daAllPanchayatsList.addAll(resultArrayList);

                bindDataToSpinnerWithoutCallingListener(delivery_address_panchayat_id_spinner,
                        differentAddressPanchayatsAdapter, daAllPanchayatsList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes a spinner's selection without running its selection callback. The listener is
     * detached, the selection is posted to the view's queue, and re-attaching is posted again
     * after that, so a selection event handled in between finds no listener. A spinner with no
     * listener is first given this activity, so it always ends up listening to the activity.
     */
    public void setSpinnerSelectionWithoutCallingListener(final Spinner spinner, final int position) {

        if (spinner.getOnItemSelectedListener() == null) {
            spinner.setOnItemSelectedListener(this);
        }
        final AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.post(new Runnable() {
            public void run() {
                spinner.setSelection(position);
                spinner.post(new Runnable() {
                    public void run() {
                        spinner.setOnItemSelectedListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Refreshes the adapter names and selects position with the listener attached, so
     * onItemSelected runs and continues the pre-selection chain.
     */
    public void bindDataToSpinnerByCallingListener(Spinner spinner, SimpleArrayListAdapter adapter,
                                                   ArrayList<MasterData> masterData, int position) {
        adapter.setValues(getOnlyNamesFromMasterDataList(masterData));
        adapter.notifyDataSetChanged();
        spinner.setSelection(position);
    }

    /**
     * Refreshes the adapter names and quietly returns to the placeholder at position 0; used after
     * rebuilds and resets where no cascade is wanted.
     */
    public void bindDataToSpinnerWithoutCallingListener(Spinner spinner, SimpleArrayListAdapter adapter,
                                                        ArrayList<MasterData> masterData) {
        adapter.setValues(getOnlyNamesFromMasterDataList(masterData));
        adapter.notifyDataSetChanged();
        setSpinnerSelectionWithoutCallingListener(spinner, 0);
    }

    /**
     * id is the level read from the changed spinner's tag. Values 1 to 4 clear the primary lists
     * below that level, 6 to 9 the delivery lists below it, and every cleared list is reduced to
     * its placeholder and re-bound quietly. Example: 2 clears the primary constituency, mandal and
     * panchayat lists. Any other value resets nothing.
     */
    public void resetSpinners(int id) {
        if (id == 1) {
            allDistrictsList.clear();
            allDistrictsList.add(districtMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_district_id_spinner, districtsAdapter,
                    allDistrictsList);

            allConstituenciesList.clear();
            allConstituenciesList.add(constituencyMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_constituency_id_spinner, constituenciesAdapter,
                    allConstituenciesList);

            allMandalsList.clear();
            allMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_mandal_id_spinner, mandalsAdapter,
                    allMandalsList);

            allPanchayatsList.clear();
            allPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_panchayat_id_spinner, panchayatsAdapter,
                    allPanchayatsList);

        } else if (id == 2) {
            allConstituenciesList.clear();
            allConstituenciesList.add(constituencyMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_constituency_id_spinner, constituenciesAdapter,
                    allConstituenciesList);

            allMandalsList.clear();
            allMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_mandal_id_spinner, mandalsAdapter,
                    allMandalsList);

            allPanchayatsList.clear();
            allPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_panchayat_id_spinner, panchayatsAdapter,
                    allPanchayatsList);

        } else if (id == 3) {
            allMandalsList.clear();
            allMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_mandal_id_spinner, mandalsAdapter,
                    allMandalsList);

            allPanchayatsList.clear();
            allPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_panchayat_id_spinner, panchayatsAdapter,
                    allPanchayatsList);
        } else if (id == 4) {
            allPanchayatsList.clear();
            allPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(primary_address_panchayat_id_spinner, panchayatsAdapter,
                    allPanchayatsList);
        } else if (id == 6) {
            daAllDistrictsList.clear();
            daAllDistrictsList.add(districtMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_district_id_spinner,
                    differentAddressDistrictsAdapter, daAllDistrictsList);

            daAllConstituenciesList.clear();
            daAllConstituenciesList.add(constituencyMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_constituency_id_spinner,
                    differentAddressConstituenciesAdapter, daAllConstituenciesList);

            daAllMandalsList.clear();
            daAllMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_mandal_id_spinner,
                    differentAddressMandalsAdapter, daAllMandalsList);

            daAllPanchayatsList.clear();
            daAllPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_panchayat_id_spinner,
                    differentAddressPanchayatsAdapter, daAllPanchayatsList);
        } else if (id == 7) {
            daAllConstituenciesList.clear();
            daAllConstituenciesList.add(constituencyMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_constituency_id_spinner,
                    differentAddressConstituenciesAdapter, daAllConstituenciesList);

            daAllMandalsList.clear();
            daAllMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_mandal_id_spinner,
                    differentAddressMandalsAdapter, daAllMandalsList);

            daAllPanchayatsList.clear();
            daAllPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_panchayat_id_spinner,
                    differentAddressPanchayatsAdapter, daAllPanchayatsList);
        } else if (id == 8) {
            daAllMandalsList.clear();
            daAllMandalsList.add(mandalMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_mandal_id_spinner,
                    differentAddressMandalsAdapter, daAllMandalsList);

            daAllPanchayatsList.clear();
            daAllPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_panchayat_id_spinner,
                    differentAddressPanchayatsAdapter, daAllPanchayatsList);

        } else if (id == 9) {
            daAllPanchayatsList.clear();
            daAllPanchayatsList.add(panchayatMasterData);
            bindDataToSpinnerWithoutCallingListener(delivery_address_panchayat_id_spinner,
                    differentAddressPanchayatsAdapter, daAllPanchayatsList);
        }
    }

    /**
     * Stores the picked row's id in the record and requests the child level, or shows a prompt
     * toast for a placeholder row; the primary state spinner gives no toast. resetSpinners then
     * runs for every pick, placeholder included, clearing lower levels at once; the child list
     * requested here arrives later and refills its level.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            hideKeyboard(this);
            // The spinner's tag holds its level, used to reset the spinners below it
            int parentId = Integer.parseInt(parent.getTag().toString());
            // A missing or non-numeric tag throws during the parse before this switch, so the pick
            // is neither stored nor cascaded.
            switch (parent.getId()) {
                case R.id.primary_address_state_id_spinner:
                    // position indexes the list that backs this spinner's adapter, which is why
                    // the lists and adapters must stay aligned.
                    MasterData selectedStateMasterData = allStatesList.get(position);
                    if (selectedStateMasterData.getId() > 0) {
                        savingCadreDataVO.setPrsntAddrsStateId(selectedStateMasterData.getId());
                        getMasterData("Districts", selectedStateMasterData.getId());
                    }
                    break;

                case R.id.primary_address_district_id_spinner:
                    MasterData selectedDistrictMasterData = allDistrictsList.get(position);
                    if (selectedDistrictMasterData.getId() > 0) {
                        savingCadreDataVO.setPrsntAddrsDistId(selectedDistrictMasterData.getId());
                        getMasterData("Constituencies", selectedDistrictMasterData.getId());
                    } else {
                        displayToast("Select District");
                    }
                    break;
                case R.id.primary_address_constituency_id_spinner:
                    MasterData selectedConstituencyMasterData = allConstituenciesList.get(position);
                    if (selectedConstituencyMasterData.getId() > 0) {
                        savingCadreDataVO.setPrsntAddrsConstId(selectedConstituencyMasterData.getId());
                        getMasterData("Mandals", selectedConstituencyMasterData.getId());
                    } else {
                        displayToast("Select Constituency");
                    }
                    break;
                case R.id.primary_address_mandal_id_spinner:
                    MasterData selectedMandalMasterData = allMandalsList.get(position);
                    if (selectedMandalMasterData.getId() > 0) {
                        savingCadreDataVO.setPrsntAddrsMandalId(selectedMandalMasterData.getId());
                        getMasterData("Panchayats", selectedMandalMasterData.getId());
                    } else {
                        displayToast("Select Mandal/Town/Division");
                    }
                    break;
                case R.id.primary_address_panchayat_id_spinner:
                    MasterData selectedPanchayatMasterData = allPanchayatsList.get(position);
                    if (selectedPanchayatMasterData.getId() > 0) {
                        savingCadreDataVO.setPrsntAddrsVillId(selectedPanchayatMasterData.getId());
                    } else {
                        displayToast("Select Panchayat/Ward");
                    }
                    break;
                case R.id.delivery_address_state_id_spinner:
                    MasterData selectedDAStateMasterData = daAllStatesList.get(position);
                    if (selectedDAStateMasterData.getId() > 0) {
                        savingCadreDataVO.setWorkAddrsStateId(selectedDAStateMasterData.getId());
                        // Delivery state id 3 shows the free-text panel and hides the structured
                        // detail fields instead of loading districts. validateVoterAddress and
                        // submitData test the same id to choose the free-text path.
                        if (selectedDAStateMasterData.getId() == 3) {
                            ll_different_delivery_address.setVisibility(View.VISIBLE);
                            ll_delivery_address_other_details.setVisibility(View.GONE);
                            ll_outside_india_address.setVisibility(View.VISIBLE);
                        } else {
                            ll_delivery_address_other_details.setVisibility(View.VISIBLE);
                            ll_different_delivery_address.setVisibility(View.VISIBLE);
                            ll_outside_india_address.setVisibility(View.GONE);
                            getMasterData("DA_Districts", selectedDAStateMasterData.getId());
                        }
                    } else {
                        displayToast("Select State for Delivery Address");
                    }
                    break;
                case R.id.delivery_address_district_id_spinner:
                    MasterData selectedDADistrictMasterData = daAllDistrictsList.get(position);
                    if (selectedDADistrictMasterData.getId() > 0) {
                        savingCadreDataVO.setWorkAddrsDistId(selectedDADistrictMasterData.getId());
                        getMasterData("DA_Constituencies", selectedDADistrictMasterData.getId());
                    } else {
                        displayToast("Select District for Delivery Address");
                    }
                    break;
                case R.id.delivery_address_constituency_id_spinner:
                    MasterData selectedDAConstituencyMasterData = daAllConstituenciesList.get(position);
                    if (selectedDAConstituencyMasterData.getId() > 0) {
                        savingCadreDataVO.setWorkAddrsConstId(selectedDAConstituencyMasterData.getId());
                        getMasterData("DA_Mandals", selectedDAConstituencyMasterData.getId());
                    } else {
                        displayToast("Select Constituency for Delivery Address");
                    }
                    break;
                case R.id.delivery_address_mandal_id_spinner:
                    MasterData selectedDAMandalMasterData = daAllMandalsList.get(position);
                    if (selectedDAMandalMasterData.getId() > 0) {
                        savingCadreDataVO.setWorkAddrsMandalId(selectedDAMandalMasterData.getId());
                        getMasterData("DA_Panchayats", selectedDAMandalMasterData.getId());
                    } else {
                        displayToast("Select Mandal/Town/Division for Delivery Address");
                    }
                    break;

                case R.id.delivery_address_panchayat_id_spinner:
                    MasterData selectedDAPanchayatMasterData = daAllPanchayatsList.get(position);
                    if (selectedDAPanchayatMasterData.getId() > 0) {
                        savingCadreDataVO.setWorkAddrsVillId(selectedDAPanchayatMasterData.getId());
                    } else {
                        displayToast("Select Panchayat/Ward for Delivery Address");
                    }
                    break;
            }
            // Runs after the request is sent; the reset is synchronous, so it clears the lower
            // levels before the requested list can come back.
            resetSpinners(parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to do; the placeholder rows already stand for "no selection".
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Makes the three boxes act as one group by unchecking the other two with their listeners
     * detached, so those changes don't run this method again. The branch runs on every change,
     * check or uncheck, since isChecked is not read. Example: unchecking the different-address box
     * runs its branch, leaves all three unchecked, and the final check re-checks same-as-primary
     * with the listener attached, which sets the mode back to same-as-primary.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {

            int parentId = compoundButton.getId();
            switch (parentId) {
                case R.id.cb_same_as_primary_address:
                    cb_different_address.setOnCheckedChangeListener(null);
                    cb_different_address.setChecked(false);
                    cb_different_address.setOnCheckedChangeListener(this);
                    cb_outside_address.setOnCheckedChangeListener(null);
                    cb_outside_address.setChecked(false);
                    cb_outside_address.setOnCheckedChangeListener(this);
                    ll_different_delivery_address.setVisibility(View.GONE);
                    ll_delivery_address_other_details.setVisibility(View.GONE);
                    ll_outside_india_address.setVisibility(View.GONE);
                    deliveryLocationType = "CR";
                    deliveryAddressType = Constants.DELIVERY_ADDRESS_SAME_AS_PRIMARY_ADDRESS;
                    break;

                case R.id.cb_different_address:
                    cb_same_as_primary_address.setOnCheckedChangeListener(null);
                    cb_same_as_primary_address.setChecked(false);
                    cb_same_as_primary_address.setOnCheckedChangeListener(this);
                    cb_outside_address.setOnCheckedChangeListener(null);
                    cb_outside_address.setChecked(false);
                    cb_outside_address.setOnCheckedChangeListener(this);
                    ll_different_delivery_address.setVisibility(View.VISIBLE);
                    ll_delivery_address_other_details.setVisibility(View.VISIBLE);
                    ll_outside_india_address.setVisibility(View.GONE);
                    deliveryLocationType = "CR";
                    deliveryAddressType = Constants.DELIVERY_ADDRESS_DIFFERENT_ADDRESS;
                    // A size of 1 means only the placeholder is loaded, so delivery states are
                    // requested only on the first switch to this mode.
                    if (daAllStatesList != null && daAllStatesList.size() == 1) {
                        getMasterData("DeliveryAddressStatesList", 0);
                    }
                    break;
                case R.id.cb_outside_address:
                    cb_same_as_primary_address.setOnCheckedChangeListener(null);
                    cb_same_as_primary_address.setChecked(false);
                    cb_same_as_primary_address.setOnCheckedChangeListener(this);
                    cb_different_address.setOnCheckedChangeListener(null);
                    cb_different_address.setChecked(false);
                    cb_different_address.setOnCheckedChangeListener(this);
                    ll_different_delivery_address.setVisibility(View.GONE);
                    ll_delivery_address_other_details.setVisibility(View.GONE);
                    ll_outside_india_address.setVisibility(View.VISIBLE);
                    deliveryLocationType = "ACR";
                    deliveryAddressType = Constants.DELIVERY_ADDRESS_OUTSIDE_INDIA;
                    break;
            }

            // Keeps exactly one box checked: with none checked, same-as-primary is checked, and
            // that fires this method again.
            if (!(cb_same_as_primary_address.isChecked() || cb_different_address.isChecked()
                    || cb_outside_address.isChecked())) {
                cb_same_as_primary_address.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after every registered rule passes; the data is sent only from here.
     */
    @Override
    public void onValidationSucceeded() {
        submitData();
    }

    /**
     * Edit texts get focus and an inline error showing the rule's message; spinners and other
     * views can't show such an error, so the message appears as a toast.
     */
    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        String message = rule.getFailureMessage();
        if (view instanceof EditText) {
            ((EditText) view).requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the rules that match the current mode. Primary house number, landmark and all five
     * primary spinners are always required, and a spinner rule fails at position 0, the
     * placeholder row. Same-as-primary mode adds nothing more.
     */
    public void validateVoterAddress() {
        hideKeyboard(this);
        try {
            //FOR Primary Address
            validator.put(primary_address_house_no, Rules.required("Please enter H.No./Plat No.", true));
            validator.put(primary_address_landmark, Rules.required("Please enter Land Mark.", true));
            validator.put(primary_address_state_id_spinner, Rules.and("Select your State.", Rules.spinnerNotEq("", 0)));
            validator.put(primary_address_district_id_spinner, Rules.and("Select your District.", Rules.spinnerNotEq("", 0)));
            validator.put(primary_address_constituency_id_spinner, Rules.and("Select your Constituency.", Rules.spinnerNotEq("", 0)));
            validator.put(primary_address_mandal_id_spinner, Rules.and("Select your Mandal/Municipality.", Rules.spinnerNotEq("", 0)));
            validator.put(primary_address_panchayat_id_spinner, Rules.and("Select your Panchayat/Ward.", Rules.spinnerNotEq("", 0)));


            // Different-address mode always requires a delivery state; the rest depends on the
            // stored delivery state id.
            if (deliveryAddressType == Constants.DELIVERY_ADDRESS_DIFFERENT_ADDRESS) {
                //Rules for Delivery Address

                validator.put(delivery_address_state_id_spinner, Rules.and("Select State for Delivery Address.", Rules.spinnerNotEq("", 0)));

                // Any state other than id 3 needs the full structured delivery address; id 3 needs
                // only the free-text address.
                if (savingCadreDataVO.getWorkAddrsStateId() != 3) {
                    validator.put(delivery_address_district_id_spinner, Rules.and("Select District for Delivery Address.", Rules.spinnerNotEq("", 0)));
                    validator.put(delivery_address_constituency_id_spinner, Rules.and("Select Constituency for Delivery Address.", Rules.spinnerNotEq("", 0)));
                    validator.put(delivery_address_mandal_id_spinner, Rules.and("Select Mandal/Municipality for Delivery Address.", Rules.spinnerNotEq("", 0)));
                    // The panchayat rule is added only when the delivery mandal list holds more
                    // than its placeholder.
                    if (daAllMandalsList != null && daAllMandalsList.size() > 1) {
                        validator.put(delivery_address_panchayat_id_spinner, Rules.and("Select Panchayat/Ward for Delivery Address.", Rules.spinnerNotEq("", 0)));
                    }

                    validator.put(delivery_address_house_no, Rules.required("Please enter H.No./Plat No for Delivery Address.", true));
                    validator.put(delivery_address_landmark, Rules.required("Please enter Land Mark for Delivery Address.", true));
                } else {
                    validator.put(outside_india_address, Rules.required("Please enter Delivery Address.", true));
                }

            } else if (deliveryAddressType == Constants.DELIVERY_ADDRESS_OUTSIDE_INDIA) {
                // Outside mode needs only the free-text address.
                validator.put(outside_india_address, Rules.required("Please enter Delivery Address.", true));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the trimmed text fields into the record, fills the delivery part by mode, adds fixed
     * request metadata, then sends the record with its JSON form. Same-as-primary mode leaves the
     * delivery fields as they were; the other modes set either the structured fields or
     * shipAddress and blank the other.
     */
    public void submitData() {

        try {
            if (savingCadreDataVO != null) {
                savingCadreDataVO.setPrsntAddrsHNo(primary_address_house_no.getText().toString().trim());
                savingCadreDataVO.setPrsntAddrsAreaName(primary_address_area_name.getText().toString().trim());
                savingCadreDataVO.setPrsntAddrsStreet(primary_address_street_name.getText().toString().trim());
                savingCadreDataVO.setPrsntAddrsLandmark(primary_address_landmark.getText().toString().trim());
                savingCadreDataVO.setPrsntAddrsPincode(primary_address_pincode.getText().toString().trim());

                savingCadreDataVO.setDeliveryLocation(deliveryLocationType);
                if (deliveryAddressType == Constants.DELIVERY_ADDRESS_DIFFERENT_ADDRESS) {
                    // Structured delivery address: shipAddress is sent empty so only one form of
                    // the address carries data.
                    if (savingCadreDataVO.getWorkAddrsStateId() != 3) {
                        savingCadreDataVO.setWorkAddrsHNo(delivery_address_house_no.getText().toString().trim());
                        savingCadreDataVO.setWorkAddrsAreaName(delivery_address_area_name.getText().toString().trim());
                        savingCadreDataVO.setWorkAddrsStreet(delivery_address_street_name.getText().toString().trim());
                        savingCadreDataVO.setWorkAddrsLandmark(delivery_address_landmark.getText().toString().trim());
                        savingCadreDataVO.setWorkAddrsPincode(delivery_address_pincode.getText().toString().trim());
                        savingCadreDataVO.setShipAddress("");
                    } else {
                        savingCadreDataVO.setShipAddress(outside_india_address.getText().toString().trim());
                        savingCadreDataVO.setWorkAddrsHNo("");
                        savingCadreDataVO.setWorkAddrsAreaName("");
                        savingCadreDataVO.setWorkAddrsStreet("");
                        savingCadreDataVO.setWorkAddrsLandmark("");
                        savingCadreDataVO.setWorkAddrsPincode("");
                    }
                } else if (deliveryAddressType == Constants.DELIVERY_ADDRESS_OUTSIDE_INDIA) {
                    savingCadreDataVO.setShipAddress(outside_india_address.getText().toString().trim());
                    // Outside mode also zeroes the delivery state id, unlike the id 3 path above.
                    savingCadreDataVO.setWorkAddrsStateId(0);
                    savingCadreDataVO.setWorkAddrsHNo("");
                    savingCadreDataVO.setWorkAddrsAreaName("");
                    savingCadreDataVO.setWorkAddrsStreet("");
                    savingCadreDataVO.setWorkAddrsLandmark("");
                    savingCadreDataVO.setWorkAddrsPincode("");
                }

                //Static values
                savingCadreDataVO.setUrlUserName("online_reg_api");
                savingCadreDataVO.setUrlPassword("YOUR_URL_PASSWORD");
                savingCadreDataVO.setDataSourceType("ANDROID");
                savingCadreDataVO.setWebUserId(1);
                savingCadreDataVO.setAppVersion("2.0");

                // The button is disabled before sending so repeated taps can't submit twice;
                // updateCreateMembershipStatus and onVolleyErrorResponse enable it again.
                CustomProgressDialog.showProgressDialog();
                submit_address.setClickable(false);
                submit_address.setEnabled(false);
                // gson serialises the record after all setters above have run, so the JSON holds
                // the final values.
                String jsonMembershipData = gson.toJson(savingCadreDataVO);
                myModel.submitMembershipForm(savingCadreDataVO, jsonMembershipData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog and enables submit again, then checks saveStatus. On "Success" the whole
     * response is parsed into MembershipSavedDetails, marked as a new payment, given an amount and
     * passed to MembershipStatusActivity. Otherwise the server's exceptionText is shown, or the
     * generic failure string when it is empty. A missing key makes getString throw, so nothing is
     * shown.
     */
    public void updateCreateMembershipStatus(JSONObject response) {
        if (CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.hideProgressDialog();
        }
        submit_address.setEnabled(true);
        submit_address.setClickable(true);
        try {
            if (response.getString("saveStatus").equals("Success")) {
                MembershipSavedDetails membershipSavedDetails = new Gson().fromJson(response.toString(), MembershipSavedDetails.class);
                membershipSavedDetails.setPaymentType("New");
                // Example: the outside box sets "ACR" and gives "130.00"; the same-as-primary and
                // different-address boxes set "CR" and give "110.00".
                if (deliveryLocationType.equals("ACR")) {
                    membershipSavedDetails.setAmount("130.00");
                } else {
                    membershipSavedDetails.setAmount("110.00");
                }
                // The details travel as a Serializable extra under the key
                // "MembershipSavedDetails", read by the next screen.
                Intent membershipPaymentIntent = new Intent(context, MembershipStatusActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MembershipSavedDetails", membershipSavedDetails);
                membershipPaymentIntent.putExtras(bundle);
                startActivity(membershipPaymentIntent);
            } else {
                if (response.getString("exceptionText").equals("") || response.getString("exceptionText").isEmpty()) {
                    CustomDialogView.showAlertDialog(context, getResources().getString(R.string.error_failure));
                } else {
                    CustomDialogView.showAlertDialog(response.getString("exceptionText"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure shows the generic failure string and enables submit again, so the user can
     * retry with the same entries.
     */
    @Override
    public void onVolleyErrorResponse(VolleyError error) {
        if (CustomProgressDialog.isProgressDialogShown) {
            CustomProgressDialog.hideProgressDialog();
        }
        displayToast(getResources().getString(R.string.error_failure));
        submit_address.setEnabled(true);
        submit_address.setClickable(true);
    }


}
