/*
 * Tests how the app starts and how a phone is registered, running the app's activities in
 * Robolectric against a MembershipPortal that serves the JSON in `data`. The splash screen is
 * launched the way the launcher would launch it, and it routes by two things: the stored
 * registration flag and the drive status the portal reports. The tests change `data` or the flag
 * between launches, and they stop `portal` to force failures. Registration is driven through its
 * form: empty and malformed numbers, a failed request, a wrong OTP and finally the right one.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelnelor.tdpmembership.activities.DashboardActivity;
import com.pelnelor.tdpmembership.activities.MembershipDriveClosedActivity;
import com.pelnelor.tdpmembership.activities.RegistrationActivity;
import com.pelnelor.tdpmembership.activities.SplashScreen;
import com.pelnelor.tdpmembership.util.CommonPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.MembershipPortal;

public class StartAndRegistrationTest extends PortalTest {

    /**
     * Uses the package's own launch intent, so SplashScreen receives what the launcher would send,
     * and setup() takes it through create, start and resume.
     */
    private SplashScreen launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    @Test
    public void startRoutesByDriveStatusAndRegisteredPhone() throws Exception {
        // With no registration flag stored and the drive open, start leads to registration.
        next(launch(), RegistrationActivity.class);

        // This is the key that a successful OTP registration sets (phoneRegistersByOtp checks it
        // at its end), so this launch skips registration.
        new CommonPreference(RuntimeEnvironment.getApplication()).storeValue("MobileNoAlreadyRegistered", true);
        next(launch(), DashboardActivity.class);

        // A MembershipPortal reads driveStatus from its data object on every status call, so the
        // next launch sees "Closed" without a restart, and the closed page wins even though the
        // phone is registered.
        data.addProperty("driveStatus", "Closed");
        MembershipDriveClosedActivity closed = next(launch(), MembershipDriveClosedActivity.class);
        assertTrue(closed.findViewById(android.R.id.content).toString(), textShown(closed, "The membership drive is closed now."));
    }

    private static boolean textShown(android.app.Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view under the decor view whose text contains the
        // string, ignoring case, so the sentence may sit inside longer text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void startShowsAlertWhenTheRequestFails() throws Exception {
        // With the server stopped the status request fails, so the splash must show the failure
        // alert and stay open rather than route anywhere.
        portal.stop();
        SplashScreen splash = launch();
        assertEquals(splash.getString(R.string.error_failure), alertText());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void phoneRegistersByOtp() throws Exception {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(registration, R.id.reg_generate_otp);
        assertEquals("Please enter mobile number.", text(registration, R.id.reg_error_message));
        // Five digits: the number is present but too short, so the second message appears.
        type(registration, R.id.reg_mobile_number, "98765");
        click(registration, R.id.reg_generate_otp);
        assertEquals("Please enter valid mobile number.", text(registration, R.id.reg_error_message));

        type(registration, R.id.reg_mobile_number, "9000000001");
        // Stopped before the click, so the OTP request itself fails, and the progress bar shown
        // for it must be hidden again afterwards.
        portal.stop();
        click(registration, R.id.reg_generate_otp);
        idleUntil("failure toast", () -> registration.getString(R.string.error_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, registration.findViewById(R.id.reg_generate_otp_progressbar).getVisibility());

        // A stopped HttpServer cannot be started again, so a fresh portal on the same data takes
        // its place.
        use(new MembershipPortal(data));
        click(registration, R.id.reg_generate_otp);
        View otpPanel = registration.findViewById(R.id.ll_reg_validate_otp);
        idleUntil("OTP reference", () -> otpPanel.getVisibility() == View.VISIBLE);
        // The portal keeps the latest OTP per key, and for registration the key is the mobile
        // number itself, so this is the code just sent.
        String otp = portal.lastOtp("9000000001");
        // The portal makes references from 1000 to 9999, so four digits appear here.
        assertTrue(text(registration, R.id.reg_reference_no_title).matches("Enter OTP of Reference #[0-9]+"));

        // Picks a code that surely differs from the real one: 000000 unless the real code is
        // 000000 itself, and then 111111.
        type(registration, R.id.reg_otp_number, otp.equals("000000") ? "111111" : "000000");
        click(registration, R.id.reg_validate_otp);
        idleUntil("wrong OTP", () -> registration.getString(R.string.wrong_otp).equals(text(registration, R.id.reg_error_message)));
        assertEquals(View.VISIBLE, registration.findViewById(R.id.reg_error_message).getVisibility());

        // A failed check leaves the stored OTP in place, since only a match removes it, so the
        // right code still works after the wrong one.
        type(registration, R.id.reg_otp_number, otp);
        click(registration, R.id.reg_validate_otp);
        next(registration, DashboardActivity.class);
        assertTrue(registration.isFinishing());
        // This is the flag that sends later launches straight to the dashboard, as the first test
        // shows.
        assertTrue(new CommonPreference(RuntimeEnvironment.getApplication()).getBooleanValue("MobileNoAlreadyRegistered"));
    }
}
