/*
 * Collects a member's personal details for one of three flows named by the MembershipType extra
 * ("new", "family" or "renewal") and passes them to the next registration screen. onCreate binds
 * views, reads the intent extras, seeds each spinner list with a placeholder and shows or hides
 * fields per flow. updateUIWithProfileData then fills fields from the stored profile and requests
 * four master data lists, which updateMasterDataArrayList loads into the spinners, selecting any
 * stored ids. Spinner picks write straight into a SavingCadreDataVO kept for the whole screen.
 * Gender, nominee-change choice and photo state live in fields until savingMethod copies them in.
 * Pressing next checks the mobile number, registers Saripaar rules and validates; on success the
 * photo and birth date are checked before savingMethod starts the nominee or address screen.
 */
package com.pelnelor.tdpmembership.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.adapters.SimpleArrayListAdapter;
import com.pelnelor.tdpmembership.beans.MasterData;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.OnlineVoterData;
import com.pelnelor.tdpmembership.beans.SavingCadreDataVO;
import com.pelnelor.tdpmembership.constants.Constants;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;
import com.pelnelor.tdpmembership.util.Utility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The activity itself is the single listener for clicks, radio groups, spinners and validation
 * results, so each callback switches on the view or checked id to tell its sources apart.
 */
public class NewMembershipFormActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener, Validator.ValidationListener, AdapterView.OnItemSelectedListener
{
    public static final String TAG = NewMembershipFormActivity.class.getSimpleName();

    private EditText _Voter_Name,_Voter_MobileNo,
            _Voter_Aadher,profile_email_id;
    private RadioButton _Voter_Female,_Voter_Male,previous_nominee_male_id,previous_nominee_female_id;
    private RadioGroup _Voter_gender,previous_nominee_gender_group,change_previous_nominee_group;
    private LinearLayout date_picker_layout,ward_layout_id;
    private TextView _Voter_Age,_Voter_Dob,_Voter_CardNo,membership_title;
    private TextView profile_relative_name,profile_voter_id_title,profile_relative_voter_id_title;
    private ImageView _voter_Image,_camara_Image;
    private ImageView _image_Preview;
    private Button _next;

    private LinearLayout ll_profile_relative_name,ll_profile_relative_relationship,ll_nominee_details_renewal;

    /**
     * When this holds a non-empty number, updateUIWithProfileData writes it into the mobile field
     * and disables editing.
     */
    private String otpValidatedMobileNumber = "";


    private Spinner castSpinner,educationSpinner,occupationSpinner,wardSpinner,family_relation_spinner,previous_nominee_relation_spinner;

    /**
     * Reassigned in startCameraActivity; both places read the same Constants folder, which is
     * created if missing before a capture.
     */
    private File appDirectory = Constants.profileImageFolder;
    /**
     * Photo source marker: "" until a photo is chosen, "NEW" after a camera capture, "VOTER" after
     * the stored voter photo loads or is tapped. onValidationSucceeded and savingMethod branch on
     * it.
     */
    private String ImageType = "";
    /**
     * Base64 text of the captured PNG, filled by saveImage. savingMethod sends it only when
     * ImageType is "NEW". Tapping the voter photo empties it.
     */
    private String mVoter_String_Image = "";
    /**
     * Gender code sent to the server, "M" or "F". It starts as "M", so it stays "M" when the
     * profile has no gender and no radio button is touched.
     */
    private String mVoterGender = "M";
    /**
     * Birth date text in yyyy-MM-dd form. showDatePicker and the renewal age check split it on "-"
     * and parse three integers, so any other shape throws.
     */
    private String selectedDOB = "";

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before the download finishes.
     */
    private Target loadtarget;

    private Validator validator = null;

    /**
     * Index 0 of each list is always the matching placeholder below, with id 0, and server rows
     * follow. Spinner position and list index therefore match, which onItemSelected relies on.
     */
    private ArrayList<MasterData> allCastesList = null;
    private ArrayList<MasterData> allOccupationsList = null;
    private ArrayList<MasterData> allRelationsList = null;
    private ArrayList<MasterData> allQualificationsList = null;


    /**
     * Placeholders added first at every rebuild. Their id 0 is what the spinnerNotEq rules reject
     * and what onItemSelected answers with a toast.
     */
    private MasterData casteMasterData = null;
    private MasterData occupationMasterData = null;
    private MasterData relationsMasterData = null;
    private MasterData qualificationMasterData = null;

    private SimpleArrayListAdapter castesAdapter,
            occupationsAdapter,
            qualificationsAdapter,
            relativeRelationshipAdapter,preNomineeRelationshipAdapter;

    /**
     * Built up across the screen by spinner callbacks, renewal pre-fill and savingMethod, then
     * passed to the next activity as a Serializable extra.
     */
    private SavingCadreDataVO savingCadreDataVO;
    /**
     * Voter chosen on the previous screen. Its name and card number are shown in the family flow,
     * and its voter id is saved in savingMethod.
     */
    private OnlineVoterData selectedVoterData;
    private String currentVoterMembershipType,currentVoterSearchType;
    /**
     * Stored profile from the extras. Only when it is non-null does onCreate call
     * updateUIWithProfileData.
     */
    private NewCadreRegistrationVO currentVoterPersonalDetails;

    private Calendar calendar = null;
    /**
     * Latest date the birth date picker allows, built in onCreate.
     */
    private Date sixteenYearsBackDate = null;

    /**
     * Ids taken from the renewal profile, with 0 meaning nothing to preselect. They are kept until
     * the master data arrives and can be turned into spinner positions.
     */
    private int  preSelectedCasteId = 0,
            preSelectedEducationId = 0,
            preSelectedOccupationId = 0,
            preSelectedRelativeRelationshipId = 0,preNomineeRelationshipId=0;

    /**
     * Spinner positions worked out from the ids above once each list is loaded.
     */
    private int preSelectedCasteIndex = 0,
            preSelectedEducationIndex = 0,
            preSelectedOccupationIndex = 0,
            preSelectedRelativeRelationshipIndex = 0,preNomineeRelationshipIndex=0;

    /**
     * Stored voter photo downloaded in renewal, kept so a tap on the voter image can restore it
     * after a camera capture replaced the preview.
     */
    private Bitmap voterImage;


