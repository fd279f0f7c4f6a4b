/*
 * Read-only record of one family member with no setters and no constructor, so its private fields
 * can only be filled by reflection, as Gson does. Any key missing from the reply leaves its field
 * null.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

/**
 * A family member in the portal's person details (cadreFamilyDetails), read by Gson.
 */
public class CadreFamilyVO implements Serializable {
    private String voterName;
    private String voterId;
    private String voterCadreNO;
    private String gender;
    private String relativeName;
    /**
     * A Long rather than a long, so a missing age reads as null, not 0; check it before unboxing.
     */
    private Long age;
    private String totalImagePathStr;
    private String houseNo;

    public String getVoterName() {
        return voterName;
    }

    public String getVoterId() {
        return voterId;
    }

    public String getVoterCadreNO() {
        return voterCadreNO;
    }

    public String getGender() {
        return gender;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public Long getAge() {
        return age;
    }

    public String getTotalImagePathStr() {
        return totalImagePathStr;
    }

    public String getHouseNo() {
        return houseNo;
    }
}
