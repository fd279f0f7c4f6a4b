/*
 * Read-only search row filled by Gson. tempSearchType is the only field with a setter, so it is
 * the only value the app can add to a row after parsing. Several fields overlap: voterIDCardNo and
 * voterCardNo, and also mobileNo, mobileNumber and actualMobiNumber. Which of them is filled
 * depends on the search that produced the row, so a reader must use the field its own search
 * fills.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

/**
 * A voter or member row of a portal search, read by Gson and passed between screens in intents.
 * For the renewal search (getTdpCadresBySearchCriteria) the portal puts the cadre id in id, the
 * real mobile number in mobileNo and the masked one in occupation.
 */
public class OnlineVoterData implements Serializable {
    /**
     * A String even when it carries the cadre id, unlike tdpCadreId, which is a Long.
     */
    private String id;
    private String voterId;
    private String familyVoterId;
    private Long tdpCadreId;
    private String memberShipNo;
    private String name;
    private String relativeName;
    private String voterIDCardNo;
    private String voterCardNo;
    private String houseNo;
    private String gender;
    /**
     * Boxed, so a missing age stays null.
     */
    private Long age;
    private String mobileNo;
    private String mobileNumber;
    private String actualMobiNumber;
    private String occupation;
    /**
     * Kept as text, not a boolean; its value is whatever the reply sends.
     */
    private String isDeletedVoter;
    private String status;
    /**
     * A primitive int, so a missing key reads as 0, not null.
     */
    private int enrollmentYearId;
    private String totalImagePathStr;
    private String tempSearchType;

    public String getId() {
        return id;
    }

    public String getVoterId() {
        return voterId;
    }

    public String getFamilyVoterId() {
        return familyVoterId;
    }

    public Long getTdpCadreId() {
        return tdpCadreId;
    }

    public String getMemberShipNo() {
        return memberShipNo;
    }

    public String getName() {
        return name;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public String getVoterIDCardNo() {
        return voterIDCardNo;
    }

    public String getVoterCardNo() {
        return voterCardNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getGender() {
        return gender;
    }

    public Long getAge() {
        return age;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getActualMobiNumber() {
        return actualMobiNumber;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIsDeletedVoter() {
        return isDeletedVoter;
    }

    public String getStatus() {
        return status;
    }

    public int getEnrollmentYearId() {
        return enrollmentYearId;
    }

    public String getTotalImagePathStr() {
        return totalImagePathStr;
    }

    public String getTempSearchType() {
        return tempSearchType;
    }

    public void setTempSearchType(String tempSearchType) {
        this.tempSearchType = tempSearchType;
    }
}
