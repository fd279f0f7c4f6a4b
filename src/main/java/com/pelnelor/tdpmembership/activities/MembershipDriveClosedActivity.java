/*
 * Shows the activity_membership_drive_closed layout and sets no handlers, so the screen only
 * displays that layout.
 */
package com.pelnelor.tdpmembership.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnelor.tdpmembership.R;

public class MembershipDriveClosedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_drive_closed);
    }
}
