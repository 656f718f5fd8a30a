/*
 * Names the weighbridge table and its columns and builds its SQLite CREATE TABLE statement.
 */
package com.app.nbhc.datalayer;

public class TblWeighBridge 
{
public static final String TABLE_NAME="WeighBridge";
public static final String COL_WEIGHMENTID="WeighmentId";
public static final String COL_WHBRIDGENAME="WeighBridName";
public static final String COL_WHCODE="WHCode";
public static final String COL_LICENCNO="LiecenceNo";
public static String create()
{
	StringBuilder sb=new StringBuilder();
	// No column is a key, so repeated rows, even for the same WeighmentId or WHCode, are all kept.
	sb.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
	.append(COL_WEIGHMENTID).append(" VARCHAR,").append(" ")
	.append(COL_WHBRIDGENAME).append(" VARCHAR,").append(" ")
	.append(COL_WHCODE).append(" VARCHAR,")
	.append(COL_LICENCNO).append(" VARCHAR")
	.append(")");
return sb.toString();
}
}
