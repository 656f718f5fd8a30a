/*
 * Names the Compartments table and its four columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

public class TblCompartments {

	public static final String TABLE_NAME = "Compartments";

	public static final String COL_COMPID = "CompartId";
	public static final String COL_COMPNAME = "CompartName";
	public static final String COL_WHCODE = "Whcode";
	public static final String COL_SHEDID = "ShedId";
	
	// Table create statement
	public static String create() {
		// CompartId is the primary key, while Whcode and ShedId are unconstrained, so many
		// compartments can share one warehouse code and shed.
		return "CREATE TABLE " + TABLE_NAME + "(" + COL_COMPID + " "
				+ "VARCHAR" + " " + "PRIMARY KEY" +
				", " + COL_COMPNAME + " " + "VARCHAR"
				+ ", " + COL_WHCODE + " " + "VARCHAR" +
				", " + COL_SHEDID + " " +
				"VARCHAR" + ")";
	}
}
