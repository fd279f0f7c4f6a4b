/*
 * Carries the criteria of one voter search as text: area ids from constituency down to booth, plus
 * name, mobile, house, voter and membership numbers and totalImagePathStr. Every field is a
 * private String with a plain getter and setter, an unset field stays null, and nothing is parsed
 * or checked here. Being Serializable, an instance can be written out whole by Java serialization.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

public class VoterSearchVO implements Serializable {
    /**
     * The ids are Strings here, while VoterDataVo holds the same kinds of id as ints. Moving
     * values between the two therefore needs parsing or formatting, and Integer.parseInt throws on
     * a non-numeric string.
     */
    private String constituencyId;
    private String mandalId;
    private String villageId;
    private String boothId;
    private String name;
    private String mobileNo;
    private String houseNo;
    private String voterNo;
    private String totalImagePathStr;
    private String memberShipNo;

    public String getMemberShipNo() {
        return memberShipNo;
    }

    public void setMemberShipNo(String memberShipNo) {
        this.memberShipNo = memberShipNo;
    }

    public String getTotalImagePathStr() {
        return totalImagePathStr;
    }

    public void setTotalImagePathStr(String totalImagePathStr) {
        this.totalImagePathStr = totalImagePathStr;
    }

    public String getVoterNo() {
        return voterNo;
    }

    public void setVoterNo(String voterNo) {
        this.voterNo = voterNo;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getConstituencyId() {
        return constituencyId;
    }

    public void setConstituencyId(String constituencyId) {
        this.constituencyId = constituencyId;
    }

    public String getMandalId() {
        return mandalId;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

    public String getBoothId() {
        return boothId;
    }

    public void setBoothId(String boothId) {
        this.boothId = boothId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes in declaration order, so an unset field prints as
        // 'null'.
        return "VoterSearchVO{" +
                "constituencyId='" + constituencyId + '\'' +
                ", mandalId='" + mandalId + '\'' +
                ", villageId='" + villageId + '\'' +
                ", boothId='" + boothId + '\'' +
                ", name='" + name + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", voterNo='" + voterNo + '\'' +
                ", totalImagePathStr='" + totalImagePathStr + '\'' +
                ", memberShipNo='" + memberShipNo + '\'' +
                '}';
    }
}
