/*
 * Names the varieties table and its two columns and builds its SQLite CREATE TABLE statement, with
 * VarietyId as the primary key so each id is stored once.
 */
package com.app.nbhc.datalayer;

public class TblVarieties 
{
	public static final String TABLE_NAME = "Varities";
	public static final String COL_VARID = "VarietyId";
	public static final String COL_VARITYNAME = "VarietyName";

	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_VARID).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_VARITYNAME).append(" VARCHAR")
		.append(")");

		return builder.toString();
	}
}
