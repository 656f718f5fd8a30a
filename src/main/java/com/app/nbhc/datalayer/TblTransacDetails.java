/*
 * Names the transaction details table and its columns and builds the SQLite CREATE TABLE statement
 * for it from those constants.
 */
package com.app.nbhc.datalayer;

public class TblTransacDetails 
{
	public static final String TABLE_NAME="TransactionDetails";
	public static final String COL_MARPRICE="MarketPrice";
	public static final String COL_DEPDATE="DepositDate";
	public static final String COL_NOOFBAGS="Noofbags";
	public static final String COL_BANKLMT= "BankLimit";
	public static final String COL_DEDUCREASON="Deducreason";
	public static final String COL_OBSDISCPRI="ObsDiscPrice";
	public static final String COL_TAREWEIGHT="TareWeight";
	public static final String COL_GROSSWEIGHT="GrossWeight";
	public static final String COL_NEGOITABLE="Negoitable";
	public static final String COL_NETWEIGHT="Netweight";
	public static final String COL_WHSTATCKNO="WhstackNo";
	public static final String COL_REMARKS="Remarks";

	public static String create()
	{
		StringBuilder sb=new StringBuilder();
		// DepositDate is the primary key, so a second row with the same deposit date text is
		// rejected. Every column is VARCHAR, which gives it text affinity in SQLite, so prices,
		// bag counts and weights are stored as text and sort as strings, for example "9" after
		// "10".
		sb.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_DEPDATE).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_MARPRICE).append(" VARCHAR,").append(" ")
		.append(COL_NOOFBAGS).append(" VARCHAR,").append(" ")
		.append(COL_BANKLMT).append(" VARCHAR,").append(COL_DEDUCREASON).append(" VARCHAR,").append(" ")
		.append(COL_OBSDISCPRI).append(" VARCHAR,").append(COL_TAREWEIGHT).append(" VARCHAR,")
		.append(COL_GROSSWEIGHT).append(" VARCHAR,").append(COL_NEGOITABLE).append(" VARCHAR,")
		.append(COL_NETWEIGHT).append(" VARCHAR,").append(COL_WHSTATCKNO).append(" VARCHAR,")
		.append(COL_REMARKS).append(" VARCHAR")
		.append(")");
	return sb.toString();
	}

}
