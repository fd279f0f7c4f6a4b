/*
 * Mutable holder with a setter for every field, so it can be built one field at a time, for
 * example from a CadreFamilyVO's values. Unlike the parsed beans it is not Serializable, so it
 * cannot be put into an intent as a Serializable extra.
 */
package com.pelnelor.tdpmembership.beans;

/**
 * A family member offered as nominee, built from the person details' CadreFamilyVO list.
 */
public class NewVoterVO {
    /**
     * Holds the value that CadreFamilyVO names voterName; the two classes use different names for
     * this field.
     */
    private String name;
    private String voterId;
    private String voterCardNumber;
    private String gender;
    private String relativeName;
    /**
     * Boxed, so an age that was never set stays null.
     */
    private Long age;
    private String totalImagePathStr;
    private String houseNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getVoterCardNumber() {
        return voterCardNumber;
    }

    public void setVoterCardNumber(String voterCardNumber) {
        this.voterCardNumber = voterCardNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public Long getAge() {
        return age;
    }

    public void setAge(Long age) {
        this.age = age;
    }

    public String getTotalImagePathStr() {
        return totalImagePathStr;
    }

    public void setTotalImagePathStr(String totalImagePathStr) {
        this.totalImagePathStr = totalImagePathStr;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
}
