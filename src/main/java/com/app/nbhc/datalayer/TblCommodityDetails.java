/*
 * Names the CommodityDetails table and its four columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

public class TblCommodityDetails {
	public static final String TABLE_NAME = "CommodityDetails";

	// Table columns
	public static final String COL_COMMCODE = "CommCode";
	public static final String COL_COMNAME = "CommName";
	public static final String COL_NEWCOMM = "NewCommName";
	public static final String COL_VARID = "VarietyId";
	// Table create statement
	public static String create() {
		// No key is declared, so one CommCode may appear on several rows, for example with
		// different VarietyId values.
		return "CREATE TABLE " + TABLE_NAME + "("
				+ COL_COMMCODE + " " + "VARCHAR"
				+ ", " + COL_COMNAME + " " + "VARCHAR"
				+", "+COL_NEWCOMM+" "+"VARCHAR"
				+", "+COL_VARID+" "+"VARCHAR"
				+")";
	}

}
