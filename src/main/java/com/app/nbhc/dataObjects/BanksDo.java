/*
 * Holds bank and branch ids and names as strings, without extending BaseDo.
 */
package com.app.nbhc.dataObjects;

public class BanksDo {

	public String BankId;
	public String BankName;
	public String BranchId;
	public String BranchName;
}
