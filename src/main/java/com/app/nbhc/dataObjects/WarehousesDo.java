/*
 * Holds one warehouse's capacity, storage, type, shed, bank and case details as strings, plus its
 * commodities.
 */
package com.app.nbhc.dataObjects;

import java.util.ArrayList;

public class WarehousesDo extends BaseDo {

	public String WHCode;
	public String WHName;
	public String Clusteroffice;
	public String WHAddress;
	public String AvlCapacity;
	public String TotCapacity;
	public String PurofStorage;
	public String WHType;
	public String ExchangeName;
	public String ShedName;
	public String CompartName;
	public String BankName;
	public String BranchName;
	public String CaseType;
	public String CaseInfo;
	public String caseID;
	/**
	 * Starts empty, not null; each entry is a CommoditiesDo that may hold further nested
	 * commodities.
	 */
	public ArrayList<CommoditiesDo> Commodities = new ArrayList<>();
}
