/*
 * Lets the user pick a nominee either from a list of family members or by typing a new one, then
 * passes the choice on to the address step. onCreate reads the saving and personal-details objects
 * from the intent, builds both forms and starts a loader whose result fills the family list.
 * Tapping a family row hides the list and expands a prefilled family form. Either form's button
 * checks the name and Aadhaar text, registers that form's Saripaar rules and validates. On
 * success, saveNomineeData copies the chosen form into savingCadreDataVO and forwards both intent
 * objects to AddVoterAddressActivity.
 */
package com.pelnelor.tdpmembership.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.adapters.NomineeFamilyMembersAdapter;
import com.pelnelor.tdpmembership.asynctasks.NomineeFamilyDetailsAsyncTask;
import com.pelnelor.tdpmembership.beans.MasterData;
import com.pelnelor.tdpmembership.beans.NewCadreRegistrationVO;
import com.pelnelor.tdpmembership.beans.NewVoterVO;
import com.pelnelor.tdpmembership.beans.SavingCadreDataVO;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.interfaces.NomineeFamilyMemberSelectionListener;
import com.pelnelor.tdpmembership.util.ImageDownloader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class AddNomineeActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		Validator.ValidationListener, LoaderManager.LoaderCallbacks<List<NewVoterVO>>,
		AdapterView.OnItemSelectedListener {

	ListView nominee_listview;
	ImageDownloader imageDownloader;
	EditText family_nominee_name, family_adhar_number, family_nominee_age;
	RadioButton family_nomine_female_id, family_nomine_male_id;
	RadioGroup family_nomine_gender_type;
	Spinner family_nominee_relation_spinner;
	/**
	 * Both genders start as "M", so a form whose radio group is never changed still saves "M".
	 */
	String genderType = "M", family_genderType = "M";
	Button family_profile_next;
	LinearLayout selected_family_layout;

	Validator validator = null;
	EditText nominee_name, nominee_age, nominee_aadher;
	RadioButton nominee_Female, nominee_Male;
	RadioGroup nominee_gender;
	Spinner nominee_relation_ship_spinner;

	NomineeFamilyMembersAdapter mListAdapter;
	List<NewVoterVO> newVoterVOArrayList = new ArrayList<>();

	Button submit;
	ArrayList<String> nominee_relations_list = new ArrayList<String>();
	/**
	 * Zero means no relation has been resolved; saveNomineeData only copies a value above zero.
	 */
	int nomineeRelationId = 0, family_nomineeRelationId = 0;
	/**
	 * Set by onClick before validation runs, so that onValidationSucceeded reads the form the user
	 * actually submitted.
	 */
	boolean isfamilyNominee = false, isNominee = false;

	private SavingCadreDataVO savingCadreDataVO;
	private NewCadreRegistrationVO currentVoterDetails;
	private ArrayList<MasterData> allRelationsList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_nominee);

		try {
			context = this;
			applicationContext = getApplicationContext();
			customProgressDialog = new CustomProgressDialog(context);

			Bundle bundleObj = getIntent().getExtras();

			// With no extras, nominee_relations_list stays the empty list from its initializer, so
			// the relation spinners have no entries.
			if (bundleObj != null) {

				savingCadreDataVO = (SavingCadreDataVO) bundleObj
						.getSerializable("VoterMembershipSavingsDetails");

				currentVoterDetails = (NewCadreRegistrationVO) bundleObj
						.getSerializable("CurrentVoterPersonalDetails");

				if (globalAccess != null) {
					allRelationsList = globalAccess.getAllRelationsList();
					if (allRelationsList != null) {
						// The spinner adapters show these names in the same order as
						// allRelationsList, so onItemSelected can map a spinner position straight
						// back to a MasterData entry.
						nominee_relations_list = getOnlyNamesFromMasterDataList(allRelationsList);
					}
				}
			}

			// Must run after the bundle is read, because AddFooterView builds the relation spinner
			// from nominee_relations_list.
			BindViews();
			AddFooterView();

			imageDownloader = new ImageDownloader(this);
			imageDownloader.setMode(ImageDownloader.Mode.CORRECT);

			validator = new Validator(getApplicationContext());
			validator.setValidationListener(this);

			mListAdapter = new NomineeFamilyMembersAdapter(context,
					newVoterVOArrayList, mItemListener);

			nominee_listview.setAdapter(mListAdapter);
			// Starts only after the adapter is attached, because onLoadFinished pushes its result
			// into mListAdapter.
			getSupportLoaderManager().initLoader(0, null, this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Checks a static flag on CustomProgressDialog, so any dialog still showing is hidden when
		// the screen leaves the foreground.
		if (CustomProgressDialog.isProgressDialogShown) {
			CustomProgressDialog.hideProgressDialog();
		}
	}

	private void BindViews() {
		nominee_listview = (ListView) findViewById(R.id.family_list_id);
		family_nominee_name = (EditText) findViewById(R.id.family_nominee_name);
		family_adhar_number = (EditText) findViewById(R.id.family_adhar_number);
		family_nominee_age = (EditText) findViewById(R.id.family_nominee_age);
		family_nomine_female_id = (RadioButton) findViewById(R.id.family_nomine_female_id);
		family_nomine_male_id = (RadioButton) findViewById(R.id.family_nomine_male_id);
		family_nomine_gender_type = (RadioGroup) findViewById(R.id.family_nomine_gender_type);
		family_nominee_relation_spinner = (Spinner) findViewById(R.id.family_nominee_relation);
		family_profile_next = (Button) findViewById(R.id.family_profile_next);
		selected_family_layout = (LinearLayout) findViewById(R.id.selected_family_layout);

		family_profile_next.setOnClickListener(this);
		family_nominee_relation_spinner.setOnItemSelectedListener(this);
		family_nomine_gender_type.setOnCheckedChangeListener(this);
	}

	/**
	 * The new-nominee form is inflated as a list footer, so it scrolls below the family rows, and
	 * its widgets are found inside that footer view.
	 */
	private void AddFooterView() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.layout_nominee_details,
				null, false);
		nominee_listview.addFooterView(footerView);

		TextView nominee_header = ((TextView) footerView
				.findViewById(R.id.nominee_header));
		TextView nominee_title_id = ((TextView) footerView
				.findViewById(R.id.nominee_title_id));
		TextView nominee_details_id = ((TextView) footerView
				.findViewById(R.id.nominee_details_id));

		nominee_header.setVisibility(View.VISIBLE);
		nominee_title_id.setVisibility(View.VISIBLE);
		nominee_details_id.setVisibility(View.GONE);

		nominee_name = (EditText) footerView.findViewById(R.id.nominee_name);
		nominee_age = (EditText) footerView.findViewById(R.id.nominee_age);
		nominee_aadher = (EditText) footerView.findViewById(R.id.adhar_number);
		nominee_gender = (RadioGroup) footerView
				.findViewById(R.id.nomine_gender_type);
		nominee_Male = (RadioButton) footerView.findViewById(R.id.nomine_male_id);
		nominee_Female = (RadioButton) footerView.findViewById(R.id.nomine_female_id);
		nominee_relation_ship_spinner = (Spinner) footerView
				.findViewById(R.id.nominee_relation);
		submit = (Button) footerView.findViewById(R.id.profile_next);

		submit.setOnClickListener(this);
		nominee_relation_ship_spinner.setOnItemSelectedListener(this);
		nominee_gender.setOnCheckedChangeListener(this);

		if (nominee_relations_list != null) {
			ArrayAdapter nominee_relations_adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_custom_spinner,
					nominee_relations_list);

			nominee_relation_ship_spinner.setAdapter(nominee_relations_adapter);
		}

	}

	/**
	 * Grows a view from 1 px to its measured wrap-content height, then hands the layout back to
	 * WRAP_CONTENT on the last frame. The duration is the height in pixels divided by the screen
	 * density. For example, a 300 px target at density 2.0 runs for 150 ms.
	 */
	public static void expand(final View v) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();

		// Starting at 1 instead of 0 keeps the view laid out while it becomes visible.
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? LinearLayout.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// Expansion speed of 1dp/ms
		a.setDuration((int) (targetHeight / v.getContext().getResources()
				.getDisplayMetrics().density));
		v.startAnimation(a);
	}

	/**
	 * Shared with the adapter; choosing a member swaps the list for the family form and fills it
	 * from that member.
	 */
	NomineeFamilyMemberSelectionListener mItemListener = new NomineeFamilyMemberSelectionListener() {

		@Override
		public void onFamilyMemberClick(NewVoterVO item) {
			nominee_listview.setVisibility(View.GONE);

			selected_family_layout.setVisibility(View.VISIBLE);
			expand(selected_family_layout);
			populateFamilyData(item);

		}
	};

	/**
	 * The gender must be non-null. Only "F"/"Female" or "M"/"Male" (any case) change the radio and
	 * family_genderType; any other value leaves both as they were.
	 */
	private void populateFamilyData(NewVoterVO model) {

		String selected_family_Name = model.getName();
		String selected_family_Age = String.valueOf(model.getAge());
		String gender = model.getGender();
		if (gender.equalsIgnoreCase("F")
				|| gender.equalsIgnoreCase("Female")) {
			family_nomine_female_id.setChecked(true);
			family_genderType = "F";
		} else if (gender.equalsIgnoreCase("M")
				|| gender.equalsIgnoreCase("Male")) {
			family_nomine_male_id.setChecked(true);
			family_genderType = "M";
		}
		family_nominee_name.setText(selected_family_Name);
		family_nominee_age.setText(selected_family_Age);
		
		// The family spinner gets its adapter here rather than in BindViews, so it stays empty
		// until a member is chosen.
		if(nominee_relations_list != null) {
			ArrayAdapter nominee_relations_adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.layout_custom_spinner,
					nominee_relations_list);
			family_nominee_relation_spinner.setAdapter(nominee_relations_adapter);
		}
		
	}

	@Override
	@NonNull
	public Loader<List<NewVoterVO>> onCreateLoader(int id, @Nullable Bundle args) {

		return new NomineeFamilyDetailsAsyncTask(context);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<List<NewVoterVO>> loader,
			List<NewVoterVO> data) {

		// Replaces the adapter's rows each time the loader delivers a list.
		mListAdapter.replaceData(data);

	}

	@Override
	public void onLoaderReset(@NonNull Loader<List<NewVoterVO>> loader) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.family_profile_next:
			isNominee = false;
			isfamilyNominee = true;

			String family_nominee_name_patten = family_nominee_name.getText()
					.toString();
			String mob_pattern = family_adhar_number.getText().toString();

			// The name must be non-empty and contain only letters, dots and spaces. Aadhaar may be
			// left blank, but if given it must be all digits; for example "12a4" shows a toast and
			// skips validation.
			if (Pattern.matches("[a-zA-Z. ]+", family_nominee_name_patten)) {

				if(family_adhar_number.getText().toString().length() > 0) {
					if (Pattern.matches("[0-9]+", mob_pattern)) {
						// Rules are registered right before validate(), whose result arrives
						// through onValidationSucceeded or onValidationFailed.
						ValidationByFamily();
						validator.validate();
					} else {
						Toast.makeText(getApplicationContext(),
								"Enter Valid Nominee Aadher", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					ValidationByFamily();
					validator.validate();
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Enter Valid Nominee Name", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.profile_next:
			isNominee = true;
			isfamilyNominee = false;

			String nominee_name_patten = nominee_name.getText().toString();
			String nominee_mob_pattern = nominee_aadher.getText().toString();

			// Same name and Aadhaar checks as the family form, applied to the footer fields.
			if (Pattern.matches("[a-zA-Z. ]+", nominee_name_patten)) {

				if(nominee_aadher.getText().toString().length() > 0) {
					if (Pattern.matches("[0-9]+", nominee_mob_pattern)) {
						ValidationByNew();
						validator.validate();
					} else {
						Toast.makeText(getApplicationContext(),
								"Enter Valid Nominee Aadher", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					ValidationByNew();
					validator.validate();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Enter Valid Nominee Name", Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int position,
			long rowId) {

		try {
			hideKeyboard(this);
			switch (spinner.getId()) {
			case R.id.nominee_relation: // For New Member Selection
			{
				// Relies on spinner positions matching allRelationsList. If the list is null, the
				// resulting exception is caught below and the relation id is not updated.
				MasterData masterDataObj = allRelationsList.get(position);

				String nominee_relation_ship = masterDataObj.getName();
				if (nominee_relation_ship != null
						&& nominee_relation_ship.trim().length() > 0) {
					nomineeRelationId = masterDataObj.getId();
				} else {
					nomineeRelationId = 0;
				}

			}
				break;

			case R.id.family_nominee_relation: // For Family Member Selection

			{

				MasterData familyMemberObj = allRelationsList.get(position);

				String family_nominee_relation_ship = familyMemberObj.getName();
				if (family_nominee_relation_ship != null
						&& family_nominee_relation_ship.trim().length() > 0) {
					family_nomineeRelationId = familyMemberObj.getId();
				} else {
					family_nomineeRelationId = 0;
				}

			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves both radio groups, told apart by button id. A cleared group reports
		// -1, which matches no case, so the stored gender keeps its last value.
		switch (checkedId) {
		case R.id.nomine_male_id:
			genderType = "M";
			break;
		case R.id.nomine_female_id:
			genderType = "F";
			break;
		case R.id.family_nomine_male_id:
			family_genderType = "M";
			break;
		case R.id.family_nomine_female_id:
			family_genderType = "F";
			break;
		}

	}

	@Override
	public void onValidationSucceeded() {
		saveNomineeData();
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {

		// Saripaar reports a single failed view. Text fields get focus and an inline error;
		// spinners and radio groups get a toast instead.
		String message = failedRule.getFailureMessage();

		if (failedView instanceof EditText) {
			EditText failed = (EditText) failedView;
			failed.requestFocus();
			failed.setError(message);
		} else {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void clearData() {
		family_nominee_name.setText("");
		family_nominee_age.setText("");
		family_nomine_gender_type.clearCheck();
	}

	private void ValidationByNew() {

		validator.put(nominee_name, Rules.minLength(
				"Enter minimum 3 Characters.", 3, true));
		validator.put(nominee_age,
				Rules.and("Minimum 1 year required.",
						Rules.gt("Minimum 1 years required", 1)));

		validator.put(
				nominee_age,
				Rules.and("Maximum 99 years allowed.",
						Rules.lt("Minimum 99 years required", 100)));

		// Rejects spinner position 0 via spinnerNotEq.
		validator.put(nominee_relation_ship_spinner, Rules.and(
				"Select Nominee Relation.",
				Rules.spinnerNotEq("", 0)));

		LinkedHashMap<View, Rule<?>> radios = new LinkedHashMap<View, Rule<?>>();
		radios.put(nominee_Female, Rules.checked("", true));
		radios.put(nominee_Male, Rules.checked("", true));

		// The gender group passes if either radio button is checked.
		validator.put(
				nominee_gender,
				Rules.compositeOr("Select Nominee Gender.", radios));

	}

	private void ValidationByFamily() {

		validator.put(family_nominee_name, Rules.minLength(
				"Enter minimum 3 Characters.", 3, true));

		validator.put(family_nominee_age,
				Rules.and("Minimum 1 year required.",
						Rules.gt("Minimum 1 years required", 1)));

		validator.put(
				family_nominee_age,
				Rules.and("Maximum 99 years allowed.",
						Rules.lt("Minimum 99 years required", 100)));

		validator.put(family_nominee_relation_spinner, Rules.and(
				"Select Nominee Relation.",
				Rules.spinnerNotEq("", 0)));

		LinkedHashMap<View, Rule<?>> radios = new LinkedHashMap<View, Rule<?>>();

		radios.put(family_nomine_male_id, Rules.checked("", true));

		radios.put(family_nomine_female_id, Rules.checked("", true));

		validator.put(family_nomine_gender_type, Rules.compositeOr(
				"Select Nominee Gender.", radios));

	}

	private void saveNomineeData() {

		try {

			// Reads only the form flagged by the last button press. If the age text is not an
			// integer, parseInt throws, the catch below logs it, and no navigation happens.
			if (isfamilyNominee) {
				savingCadreDataVO.setNomineeName(family_nominee_name.getText()
						.toString());
				savingCadreDataVO.setNomineeAge(Integer
						.parseInt(family_nominee_age.getText().toString()));
				savingCadreDataVO.setNomineeGender(family_genderType);
				// A relation id of 0 leaves whatever relation savingCadreDataVO already held.
				if (family_nomineeRelationId > 0) {
					savingCadreDataVO.setNomineeRelationId(family_nomineeRelationId);
				}

			} else if (isNominee) {
				savingCadreDataVO.setNomineeName(nominee_name.getText()
						.toString());
				savingCadreDataVO.setNomineeAge(Integer
						.parseInt(nominee_age.getText().toString()));
				savingCadreDataVO.setNomineeGender(genderType);
				if (nomineeRelationId > 0) {
					savingCadreDataVO.setNomineeRelationId(nomineeRelationId);
				}
			}
			savingCadreDataVO.setIsNomineeChanged("");

			Intent intent = new Intent(context, AddVoterAddressActivity.class);
			Bundle bundle = new Bundle();
			// Uses the same extra keys that onCreate reads, so the next screen can unpack them the
			// same way.
			bundle.putSerializable(
					"VoterMembershipSavingsDetails",
					savingCadreDataVO);
			bundle.putSerializable("CurrentVoterPersonalDetails",
					currentVoterDetails);
			intent.putExtras(bundle);

			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
