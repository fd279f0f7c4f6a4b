/*
 * Inflates the new-membership layout and gives its ViewPager a PagerAdapter built on the support
 * fragment manager, with an empty string as the adapter's second argument.
 */
package com.pelnelor.tdpmembership.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelnelor.tdpmembership.R;
import com.pelnelor.tdpmembership.adapters.PagerAdapter;

/**
 * New membership search: the two pages of PagerAdapter, own voter id and family voter id.
 */
public class NewMembershipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_membership);
        // Any exception from finding or filling the pager is only printed, so the screen still
        // opens, just without pages.
        try {
            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
