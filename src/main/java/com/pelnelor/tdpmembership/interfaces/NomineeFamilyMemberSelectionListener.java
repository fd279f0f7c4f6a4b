/*
 * Callback that hands a selected family member's NewVoterVO to the implementing class.
 */
package com.pelnelor.tdpmembership.interfaces;

import com.pelnelor.tdpmembership.beans.NewVoterVO;

public interface NomineeFamilyMemberSelectionListener
{
    void onFamilyMemberClick(NewVoterVO familyMemberVO);
}
