/*
 * Checks the dashboard's two buttons and its back handling. Each button must start the matching
 * search screen, as recorded by Robolectric's list of started activities. The first back press
 * must only show a warning, and the second must finish the activity.
 */
package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelnelor.tdpmembership.activities.DashboardActivity;
import com.pelnelor.tdpmembership.activities.NewMembershipActivity;
import com.pelnelor.tdpmembership.activities.RenewMembershipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void buttonsOpenTheSearchesAndBackTwiceExits() {
        // setup runs create, start and resume, so the buttons are laid out and respond to clicks.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.new_registration).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // renewal button's intent.
        assertEquals(NewMembershipActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.renewal).performClick();
        assertEquals(RenewMembershipActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.onBackPressed();
        assertEquals("Press back button once again to exit app.", ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
