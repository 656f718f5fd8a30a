/*
 * Names the AccManager table and its eight columns and builds the SQL that creates it, with
 * ManagerCode as the primary key and every column typed VARCHAR.
 */
package com.app.nbhc.datalayer;

/**
 * Accounts manager Table
 */
public class TblAcManager {

	// table name
	public static final String TABLE_NAME = "AccManager";

	// Table columns
	public static final String COL_CODE = "ManagerCode";
	public static final String COL_NAME = "ManagerName";
	public static final String COL_LOCATION = "Location";
	public static final String COL_STATE = "State";
	public static final String COL_EMAIL = "Email";
	public static final String COL_SAPCODE = "SAPCode";
	public static final String COL_ISACTIVE = "IsActive";
	/**
	 * DateAndTime is VARCHAR like the other columns, so SQLite gives it text affinity and any sort
	 * on it compares text.
	 */
	public static final String COL_UPDATETIME = "DateAndTime";


	// Table create statement
	public static String create() {

		// Produces "CREATE TABLE AccManager(ManagerCode VARCHAR PRIMARY KEY, ManagerName VARCHAR,
		// Location VARCHAR,State VARCHAR, ...)". The spacing after the commas varies, which SQLite
		// ignores. There is no IF NOT EXISTS, so running it against a database that already has
		// the table fails, and a second row with the same ManagerCode violates the key.
		StringBuilder createTableBld = new StringBuilder();
		createTableBld.append("CREATE TABLE ");
		createTableBld.append(TABLE_NAME);
		createTableBld.append("(");
		createTableBld.append(COL_CODE).append(" ").append("VARCHAR")
				.append(" ").append("PRIMARY KEY");
		createTableBld.append(", ");
		createTableBld.append(COL_NAME).append(" ").append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_LOCATION).append(" ").append("VARCHAR");
		createTableBld.append(",");
		createTableBld.append(COL_STATE).append(" ").append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_EMAIL).append(" ").append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_SAPCODE).append(" ").append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_ISACTIVE).append(" ").append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_UPDATETIME).append(" ").append("VARCHAR");
		createTableBld.append(")");
		return createTableBld.toString();
	}

}
