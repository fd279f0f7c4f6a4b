/*
 * Supplies a two-page view pager: the first page searches by the user's own voter id and the
 * second by a family member's. Both pages are built for the constituency id given to the
 * constructor, and each page title has a Telugu line and an English line.
 */
package com.pelnelor.tdpmembership.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnelor.tdpmembership.fragments.SearchByRelativeFragment;
import com.pelnelor.tdpmembership.fragments.SearchBySelfFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    String mconstituencyId;
    public PagerAdapter(FragmentManager fm, String constituencyId) {
        super(fm);
        this.mconstituencyId=constituencyId;
    }

    /**
     * Positions other than 0 and 1 give null, and getCount keeps the pager within those two.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new SearchBySelfFragment(mconstituencyId);
                break;
            case 1:
                fragment = new SearchByRelativeFragment(mconstituencyId);
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Falls back to a single space for any position without a title.
        String title = " ";
        switch (position) {
            case 0:
                title = "ఓటు హక్కు ఉన్నది  \n OWN VOTER ID";
                break;
            case 1:
                title = "ఓటు హక్కు లేదు  \n FAMILY VOTER ID";
                break;
        }
        return title;
    }
}
