/*
 * Names the warehouse table and its seven columns and builds the SQLite CREATE TABLE statement for
 * it.
 */
package com.app.nbhc.datalayer;

public class TblWarehouses 
{
	public static final String TABLE_NAME = "WareHouses";
	public static final String COL_WHCODE = "WHCode";
	public static final String COL_WHNAME = "WHName";
	public static final String COL_CLUSTOFF = "Clusteroffice";
	public static final String COL_PURSTR = "PurofStorage";
	public static final String COL_WHTYPE = "WHType";
	public static final String COL_WHADDRESS = "WHAddress";
	public static final String COL_CASETYPE = "CaseType";
	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		// WHCode is the primary key, so each warehouse code can be stored once and inserting a
		// repeat code fails; every column, including CaseType, is VARCHAR text.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_WHCODE).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_WHNAME).append(" VARCHAR,")
		.append(COL_CLUSTOFF).append(" VARCHAR,").append(" ")
		.append(COL_PURSTR).append(" VARCHAR,").append(" ")
		.append(COL_WHTYPE).append(" VARCHAR").append(",")
		.append(COL_WHADDRESS).append(" VARCHAR").append(",")
		.append(COL_CASETYPE).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}
}
