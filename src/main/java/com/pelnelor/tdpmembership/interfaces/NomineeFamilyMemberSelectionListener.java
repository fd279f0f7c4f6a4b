package com.pelnelor.tdpmembership.interfaces;

import com.pelnelor.tdpmembership.beans.NewVoterVO;

public interface NomineeFamilyMemberSelectionListener
{
    void onTaskClick(NewVoterVO familyMemberVO);
}
