/*
 * Carries the result of saving one membership record as a serializable bean. Gson reads and writes
 * the eight annotated fields under the JSON keys given in @SerializedName. amount, name,
 * voterCardNo and paymentType have no annotations, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation skips them, while a default Gson maps them by their field
 * names. Every field is a String with a plain getter and setter, and toString prints all twelve.
 */
package com.pelnelor.tdpmembership.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MembershipSavedDetails implements Serializable{

    @SerializedName("voterId")
    @Expose
    private String voterId;

    /**
     * The JSON key keeps the capital S of memberShipNo, and Gson matches keys case-sensitively, so
     * a payload spelled membershipNo would leave this field null.
     */
    @SerializedName("memberShipNo")
    @Expose
    private String memberShipNo;


    @SerializedName("dataSourceType")
    @Expose
    private String dataSourceType;

    /**
     * tdpCadreId and familyVoterId are Strings here but long in SavingCadreDataVO, so copying a
     * value into that bean needs Long.parseLong, which throws NumberFormatException on null, empty
     * or non-numeric text.
     */
    @SerializedName("tdpCadreId")
    @Expose
    private String tdpCadreId;

    @SerializedName("familyVoterId")
    @Expose
    private String familyVoterId;

    @SerializedName("saveStatus")
    @Expose
    private String saveStatus;

    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("exceptionText")
    @Expose
    private String exceptionText;

    private String amount;

    private String name;

    private String voterCardNo;

    public String getVoterId() {
        return voterId;
    }
    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getMemberShipNo() {
        return memberShipNo;
    }
    public void setMemberShipNo(String memberShipNo) {
        this.memberShipNo = memberShipNo;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }
    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public String getTdpCadreId() {
        return tdpCadreId;
    }
    public void setTdpCadreId(String tdpCadreId) {
        this.tdpCadreId = tdpCadreId;
    }

    public String getFamilyVoterId() {
        return familyVoterId;
    }
    public void setFamilyVoterId(String familyVoterId) {
        this.familyVoterId = familyVoterId;
    }

    public String getSaveStatus() {
        return saveStatus;
    }
    public void setSaveStatus(String saveStatus) {
        this.saveStatus = saveStatus;
    }

    public String getRefNo() {
        return refNo;
    }
    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getExceptionText() {
        return exceptionText;
    }
    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoterCardNo() {
        return voterCardNo;
    }

    public void setVoterCardNo(String voterCardNo) {
        this.voterCardNo = voterCardNo;
    }

    /**
     * Declared after the accessors but serialized and printed like the other fields; where a field
     * sits in the source does not change its Gson key.
     */
    private String paymentType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field shows as 'null' and an empty
        // one as ''.
        return "MembershipSavedDetails{" +
                "voterId='" + voterId + '\'' +
                ", memberShipNo='" + memberShipNo + '\'' +
                ", dataSourceType='" + dataSourceType + '\'' +
                ", tdpCadreId='" + tdpCadreId + '\'' +
                ", familyVoterId='" + familyVoterId + '\'' +
                ", saveStatus='" + saveStatus + '\'' +
                ", refNo='" + refNo + '\'' +
                ", exceptionText='" + exceptionText + '\'' +
                ", amount='" + amount + '\'' +
                ", name='" + name + '\'' +
                ", voterCardNo='" + voterCardNo + '\'' +
                ", paymentType='" + paymentType + '\'' +
                '}';
    }
}
