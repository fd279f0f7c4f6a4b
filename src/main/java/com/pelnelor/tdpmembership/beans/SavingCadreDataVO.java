/*
 * Collects every value gathered when saving a cadre member: ids, personal details, nominee,
 * present and work addresses, contact and delivery details, a photo and two service credentials.
 * Callers create it with the no-argument constructor and fill it through setters. Nothing
 * validates or links the fields, so each one holds whatever the last setter call stored. Numeric
 * ids stay 0 and Strings stay null until set, except the two credentials, which start non-null.
 * toString renders the bean as text and masks those credentials.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

public class SavingCadreDataVO implements Serializable
{

    /**
     * Held as long, while MembershipSavedDetails keeps tdpCadreId and voterId as String. Moving a
     * value from here into that bean needs String.valueOf, so an unset id becomes the text "0"
     * rather than null.
     */
    private long tdpCadreId;
    private long voterId;
    private String gender;
    /**
     * age and dateOfBirth are stored independently; setting one never updates the other, so the
     * two can disagree.
     */
    private int  age;
    /**
     * A String with no format check, so any text, including an empty string, is accepted as a date
     * of birth.
     */
    private String dateOfBirth;
    /**
     * Kept as a String, so leading zeros or a plus sign survive, which a numeric type would drop.
     */
    private String mobileNumber;
    /**
     * Id and label pairs (caste, education, occupation) are stored separately, and nothing checks
     * that a label matches its id. An id left unset reads 0, the same as an explicit 0.
     */
    private int casteStateId;
    private String caste;
    private int educationId;
    private String education;
    private int occupationId;
    private String occupation;
    private String dataSourceType;
    /**
     * A primitive int, so there is no null state: 0 means either not set or set to 0.
     */
    private int webUserId;
    private int constituencyId;
    private String nomineeName;
    private String nomineeGender;
    /**
     * Defaults to 0 like the other nominee numbers; a nominee whose age was never set and one
     * recorded as 0 look the same.
     */
    private int nomineeAge;
    private int nomineeRelationId;
    private int voterRelationId;
    /**
     * A String rather than a boolean, so it can also be null (never set) or any text; the bean
     * does no parsing.
     */
    private String isNomineeChanged;
    private String appVersion;

    //present address

    private int  prsntAddrsStateId;
    /**
     * The present address has five location ids (state, district, constituency, mandal, village).
     * The work address below has eight, adding Leb, Divion and Ward ids with no present-address
     * counterpart.
     */
    private int  prsntAddrsDistId;
    private int  prsntAddrsConstId;
    private int  prsntAddrsMandalId;
    private int  prsntAddrsVillId;
    private String prsntAddrsHNo;
    private String prsntAddrsLandmark;
    private String prsntAddrsStreet;
    private String prsntAddrsAreaName;
    /**
     * Pincodes are Strings, so a code with a leading zero keeps all its digits, and an empty or
     * missing code stays distinguishable as "" or null.
     */
    private String prsntAddrsPincode;
    private String prsntAddrsApartment;

    //work add
    private int  workAddrsStateId;
    /**
     * All eight work-address ids default to 0, so a record with no work address carries zeros here
     * rather than nulls.
     */
    private int  workAddrsDistId;
    private int  workAddrsConstId;
    private int  workAddrsMandalId;
    private int  workAddrsLebId;
    private int  workAddrsDivionId;
    private int  workAddrsVillId;
    private int  workAddrsWardId;
    private String workAddrsHNo;
    private String workAddrsLandmark;
    private String workAddrsStreet;
    private String workAddrsAreaName;
    private String workAddrsPincode;
    private String workAddrsApartment;

    /**
     * Email, ship address and delivery location are free text with no format or length check.
     */
    private String emailId;
    private String shipAddress;
    private String deliveryLocation;

    //photo upload
    private String imageBase64String;
    /**
     * Pairs with imageBase64String above, which holds the photo as Base64 text. Base64 uses four
     * characters for every three bytes, so a 30,000-byte photo becomes a 40,000-character string.
     */
    private String photoType;

    private String voterName;
    /**
     * voterName and cadreName are separate fields, so a cadre name can differ from the voter name
     * it was derived from.
     */
    private String cadreName;
    private String voterCardNo;
    /**
     * Held as a String, so leading zeros in the number are kept and no digit-count check happens
     * here.
     */
    private String voterAadharNo;

    private String membershipType;

    /**
     * A long here but a String in MembershipSavedDetails; 0 marks an unset family voter, and
     * converted with String.valueOf it becomes "0" rather than null.
     */
    private long familyVoterId;
    private String searchType;


    /**
     * Both credentials start with non-null values, so toString prints **** for them even on a
     * fresh object. Only an explicit null through the setters makes them print as 'null'.
     */
    private String urlUserName="YOUR_URL_USER_NAME";
    private String urlPassword="YOUR_URL_PASSWORD";

    /**
     * Sets nothing itself: every other field keeps the Java default of 0 for int and long and null
     * for String.
     */
    public SavingCadreDataVO()
    {

    }



    public long getTdpCadreId() {
        return tdpCadreId;
    }

    /**
     * Accepts any long, including 0 or a negative value; no range is enforced.
     */
    public void setTdpCadreId(long tdpCadreId) {
        this.tdpCadreId = tdpCadreId;
    }

    public long getVoterId() {
        return voterId;
    }

    public void setVoterId(long voterId) {
        this.voterId = voterId;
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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getCasteStateId() {
        return casteStateId;
    }

    public void setCasteStateId(int casteStateId) {
        this.casteStateId = casteStateId;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public int getWebUserId() {
        return webUserId;
    }

    public void setWebUserId(int webUserId) {
        this.webUserId = webUserId;
    }

    public int getConstituencyId() {
        return constituencyId;
    }

    public void setConstituencyId(int constituencyId) {
        this.constituencyId = constituencyId;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeGender() {
        return nomineeGender;
    }

    public void setNomineeGender(String nomineeGender) {
        this.nomineeGender = nomineeGender;
    }

    public int getNomineeAge() {
        return nomineeAge;
    }

    public void setNomineeAge(int nomineeAge) {
        this.nomineeAge = nomineeAge;
    }

    public int getNomineeRelationId() {
        return nomineeRelationId;
    }

    public void setNomineeRelationId(int nomineeRelationId) {
        this.nomineeRelationId = nomineeRelationId;
    }

    public int getVoterRelationId() {
        return voterRelationId;
    }

    public void setVoterRelationId(int voterRelationId) {
        this.voterRelationId = voterRelationId;
    }

    public String getIsNomineeChanged() {
        return isNomineeChanged;
    }

    public void setIsNomineeChanged(String isNomineeChanged) {
        this.isNomineeChanged = isNomineeChanged;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getPrsntAddrsStateId() {
        return prsntAddrsStateId;
    }

    public void setPrsntAddrsStateId(int prsntAddrsStateId) {
        this.prsntAddrsStateId = prsntAddrsStateId;
    }

    public int getPrsntAddrsDistId() {
        return prsntAddrsDistId;
    }

    public void setPrsntAddrsDistId(int prsntAddrsDistId) {
        this.prsntAddrsDistId = prsntAddrsDistId;
    }

    public int getPrsntAddrsConstId() {
        return prsntAddrsConstId;
    }

    public void setPrsntAddrsConstId(int prsntAddrsConstId) {
        this.prsntAddrsConstId = prsntAddrsConstId;
    }

    public int getPrsntAddrsMandalId() {
        return prsntAddrsMandalId;
    }

    public void setPrsntAddrsMandalId(int prsntAddrsMandalId) {
        this.prsntAddrsMandalId = prsntAddrsMandalId;
    }

    public int getPrsntAddrsVillId() {
        return prsntAddrsVillId;
    }

    public void setPrsntAddrsVillId(int prsntAddrsVillId) {
        this.prsntAddrsVillId = prsntAddrsVillId;
    }

    public String getPrsntAddrsHNo() {
        return prsntAddrsHNo;
    }

    public void setPrsntAddrsHNo(String prsntAddrsHNo) {
        this.prsntAddrsHNo = prsntAddrsHNo;
    }

    public String getPrsntAddrsLandmark() {
        return prsntAddrsLandmark;
    }

    public void setPrsntAddrsLandmark(String prsntAddrsLandmark) {
        this.prsntAddrsLandmark = prsntAddrsLandmark;
    }

    public String getPrsntAddrsStreet() {
        return prsntAddrsStreet;
    }

    public void setPrsntAddrsStreet(String prsntAddrsStreet) {
        this.prsntAddrsStreet = prsntAddrsStreet;
    }

    public String getPrsntAddrsAreaName() {
        return prsntAddrsAreaName;
    }

    public void setPrsntAddrsAreaName(String prsntAddrsAreaName) {
        this.prsntAddrsAreaName = prsntAddrsAreaName;
    }

    public String getPrsntAddrsPincode() {
        return prsntAddrsPincode;
    }

    public void setPrsntAddrsPincode(String prsntAddrsPincode) {
        this.prsntAddrsPincode = prsntAddrsPincode;
    }

    public String getPrsntAddrsApartment() {
        return prsntAddrsApartment;
    }

    public void setPrsntAddrsApartment(String prsntAddrsApartment) {
        this.prsntAddrsApartment = prsntAddrsApartment;
    }

    public int getWorkAddrsStateId() {
        return workAddrsStateId;
    }

    public void setWorkAddrsStateId(int workAddrsStateId) {
        this.workAddrsStateId = workAddrsStateId;
    }

    public int getWorkAddrsDistId() {
        return workAddrsDistId;
    }

    public void setWorkAddrsDistId(int workAddrsDistId) {
        this.workAddrsDistId = workAddrsDistId;
    }

    public int getWorkAddrsConstId() {
        return workAddrsConstId;
    }

    public void setWorkAddrsConstId(int workAddrsConstId) {
        this.workAddrsConstId = workAddrsConstId;
    }

    public int getWorkAddrsMandalId() {
        return workAddrsMandalId;
    }

    public void setWorkAddrsMandalId(int workAddrsMandalId) {
        this.workAddrsMandalId = workAddrsMandalId;
    }

    public int getWorkAddrsLebId() {
        return workAddrsLebId;
    }

    public void setWorkAddrsLebId(int workAddrsLebId) {
        this.workAddrsLebId = workAddrsLebId;
    }

    public int getWorkAddrsDivionId() {
        return workAddrsDivionId;
    }

    public void setWorkAddrsDivionId(int workAddrsDivionId) {
        this.workAddrsDivionId = workAddrsDivionId;
    }

    public int getWorkAddrsVillId() {
        return workAddrsVillId;
    }

    public void setWorkAddrsVillId(int workAddrsVillId) {
        this.workAddrsVillId = workAddrsVillId;
    }

    public int getWorkAddrsWardId() {
        return workAddrsWardId;
    }

    public void setWorkAddrsWardId(int workAddrsWardId) {
        this.workAddrsWardId = workAddrsWardId;
    }

    public String getWorkAddrsHNo() {
        return workAddrsHNo;
    }

    public void setWorkAddrsHNo(String workAddrsHNo) {
        this.workAddrsHNo = workAddrsHNo;
    }

    public String getWorkAddrsLandmark() {
        return workAddrsLandmark;
    }

    public void setWorkAddrsLandmark(String workAddrsLandmark) {
        this.workAddrsLandmark = workAddrsLandmark;
    }

    public String getWorkAddrsStreet() {
        return workAddrsStreet;
    }

    public void setWorkAddrsStreet(String workAddrsStreet) {
        this.workAddrsStreet = workAddrsStreet;
    }

    public String getWorkAddrsAreaName() {
        return workAddrsAreaName;
    }

    public void setWorkAddrsAreaName(String workAddrsAreaName) {
        this.workAddrsAreaName = workAddrsAreaName;
    }

    public String getWorkAddrsPincode() {
        return workAddrsPincode;
    }

    public void setWorkAddrsPincode(String workAddrsPincode) {
        this.workAddrsPincode = workAddrsPincode;
    }

    public String getWorkAddrsApartment() {
        return workAddrsApartment;
    }

    public void setWorkAddrsApartment(String workAddrsApartment) {
        this.workAddrsApartment = workAddrsApartment;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    /**
     * Returns the stored text as is; no Base64 decoding or validation happens in this bean.
     */
    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    public String getCadreName() {
        return cadreName;
    }

    public void setCadreName(String cadreName) {
        this.cadreName = cadreName;
    }

    public String getVoterCardNo() {
        return voterCardNo;
    }

    public void setVoterCardNo(String voterCardNo) {
        this.voterCardNo = voterCardNo;
    }

    public String getVoterAadharNo() {
        return voterAadharNo;
    }

    public void setVoterAadharNo(String voterAadharNo) {
        this.voterAadharNo = voterAadharNo;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public void setMembershipType(String membershipType) {
        this.membershipType = membershipType;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public long getFamilyVoterId() {
        return familyVoterId;
    }

    public void setFamilyVoterId(long familyVoterId) {
        this.familyVoterId = familyVoterId;
    }

    public String getUrlUserName() {
        return urlUserName;
    }

    /**
     * Passing null changes what toString shows for this field from '****' to 'null'.
     */
    public void setUrlUserName(String urlUserName) {
        this.urlUserName = urlUserName;
    }

    public String getUrlPassword() {
        return urlPassword;
    }

    /**
     * Same null rule as setUrlUserName: a null password prints as 'null', anything else as '****'.
     */
    public void setUrlPassword(String urlPassword) {
        this.urlPassword = urlPassword;
    }

    /**
     * Numbers print unquoted and Strings in single quotes, so an unset id shows as 0 and an unset
     * String as 'null'. The output length is dominated by imageBase64String when a photo is set.
     * The service user name and password, once set, print as ****.
     */
    @Override
    public String toString() {
        // Masking only tests for null, so an empty credential still prints masked: urlPassword ""
        // gives urlPassword='****'. familyVoterId is printed right after voterId, not at its
        // declared position.
        return "SavingCadreDataVO{" +
                "tdpCadreId=" + tdpCadreId +
                ", voterId=" + voterId +
                ", familyVoterId=" + familyVoterId +
                ", gender='" + gender + '\'' +
                ", age=" + age +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", casteStateId=" + casteStateId +
                ", caste='" + caste + '\'' +
                ", educationId=" + educationId +
                ", education='" + education + '\'' +
                ", occupationId=" + occupationId +
                ", occupation='" + occupation + '\'' +
                ", dataSourceType='" + dataSourceType + '\'' +
                ", webUserId=" + webUserId +
                ", constituencyId=" + constituencyId +
                ", nomineeName='" + nomineeName + '\'' +
                ", nomineeGender='" + nomineeGender + '\'' +
                ", nomineeAge=" + nomineeAge +
                ", nomineeRelationId=" + nomineeRelationId +
                ", isNomineeChanged='" + isNomineeChanged + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", prsntAddrsStateId=" + prsntAddrsStateId +
                ", prsntAddrsDistId=" + prsntAddrsDistId +
                ", prsntAddrsConstId=" + prsntAddrsConstId +
                ", prsntAddrsMandalId=" + prsntAddrsMandalId +
                ", prsntAddrsVillId=" + prsntAddrsVillId +
                ", prsntAddrsHNo='" + prsntAddrsHNo + '\'' +
                ", prsntAddrsLandmark='" + prsntAddrsLandmark + '\'' +
                ", prsntAddrsStreet='" + prsntAddrsStreet + '\'' +
                ", prsntAddrsAreaName='" + prsntAddrsAreaName + '\'' +
                ", prsntAddrsPincode='" + prsntAddrsPincode + '\'' +
                ", prsntAddrsApartment='" + prsntAddrsApartment + '\'' +
                ", workAddrsStateId=" + workAddrsStateId +
                ", workAddrsHNo='" + workAddrsHNo + '\'' +
                ", workAddrsLandmark='" + workAddrsLandmark + '\'' +
                ", workAddrsStreet='" + workAddrsStreet + '\'' +
                ", workAddrsAreaName='" + workAddrsAreaName + '\'' +
                ", workAddrsPincode='" + workAddrsPincode + '\'' +
                ", workAddrsApartment='" + workAddrsApartment + '\'' +
                ", emailId='" + emailId + '\'' +
                ", shipAddress='" + shipAddress + '\'' +
                ", deliveryLocation='" + deliveryLocation + '\'' +
                ", imageBase64String='" + imageBase64String + '\'' +
                ", photoType='" + photoType + '\'' +
                ", voterName='" + voterName + '\'' +
                ", cadreName='" + cadreName + '\'' +
                ", voterCardNo='" + voterCardNo + '\'' +
                ", voterAadharNo='" + voterAadharNo + '\'' +
                ", membershipType='" + membershipType + '\'' +
                ", searchType='" + searchType + '\'' +
                ", urlUserName='" + (urlUserName == null ? null : "****") + '\'' +
                ", urlPassword='" + (urlPassword == null ? null : "****") + '\'' +
                '}';
    }
}
