/*
 * Holds one voter's record as a Serializable value object: card number, name, relation, house,
 * contact, photo and membership details, plus the ids of the areas the voter belongs to. Some
 * fields are public and the rest private, but every field also has a getter and setter, so code
 * may read a public field directly or through its accessor and see the same value. Nothing is
 * validated or derived: each setter stores its argument as given, and toString prints all fields.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

public class VoterDataVo implements Serializable {

    /**
     * TRnumber, mobileNo, isChecked, voterId and the other public fields can be assigned without
     * their setters. A value read through a getter may therefore have been written directly, but
     * since no accessor adds any check, both routes behave the same.
     */
    public String TRnumber;
    public String mobileNo;

    /**
     * Read and written by two accessor pairs, getIsChecked/setIsChecked and isChecked/setChecked;
     * because they share this one field, either pair sees changes made through the other.
     */
    public boolean isChecked;

    /**
     * A Long, so it is null until set, whereas the area id fields below are ints and read 0 when
     * unset.
     */
    public Long voterId;
    public String voterIdCardNo;
    public String name;
    public String houseNo;

    public String relationshipType;
    public String relativeName;
    /**
     * Kept as a String although voterId is a Long, so comparing the two needs a conversion.
     */
    public String relativeVoterId;

    /**
     * partNo and the other private fields are reachable only through their accessors.
     */
    private String partNo;
    /**
     * Defaults to 0, like constituencyId, localElectionBody, tehsilId, panchayatId and boothId, so
     * 0 is what an unset area id reads as.
     */
    private int mandalId;
    private String newImage;
    private String photoType;
    private String memberShipNumber;
    private String imagePath;
    public String gender;
    private int constituencyId;
    public int age;
    private int localElectionBody;
    private int tehsilId;
    private int panchayatId;
    private int boothId;

    /**
     * A Long that stays null until setTdp_cader_id or a direct assignment gives it a value.
     */
    public Long tdp_cader_id;


    public int getConstituencyId() {
        return constituencyId;
    }

    public void setConstituencyId(int constituencyId) {
        this.constituencyId = constituencyId;
    }

    public int getLocalElectionBody() {
        return localElectionBody;
    }

    public void setLocalElectionBody(int localElectionBody) {
        this.localElectionBody = localElectionBody;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMemberShipNumber() {
        return memberShipNumber;
    }

    public void setMemberShipNumber(String memberShipNumber) {
        this.memberShipNumber = memberShipNumber;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getNewImage() {
        return newImage;
    }

    public void setNewImage(String newImage) {
        this.newImage = newImage;
    }

    public Long getVoterId() {
        return voterId;
    }

    public void setVoterId(Long voterId) {
        this.voterId = voterId;
    }

    public String getVoterIdCardNo() {
        return voterIdCardNo;
    }

    public void setVoterIdCardNo(String voterIdCardNo) {
        this.voterIdCardNo = voterIdCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }


    public String getTRnumber() {
        return TRnumber;
    }

    public void setTRnumber(String TRnumber) {
        this.TRnumber = TRnumber;
    }


    public String getRelativeVoterId() {
        return relativeVoterId;
    }

    public void setRelativeVoterId(String relativeVoterId) {
        this.relativeVoterId = relativeVoterId;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public int getMandalId() {
        return mandalId;
    }

    public void setMandalId(int mandalId) {
        this.mandalId = mandalId;
    }

    public int getTehsilId() {
        return tehsilId;
    }

    public void setTehsilId(int tehsilId) {
        this.tehsilId = tehsilId;
    }

    public int getPanchayatId() {
        return panchayatId;
    }

    public int getBoothId() {
        return boothId;
    }

    public void setBoothId(int boothId) {
        this.boothId = boothId;
    }

    public void setPanchayatId(int panchayatId) {
        this.panchayatId = panchayatId;
    }

    public Long getTdp_cader_id() {
        return tdp_cader_id;
    }

    public void setTdp_cader_id(Long tdp_cader_id) {
        this.tdp_cader_id = tdp_cader_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Assigns the same field as setIsChecked; the parameter is named differently from the field,
     * so no this. prefix is needed.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, wrapping String fields in single quotes,
        // so a null String shows as 'null' and a null Long as bare null. For a new object given
        // only setAge(30), the text contains age=30, voterId=null, mandalId=0 and name='null'.
        return "VoterDataVo{" +
                "TRnumber='" + TRnumber + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", isChecked=" + isChecked +
                ", voterId=" + voterId +
                ", voterIdCardNo='" + voterIdCardNo + '\'' +
                ", name='" + name + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", relationshipType='" + relationshipType + '\'' +
                ", relativeName='" + relativeName + '\'' +
                ", relativeVoterId='" + relativeVoterId + '\'' +
                ", partNo='" + partNo + '\'' +
                ", mandalId=" + mandalId +
                ", newImage='" + newImage + '\'' +
                ", photoType='" + photoType + '\'' +
                ", memberShipNumber='" + memberShipNumber + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", gender='" + gender + '\'' +
                ", constituencyId=" + constituencyId +
                ", age=" + age +
                ", localElectionBody=" + localElectionBody +
                ", tehsilId=" + tehsilId +
                ", panchayatId=" + panchayatId +
                ", boothId=" + boothId +
                ", tdp_cader_id=" + tdp_cader_id +
                '}';
    }
}
