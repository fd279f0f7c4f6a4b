/*
 * Holds one membership registration: the member's voter and address details, location ids, and the
 * nominee's name, age, gender and relation. Each field is a private String, int or boxed Long with
 * a plain getter and setter, except tdp_cadre_id, which is also public. photoType has two accessor
 * pairs that read and write the same field. The class implements Serializable, and every field
 * type it declares can be serialized. toString prints every field in one line for logging or
 * debugging.
 */
package com.pelnelor.tdpmembership.beans;

import java.io.Serializable;

public class MemberShipVO implements Serializable{

	/**
	 * These String fields default to null, and dateofBirth and wardId are stored as text with no
	 * parsing or format check.
	 */
	private String memberShipNo,voterCardNumber,name,relativeName,houseNumber,mobileNumber,dateofBirth,wardId;
	/**
	 * nomineeAge is a String, while the member's age is an int, so the two are not interchangeable
	 * without conversion.
	 */
	private String genderType,nomineeGenderType,nomineeAge,nomineeName,relativeType,Street,voteraadher,nomineeaadher;
	private String relativeVoterCardNo,RegistrationType,FamilyVoterId,partno,nomineeRelation;
	/**
	 * voterId is a boxed Long, so it can be null when unset, unlike the int fields.
	 */
	private Long voterId;
	/**
	 * The field is public and also has accessors, so direct writes and setTdp_cadre_id change the
	 * same value.
	 */
	public Long tdp_cadre_id;
	/**
	 * The int fields default to 0, so an unset id can't be told apart from an explicit 0.
	 */
	private int localElectionBody,occupationId,educationId,voterRelationId,age;
	private int constituencyId,MuncipalityId,panchayatId,mandalId,familyRelationId,casteId;
	/**
	 * photoType is read and written both by getPhotoType/setPhotoType and by
	 * getPhototype/setPhototype.
	 */
	private String photoType,imagePath,isNewVoter,isFamilyVoter,searchType;

	public int getLocalElectionBody() {
		return localElectionBody;
	}

	public void setLocalElectionBody(int localElectionBody) {
		this.localElectionBody = localElectionBody;
	}


	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public String getIsNewVoter() {
		return isNewVoter;
	}

	public void setIsNewVoter(String isNewVoter) {
		this.isNewVoter = isNewVoter;
	}

	public String getIsFamilyVoter() {
		return isFamilyVoter;
	}

