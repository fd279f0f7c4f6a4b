/*
 * Runs the membership screens end to end on Robolectric, using helpers inherited from
 * MembershipJourney. It covers the profile form for self, family and renewal searches, then the
 * nominee screen and the address screen, up to the status screen. Each test reads what a screen
 * shows and triggers its validation messages one at a time. It then checks the SavingCadreDataVO
 * handed on under "VoterMembershipSavingsDetails". Some tests edit the shared data JSON before or
 * during a screen, which changes the lists the screens load, and the address tests also check the
 * calls the portal received.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonParser;
import com.pelnelor.tdpmembership.activities.AddNomineeActivity;
import com.pelnelor.tdpmembership.activities.AddVoterAddressActivity;
import com.pelnelor.tdpmembership.activities.MembershipStatusActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipFormActivity;
import com.pelnelor.tdpmembership.beans.MembershipSavedDetails;
import com.pelnelor.tdpmembership.beans.SavingCadreDataVO;
import com.pelnelor.tdpmembership.fragments.SearchByRelativeFragment;
import com.pelnelor.tdpmembership.fragments.SearchBySelfFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class MembershipFormTest extends MembershipJourney {

    /**
     * The nominee and address intents carry the record under this same key, so one cast serves
     * both.
     */
    static SavingCadreDataVO saved(Intent intent) {
        return (SavingCadreDataVO) intent.getSerializableExtra("VoterMembershipSavingsDetails");
    }

    @Test
    public void newMembershipFormIsPrefilledCheckedAndGoesToTheNominee() throws Exception {
        // The first argument selects the searched record. The second becomes the record's mobile
        // number, as the later getMobileNumber check shows.
        NewMembershipFormActivity form = form(SearchBySelfFragment.class, "ABC1234567", "9000000004");
        assertEquals("Ravi Kumar", text(form, R.id.profile_name));
        assertEquals("34", text(form, R.id.profile_age));
        assertEquals("1992-05-10", text(form, R.id.profile_dob));
        assertTrue(((RadioButton) form.findViewById(R.id.male_id)).isChecked());
        // Position 0 holds a placeholder, as the district spinner below also shows, so the first
        // real caste is at 1.
        assertEquals("Caste A", ((Spinner) form.findViewById(R.id.profile_cast)).getAdapter().getItem(1));

        click(form, R.id.profile_next);
        assertEquals("Select your Caste.", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.profile_cast, 1);
        choose(form, R.id.profile_education, 2);
        choose(form, R.id.profile_occupation, 3);
        click(form, R.id.profile_next);
        // Once the spinners are valid, the form still refuses to go on without a photo, and says
        // so in an alert dialog rather than a toast.
        assertEquals("Select Voter or Capture Image", alertText());

        capturePhoto(form);
        assertNotNull(((ImageView) form.findViewById(R.id.preview_id_2)).getDrawable());
        click(form, R.id.profile_next);
        AddNomineeActivity nominee = next(form, AddNomineeActivity.class);
        SavingCadreDataVO vo = saved(nominee.getIntent());
        // A self search puts the record's id, 1001, in voterId; the family test below expects the
        // reverse: familyVoterId set and voterId 0.
        assertEquals(1001L, vo.getVoterId());
        assertEquals(1, vo.getCasteStateId());
        assertEquals(2, vo.getEducationId());
        assertEquals(3, vo.getOccupationId());
        assertEquals("9000000004", vo.getMobileNumber());
        // A newly captured photo is marked NEW; the renewal test expects VOTER when the stored
        // photo is kept.
        assertEquals("NEW", vo.getPhotoType());
        assertFalse(vo.getImageBase64String().isEmpty());
    }

    @Test
    public void familyFormNeedsTheRelationAndADateOfBirth() throws Exception {
        // In a family search the searched card belongs to the relative. So the relative's name is
        // filled in, and the member's own name field stays editable for typing.
        NewMembershipFormActivity form = form(SearchByRelativeFragment.class, "ABC1234568", "9000000005");
        assertEquals("Lakshmi Devi", text(form, R.id.profile_relative_name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.profile_relative_voter_id_title).getVisibility());
        assertTrue(form.findViewById(R.id.profile_name).isEnabled());
        type(form, R.id.profile_name, "Ravi Teja");
        ((RadioButton) form.findViewById(R.id.male_id)).setChecked(true);

        click(form, R.id.profile_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so 0 means January and the field shows
        // 2000-01-01.
        picker.updateDate(2000, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the dialog's button run before the fields
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-01-01", text(form, R.id.profile_dob));
        // The birthday is 1 January, which has always passed, so the age in full years equals the
        // plain difference between the years. That is exactly what the expected value computes.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2000), text(form, R.id.profile_age));

        choose(form, R.id.profile_cast, 2);
        choose(form, R.id.profile_education, 1);
        choose(form, R.id.profile_occupation, 1);
        capturePhoto(form);
        click(form, R.id.profile_next);
        assertEquals("Select your Relative Relationship.", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.family_relation_spinner, 5);
        click(form, R.id.profile_next);
        SavingCadreDataVO vo = saved(next(form, AddNomineeActivity.class).getIntent());
        assertEquals(1002L, vo.getFamilyVoterId());
        // The searched id went to familyVoterId, so the member's own voterId is 0.
        assertEquals(0L, vo.getVoterId());
        assertEquals("Ravi Teja", vo.getVoterName());
        assertEquals(5, vo.getVoterRelationId());
    }

    @Test
    public void formWithoutAStoredDateOfBirthOpensThePicker() throws Exception {
        NewMembershipFormActivity form = form(SearchBySelfFragment.class, "XYZ7654322", "9000000010");
        assertEquals("", text(form, R.id.profile_dob));
        click(form, R.id.profile_dob);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void renewalFormTakesTheStoredPhotoAndKeepsTheNominee() throws Exception {
        // renewalForm opens the form for a member being renewed. This record has a previous
        // nominee, so the renewal nominee block is shown and filled.
        NewMembershipFormActivity form = renewalForm("10000001");
        assertEquals("Srinivas Rao", text(form, R.id.profile_name));
        assertEquals("Padma Rao", text(form, R.id.previous_nominee_name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_nominee_details_renewal).getVisibility());
        assertTrue(((RadioButton) form.findViewById(R.id.previous_nominee_female_id)).isChecked());
        assertFalse(((RadioButton) form.findViewById(R.id.previous_nominee_male_id)).isChecked());
        Spinner castes = form.findViewById(R.id.profile_cast);
        // The caste selection settles after the text fields, so the test idles until it appears
        // instead of asserting at once.
        idleUntil("caste preselected", () -> castes.getSelectedItemPosition() == 2);
        ImageView preview = form.findViewById(R.id.preview_id_2);
        idleUntil("stored photo", () -> preview.getDrawable() != null);

        click(form, R.id.profile_next);
        // Renewal goes straight to the address screen and skips the nominee screen, because the
        // previous nominee is kept.
        AddVoterAddressActivity address = next(form, AddVoterAddressActivity.class);
        SavingCadreDataVO vo = saved(address.getIntent());
        // N marks the nominee as unchanged; the kept nominee's name and gender are still copied
        // into the record.
        assertEquals("N", vo.getIsNomineeChanged());
        assertEquals(5001L, vo.getTdpCadreId());
        assertEquals("VOTER", vo.getPhotoType());
        assertEquals("Padma Rao", vo.getNomineeName());
        assertEquals("F", vo.getNomineeGender());
    }

    @Test
    public void renewalRecordWithoutStoredAgesStillFillsTheForm() throws Exception {
        // Removes the ages from the fixture before the form is built: from the third voter and the
        // first cadre, which are the records this renewal reads.
        data.getAsJsonArray("voters").get(2).getAsJsonObject().remove("age");
        data.getAsJsonArray("cadres").get(0).getAsJsonObject().remove("nomineeAge");
        NewMembershipFormActivity form = renewalForm("10000001");
        Calendar today = Calendar.getInstance();
        // With no stored age, the form must derive it from the date of birth. The expected value
        // assumes a birthday of 14 February 1978. One year is subtracted while today falls before
        // that date: on 10 February the age is one less than the year difference, and from 14
        // February on it equals the difference.
        int age = today.get(Calendar.YEAR) - 1978 - (today.get(Calendar.MONTH) == Calendar.JANUARY
                || today.get(Calendar.MONTH) == Calendar.FEBRUARY && today.get(Calendar.DAY_OF_MONTH) < 14 ? 1 : 0);
        assertEquals(String.valueOf(age), text(form, R.id.profile_age));
        Spinner castes = form.findViewById(R.id.profile_cast);
        idleUntil("caste preselected", () -> castes.getSelectedItemPosition() == 2);

        click(form, R.id.profile_next);
        SavingCadreDataVO vo = saved(next(form, AddVoterAddressActivity.class).getIntent());
        assertEquals("F", vo.getNomineeGender());
        // Even without the nominee age, the previous nominee's relation 3 and gender F still reach
        // the record.
        assertEquals(3, vo.getNomineeRelationId());
    }

    @Test
    public void nomineeIsAFamilyMemberOrANewPerson() throws Exception {
        AddNomineeActivity nominee = nominee(form(SearchBySelfFragment.class, "ABC1234567", "9000000006"));
        ListView family = nominee.findViewById(R.id.family_list_id);
        // The outer count includes the footer row, so a count above 1 means at least one family
        // member has loaded.
        idleUntil("family members", () -> family.getAdapter().getCount() > 1);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) family.getAdapter();
        assertEquals(1, adapter.getWrappedAdapter().getCount());
        // For a footer position, HeaderViewListAdapter returns the footer view itself, so editing
        // these fields edits the screen's own new-nominee form.
        View footer = adapter.getView(adapter.getCount() - 1, null, family);

        ((EditText) footer.findViewById(R.id.nominee_name)).setText("P4dma");
        // A name containing a digit is refused with a toast; the plain name set next passes this
        // check.
        footer.findViewById(R.id.profile_next).performClick();
        assertEquals("Enter Valid Nominee Name", ShadowToast.getTextOfLatestToast());
        ((EditText) footer.findViewById(R.id.nominee_name)).setText("Padma");
        ((EditText) footer.findViewById(R.id.nominee_age)).setText("1");
        // Age errors appear on the age field itself, not as a toast.
        footer.findViewById(R.id.profile_next).performClick();
        assertEquals("Minimum 1 year required.", ((EditText) footer.findViewById(R.id.nominee_age)).getError().toString());
        ((EditText) footer.findViewById(R.id.nominee_age)).setText("40");
        footer.findViewById(R.id.profile_next).performClick();
        assertEquals("Select Nominee Relation.", ShadowToast.getTextOfLatestToast());
        ((Spinner) footer.findViewById(R.id.nominee_relation)).setSelection(2);
        // The spinner's selection listener may run through the looper, so the test idles briefly
        // before pressing next.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        footer.findViewById(R.id.profile_next).performClick();
        assertEquals("Select Nominee Gender.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) footer.findViewById(R.id.nomine_female_id)).setChecked(true);
        footer.findViewById(R.id.profile_next).performClick();
        SavingCadreDataVO typed = saved(nextIntent(nominee));
        assertEquals("Padma", typed.getNomineeName());
        assertEquals(40, typed.getNomineeAge());
        assertEquals(2, typed.getNomineeRelationId());
        assertEquals("F", typed.getNomineeGender());

        // The same nominee screen is used again, this time picking the listed family member. That
        // member's stored values, age 31 and relation 3, appear in the record instead of the typed
        // ones.
        AddVoterAddressActivity address = addressWithFamilyNominee(nominee);
        SavingCadreDataVO picked = saved(address.getIntent());
        assertEquals("Lakshmi Devi", picked.getNomineeName());
        assertEquals(31, picked.getNomineeAge());
        assertEquals("F", picked.getNomineeGender());
        assertEquals(3, picked.getNomineeRelationId());
    }

    @Test
    public void addressIsPrefilledAndSubmittedOrRefused() throws Exception {
        // prefilledAddress takes the journey for this card and mobile number up to the address
        // screen.
        AddVoterAddressActivity address = prefilledAddress("ABC1234567", "9000000007");
        assertEquals("Andhra Pradesh", ((Spinner) address.findViewById(R.id.primary_address_state_id_spinner)).getSelectedItem());
        assertEquals("Tenali", ((Spinner) address.findViewById(R.id.primary_address_constituency_id_spinner)).getSelectedItem());
        assertEquals("Angalakuduru", ((Spinner) address.findViewById(R.id.primary_address_panchayat_id_spinner)).getSelectedItem());
        assertEquals("12-3", text(address, R.id.primary_address_house_no));

        click(address, R.id.submit_address);
        // The landmark is required, and its error is set on the field rather than shown as a
        // toast.
        assertEquals("Please enter Land Mark.", ((EditText) address.findViewById(R.id.primary_address_landmark)).getError().toString());
        type(address, R.id.primary_address_landmark, "Near the temple");
        click(address, R.id.submit_address);
        MembershipStatusActivity status = next(address, MembershipStatusActivity.class);
        MembershipSavedDetails saved = (MembershipSavedDetails) status.getIntent().getSerializableExtra("MembershipSavedDetails");
        // The amount comes back as text with two decimals: 110.00 for this address, while the
        // outside-India test below expects 130.00.
        assertEquals("110.00", saved.getAmount());
        assertEquals("Ref. Number : " + saved.getRefNo(), text(status, R.id.ref_number));
        // portal.received() lists each call the portal got as text. The save call must carry
        // prsntAddrsVillId 201, and the nominee name must be the family member chosen on the
        // nominee screen.
        assertTrue(portal.received().stream().anyMatch(call -> call.startsWith("saveMembershipDriveFieldDataForCadre")
                && call.contains("\"prsntAddrsVillId\":201") && call.contains("\"nomineeName\":\"Lakshmi Devi\"")));

        // Submitting the same voter a second time is refused with an alert, because the first save
        // left its payment pending.
        click(address, R.id.submit_address);
        assertEquals("Membership already saved for this voter; its payment is pending.", alertText());
    }

    @Test
    public void deliveryAddressIsAnotherOneOrOutsideIndia() throws Exception {
        AddVoterAddressActivity address = prefilledAddress("ABC1234568", "9000000008");
        type(address, R.id.primary_address_landmark, "Bus stand");

        // The fixture is extended while the screen is open. The delivery lists are read after the
        // checkbox is ticked, so a state and district added now still appear.
        data.getAsJsonArray("deliveryStates").add(JsonParser.parseString("{\"id\": 29, \"name\": \"Karnataka\"}"));
        data.getAsJsonObject("districts").add("29", JsonParser.parseString("[{\"id\": 291, \"name\": \"Bengaluru Urban\"}]"));
        click(address, R.id.cb_different_address);
        assertEquals(View.VISIBLE, address.findViewById(R.id.ll_different_delivery_address).getVisibility());
        Spinner states = address.findViewById(R.id.delivery_address_state_id_spinner);
        // Five entries: the placeholder at 0, then the states, with the one just added last, which
        // is why position 4 is chosen.
        idleUntil("delivery states", () -> states.getAdapter().getCount() == 5);
        choose(address, R.id.delivery_address_state_id_spinner, 4);
        Spinner districts = address.findViewById(R.id.delivery_address_district_id_spinner);
        // Choosing the added state loads its districts: the placeholder at 0 and the added
        // district at 1.
        idleUntil("delivery districts", () -> districts.getAdapter().getCount() == 2);
        assertEquals("Bengaluru Urban", districts.getAdapter().getItem(1));
        click(address, R.id.submit_address);
        // The district is still on its placeholder, so submitting is refused.
        assertEquals("Select District for Delivery Address.", ShadowToast.getTextOfLatestToast());

        // Ticking outside India clears the different-address box. After that, the unfinished
        // district no longer blocks submitting; only the free-text address is required.
        click(address, R.id.cb_outside_address);
        assertFalse(((android.widget.CheckBox) address.findViewById(R.id.cb_different_address)).isChecked());
        assertEquals(View.VISIBLE, address.findViewById(R.id.ll_outside_india_address).getVisibility());
        click(address, R.id.submit_address);
        assertEquals("Please enter Delivery Address.", ((EditText) address.findViewById(R.id.outside_india_address)).getError().toString());
        type(address, R.id.outside_india_address, "12 High Street, London");
        click(address, R.id.submit_address);
        MembershipStatusActivity status = next(address, MembershipStatusActivity.class);
        // Delivery outside India raises the amount from 110.00 to 130.00.
        assertEquals("130.00", ((MembershipSavedDetails) status.getIntent().getSerializableExtra("MembershipSavedDetails")).getAmount());
    }
}
