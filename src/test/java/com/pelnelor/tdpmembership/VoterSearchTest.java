/*
 * Tests the voter search screens against the portal's JSON data. These are the new-membership
 * pages for an own or a family voter id, the renewal search by membership number, mobile or voter
 * id, and the result list with its rows and the routes taken from them. The two OTP flows are
 * followed through to the membership form, and so is the pending-payment page. Each flow builds
 * its activities in Robolectric, reads the intent an activity started, and then builds or feeds
 * the next one by hand. Several tests edit `data` part way through, and the portal reads it on
 * each request, so later searches see the change.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerTabStrip;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelor.tdpmembership.activities.DeletedVoterActivity;
import com.pelnelor.tdpmembership.activities.MembershipStatusActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipFormActivity;
import com.pelnelor.tdpmembership.activities.RenewMembershipActivity;
import com.pelnelor.tdpmembership.activities.SearchVoterIdActivity;
import com.pelnelor.tdpmembership.activities.ValidateOTPActivity;
import com.pelnelor.tdpmembership.fragments.SearchByRelativeFragment;
import com.pelnelor.tdpmembership.fragments.SearchBySelfFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VoterSearchTest extends MembershipJourney {

    @Test
    public void newMembershipPagesCheckTheVoterId() throws Exception {
        NewMembershipActivity search = Robolectric.buildActivity(NewMembershipActivity.class).setup().get();
        // The strip's titles are its TextView children; other children, such as the indicator, are
        // skipped.
        PagerTabStrip tabs = search.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) {
                titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.contains("OWN VOTER ID")));
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.contains("FAMILY VOTER ID")));

        searchOnPage(search, SearchBySelfFragment.class, "");
        assertEquals("Please enter voter id.", alertText());
        // " AB12 " is refused as invalid and not as empty, and the family page checks its field
        // the same way as the own page.
        searchOnPage(search, SearchByRelativeFragment.class, " AB12 ");
        assertEquals("Please enter valid voter id.", alertText());

        searchOnPage(search, SearchBySelfFragment.class, "ABC1234567");
        Intent own = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchVoterIdActivity.class.getName(), own.getComponent().getClassName());
        // The own-voter page tags its search "V"; the family page below tags it "F".
        assertEquals("V", own.getStringExtra("SearchType"));
        searchOnPage(search, SearchByRelativeFragment.class, "ABC1234568");
        assertEquals("F", shadowOf(search).getNextStartedActivity().getStringExtra("SearchType"));

        // The link under the own-voter page leads to the page about voters deleted from the list.
        page(search, SearchBySelfFragment.class).findViewById(R.id.voter_not_found).performClick();
        DeletedVoterActivity deleted = next(search, DeletedVoterActivity.class);
        ArrayList<View> found = new ArrayList<>();
        deleted.getWindow().getDecorView().findViewsWithText(found, "deleted from the voter list", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void renewalSearchChecksItsFields() throws Exception {
        RenewMembershipActivity renew = Robolectric.buildActivity(RenewMembershipActivity.class).setup().get();
        // The first click has every field empty, and the following clicks fill one field at a
        // time.
        click(renew, R.id.serach_cader);
        assertEquals("Fill any field.", alertText());
        type(renew, R.id.mobile_number, "9999999999");
        click(renew, R.id.serach_cader);
        // Ten digits alone are not enough; this number is still refused as invalid.
        assertEquals("Please enter valid mobile number.", alertText());
        // The mobile field is cleared so that only the voter id is checked next.
        type(renew, R.id.mobile_number, "");
        type(renew, R.id.cader_voterId, "XYZ1");
        click(renew, R.id.serach_cader);
        assertEquals("Please enter valid voter id.", alertText());

        // The portal matches this voter card number without regard to case and finds exactly one
        // member for it.
        type(renew, R.id.cader_voterId, "XYZ7654321");
        click(renew, R.id.serach_cader);
        SearchVoterIdActivity results = next(renew, SearchVoterIdActivity.class);
        ListView list = results(results);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Srinivas Rao", ((TextView) row.findViewById(R.id.voter_name)).getText().toString());
        // The portal sends familyVoterId "0" when a member has none, and such a row shows the self
        // voter id label.
        assertEquals(View.VISIBLE, row.findViewById(R.id.self_voter_id).getVisibility());

        // A row reused for another member shows that member's labels alone.
        JsonObject kavitha = data.getAsJsonArray("cadres").get(2).getAsJsonObject();
        // Giving this member the same mobile as another member makes a mobile search return two
        // rows, in the order of the cadres array, so this member is row 1. The family voter id
        // makes that row a family one.
        kavitha.addProperty("mobileNo", "9876543210");
        kavitha.addProperty("familyVoterId", "1002");
        RenewMembershipActivity byMobile = Robolectric.buildActivity(RenewMembershipActivity.class).setup().get();
        type(byMobile, R.id.mobile_number, "9876543210");
        click(byMobile, R.id.serach_cader);
        ListView two = results(next(byMobile, SearchVoterIdActivity.class));
        idleUntil("two members", () -> two.getAdapter().getCount() == 2);
        row = two.getAdapter().getView(1, null, two);
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_voter_id).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.membership_layout).getVisibility());
        // Row 1's view is passed back as convertView for row 0, so the adapter must reset every
        // label it changed for row 1. The next call reverses this and checks the other direction.
        row = two.getAdapter().getView(0, row, two);
        assertEquals(View.VISIBLE, row.findViewById(R.id.self_voter_id).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.relative_voter_id).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.membership_layout).getVisibility());
        row = two.getAdapter().getView(1, row, two);
        assertEquals(View.GONE, row.findViewById(R.id.self_voter_id).getVisibility());
    }

    @Test
    public void searchResultsShowRowsAndRouteTheirClicks() throws Exception {
        SearchVoterIdActivity results = searchOwnVoterId("ABC1234567");
        ListView list = results(results);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.voter_name)).getText().toString());
        assertEquals("ABC1234567", ((TextView) row.findViewById(R.id.voter_voterid)).getText().toString());
        assertEquals("12-3", ((TextView) row.findViewById(R.id.voter_hno)).getText().toString());
        // Clicking an unregistered voter asks for confirmation first; confirm() answers it, and
        // the OTP screen is then opened for a search.
        clickRow(list, 0);
        confirm();
        Intent otp = nextIntent(results);
        assertEquals(ValidateOTPActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("OTPTypeSearch", otp.getStringExtra("OTPType"));

        results = searchOwnVoterId("LMN4445556");
        list = results(results);
        row = list.getAdapter().getView(0, null, list);
        // The portal adds a membership number to a voter row only when the member's paymentStatus
        // is PAID, and such a row is marked as already registered.
        assertEquals(View.VISIBLE, row.findViewById(R.id.already_registered).getVisibility());
        assertEquals("10000003", ((TextView) row.findViewById(R.id.membership_number)).getText().toString());
        clickRow(list, 0);
        assertEquals("You Are Already Registered with TDP.", ShadowToast.getTextOfLatestToast());
        // An already registered voter gets only the toast: no activity is started.
        assertNull(shadowOf(results).peekNextStartedActivity());

        results = searchOwnVoterId("XYZ7654321");
        list = results(results);
        clickRow(list, 0);
        confirm();
        Dialog renew = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Renewal?", ((TextView) renew.findViewById(R.id.msg_question)).getText().toString());
        // A paid member with an older enrollment year is offered renewal; the dialog names
        // membership 10000001.
        assertEquals("Membership No 10000001", ((TextView) renew.findViewById(R.id.textmsg)).getText().toString());
        renew.findViewById(R.id.ok).performClick();
        otp = nextIntent(results);
        assertEquals("OTPTypeRenewal", otp.getStringExtra("OTPType"));
        assertEquals(5001L, otp.getLongExtra("TDPCadreId", 0));
        // The portal masks a mobile by keeping its first two and last two digits: 9876543210
        // becomes 98 + ****** + 10.
        assertEquals("98******10", otp.getStringExtra("hiddenMobileNumber"));

        // No voter has this card number, so the portal answers with an empty array and the list
        // shows its empty-records view.
        SearchVoterIdActivity none = searchOwnVoterId("NONE000000");
        idleUntil("no records", () -> none.findViewById(R.id.no_records_found).getVisibility() == View.VISIBLE);

        // The portal counts each search before comparing the count with the limit, so with a limit
        // of 0 even the first search gets the "Exceded" row, and the app turns that row into the
        // daily-limit alert.
        data.addProperty("dailySearchLimit", 0);
        SearchVoterIdActivity limited = searchOwnVoterId("ABC1234567");
        assertEquals(limited.getString(R.string.daily_limit_exceeded), alertText());

        portal.stop();
        SearchVoterIdActivity failed = searchOwnVoterId("ABC1234567");
        idleUntil("failure toast", () -> failed.getString(R.string.error_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newMembershipOtpOpensTheFormWithTheVoter() throws Exception {
        SearchVoterIdActivity results = searchOwnVoterId("ABC1234567");
        clickRow(results(results), 0);
        confirm();
        Intent request = nextIntent(results);
        // Robolectric only records the started intent, so the OTP screen is built here from that
        // very intent.
        ValidateOTPActivity otp = Robolectric.buildActivity(ValidateOTPActivity.class, request).setup().get();
        assertEquals("VALIDATING YOUR MOBILE NUMBER FOR NEW MEMBERSHIP", text(otp, R.id.main_title));
        type(otp, R.id.mobile_number, "9000000002");
        click(otp, R.id.generate_otp);
        View panel = otp.findViewById(R.id.ll_validate_otp);
        idleUntil("OTP reference", () -> panel.getVisibility() == View.VISIBLE);
        assertTrue(text(otp, R.id.reference_no_title).startsWith("Enter OTP of Reference #"));
        // The search OTP is stored under the mobile number it was sent to.
        String right = portal.lastOtp("9000000002");
        // Picks a code that differs from the real one; the stored OTP survives the failed check.
        type(otp, R.id.otp_number, right.equals("000000") ? "111111" : "000000");
        click(otp, R.id.validate_otp);
        idleUntil("wrong OTP", () -> otp.getString(R.string.wrong_otp).equals(text(otp, R.id.error_message)));

        type(otp, R.id.otp_number, right);
        click(otp, R.id.validate_otp);
        idleUntil("OTP checked", otp::isFinishing);
        Intent result = shadowOf(otp).getResultIntent();
        assertEquals("9000000002", result.getStringExtra("otpValidatedMobileNumber"));

        // Delivers the OTP screen's result back to the search results, as onActivityResult would,
        // and that opens the form.
        shadowOf(results).receiveResult(request, Activity.RESULT_OK, result);
        NewMembershipFormActivity form = next(results, NewMembershipFormActivity.class);
        assertEquals("(New Membership)", text(form, R.id.membership_title));
        assertEquals("Ravi Kumar", text(form, R.id.profile_name));
        assertEquals("ABC1234567", text(form, R.id.profile_voterid));
        assertEquals("9000000002", text(form, R.id.profile_mobile));
        // The form shows the verified number and does not let it be edited.
        assertFalse(form.findViewById(R.id.profile_mobile).isEnabled());
    }

    @Test
    public void renewalOtpGoesToTheRealOrTheAlternateNumber() throws Exception {
        RenewMembershipActivity renew = Robolectric.buildActivity(RenewMembershipActivity.class).setup().get();
        type(renew, R.id.membership_number, "10000001");
        click(renew, R.id.serach_cader);
        SearchVoterIdActivity results = next(renew, SearchVoterIdActivity.class);
        // A renewal result row leads straight to the OTP screen, with no confirmation step.
        clickRow(results(results), 0);
        Intent request = nextIntent(results);
        ValidateOTPActivity otp = Robolectric.buildActivity(ValidateOTPActivity.class, request).setup().get();
        // The screen shows only the masked number that the intent carried.
        assertEquals("98******10", text(otp, R.id.mobile_number));

        click(otp, R.id.generate_otp);
        View panel = otp.findViewById(R.id.ll_validate_otp);
        idleUntil("OTP reference", () -> panel.getVisibility() == View.VISIBLE);
        // Each received entry is the method name, a space and the JSON body, so this checks that
        // the first OTP went to the member's real number.
        assertTrue(portal.received().toString(), portal.received().stream().anyMatch(call ->
                call.startsWith("getMembershipDriveOTPDetailsForNewMobileNumber") && call.contains("\"mobileNumber\":\"9876543210\"")));

        click(otp, R.id.cb_change_mobile_number);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.ll_alt_mobile_number).getVisibility());
        type(otp, R.id.alt_mobile_number, "9000000003");
        click(otp, R.id.alt_number_generate_otp);
        // Renewal OTPs are stored under "cadre:" plus the cadre id whatever number they go to, so
        // the OTP for the alternate number replaces the first one and lastOtp("cadre:5001")
        // returns it.
        idleUntil("alternate OTP", () -> portal.received().stream().anyMatch(call -> call.contains("9000000003")));
        type(otp, R.id.otp_number, portal.lastOtp("cadre:5001"));
        click(otp, R.id.validate_otp);
        idleUntil("OTP checked", otp::isFinishing);
        Intent result = shadowOf(otp).getResultIntent();
        // The result carries the number that was verified, the alternate one, together with the
        // member's cadre id.
        assertEquals("9000000003", result.getStringExtra("otpValidatedMobileNumber"));
        assertEquals(5001L, result.getLongExtra("TDPCadreId", 0));

        shadowOf(results).receiveResult(request, Activity.RESULT_OK, result);
        NewMembershipFormActivity form = next(results, NewMembershipFormActivity.class);
        assertEquals("(Membership Renewal)", text(form, R.id.membership_title));
        assertEquals("Srinivas Rao", text(form, R.id.profile_name));
    }

    @Test
    public void unpaidMemberOpensThePaymentPendingPage() throws Exception {
        // The member for PQR1112223 has a saved membership that has not been paid, so the search
        // leads to the pending-payment page instead of the form.
        MembershipStatusActivity pending = pendingPage("PQR1112223", "9123456780");
        assertEquals(View.VISIBLE, pending.findViewById(R.id.payment_pending_layout).getVisibility());
        assertTrue(text(pending, R.id.cadre_name).contains("Anil Reddy"));
        assertTrue(text(pending, R.id.cadre_voter_card_no).contains("PQR1112223"));

        // Without a membership number the saved record is no pending membership: the form opens.
        data.getAsJsonArray("cadres").get(1).getAsJsonObject().addProperty("membershipNo", "");
        // The portal still returns this member's saved details, but with an empty membership
        // number, so the form opens filled with the voter's name.
        assertEquals("Anil Reddy", text(form(SearchBySelfFragment.class, "PQR1112223", "9123456781"), R.id.profile_name));
    }
}