    private EditText previous_nominee_name,previous_nominee_age;

    private RadioButton use_previous_nominee,change_nominee;
    /**
     * Set by the use/change nominee radio group. Only the renewal branch of savingMethod reads it,
     * to choose the next screen and the "Y"/"N" flag.
     */
    private boolean isNomineeChangedWhileRenewal = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_membership_form);
        try
        {
            context = NewMembershipFormActivity.this;

            applicationContext = getApplicationContext();

            customProgressDialog = new CustomProgressDialog(context);

            bindViews();

            // Five keys are read; a missing one leaves its field null, or empty for the mobile
            // number default.
            Bundle extras = getIntent().getExtras();
            if(extras != null)
            {
                selectedVoterData = (OnlineVoterData) extras.getSerializable("SelectedVoterDetails");
                currentVoterMembershipType = extras.getString("MembershipType");
                currentVoterSearchType = extras.getString("SearchType");
                currentVoterPersonalDetails = (NewCadreRegistrationVO) extras.getSerializable("CurrentVoterPersonalDetails");
                otpValidatedMobileNumber = extras.getString("otpValidatedMobileNumber");
            }


            myModel = new MyModel(context,this, null, Constants.RequestFrom.NEW_MEMBERSHIP_FORM);

            savingCadreDataVO = new SavingCadreDataVO();

            validator = new Validator(getApplicationContext());
            validator.setValidationListener(this);


            // Latest allowed date of birth: start of the year sixteen years back
            calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -16);
            // getActualMinimum of DAY_OF_YEAR is 1, so whatever day it is now, the date moves to
            // the first day of the year sixteen years back. The picker then cannot reach any later
            // day of that year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
            sixteenYearsBackDate = calendar.getTime();


            // Each list starts with only its placeholder so the adapters built in onClickListeners
            // have one row to show before the server lists arrive.
            casteMasterData = new MasterData("Select Caste",0);
            qualificationMasterData = new MasterData("Select Education",0);
            occupationMasterData = new MasterData("Select Occupation",0);
            relationsMasterData = new MasterData("Select Relative Relationship",0);

            allCastesList = new ArrayList<>();
            allCastesList.add(casteMasterData);
            allQualificationsList = new ArrayList<>();
            allQualificationsList.add(qualificationMasterData);
            allOccupationsList = new ArrayList<>();
            allOccupationsList.add(occupationMasterData);
            allRelationsList = new ArrayList<>();
            allRelationsList.add(relationsMasterData);

            // Must run after the four lists exist, because it builds the spinner adapters from
            // them.
            onClickListeners();


            // If MembershipType was absent, this equals call throws and the catch below skips the
            // remaining setup. In the "new" flow the name is fixed, the voter photo is hidden and
            // the relative and renewal-nominee sections are removed.
            if(currentVoterMembershipType.equals("new"))
            {
                membership_title.setText("(New Membership)");

                _Voter_Name.setEnabled(false);
                _Voter_Name.setBackgroundColor(ContextCompat.getColor(context,R.color.Lightgray));

                _voter_Image.setFocusable(false);
                _voter_Image.setVisibility(View.INVISIBLE);

                ll_profile_relative_name.setVisibility(View.GONE);
                ll_profile_relative_relationship.setVisibility(View.GONE);

                profile_voter_id_title.setVisibility(View.VISIBLE);
                profile_relative_voter_id_title.setVisibility(View.GONE);

                ll_nominee_details_renewal.setVisibility(View.GONE);

            }
            else if(currentVoterMembershipType.equals("family"))
            {
                membership_title.setText("(New Membership)");

                _Voter_Name.setEnabled(true);
                _Voter_Name.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

                _voter_Image.setFocusable(false);
                _voter_Image.setVisibility(View.INVISIBLE);

                ll_profile_relative_name.setVisibility(View.VISIBLE);
                ll_profile_relative_relationship.setVisibility(View.VISIBLE);

                profile_voter_id_title.setVisibility(View.GONE);
                profile_relative_voter_id_title.setVisibility(View.VISIBLE);

                ll_nominee_details_renewal.setVisibility(View.GONE);
            }
            else if(currentVoterMembershipType.equals("renewal"))
            {
                membership_title.setText("(Membership Renewal)");

                _Voter_Name.setEnabled(false);
                _Voter_Name.setBackgroundColor(ContextCompat.getColor(context,R.color.Lightgray));

                _voter_Image.setFocusable(true);
                _voter_Image.setVisibility(View.VISIBLE);

                ll_profile_relative_name.setVisibility(View.GONE);
                ll_profile_relative_relationship.setVisibility(View.GONE);

                profile_voter_id_title.setVisibility(View.VISIBLE);
                profile_relative_voter_id_title.setVisibility(View.GONE);

                ll_nominee_details_renewal.setVisibility(View.VISIBLE);
            }

            // This call also issues the master data requests, so without personal details the
            // spinners keep only their placeholders.
            if(currentVoterPersonalDetails != null)
            {
                updateUIWithProfileData();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides a progress dialog still showing from the master data requests when the activity
        // leaves the foreground.
        if(customProgressDialog.isProgressDialogShown)
            customProgressDialog.hideProgressDialog();
    }

    /**
     * Must run before onClickListeners and every other method, since all of them use these view
     * fields.
     */
    private void bindViews()
    {

        _next = (Button) findViewById(R.id.profile_next);
        membership_title = (TextView) findViewById(R.id.membership_title);
        _voter_Image = (ImageView) findViewById(R.id.voter_image);
        _camara_Image = (ImageView) findViewById(R.id.camara_image);
        _image_Preview = (ImageView) findViewById(R.id.preview_id_2);
        _Voter_Name = (EditText) findViewById(R.id.profile_name);
        ll_profile_relative_name = (LinearLayout) findViewById(R.id.ll_profile_relative_name);
        profile_relative_name  = (TextView) findViewById(R.id.profile_relative_name);
        _Voter_Age = (TextView) findViewById(R.id.profile_age);
        _Voter_Dob = (TextView) findViewById(R.id.profile_dob);
        _Voter_CardNo = (TextView) findViewById(R.id.profile_voterid);
        profile_voter_id_title = (TextView) findViewById(R.id.profile_voter_id_title);
        profile_relative_voter_id_title = (TextView) findViewById(R.id.profile_relative_voter_id_title);
        _Voter_MobileNo = (EditText) findViewById(R.id.profile_mobile);
        _Voter_Aadher = (EditText) findViewById(R.id.profile_aadhar);
        profile_email_id = (EditText) findViewById(R.id.profile_email_id);
        _Voter_gender = (RadioGroup) findViewById(R.id.gender_type);
        _Voter_Male = (RadioButton) findViewById(R.id.male_id);
        _Voter_Female = (RadioButton) findViewById(R.id.female_id);
        date_picker_layout = (LinearLayout) findViewById(R.id.picker_layout);
        ll_profile_relative_relationship = (LinearLayout) findViewById(R.id.ll_profile_relative_relationship);
        family_relation_spinner = (Spinner) findViewById(R.id.family_relation_spinner);

        ll_nominee_details_renewal = (LinearLayout)findViewById(R.id.ll_nominee_details_renewal);

        castSpinner = (Spinner) findViewById(R.id.profile_cast);
        educationSpinner = (Spinner) findViewById(R.id.profile_education);
        occupationSpinner = (Spinner) findViewById(R.id.profile_occupation);
        wardSpinner = (Spinner) findViewById(R.id.ward_spinner);

        ward_layout_id = (LinearLayout) findViewById(R.id.ward_layout_id);

        previous_nominee_name = (EditText)findViewById(R.id.previous_nominee_name);
        previous_nominee_male_id = (RadioButton)findViewById(R.id.previous_nominee_male_id);
        previous_nominee_gender_group = (RadioGroup) findViewById(R.id.previous_nominee_gender_group);
        previous_nominee_female_id = (RadioButton) findViewById(R.id.previous_nominee_female_id);
        previous_nominee_age = (EditText)findViewById(R.id.previous_nominee_age);
        previous_nominee_relation_spinner = (Spinner)findViewById(R.id.previous_nominee_relation_spinner);
        change_previous_nominee_group = (RadioGroup)findViewById(R.id.change_previous_nominee_group);
        use_previous_nominee = (RadioButton)findViewById(R.id.use_previous_nominee);
        change_nominee = (RadioButton)findViewById(R.id.change_nominee);
    }

    private void onClickListeners()
    {
        _next.setOnClickListener(this);
        _voter_Image.setOnClickListener(this);
        _camara_Image.setOnClickListener(this);
        _Voter_Dob.setOnClickListener(this);
        date_picker_layout.setOnClickListener(this);

        castSpinner.setOnItemSelectedListener(this);
        educationSpinner.setOnItemSelectedListener(this);
        occupationSpinner.setOnItemSelectedListener(this);
        family_relation_spinner.setOnItemSelectedListener(this);

        // The previous-nominee relationship is display only. It is still bound to data in
        // updateMasterDataArrayList but cannot be changed here.
        previous_nominee_relation_spinner.setEnabled(false);
        previous_nominee_relation_spinner.setClickable(false);

        _Voter_gender.setOnCheckedChangeListener(this);
        previous_nominee_gender_group.setOnCheckedChangeListener(this);
        change_previous_nominee_group.setOnCheckedChangeListener(this);

        // Adapters get their names from each list through getOnlyNamesFromMasterDataList. At this
        // point that is one placeholder name each; updateMasterDataArrayList later replaces their
        // values.
        castesAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner, getOnlyNamesFromMasterDataList(allCastesList));
        qualificationsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner, getOnlyNamesFromMasterDataList(allQualificationsList));
        occupationsAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner, getOnlyNamesFromMasterDataList(allOccupationsList));
        relativeRelationshipAdapter = new SimpleArrayListAdapter(context, R.layout.layout_custom_spinner,getOnlyNamesFromMasterDataList(allRelationsList));
        // A second adapter over the same relations list, so the nominee spinner can show a
        // different selection from the family relation spinner.
        preNomineeRelationshipAdapter = new SimpleArrayListAdapter(context,R.layout.layout_custom_spinner,getOnlyNamesFromMasterDataList(allRelationsList));

        castSpinner.setAdapter(castesAdapter);
        // Placing each spinner at 0 with the listener detached stops the placeholder selection
        // from reaching onItemSelected and raising a "Select ..." toast as the screen opens.
        setSpinnerSelectionWithoutCallingListener(castSpinner,0);

        occupationSpinner.setAdapter(occupationsAdapter);
        setSpinnerSelectionWithoutCallingListener(occupationSpinner,0);

        educationSpinner.setAdapter(qualificationsAdapter);
        setSpinnerSelectionWithoutCallingListener(educationSpinner,0);

        family_relation_spinner.setAdapter(relativeRelationshipAdapter);
        setSpinnerSelectionWithoutCallingListener(family_relation_spinner,0);

        previous_nominee_relation_spinner.setAdapter(preNomineeRelationshipAdapter);
        setSpinnerSelectionWithoutCallingListener(previous_nominee_relation_spinner,0);

    }


    public void updateUIWithProfileData()
    {
        try
        {
            globalAccess.setPersonDetails(currentVoterPersonalDetails);

            // The number verified on an earlier step takes priority, and locking the field keeps
            // it from being changed here.
            if(otpValidatedMobileNumber != null && !otpValidatedMobileNumber.isEmpty())
            {
                _Voter_MobileNo.setText(otpValidatedMobileNumber);
                _Voter_MobileNo.setEnabled(false);
                _Voter_MobileNo.setClickable(false);
            }


            // Fields are filled per flow: "new" and "renewal" read the stored profile, while
            // "family" reads only the selected voter, since the member's own details are still to
            // be entered.
            if(currentVoterMembershipType.equals("new"))
            {
                _Voter_Name.setText(currentVoterPersonalDetails.getLastName());
                _Voter_CardNo.setText(currentVoterPersonalDetails.getVoterCardNo());

                if(currentVoterPersonalDetails.getAge() != null)
                {
                    _Voter_Age.setText(String.valueOf(currentVoterPersonalDetails.getAge()));
                }

                selectedDOB = currentVoterPersonalDetails.getDobStr();
                if(selectedDOB != null)
                {
                    _Voter_Dob.setText(selectedDOB);

                }

                String gender = currentVoterPersonalDetails.getGender();
                if(gender != null)
                {
                    // Both short codes and full words are accepted, in any case. Other values
                    // leave mVoterGender at its default and neither radio checked.
                    if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("Male"))
                    {
                        mVoterGender = "M";
                        _Voter_Male.setChecked(true);
                    }
                    else if (gender.equalsIgnoreCase("F") || gender.equalsIgnoreCase("Female"))
                    {
                        mVoterGender = "F";
                        _Voter_Female.setChecked(true);
                    }
                }

                String emailId = currentVoterPersonalDetails.getEmail();
                if(emailId != null)
                {
                    profile_email_id.setText(emailId);
                }
            }
            else if(currentVoterMembershipType.equals("family"))
            {
                // The relative's name and voter card come from the selected voter, not from the
                // stored profile.
                profile_relative_name.setText(selectedVoterData.getName());
                _Voter_CardNo.setText(selectedVoterData.getVoterIDCardNo());
            }
            else if(currentVoterMembershipType.equals("renewal"))
            {
                _Voter_Name.setText(currentVoterPersonalDetails.getLastName());
                _Voter_CardNo.setText(currentVoterPersonalDetails.getVoterCardNo());

                if(currentVoterPersonalDetails.getAge() != null)
                {
                    _Voter_Age.setText(String.valueOf(currentVoterPersonalDetails.getAge()));
                }

                selectedDOB = currentVoterPersonalDetails.getDobStr();
                if(selectedDOB != null)
                {
                    _Voter_Dob.setText(selectedDOB);

                    // DOB is yyyy-MM-dd; getAge expects a zero-based month
                    String [] dobSplit = selectedDOB.split("-");
                    // For a value of the form Y-07-15, month 07 becomes 6, the Calendar index for
                    // July, before getAge compares it with today.
                    String actualAge = getAge(Integer.parseInt(dobSplit[0]),Integer.parseInt(dobSplit[1]) - 1,Integer.parseInt(dobSplit[2]));

                    // The stored age is replaced when it is missing or differs from the age worked
                    // out from the date of birth.
                    if(currentVoterPersonalDetails.getAge() == null || currentVoterPersonalDetails.getAge().longValue() != Long.parseLong(actualAge))
                    {
                        _Voter_Age.setText(actualAge);
                    }

                }

                String gender = currentVoterPersonalDetails.getGender();
                if(gender != null)
                {
                    if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("Male"))
                    {
                        mVoterGender = "M";
                        _Voter_Male.setChecked(true);
                    }
                    else if (gender.equalsIgnoreCase("F") || gender.equalsIgnoreCase("Female"))
                    {
                        mVoterGender = "F";
                        _Voter_Female.setChecked(true);
                    }
                }

                String emailId = currentVoterPersonalDetails.getEmail();
                if(emailId != null)
                {
                    profile_email_id.setText(emailId);
                }

                String imagePath = currentVoterPersonalDetails.getImagePath();
                if(imagePath != null && !imagePath.isEmpty())
                {
                    loadBitmap(imagePath);
                }

                // Stored ids are both remembered for preselection and written into the VO right
                // away, so a renewal member who never touches these spinners still sends the old
                // values.
                if(currentVoterPersonalDetails.getCasteId() != null)
                {
                    preSelectedCasteId = currentVoterPersonalDetails.getCasteId().intValue();
                    savingCadreDataVO.setCasteStateId(preSelectedCasteId);
                }
                if(currentVoterPersonalDetails.getEducationId() != null)
                {
                    preSelectedEducationId = currentVoterPersonalDetails.getEducationId().intValue();
                    savingCadreDataVO.setEducationId(preSelectedEducationId);
                }
                if(currentVoterPersonalDetails.getOccupationId() != null)
                {
                    preSelectedOccupationId = currentVoterPersonalDetails.getOccupationId().intValue();
                    savingCadreDataVO.setOccupationId(preSelectedOccupationId);
                }

                // The previous nominee's name also goes into the "use previous nominee" radio
                // label, formatted by Utility.
                String nomineeName = currentVoterPersonalDetails.getNomineeName();
                if(nomineeName != null)
                {
                    previous_nominee_name.setText(nomineeName);

                    String  formattedText = Utility.getFormattedPreNomineeText(nomineeName);
                    use_previous_nominee.setText(formattedText);
                }

                String nomineeGender = currentVoterPersonalDetails.getNomineeGender();
                if(nomineeGender != null)
                {
                    if (nomineeGender.equalsIgnoreCase("M") || nomineeGender.equalsIgnoreCase("Male"))
                    {
                        previous_nominee_male_id.setChecked(true);
                    }
                    else if (nomineeGender.equalsIgnoreCase("F") || nomineeGender.equalsIgnoreCase("Female"))
                    {
                        previous_nominee_female_id.setChecked(true);
                    }
                }
                if(currentVoterPersonalDetails.getNomineeAge() != null)
                {
                    previous_nominee_age.setText(String.valueOf(currentVoterPersonalDetails.getNomineeAge()));
                }
                // Kept for preselecting the nominee relation spinner once the relations list
                // arrives.
                if(currentVoterPersonalDetails.getNomineeRelationId() != null)
                {
                    preNomineeRelationshipId = currentVoterPersonalDetails.getNomineeRelationId().intValue();
                }

                // The VO is pre-filled with the previous nominee and flagged "N" (unchanged).
                // savingMethod sets the flag again from the radio choice before leaving.
                savingCadreDataVO.setNomineeName(nomineeName);
                if(currentVoterPersonalDetails.getNomineeAge() != null)
                    savingCadreDataVO.setNomineeAge(currentVoterPersonalDetails.getNomineeAge().intValue());
                savingCadreDataVO.setNomineeGender(nomineeGender);
                savingCadreDataVO.setNomineeRelationId(preNomineeRelationshipId);
                savingCadreDataVO.setIsNomineeChanged("N");

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs after the try, so the requests go out even if filling the fields threw. Four
        // requests are issued, and updateMasterDataArrayList hides the dialog on the first list it
        // receives.
        customProgressDialog.showProgressDialog();
        myModel.getMasterData("Castes",0);
        myModel.getMasterData("Qualifications",0);
        myModel.getMasterData("Occupations",0);
        myModel.getMasterData("Relations",0);

    }

    /**
     * Receives one master data list by type name: "Castes", "Qualifications", "Occupations" or
     * "Relations". It rebuilds that list, rebinds its spinner and selects the stored id if there
     * is one. Other type names are ignored. Each rebind goes through the listener-free path, so
     * loading data never triggers onItemSelected toasts or overwrites VO values.
     */
    public void updateMasterDataArrayList(String masterDataType, ArrayList<MasterData> masterDataArrayList)
    {
        try
        {
            customProgressDialog.hideProgressDialog();
            if(masterDataType.equals("Castes"))
            {
                // Clear, then re-add the placeholder first, keeps index 0 as the placeholder if
                // the same type arrives more than once.
                allCastesList.clear();
                allCastesList.add(casteMasterData);
                allCastesList.addAll(masterDataArrayList);
                if(preSelectedCasteId == 0)
                {
                    bindDataToSpinnerWithoutCallingListener(castSpinner,castesAdapter,allCastesList,0);
                }
                else
                {
                    // Turns the stored id into a spinner position in the rebuilt list. For
                    // example, if the caste with the stored id is the third server row, it ends up
                    // at index 3.
                    preSelectedCasteIndex = getIndexForValueFromArrayList(allCastesList,preSelectedCasteId);
                    bindDataToSpinnerWithoutCallingListener(castSpinner,castesAdapter,allCastesList,preSelectedCasteIndex);
                }
            }
            else if(masterDataType.equals("Qualifications"))
            {
                allQualificationsList.clear();
                allQualificationsList.add(qualificationMasterData);
                allQualificationsList.addAll(masterDataArrayList);
                if(preSelectedEducationId == 0)
                {
                    bindDataToSpinnerWithoutCallingListener(educationSpinner,qualificationsAdapter,allQualificationsList,0);
                }
                else
                {
                    preSelectedEducationIndex = getIndexForValueFromArrayList(allQualificationsList,preSelectedEducationId);
                    bindDataToSpinnerWithoutCallingListener(educationSpinner,qualificationsAdapter,allQualificationsList,preSelectedEducationIndex);
                }
            }
            else if(masterDataType.equals("Occupations"))
            {
                allOccupationsList.clear();
                allOccupationsList.add(occupationMasterData);
                allOccupationsList.addAll(masterDataArrayList);
                if(preSelectedOccupationId == 0)
                {
                    bindDataToSpinnerWithoutCallingListener(occupationSpinner,occupationsAdapter,allOccupationsList,0);
                }
                else
                {
                    preSelectedOccupationIndex = getIndexForValueFromArrayList(allOccupationsList,preSelectedOccupationId);
                    bindDataToSpinnerWithoutCallingListener(occupationSpinner,occupationsAdapter,allOccupationsList,preSelectedOccupationIndex);
                }
            }
            else if(masterDataType.equals("Relations"))
            {
                allRelationsList.clear();
                allRelationsList.add(relationsMasterData);
                allRelationsList.addAll(masterDataArrayList);

                // The full relations list, placeholder included, is also stored in globalAccess.
                globalAccess.setAllRelationsList(allRelationsList);

                if(preSelectedRelativeRelationshipId == 0)
                {
                    bindDataToSpinnerWithoutCallingListener(family_relation_spinner,relativeRelationshipAdapter,allRelationsList,0);
                }
                else
                {
                    preSelectedRelativeRelationshipIndex = getIndexForValueFromArrayList(allRelationsList,preSelectedRelativeRelationshipId);
                    bindDataToSpinnerWithoutCallingListener(family_relation_spinner,relativeRelationshipAdapter,allRelationsList,preSelectedRelativeRelationshipIndex);
                }

                // Only renewal shows the previous-nominee section, so only then is its spinner
                // bound and preselected.
                if(currentVoterMembershipType.equals("renewal"))
                {
                    if(preNomineeRelationshipId == 0)
                    {
                        bindDataToSpinnerWithoutCallingListener(previous_nominee_relation_spinner,preNomineeRelationshipAdapter,allRelationsList,0);
                    }
                    else
                    {
                        preNomineeRelationshipIndex = getIndexForValueFromArrayList(allRelationsList,preNomineeRelationshipId);
                        bindDataToSpinnerWithoutCallingListener(previous_nominee_relation_spinner,preNomineeRelationshipAdapter,allRelationsList,preNomineeRelationshipIndex);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds and selects with the spinner's listener still attached, so the selection can reach
     * onItemSelected and update the VO.
     */
    public void bindDataToSpinnerByCallingListener(Spinner spinnerObject, SimpleArrayListAdapter adapterObject, ArrayList<MasterData> arrayList, int index)
    {
        adapterObject.setValues(getOnlyNamesFromMasterDataList(arrayList));
        adapterObject.notifyDataSetChanged();
        spinnerObject.setSelection(index);
    }

    /**
     * Same rebinding as above, but the selection is applied through
     * setSpinnerSelectionWithoutCallingListener, so no callback fires.
     */
    public void bindDataToSpinnerWithoutCallingListener(Spinner spinnerObject, SimpleArrayListAdapter adapterObject, ArrayList<MasterData> arrayList, int index)
    {
        adapterObject.setValues(getOnlyNamesFromMasterDataList(arrayList));
        adapterObject.notifyDataSetChanged();
        setSpinnerSelectionWithoutCallingListener(spinnerObject, index);
    }

    /**
     * The Target is created once and reused, so repeated calls share the same callbacks. A failed
     * download does nothing: the preview and ImageType stay as they were.
     */
    public void loadBitmap(String url) {
        if (loadtarget == null)
            loadtarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    handleLoadedBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        Picasso.with(this).load(url).into(loadtarget);
    }

    /**
     * Keeps the downloaded photo for later taps on the voter image, shows it, and marks the photo
     * source as "VOTER" so validation can pass without a capture.
     */
    public void handleLoadedBitmap(Bitmap b)
    {
        try
        {
            voterImage = b;
            _image_Preview.setImageBitmap(b);
            ImageType = "VOTER";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Turns the captured bitmap into the text sent as imageBase64String. PNG is lossless, so the
     * quality argument 100 has no effect.
     */
    private void saveImage(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
        byte[] b = baos.toByteArray();
        // Flag 0 is Base64.DEFAULT.
        mVoter_String_Image =  new String(Base64.encode(b,0));
        // '/' and '+' are swapped for '_' and '-', the URL-safe Base64 alphabet characters, while
        // padding '=' is kept.
        mVoter_String_Image = mVoter_String_Image.replace('/','_').replace('+','-');
    }

    /**
     * The request code must match the case in onRequestPermissionsResult. A grant there calls this
     * method again.
     */
    private void captureImage()
    {
        if (Utility.verifyPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Constants.PERMISSIONS_READ_EXTERNAL_STORAGE, Constants.READ_EXTERNAL_STORAGE_REQUEST_CODE)) {
            Intent Camerapic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no installed app handles ACTION_IMAGE_CAPTURE, a toast is shown instead of
            // starting the camera.
            if (Camerapic.resolveActivity(getPackageManager()) != null) {
                _voter_Image.setFocusable(true);
                startCameraActivity();
            } else {
                displayToast(getResources().getString(R.string.no_support_for_read_external_storage));
            }
        }
    }

    /**
     * Makes sure the profile image folder exists, then starts the camera with
     * CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE. The picture comes back through onActivityResult.
     */
    protected void startCameraActivity()
    {
        try
        {
            appDirectory = Constants.profileImageFolder;
            if (!appDirectory.exists()) {
                appDirectory.mkdirs();
            }
            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, Constants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.READ_EXTERNAL_STORAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant repeats the whole capture path. captureImage checks the permission
                    // again, so it now goes on to the camera.
                    captureImage();
                } else {
                    Utility.displayToast(context, "You have Denied the Required Permission.", Toast.LENGTH_SHORT);
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            File imageFileFolder = Constants.profileImageFolder;
            if (!imageFileFolder.exists())
            {
                imageFileFolder.mkdirs();
            }

            // A cancelled capture normally returns no data, so the preview, ImageType and encoded
            // image are all left unchanged.
            if(data != null)
            {
                // Without an output Uri, the camera result carries a small thumbnail Bitmap under
                // the "data" extra; that thumbnail is what gets previewed, saved and encoded.
                final Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                final File file = new File(Constants.profileImageFolder, "Voter_pic" + ".jpg");
                if (data.getExtras() != null)
                {
                    try
                    {
                        // Write the captured picture to disk in the background
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");
                                FileOutputStream fileOutputStream;
                                try
                                {
                                    fileOutputStream = new FileOutputStream(file);
                                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                                catch (FileNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                        // Marks the capture as the photo source and fills mVoter_String_Image.
                        // onValidationSucceeded needs both to accept a "NEW" photo.
                        _image_Preview.setImageBitmap(bitmap);
                        ImageType = "NEW";

                        saveImage(bitmap);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Registers Saripaar rules on the views. validator.validate() in onClick then runs them and
     * reports to onValidationSucceeded or onValidationFailed.
     */
    private void moveToNextByValidate()
    {
        validator.put(_Voter_Name, Rules.minLength("Enter Voter name with minimum 3 Characters.", 3,true));

        // The age text must be above 15 and below 100: 16 and 99 pass, while 15 and 100 fail with
        // the matching message.
        validator.put(_Voter_Age, Rules.and("Age Minimum 16 years required.", Rules.gt("", 15)));
        validator.put(_Voter_Age, Rules.and("Age Maximum 99 years allowed.", Rules.lt("", 100)));

        // Only length is checked here. onClick has already required ten or more characters before
        // this runs.
        validator.put(_Voter_MobileNo, Rules.and("Enter valid Mobile Number.", Rules.minLength("", 10,false)));

        if (currentVoterMembershipType.equals("family"))
        {
            // Only the family flow asks for a relative relationship, and the placeholder at
            // position 0 fails the rule.
            validator.put(family_relation_spinner, Rules.and("Select your Relative Relationship.", Rules.spinnerNotEq("",0)));
        }

        // An entered email that fails Utility.isValidEmail shows a toast. It adds no rule to the
        // validator, so validation still runs.
        if(profile_email_id.getText().toString().length() > 0)
        {
            if(!Utility.isValidEmail(profile_email_id.getText().toString()))
            {
                displayToast("Enter Valid Email Id.");
            }
        }

        // Each spinner must be moved off its placeholder at position 0.
        validator.put(castSpinner,  Rules.and("Select your Caste.", Rules.spinnerNotEq("", 0)));
        validator.put(educationSpinner,  Rules.and("Select your Education.", Rules.spinnerNotEq("", 0)));
        validator.put(occupationSpinner, Rules.and("Select your Occupation.", Rules.spinnerNotEq("", 0)));

        // The gender group passes if either radio button is checked.
        LinkedHashMap rulesMap = new LinkedHashMap<>();
        rulesMap.put(_Voter_Female, Rules.checked("", true));
        rulesMap.put(_Voter_Male, Rules.checked("", true));
        validator.put(_Voter_gender, Rules.compositeOr("Select Gender.",rulesMap));

        // The ward rule applies only while the ward section is visible.
        if(ward_layout_id.getVisibility() == View.VISIBLE)
        {
            validator.put(wardSpinner, Rules.and("Select your Ward.", Rules.spinnerNotEq("", 0)));
        }

    }


    private void showDatePicker()
    {

        // With no birth date yet, the picker opens on currentDate, which is expected in the same
        // yyyy-MM-dd form.
        if(selectedDOB == null || selectedDOB.isEmpty())
        {
            selectedDOB = currentDate;
        }

        String [] splitDate = selectedDOB.split("-");

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year, monthOfYear, dayOfMonth);

                // The picked date is stored and shown as yyyy-MM-dd, and the age field is
                // recalculated from it right away, so the two stay in step.
                selectedDOB = Utility.formatDate(calendar1.getTime(),"yyyy-MM-dd");
                _Voter_Dob.setText(selectedDOB);

                String age = getAge(calendar1.get(Calendar.YEAR),calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH));
                _Voter_Age.setText(age);
            }
        }, Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]) - 1, Integer.parseInt(splitDate[2]));
        // Dates later than sixteenYearsBackDate cannot be picked, so a picked date always gives an
        // age of at least 16, matching the age rule.
        datePickerDialog.getDatePicker().setMaxDate(sixteenYearsBackDate.getTime());
        // Not cancelable, so the dialog closes only through its own buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();

    }

    /**
     * Month is zero-based, as Calendar uses it. Age is the year difference, minus one while
     * today's month and day are before the birthday's month and day. Example: born in year Y-20
     * on a later day of the year than today gives 19. Zero or negative results return "0".
     */
    private String getAge(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))){
            age--;
        }

        Integer ageInt = new Integer(age);
        String ageS = "0";
        if(ageInt.intValue()>0){
            ageS = ageInt.toString();
        }

        return ageS;
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.profile_next:

                // The number must have at least ten characters after trimming and must not equal
                // the literal in the check. Only then are rules registered and run. Otherwise an
                // alert is shown and validation is skipped.
                String mobileNumber = _Voter_MobileNo.getText().toString().trim();
                if(mobileNumber != null && mobileNumber.length() > 0)
                {
                    if (mobileNumber.length() >= 10 && !mobileNumber.equals("9999999999"))
                    {
                        moveToNextByValidate();
                        validator.validate();
                    }
                    else
                    {
                        showAlertDialog("Enter valid Mobile Number.");
                    }
                }
                else
                {
                    showAlertDialog("Enter valid Mobile Number.");
                }
                break;
            case R.id.camara_image:
                captureImage();
                break;
            case R.id.voter_image:
                // Switches back to the downloaded voter photo after a capture. The encoded capture
                // is cleared because savingMethod sends image text only for "NEW".
                if(voterImage != null)
                {
                    _image_Preview.setImageBitmap(voterImage);
                    ImageType = "VOTER";
                    mVoter_String_Image = "";
                }
                break;
            case R.id.profile_dob:
                showDatePicker();
                break;
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // One handler serves three radio groups. Checks in the previous-nominee gender group match
        // none of these ids and change no state.
        switch (checkedId)
        {
            case R.id.male_id:
                _Voter_Male.setChecked(true);
                mVoterGender = "M";
                break;

            case R.id.female_id:
                _Voter_Female.setChecked(true);
                mVoterGender = "F";
                break;

            // Picking a nominee option only sets the flag; savingMethod decides the next screen
            // from it.
            case R.id.use_previous_nominee:
                isNomineeChangedWhileRenewal = false;

                break;

            case R.id.change_nominee:
                isNomineeChangedWhileRenewal = true;

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        try
        {
            // Position i is used directly as a list index, which works because each list and its
            // spinner share the placeholder at index 0.
            hideKeyboard(NewMembershipFormActivity.this);
            MasterData selectedMasterData = null;
            switch (adapterView.getId()) {
                case R.id.profile_cast:
                    selectedMasterData = allCastesList.get(i);
                    String caste = selectedMasterData.getName();

                    // A real row (id above 0) writes id and name into the VO. The placeholder only
                    // shows a toast, so an earlier choice stays in the VO.
                    if(selectedMasterData.getId() > 0)
                    {
                        savingCadreDataVO.setCasteStateId(selectedMasterData.getId());
                        savingCadreDataVO.setCaste(caste);
                    }
                    else
                    {
                        displayToast("Select Cast");
                    }
                    break;

                case R.id.profile_education:
                    selectedMasterData = allQualificationsList.get(i);
                    String qualification = selectedMasterData.getName();

                    if(selectedMasterData.getId() > 0)
                    {
                        savingCadreDataVO.setEducationId(selectedMasterData.getId());
                        savingCadreDataVO.setEducation(qualification);
                    }
                    else
                    {
                        displayToast("Select Education");
                    }
                    break;

                case R.id.profile_occupation:
                    selectedMasterData = allOccupationsList.get(i);
                    String occupation = selectedMasterData.getName();
                    if(selectedMasterData.getId() > 0)
                    {
                        savingCadreDataVO.setOccupationId(selectedMasterData.getId());
                        savingCadreDataVO.setOccupation(occupation);
                    }
                    else
                    {
                        displayToast("Select Occupation");
                    }
                    break;

                case R.id.family_relation_spinner:
                    selectedMasterData = allRelationsList.get(i);
                    selectedMasterData.getName();
                    // Unlike the other spinners, the relation id is written even for the
                    // placeholder, so the VO then holds 0.
                    savingCadreDataVO.setVoterRelationId(selectedMasterData.getId());
                    if(selectedMasterData.getId() <= 0)
                    {
                        displayToast("Select Relative Relationship");
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Applies a selection without triggering onItemSelected. The listener is detached, the
     * selection is posted to the spinner's message queue, and the listener is put back in a second
     * post. Any selection event caused by that layout pass therefore arrives while no listener is
     * attached.
     */
    public void setSpinnerSelectionWithoutCallingListener(final Spinner spinner, final int selection) {
        // If the spinner had no listener, the activity is attached first so that the restore step
        // leaves this activity as its listener.
        if(spinner.getOnItemSelectedListener() == null)
            spinner.setOnItemSelectedListener(this);
        final AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.post(new Runnable() {
            @Override public void run() {
                spinner.setSelection(selection);
                // The reattach is posted, not run inline, so it runs after any selection callback
                // queued by setSelection.
                spinner.post(new Runnable() {
                    @Override public void run() {
                        spinner.setOnItemSelectedListener(listener);
                    }
                });
            }
        });
    }

    /**
     * Runs after every rule passes. It also needs a photo source and a birth date that is neither
     * empty nor equal to currentDate, the picker's default.
     */
    @Override
    public void onValidationSucceeded()
    {
        if(ImageType.equalsIgnoreCase("NEW"))
        {
            // A "NEW" photo also needs its encoded text, which is empty if encoding failed or was
            // never reached.
            if(!mVoter_String_Image.equalsIgnoreCase("") && mVoter_String_Image.length() > 0)
            {
                if(!_Voter_Dob.getText().toString().equalsIgnoreCase(currentDate) && !_Voter_Dob.getText().toString().isEmpty())
                {
                    savingMethod();
                }
                else
                {
                    showAlertDialog("Select Current Date of Birth");
                }
            }
            else
            {
                showAlertDialog("please Capture Image");
            }
        }
        else if(ImageType.equalsIgnoreCase("VOTER"))
        {
            if(!_Voter_Dob.getText().toString().equalsIgnoreCase(currentDate) && !_Voter_Dob.getText().toString().isEmpty())
            {
                savingMethod();
            }
            else
            {
                showAlertDialog("Select Date of Birth");
            }
        }
        else
        {
            showAlertDialog("Select Voter or Capture Image");
        }

    }


    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        // EditText fields get focus and an inline error. Other views, including the age and birth
        // date TextViews, spinners and the gender group, get a toast instead.
        String message = rule.getFailureMessage();
        if (view instanceof EditText) {
            ((EditText) view).requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a message in a borderless, non-cancelable dialog that closes only with its OK button.
     */
    public void showAlertDialog(String msg)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dilog_alert_new);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The dialog takes 90% of each screen dimension, for example 972 by 1728 pixels on a 1080
        // by 1920 screen.
        int width = (int) (metrics.widthPixels * 0.9);
        int height = (int) (metrics.heightPixels * 0.9);

        dialog.getWindow().setLayout(width, height);
        dialog.show();

        TextView textmsg = (TextView) dialog.findViewById(R.id.textmsg);
        textmsg.setText(msg);

        Button btn_Ok = (Button) dialog.findViewById(R.id.ok);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Returns a six-digit string from 0 to 999999, padded with leading zeros. For example, 4217
     * becomes "004217".
     */
    protected String getRandomNumber()
    {
        Integer randomNum = new Random().nextInt(1000000);
        String sOtp = "";
        if (randomNum != null)
        {
            sOtp = randomNum.toString();
            if (sOtp.length() < 6)
            {
                for (int i = sOtp.length(); i < 6; i++)
                {
                    sOtp = "0" + sOtp;
                }

            }

        }
        return sOtp;
    }

    /**
     * Reverse lookup: returns the key of the first entry, in insertion order, whose value equals
     * the given string, or -1 when none does.
     */
    public int value(LinkedHashMap<Integer, String> linkedHashMap, String value)
    {
        for (Map.Entry<Integer, String> entry : linkedHashMap.entrySet())
        {
            if (entry.getValue().equals(value))
            {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Completes the shared VO from the form fields and opens the next screen, passing the VO and
     * the stored profile. Any exception, such as non-numeric age text, is caught and printed, so
     * the screen stays open.
     */
    public void savingMethod()
    {
        hideKeyboard(NewMembershipFormActivity.this);

        try
        {
            String name = _Voter_Name.getText().toString();
            // The age field has already passed the numeric rules, so parsing is expected to
            // succeed here.
            int age = Integer.parseInt(_Voter_Age.getText().toString());
            String dob = _Voter_Dob.getText().toString();
            String mNumber = _Voter_MobileNo.getText().toString();
            String voterCardNo = _Voter_CardNo.getText().toString();
            String aadharNo = _Voter_Aadher.getText().toString();
            String emailId = profile_email_id.getText().toString();

            savingCadreDataVO.setVoterName(name);
            savingCadreDataVO.setCadreName(name);
            savingCadreDataVO.setAge(age);
            savingCadreDataVO.setDateOfBirth(dob);
            savingCadreDataVO.setMobileNumber(mNumber);
            savingCadreDataVO.setEmailId(emailId);
            savingCadreDataVO.setVoterCardNo(voterCardNo);
            savingCadreDataVO.setVoterAadharNo(aadharNo);
            savingCadreDataVO.setMembershipType(currentVoterMembershipType);
            savingCadreDataVO.setSearchType(currentVoterSearchType);
            savingCadreDataVO.setGender(mVoterGender);

            // The selected voter's id is parsed as a long. In the family flow it is stored as the
            // relative's id, otherwise as the member's own voter id.
            String selectedVoterId = selectedVoterData.getVoterId();
            if(selectedVoterId != null && !selectedVoterId.isEmpty())
            {
                if(currentVoterMembershipType.equals("family"))
                {
                    savingCadreDataVO.setFamilyVoterId(Long.parseLong(selectedVoterId));
                }
                else
                {
                    savingCadreDataVO.setVoterId(Long.parseLong(selectedVoterId));
                }
            }

            // Image text is attached only for a capture. For "VOTER" just the photo type is sent.
            if(ImageType.equalsIgnoreCase("NEW"))
            {
                savingCadreDataVO.setImageBase64String(mVoter_String_Image);
                savingCadreDataVO.setPhotoType(ImageType);
            }
            else
            {
                savingCadreDataVO.setPhotoType(ImageType);
            }
            Intent nextIntent = null;
            // Only renewal can skip the nominee screen: keeping the previous nominee goes straight
            // to the address screen with flag "N". Changing the nominee, and every new or family
            // membership, goes to AddNomineeActivity.
            if(currentVoterMembershipType.equals("renewal"))
            {
                if(isNomineeChangedWhileRenewal)
                {
                    nextIntent = new Intent(context, AddNomineeActivity.class);
                    savingCadreDataVO.setIsNomineeChanged("Y");
                }
                else
                {
                    nextIntent = new Intent(context, AddVoterAddressActivity.class);
                    savingCadreDataVO.setIsNomineeChanged("N");
                }

                // Renewal also carries the existing cadre id from the stored profile.
                savingCadreDataVO.setTdpCadreId(currentVoterPersonalDetails.getTdpCadreId());
            }
            else
            {
                nextIntent = new Intent(context, AddNomineeActivity.class);
            }

            Bundle bundle = new Bundle();
            // The next activity reads both objects under these two keys.
            bundle.putSerializable("VoterMembershipSavingsDetails",savingCadreDataVO);
            bundle.putSerializable("CurrentVoterPersonalDetails",currentVoterPersonalDetails);

            nextIntent.putExtras(bundle);

            startActivity(nextIntent);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