	public void setIsFamilyVoter(String isFamilyVoter) {
		this.isFamilyVoter = isFamilyVoter;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	/**
	 * This can return null; unboxing it into a long throws a NullPointerException.
	 */
	public Long getTdp_cadre_id() {
		return tdp_cadre_id;
	}

	public void setTdp_cadre_id(Long tdp_cadre_id) {
		this.tdp_cadre_id = tdp_cadre_id;
	}

	/**
	 * Same field as getPhotoType, so a value set through either setter is returned by both
	 * getters.
	 */
	public String getPhototype() {
		return photoType;
	}

	public void setPhototype(String phototype) {
		this.photoType = phototype;
	}

	public String getPartno() {
		return partno;
	}

	public void setPartno(String partno) {
		this.partno = partno;
	}

	public String getFamilyVoterId() {
		return FamilyVoterId;
	}

	/**
	 * The field name starts with a capital letter and the parameter doesn't, so the plain
	 * assignment reaches the field without this. RegistrationType, Street and MuncipalityId are
	 * handled the same way.
	 */
	public void setFamilyVoterId(String familyVoterId) {
		FamilyVoterId = familyVoterId;
	}

	public String getRelativeVoterCardNo() {
		return relativeVoterCardNo;
	}

	public void setRelativeVoterCardNo(String relativeVoterCardNo) {
		this.relativeVoterCardNo = relativeVoterCardNo;
	}
	
	public String getRegistrationType() {
		return RegistrationType;
	}

	public void setRegistrationType(String registrationType) {
		RegistrationType = registrationType;
	}

	public String getNomineeaadher() {
		return nomineeaadher;
	}

	public void setNomineeaadher(String nomineeaadher) {
		this.nomineeaadher = nomineeaadher;
	}

	public String getVoteraadher() {
		return voteraadher;
	}

	public void setVoteraadher(String voteraadher) {
		this.voteraadher = voteraadher;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public int getVoterRelationId() {
		return voterRelationId;
	}

	public void setVoterRelationId(int voterRelationId) {
		this.voterRelationId = voterRelationId;
	}

	/**
	 * Returns 0 when no age has been set.
	 */
	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getRelativeType() {
		return relativeType;
	}

	public void setRelativeType(String relativeType) {
		this.relativeType = relativeType;
	}
	public String getMemberShipNo() {
		return memberShipNo;
	}

	public void setMemberShipNo(String memberShipNo) {
		this.memberShipNo = memberShipNo;
	}



	public int getCasteId() {
		return casteId;
	}

	public void setCasteId(int casteId) {
		this.casteId = casteId;
	}

	public String getVoterCardNumber() {
		return voterCardNumber;
	}

	public void setVoterCardNumber(String voterCardNumber) {
		this.voterCardNumber = voterCardNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns null until setVoterId is called with a value.
	 */
	public Long getVoterId() {
		return voterId;
	}

	public void setVoterId(Long voterId) {
		this.voterId = voterId;
	}

	public int getConstituencyId() {
		return constituencyId;
	}

	public void setConstituencyId(int constituencyId) {
		this.constituencyId = constituencyId;
	}

	public int getMuncipalityId() {
		return MuncipalityId;
	}

	public void setMuncipalityId(int muncipalityId) {
		MuncipalityId = muncipalityId;
	}

	public int getPanchayatId() {
		return panchayatId;
	}

	public void setPanchayatId(int panchayatId) {
		this.panchayatId = panchayatId;
	}

	public int getMandalId() {
		return mandalId;
	}

	public void setMandalId(int mandalId) {
		this.mandalId = mandalId;
	}

	public int getFamilyRelationId() {
		return familyRelationId;
	}

	public void setFamilyRelationId(int familyRelationId) {
		this.familyRelationId = familyRelationId;
	}

	public String getRelativeName() {
		return relativeName;
	}

	public void setRelativeName(String relativeName) {
		this.relativeName = relativeName;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public int getOccupationId() {
		return occupationId;
	}

	public void setOccupationId(int occupationId) {
		this.occupationId = occupationId;
	}

	public int getEducationId() {
		return educationId;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	public String getDateofBirth() {
		return dateofBirth;
	}

	public void setDateofBirth(String dateofBirth) {
		this.dateofBirth = dateofBirth;
	}

	public String getWardId() {
		return wardId;
	}

	public void setWardId(String wardId) {
		this.wardId = wardId;
	}

	public String getGenderType() {
		return genderType;
	}

	public void setGenderType(String genderType) {
		this.genderType = genderType;
	}

	public String getNomineeGenderType() {
		return nomineeGenderType;
	}

	public void setNomineeGenderType(String nomineeGenderType) {
		this.nomineeGenderType = nomineeGenderType;
	}

	/**
	 * Returned exactly as stored; nothing converts it to a number.
	 */
	public String getNomineeAge() {
		return nomineeAge;
	}

	public void setNomineeAge(String nomineeAge) {
		this.nomineeAge = nomineeAge;
	}

	public String getNomineeName() {
		return nomineeName;
	}

	public void setNomineeName(String nomineeName) {
		this.nomineeName = nomineeName;
	}


	public String getNomineeRelation() {
		return nomineeRelation;
	}

	public void setNomineeRelation(String nomineeRelation) {
		this.nomineeRelation = nomineeRelation;
	}

	/**
	 * Each field appears once, in an order that differs from the declaration order. String values
	 * are wrapped in single quotes and numbers are not, so an unset name prints as name='null', an
	 * unset voterId as voterId=null and an unset age as age=0.
	 */
	@Override
	public String toString() {
		return "MemberShipVO{" +
				"memberShipNo='" + memberShipNo + '\'' +
				", casteId=" + casteId +
				", voterCardNumber='" + voterCardNumber + '\'' +
				", name='" + name + '\'' +
				", voterId=" + voterId +
				", constituencyId=" + constituencyId +
				", MuncipalityId=" + MuncipalityId +
				", panchayatId=" + panchayatId +
				", mandalId=" + mandalId +
				", familyRelationId=" + familyRelationId +
				", relativeName='" + relativeName + '\'' +
				", houseNumber='" + houseNumber + '\'' +
				", mobileNumber='" + mobileNumber + '\'' +
				", occupationId=" + occupationId +
				", educationId=" + educationId +
				", dateofBirth='" + dateofBirth + '\'' +
				", wardId='" + wardId + '\'' +
				", genderType='" + genderType + '\'' +
				", nomineeGenderType='" + nomineeGenderType + '\'' +
				", nomineeAge='" + nomineeAge + '\'' +
				", nomineeName='" + nomineeName + '\'' +
				", relativeType='" + relativeType + '\'' +
				", voterRelationId=" + voterRelationId +
				", age=" + age +
				", Street='" + Street + '\'' +
				", voteraadher='" + voteraadher + '\'' +
				", nomineeaadher='" + nomineeaadher + '\'' +
				", relativeVoterCardNo='" + relativeVoterCardNo + '\'' +
				", RegistrationType='" + RegistrationType + '\'' +
				", FamilyVoterId='" + FamilyVoterId + '\'' +
				", partno='" + partno + '\'' +
				", tdp_cadre_id=" + tdp_cadre_id +
				", photoType='" + photoType + '\'' +
				", imagePath='" + imagePath + '\'' +
				", localElectionBody=" + localElectionBody +
				", isNewVoter='" + isNewVoter + '\'' +
				", isFamilyVoter='" + isFamilyVoter + '\'' +
				", nomineeRelation='" + nomineeRelation + '\'' +
				", searchType='" + searchType + '\'' +
				'}';
	}
}
