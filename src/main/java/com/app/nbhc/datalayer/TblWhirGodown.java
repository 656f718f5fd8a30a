package com.app.nbhc.datalayer;

public class TblWhirGodown 
{
	public static final String TABLE_NAME = "TblwhirGodown";
	public static final String COL_WHCODE = "sWareHouseCode";
	public static final String COL_GOGUID = "GodownGUID";
	public static final String COL_GONAME = "sShedName";
	
	
	/**
	 * GodownGUID is the primary key, so a warehouse code holds one row for each of its godowns.
	 */
	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_WHCODE).append(" VARCHAR,").append(" ")
		.append(COL_GOGUID).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_GONAME).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}

}
