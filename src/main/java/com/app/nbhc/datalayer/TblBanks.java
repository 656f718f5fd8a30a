/*
 * Names the Banks table and its four columns and builds its CREATE TABLE statement, with BankId as
 * the primary key.
 */
package com.app.nbhc.datalayer;

public class TblBanks {

	public static final String TABLE_NAME = "Banks";

	public static final String COL_BANKID = "BankId";
	public static final String COL_BANKNAME = "BankName";
	public static final String COL_BRANCHID = "BrancId";
	public static final String COL_BRANCHNAME = "BranchName";

	// Table create statement
	public static String create() {
		// BankId is the only key, so one BankId can hold only one branch row.
		return "CREATE TABLE " + TABLE_NAME + "(" + COL_BANKID + " "
				+ "VARCHAR" + " " + "PRIMARY KEY"
				+ "," + COL_BANKNAME + " " + "VARCHAR"
				+ ", " + COL_BRANCHID + " " + "VARCHAR"
				+ ", " + COL_BRANCHNAME + " " + "VARCHAR"
				+ ")";
	}
}
