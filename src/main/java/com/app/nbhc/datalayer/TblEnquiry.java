/*
 * Names the Enquiries table and its twenty-three columns, builds the statement that creates it,
 * and builds an ALTER TABLE that adds the State column to an Enquiries table that lacks it.
 */
package com.app.nbhc.datalayer;

/**
 * Holds Enquiries
 */

public class TblEnquiry {

	// Table name
	public static final String TABLE_NAME = "Enquiries";

	// Table columns
	public static final String COLUMN_CASEID = "CaseId";
	public static final String COLUMN_ENQUIRYCODE = "EnquiryCode";
	public static final String COLUMN_ASSIGNMENTTYPE= "AssignmentType";
	public static final String COLUMN_ASSIGNEDDATE= "AssignedDate";
	public static final String COLUMN_ISACTIVE = "IsActive";
	public static final String COLUMN_WHID = "WHID";
	public static final String COLUMN_LOCATIONID = "LocationID";
	public static final String COLUMN_WHNAME = "WHName";
	public static final String COLUMN_WHOWNER = "WHOwner";
	public static final String COLUMN_WHADDRESS = "WHAddress";
	public static final String COLUMN_PIN = "PIN";
	public static final String COLUMN_WH_SUBAREA_OF_PIN = "SubAreaofPIN";
	public static final String COLUMN_LOCATION = "Location";
	public static final String COLUMN_CLIENT = "Client";
	public static final String COLUMN_CLIENTADDRESS = "ClientAddress";
	public static final String COLUMN_CLIENTMOBILE = "ClientMobile";
	public static final String COLUMN_CLIENTEMAIL = "ClientEmailID";
	public static final String COLUMN_CLIENT_ID_PROOF = "ClientIDProof";
	public static final String COLUMN_COMMODITY = "Commodity";
	/**
	 * Lat and Long are the only DOUBLE columns, so SQLite stores them with real affinity; IsActive
	 * is the only INTEGER column, and all the others are VARCHAR.
	 */
	public static final String COLUMN_LAT = "Lat";
	public static final String COLUMN_LONG = "Long";
	public static final String COLUMN_ISREJECTED = "IsRejected";
	public static final String COLUMN_STATE="State";

	// Table create statement
	public static String create() {
		// EnquiryCode, not CaseId, is the first column, even though CaseId is the first field. No
		// column is a primary key, so the table accepts several rows with the same case id or
		// enquiry code. The string ends with State, so a table made from it already has the column
		// that update adds.
		return "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ENQUIRYCODE + ' ' + "VARCHAR" + ", " + COLUMN_CASEID
				+ ' ' + "VARCHAR" + ", " +
				COLUMN_ASSIGNMENTTYPE  + ' ' + "VARCHAR" + ", " +
				COLUMN_ASSIGNEDDATE + ' ' + "VARCHAR" + ", " +
				COLUMN_LAT + ' ' + "DOUBLE" + "," +
				COLUMN_LONG + ' ' + "DOUBLE" + ", " +
				COLUMN_ISACTIVE + ' ' + "INTEGER" + ", " +
				// WH Details
				COLUMN_WHID + ' ' + "VARCHAR" + ", " +
				COLUMN_LOCATIONID + ' ' + "VARCHAR" + ", " +
				COLUMN_WHNAME + ' ' + "VARCHAR" + ", " +
				COLUMN_WHOWNER + ' ' + "VARCHAR" + ", " +
				COLUMN_WHADDRESS + ' ' + "VARCHAR" + ", " +
				COLUMN_PIN + ' ' + "VARCHAR" + ", " +
				COLUMN_LOCATION + ' ' + "VARCHAR" + ", " +
				// Client Details
				COLUMN_CLIENT  + ' ' + "VARCHAR" + ", " +
				COLUMN_CLIENTADDRESS  + ' ' + "VARCHAR" + ", "+
				COLUMN_CLIENTMOBILE  + ' ' + "VARCHAR" + ", "+
				COLUMN_CLIENTEMAIL  + ' ' + "VARCHAR" + ", " +
				COLUMN_WH_SUBAREA_OF_PIN + ' ' + "VARCHAR" + ", " +
				COLUMN_CLIENT_ID_PROOF  + ' ' + "VARCHAR" + ", " +
				// Commodity Details
				COLUMN_COMMODITY  + ' ' + "VARCHAR" + ',' +
				COLUMN_ISREJECTED  + ' ' + "VARCHAR" +','+
				COLUMN_STATE  + ' ' + "VARCHAR"
				+ ")";
	}
	
	/**
	 * Returns "ALTER TABLE Enquiries ADD COLUMN State VARCHAR DEFAULT '';". It must run only on an
	 * Enquiries table without State, because SQLite rejects it as a duplicate column on a table
	 * built by the current create. Rows that already exist take the DEFAULT value in the new
	 * column.
	 */
	public static String update() {
		StringBuilder updateQuery = new StringBuilder();
		updateQuery.append("ALTER").append(' ').append("TABLE").append(' ').append(TABLE_NAME)
				.append(' ').append("ADD").append(' ').append("COLUMN").append(' ').append(COLUMN_STATE).append(' ').append("VARCHAR").append(' ')
				.append("DEFAULT").append(' ').append('\'').append('\'');
		return updateQuery.append(';').toString();
	}
}
