/*
 * Names the CadNumber table and its eight columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

/**
 * Holds CAD Number Details
 */
public class TblCADNumber {

	// Table name
	public static final String TABLE_NAME = "CadNumber";

	// Table columns
	public static final String COL_CAD_ID = "id";
	public static final String COL_CAD_NUMBER = "cadNo";
	public static final String COL_CAD_JSON = "cadJson";
	public static final String COL_CAD_CDD = "cadCDD";
	public static final String COL_CAD_STATUS = "cadStatus";
	public static final String COL_CAD_DATE = "cadDate";
	public static final String COL_WEIGHMENTJSON = "WeighmentJson";
	public static final String COL_DOCIMAGESJSON = "DocImagesJson";

	// Table create statement
	public static String create() {
		// id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert that
		// leaves it null gets the next integer key; every other column, the JSON ones included, is
		// plain VARCHAR.
		return "CREATE TABLE " + TABLE_NAME + "("
				+ COL_CAD_ID + " " + "INTEGER" + " " + "PRIMARY KEY"
				+ ", " + COL_CAD_NUMBER + " " + "VARCHAR"
				+ ", " + COL_CAD_JSON + " " + "VARCHAR"
				+ "," + COL_CAD_CDD + " " + "VARCHAR"
				+ ", " + COL_CAD_STATUS + " " + "VARCHAR"
				+ ", " + COL_CAD_DATE + " " + "VARCHAR"
				+ ", " + COL_WEIGHMENTJSON + " " + "VARCHAR"
				+ "," + COL_DOCIMAGESJSON + " " + "VARCHAR"
				+ ")";
	}
}
