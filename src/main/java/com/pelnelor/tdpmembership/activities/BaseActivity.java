/*
 * Base for the app's screens: onCreate sets up the shared contexts, the GlobalAccess singleton,
 * preferences, connection checker, Gson, dialogs and today's date in yyyy-MM-dd form. Subclasses
 * must call super.onCreate before using these fields. It also supplies lookup helpers over
 * MasterData lists, a toast helper, a keyboard hider and a Volley error handler.
 */
package com.pelnelor.tdpmembership.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.beans.GlobalAccess;
import com.pelnelor.tdpmembership.beans.MasterData;
import com.pelnelor.tdpmembership.customviews.CustomDialogView;
import com.pelnelor.tdpmembership.customviews.CustomProgressDialog;
import com.pelnelor.tdpmembership.models.MyModel;
import com.pelnelor.tdpmembership.util.CommonPreference;
import com.pelnelor.tdpmembership.util.ConnectionDetector;
import com.pelnelor.tdpmembership.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
	protected Context context;
	protected Context applicationContext;

	protected GlobalAccess globalAccess;

	protected CustomDialogView mDialogView;

	protected CommonPreference sharedPref;
	protected ConnectionDetector checkconnection;
	protected Gson gson;
	protected CustomProgressDialog customProgressDialog;

	protected MyModel myModel = null;

	protected String currentDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			context = this;
			applicationContext = getApplicationContext();

			customProgressDialog = new CustomProgressDialog(context);
			mDialogView = new CustomDialogView(this);

			globalAccess = GlobalAccess.getInstance();
			sharedPref = new CommonPreference(getApplicationContext());

			checkconnection = new ConnectionDetector(getApplicationContext());

			gson = new Gson();

			currentDate = Utility.formatDate(new Date(), "yyyy-MM-dd");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides any showing progress dialog, then shows the same error_failure string for every Volley
	 * error.
	 */
	public void onVolleyErrorResponse(VolleyError volleyError) {
		if (CustomProgressDialog.isProgressDialogShown) {
			CustomProgressDialog.hideProgressDialog();
		}

		String failedMsg = getResources().getString(R.string.error_failure);

		displayToast(failedMsg);
	}

	/**
	 * A null input gives an empty list. Otherwise the names come out in list order, so a position
	 * in the result is a position in the input.
	 */
	public ArrayList<String> getOnlyNamesFromMasterDataList(
			ArrayList<MasterData> masterDatasList) {

		ArrayList<String> namesList = new ArrayList<>();

		if (masterDatasList != null) {
			for (MasterData data : masterDatasList) {
				namesList.add(data.getName());
			}
		}

		return namesList;

	}

	/**
	 * Returns the id of the first entry whose name matches ignoring case, or 0 when nothing
	 * matches or the list is null.
	 */
	public int getIdForValueFromArrayList(ArrayList<MasterData> masterDataList,
			String valueString) {

		int id = 0;

		if (masterDataList != null) {
			for (MasterData m : masterDataList) {
				if (m.getName().equalsIgnoreCase(valueString)) {
					id = m.getId();
					break;
				}
			}
		}

		return id;

	}

	/**
	 * Returns the position of the first entry with this id. If none matches, the loop runs to the
	 * end and returns the list size: for ids [5,7,9], 7 gives 1 and 4 gives 3. A null list gives
	 * 0.
	 */
	public int getIndexForValueFromArrayList(ArrayList<MasterData> masterDataList,
			int idValue) {

		int index = 0;

		if (masterDataList != null) {

			for (MasterData m : masterDataList) {
				if (m.getId() == idValue) {
					break;
				}
				index++;
			}
		}

		return index;

	}

	/**
	 * Counts entries in the map's iteration order until the value equals the target. A missing
	 * value gives the map's size, and a null map gives 0.
	 */
	public int getIndexForValueFromMap(Map<String, Integer> keyValueMap,
			Integer value) {

		int index = 0;

		if (keyValueMap != null) {
			for (Map.Entry<String, Integer> ent : keyValueMap.entrySet()) {

				if (ent.getValue().equals(value)) {
					break;
				}
				index++;
			}
		}

		return index;

	}

	public void displayToast(String messageString) {
		Toast.makeText(context, messageString, Toast.LENGTH_LONG).show();
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// If no view currently has focus, create a new one, just so we can grab
		// a window token from it
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
