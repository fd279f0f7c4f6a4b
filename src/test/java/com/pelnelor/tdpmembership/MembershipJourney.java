/*
 * Drives the membership screens under Robolectric as a user would, each helper finishing one
 * screen and returning the activity it opens, so calls chain from a voter-id search through a
 * result row, the confirmation dialog and the OTP check to the form, nominee and address screens.
 * Each step to a new screen goes through the inherited next or nextIntent, which take the intent
 * the previous activity started and build the new activity from it. Results an activity asked for,
 * from the OTP screen or the camera, are handed back with receiveResult on the activity that
 * asked. Portal replies arrive asynchronously, so waits run the paused main looper through
 * idleUntil. Only the instance helpers use the inherited portal, to read OTPs and its log of
 * received calls.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnelor.tdpmembership.activities.AddNomineeActivity;
import com.pelnelor.tdpmembership.activities.AddVoterAddressActivity;
import com.pelnelor.tdpmembership.activities.MembershipStatusActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipFormActivity;
import com.pelnelor.tdpmembership.activities.RenewMembershipActivity;
import com.pelnelor.tdpmembership.activities.SearchVoterIdActivity;
import com.pelnelor.tdpmembership.activities.ValidateOTPActivity;
import com.pelnelor.tdpmembership.fragments.SearchBySelfFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens a member goes through, as a person clicks and types them, for the tests. */
public abstract class MembershipJourney extends PortalTest {

