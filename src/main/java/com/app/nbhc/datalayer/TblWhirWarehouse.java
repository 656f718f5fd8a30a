/*
 * Names the WHIR warehouse table and its columns and builds its SQLite CREATE TABLE statement.
 */
package com.app.nbhc.datalayer;

public class TblWhirWarehouse 
{
	public static final String TABLE_NAME = "TblwhirWarehouse";
	public static final String COL_WHCODE="sWareHouseCode";
	public static final String COL_WHNAME="sWareHouseName";
	public static final String COL_WHADDRESS="sWareHouseAddress";
	public static final String COL_WHLICENSE="dLicenseExpiry";
	public static final String COL_DATE="dLastUpdateTime";
	
	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		// sWareHouseCode is the primary key, so there is one row per code; dLicenseExpiry and
		// dLastUpdateTime are VARCHAR, so they are stored as text and compare as strings.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_WHCODE).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_WHNAME).append(" VARCHAR,").append(" ")
		.append(COL_WHADDRESS).append(" VARCHAR,").append(" ")
		.append(COL_WHLICENSE).append(" VARCHAR,").append(" ")
		.append(COL_DATE).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}

}
