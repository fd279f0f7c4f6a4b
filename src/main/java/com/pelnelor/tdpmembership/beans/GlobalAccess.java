/*
 * Holds one shared instance of app-wide data: voter lists, the person being registered, the
 * current voter search and several master-data lists. getInstance creates the instance on its
 * first call and returns that same object on every later call. Getters return the stored
 * references and setters replace them, so a change made through one caller is seen by all others.
 */
package com.pelnelor.tdpmembership.beans;

import java.util.ArrayList;
import java.util.Map;

public class GlobalAccess {

	private static GlobalAccess instance;
	/**
	 * Starts as an empty list; getFamilyDetails and getDataVo both return this same list.
	 */
	ArrayList<VoterDataVo> dataVo =  new ArrayList<VoterDataVo>();
	/**
	 * Starts empty. setOnlineVotersList and setOnlineDataVo both replace this one field.
	 */
	ArrayList<OnlineVoterData> onlineDataVo =  new ArrayList<OnlineVoterData>();
	/**
	 * Starts as a new empty object, so getPersonDetails returns a non-null value until
	 * setPersonDetails is given null.
	 */
	NewCadreRegistrationVO PersonDetails = new NewCadreRegistrationVO();
	/**
	 * Stays null until setVoterSearchVO is called.
	 */
	VoterSearchVO voterSearchVO = null;
	
	/**
	 * Each master-data list is null until its setter runs, so callers must handle null before
	 * loading.
	 */
	private ArrayList<MasterData> allRelationsList=null;

	private ArrayList<MasterData> allDistrictsList=null;
	private ArrayList<MasterData> allConstituenciesList=null;
	private ArrayList<MasterData> allMandalsList=null;
	private ArrayList<MasterData> allPanchayatsList=null;
	private ArrayList<MasterData> allBoothsList=null;
	/**
	 * Kept apart from allStatesList, so setting one leaves the other as it was.
	 */
	private Map<String,Integer> allStatesListMap=null;
	private ArrayList<String> allStatesList=null;

	
	public static GlobalAccess getInstance() {
        if (instance == null) {
        	instance = new GlobalAccess();
        }
        return instance;
    }
	
	public VoterSearchVO getVoterSearchVO() {
		return voterSearchVO;
	}
	public void setVoterSearchVO(VoterSearchVO voterSearchVO) {
		this.voterSearchVO = voterSearchVO;
	}
	/**
	 * Returns the same list as getDataVo; a change through either accessor is seen by both.
	 */
	public ArrayList<VoterDataVo> getFamilyDetails() {
		return dataVo;
	}

	public void setOnlineVotersList(ArrayList<OnlineVoterData> tdatavotersData) {
		onlineDataVo = tdatavotersData;
	}
	public ArrayList<OnlineVoterData> getOnlineVotersList() {
		return onlineDataVo;
	}

	public void setPersonDetails(NewCadreRegistrationVO tPersonDetails) {
		PersonDetails = tPersonDetails;
	}
	public NewCadreRegistrationVO getPersonDetails() {
		return PersonDetails ;
	}

	public ArrayList<VoterDataVo> getDataVo() {
		return dataVo;
	}
	public void setDataVo(ArrayList<VoterDataVo> dataVo) {
		this.dataVo = dataVo;
	}
	public ArrayList<OnlineVoterData> getOnlineDataVo() {
		return onlineDataVo;
	}
	public void setOnlineDataVo(ArrayList<OnlineVoterData> onlineDataVo) {
		this.onlineDataVo = onlineDataVo;
	}
	public ArrayList<MasterData> getAllRelationsList() {
		return allRelationsList;
	}
	public void setAllRelationsList(ArrayList<MasterData> allRelationsList) {
		this.allRelationsList = allRelationsList;
	}
	public ArrayList<MasterData> getAllDistrictsList() {
		return allDistrictsList;
	}
	public void setAllDistrictsList(ArrayList<MasterData> allDistrictsList) {
		this.allDistrictsList = allDistrictsList;
	}
	public ArrayList<MasterData> getAllConstituenciesList() {
		return allConstituenciesList;
	}
	public void setAllConstituenciesList(ArrayList<MasterData> allConstituenciesList) {
		this.allConstituenciesList = allConstituenciesList;
	}
	public ArrayList<MasterData> getAllMandalsList() {
		return allMandalsList;
	}
	public void setAllMandalsList(ArrayList<MasterData> allMandalsList) {
		this.allMandalsList = allMandalsList;
	}
	public ArrayList<MasterData> getAllPanchayatsList() {
		return allPanchayatsList;
	}
	public void setAllPanchayatsList(ArrayList<MasterData> allPanchayatsList) {
		this.allPanchayatsList = allPanchayatsList;
	}
	public ArrayList<MasterData> getAllBoothsList() {
		return allBoothsList;
	}
	public void setAllBoothsList(ArrayList<MasterData> allBoothsList) {
		this.allBoothsList = allBoothsList;
	}
	public Map<String,Integer> getAllStatesListMap() {
		return allStatesListMap;
	}
	public void setAllStatesListMap(Map<String,Integer> allStatesListMap) {
		this.allStatesListMap = allStatesListMap;
	}
	public ArrayList<String> getAllStatesList() {
		return allStatesList;
	}
	
	public void setAllStatesList(ArrayList<String> allStatesList) {
		this.allStatesList = allStatesList;
	}

}