    /**
     * Returns the root view of the first attached fragment that is an instance of type, and fails
     * the test when none matches.
     */
    static View page(NewMembershipActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** A voter id typed on its page of the new-membership search, then Search. */
    static void searchOnPage(NewMembershipActivity activity, Class<? extends Fragment> type, String voterId) {
        View page = page(activity, type);
        ((TextView) page.findViewById(R.id.search_voterid)).setText(voterId);
        page.findViewById(R.id.search_1).performClick();
    }

    static SearchVoterIdActivity search(Class<? extends Fragment> type, String voterId) throws InterruptedException {
        // setup() runs the activity through create, start and resume, so its fragments exist
        // before page looks them up.
        NewMembershipActivity search = Robolectric.buildActivity(NewMembershipActivity.class).setup().get();
        searchOnPage(search, type, voterId);
        return next(search, SearchVoterIdActivity.class);
    }

    static SearchVoterIdActivity searchOwnVoterId(String voterId) throws InterruptedException {
        return search(SearchBySelfFragment.class, voterId);
    }

    static ListView results(SearchVoterIdActivity results) throws InterruptedException {
        ListView list = results.findViewById(R.id.listview);
        // The list fills only once the portal's reply is bound, so this waits for at least one
        // row; an empty result set ends in idleUntil's timeout rather than an empty list.
        idleUntil("search results", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    static void clickRow(ListView list, int position) {
        // performItemClick needs a row view, so the adapter builds a fresh one with no view to
        // reuse; the position is passed as the id too, so a listener reading the id sees the row
        // index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void confirm() {
        // Takes the last AlertDialog the shadow recorded and asserts it is on screen before
        // pressing its positive button; idling the looper lets the click's posted work run before
        // the caller continues.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void choose(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Advancing the looper 100 ms lets the spinner's selection callback and any work it posts
        // run before the next choice is made.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Generates the OTP for the number shown, enters it and returns the result sent back. */
    Intent validateOtp(ValidateOTPActivity otp, String key) throws InterruptedException {
        // Generate first; the validate panel turning visible shows the portal answered, and only
        // then has the portal an OTP to hand out for key, which is the typed mobile or a "cadre:"
        // key from afterOtp.
        click(otp, R.id.generate_otp);
        View panel = otp.findViewById(R.id.ll_validate_otp);
        idleUntil("OTP reference", () -> panel.getVisibility() == View.VISIBLE);
        type(otp, R.id.otp_number, portal.lastOtp(key));
        click(otp, R.id.validate_otp);
        // The screen finishes after validation, and its result code must be RESULT_OK; the result
        // intent is returned for the caller to deliver.
        idleUntil("OTP checked", otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        return shadowOf(otp).getResultIntent();
    }

    /** Searched on its page, confirmed, the typed mobile number checked by OTP: the form. */
    NewMembershipFormActivity form(Class<? extends Fragment> page, String voterId, String mobile) throws InterruptedException {
        SearchVoterIdActivity results = search(page, voterId);
        // The first row is picked, and confirm answers the dialog that click raises.
        clickRow(results(results), 0);
        confirm();
        return withMasterData(afterOtp(results, mobile, NewMembershipFormActivity.class));
    }

    NewMembershipFormActivity renewalForm(String membershipNo) throws InterruptedException {
        RenewMembershipActivity renew = Robolectric.buildActivity(RenewMembershipActivity.class).setup().get();
        type(renew, R.id.membership_number, membershipNo);
        // Unlike the new-membership path no dialog is confirmed here, and no mobile is typed:
        // afterOtp then keys the OTP by the cadre id.
        click(renew, R.id.serach_cader);
        SearchVoterIdActivity results = next(renew, SearchVoterIdActivity.class);
        clickRow(results(results), 0);
        return withMasterData(afterOtp(results, null, NewMembershipFormActivity.class));
    }

    /** An unpaid member's own voter id searched, confirmed and the mobile checked: the payment-pending page. */
    MembershipStatusActivity pendingPage(String voterId, String mobile) throws InterruptedException {
        SearchVoterIdActivity results = searchOwnVoterId(voterId);
        clickRow(results(results), 0);
        confirm();
        return afterOtp(results, mobile, MembershipStatusActivity.class);
    }

    /** The OTP screen the results opened, for the typed mobile (null: a renewal's own number). */
    private <T extends Activity> T afterOtp(SearchVoterIdActivity results, String mobile, Class<T> screen) throws InterruptedException {
        // The search results started the OTP screen for a result; the same request intent builds
        // that screen and is matched again when the result is delivered.
        Intent request = nextIntent(results);
        ValidateOTPActivity otp = Robolectric.buildActivity(ValidateOTPActivity.class, request).setup().get();
        String key = mobile;
        if (mobile != null) {
            type(otp, R.id.mobile_number, mobile);
        } else {
            // With no typed number the OTP is looked up by the TDPCadreId extra, e.g. an extra of
            // 42 gives the key "cadre:42"; a missing extra gives "cadre:0".
            key = "cadre:" + request.getLongExtra("TDPCadreId", 0);
        }
        // Delivering the OTP screen's result to the results activity makes it start the next
        // screen, which next then reads and checks against screen.
        shadowOf(results).receiveResult(request, Activity.RESULT_OK, validateOtp(otp, key));
        return next(results, screen);
    }

    private static NewMembershipFormActivity withMasterData(NewMembershipFormActivity form) throws InterruptedException {
        // Waits until each of the four spinners holds more than one item, a sign the portal's
        // master data has been bound into it.
        for (int id : new int[] {R.id.profile_cast, R.id.profile_education, R.id.profile_occupation, R.id.family_relation_spinner}) {
            Spinner list = form.findViewById(id);
            idleUntil("master data", () -> list.getAdapter().getCount() > 1);
        }
        // the lists are bound with their selection posted: let that run before anything is picked
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return form;
    }

    /** The camera app, answering the capture intent with a bitmap. */
    static void capturePhoto(NewMembershipFormActivity form) throws InterruptedException {
        // The storage permission is granted beforehand, and a camera activity with an
        // IMAGE_CAPTURE filter and the DEFAULT category is registered, so the app's implicit
        // capture intent resolves to an activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);

        click(form, R.id.camara_image);
        Intent request = nextIntent(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // A 30×40 ARGB bitmap filled with one colour is returned under the "data" extra, where a
        // camera app puts its thumbnail when no output file is given.
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Caste, education and occupation picked, a photo taken, Next: the nominee screen. */
    static AddNomineeActivity nominee(NewMembershipFormActivity form) throws InterruptedException {
        // Positions 1 to 3 assume the portal's lists are long enough, occupation needing at least
        // four items; withMasterData only waits for two.
        choose(form, R.id.profile_cast, 1);
        choose(form, R.id.profile_education, 2);
        choose(form, R.id.profile_occupation, 3);
        capturePhoto(form);
        click(form, R.id.profile_next);
        return next(form, AddNomineeActivity.class);
    }

    /** The first family member picked as nominee, relation "Wife", Next: the address screen. */
    static AddVoterAddressActivity addressWithFamilyNominee(AddNomineeActivity nominee) throws InterruptedException {
        ListView family = nominee.findViewById(R.id.family_list_id);
        // The row's own view is clicked rather than going through performItemClick, so the handler
        // set on the row itself reacts.
        idleUntil("family members", () -> family.getAdapter().getCount() > 1);
        family.getAdapter().getView(0, null, family).performClick();
        choose(nominee, R.id.family_nominee_relation, 3);
        click(nominee, R.id.family_profile_next);
        return next(nominee, AddVoterAddressActivity.class);
    }

    /** The own voter id's form, nominee and address screens, up to the prefilled address. */
    AddVoterAddressActivity prefilledAddress(String voterId, String mobile) throws InterruptedException {
        // Chains form, nominee and addressWithFamilyNominee, the mobile being the one checked by
        // OTP on the way.
        AddVoterAddressActivity address = addressWithFamilyNominee(nominee(form(SearchBySelfFragment.class, voterId, mobile)));
        waitPrefilled(address);
        return address;
    }

    /**
     * Waits until the primary address lists are prefilled down to the panchayat and the cascade has
     * settled: each level may be asked for more than once, and a late answer resets the levels below.
     */
    void waitPrefilled(AddVoterAddressActivity address) throws InterruptedException {
        Spinner panchayat = address.findViewById(R.id.primary_address_panchayat_id_spinner);
        // calls[0] holds the count of portal calls last seen, starting at -1 so the first pass
        // always resets, and calls[1] the time that count last changed; arrays are used because
        // the lambda may capture only effectively final locals.
        long[] calls = {-1, 0};
        idleUntil("address prefill", () -> {
            // Any new portal call, or a panchayat still at position 0, restarts the quiet period.
            // E.g. the count goes from 7 to 8 and the timer restarts; only after 300 ms with 8
            // calls and a panchayat selected does the wait end.
            if (calls[0] != portal.received().size() || panchayat.getSelectedItemPosition() <= 0) {
                calls[0] = portal.received().size();
                calls[1] = System.nanoTime();
                return false;
            }
            return System.nanoTime() - calls[1] > 300_000_000L;
        });
    }
}
