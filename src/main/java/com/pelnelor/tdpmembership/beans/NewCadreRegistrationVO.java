/*
 * Read-only snapshot of a person's registration details. Gson fills the private fields by name,
 * and the class has only getters. The id fields use boxed types, so a key missing from the reply
 * becomes null rather than zero. The nested paymentGatewayVO and the cadreFamilyDetails list are
 * parsed into their own types from the same reply. Because the class is Serializable, the whole
 * object, including the family list, can be put into an intent and read on another screen.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The portal's person details for the voter or member being registered, read by Gson. For a
 * member who saved but has not paid it carries the membership number, payment status and amount.
 */
public class NewCadreRegistrationVO implements Serializable {
    /**
     * Null when the reply has no cadre id. Boxed so that a missing id cannot be confused with a
     * real id of zero.
     */
    private Long tdpCadreId;
    private String membershipNo;
    private String paymentStatus;
    /**
     * A nested object parsed from the same reply; it stays null when the reply has no such key.
     */
    private PaymentGatewayVO paymentGatewayVO;
    private String refNo;
    private String lastName;
    private String voterCardNo;
    private Long voterRelationId;
    private Long familyVoterId;
    private Long age;
    /**
     * The date of birth is kept as text in whatever form the reply sends, not as a Date, so any
     * date arithmetic must parse it first.
     */
    private String dobStr;
    private String gender;
    private String email;
    private String imagePath;
    private Long casteId;
    private Long educationId;
    private Long occupationId;
    private Long nomineeAge;
    private Long nomineeRelationId;
    private String nomineeName;
    private String nomineeGender;
    private String houseNo;
    /**
     * The location ids use mixed types: stateId, districtId and mandalId are Integer,
     * constituencyId is a String and villageId is a Long. Each must be compared and converted in
     * its own type.
     */
    private Integer stateId;
    private Integer districtId;
    private Integer mandalId;
    private String constituencyId;
    private Long villageId;
    private String pincode;
    /**
     * Null, not an empty list, when the reply lacks the key, so check before iterating.
     */
    private List<CadreFamilyVO> cadreFamilyDetails;

    public Long getTdpCadreId() {
        return tdpCadreId;
    }

    public String getMembershipNo() {
        return membershipNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public PaymentGatewayVO getPaymentGatewayVO() {
        return paymentGatewayVO;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getLastName() {
        return lastName;
    }

    public String getVoterCardNo() {
        return voterCardNo;
    }

    public Long getVoterRelationId() {
        return voterRelationId;
    }

    public Long getFamilyVoterId() {
        return familyVoterId;
    }

    public Long getAge() {
        return age;
    }

    public String getDobStr() {
        return dobStr;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Long getCasteId() {
        return casteId;
    }

    public Long getEducationId() {
        return educationId;
    }

    public Long getOccupationId() {
        return occupationId;
    }

    public Long getNomineeAge() {
        return nomineeAge;
    }

    public Long getNomineeRelationId() {
        return nomineeRelationId;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getNomineeGender() {
        return nomineeGender;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getDistrictId() {
        return districtId;
    }

    public Integer getMandalId() {
        return mandalId;
    }

    public String getConstituencyId() {
        return constituencyId;
    }

    public Long getVillageId() {
        return villageId;
    }

    public String getPincode() {
        return pincode;
    }

    public List<CadreFamilyVO> getCadreFamilyDetails() {
        return cadreFamilyDetails;
    }
}
