/*
 * Names the Clients table and its three columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

public class TblClients {

	public static final String TABLE_NAME = "Clients";

	public static final String COL_CLIENTCODE = "ClientCode";
	public static final String COL_CLIENTNAME = "ClientName";
	public static final String COL_CLIENTADDRESS = "ClientAddress";

	// Table create statement
	public static String create() {
		// ClientCode is the primary key, so each client code maps to at most one name and address
		// row.
		return "CREATE TABLE " + TABLE_NAME + "(" + COL_CLIENTCODE + " "
				+ "VARCHAR" + " " + "PRIMARY KEY" +
				"," + COL_CLIENTNAME + " " + "VARCHAR" + "," + COL_CLIENTADDRESS + " "
				+ "VARCHAR" + ")";
	}
}
