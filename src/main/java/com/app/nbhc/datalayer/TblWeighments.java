/*
 * Names the weighment table and its sixteen columns and builds the SQLite statement that creates
 * it, one column per constant in the order they are declared.
 */
package com.app.nbhc.datalayer;

public class TblWeighments 
{
	public static final String TABLE_NAME = "Weighments";
	public static final String COL_ROWNO = "RowNo";
	public static final String COL_WHCODE = "WHCode";
	public static final String COL_AUTOCDDNO = "AutoCddNo";
	public static final String COL_WEIGHBRIDGE = "WeighbridgeName";
	/**
	 * The column text LiecenceNo is the same as TblWeighBridge.COL_LICENCNO, so both tables use
	 * the same column name.
	 */
	public static final String COL_LIECENCENO = "LiecenceNo";
	public static final String COL_SLIPNO = "SlipNo";
	public static final String COL_WEIGHMNTDATE = "WeighDate";
	public static final String COL_VEHICLENO= "VehicleNo";
	public static final String COL_DRIVERNAME="DriverName";
	public static final String COL_NOOFBAGS="Noofbags";
	public static final String COL_GROSSWT="GrossWt";
	public static final String COL_TAREWT="Tarewt";
	public static final String COL_NETWT="Netwt";
	public static final String COL_CLIENTNETWT="ClientNetwt";
	public static final String COL_CLIENTBAGS="ClientBags";
	public static final String COL_STACKNO = "StackNo";
	
	public static String create()
	{
		
		StringBuilder  builder = new StringBuilder();
		// RowNo is a VARCHAR primary key, so it is not a rowid alias and gets no automatic value;
		// a repeated RowNo is rejected. All weights and bag counts are VARCHAR, so they are stored
		// as text.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COL_ROWNO).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COL_WHCODE).append(" VARCHAR,").append(" ")
		.append(COL_AUTOCDDNO).append(" VARCHAR,").append(" ")
		.append(COL_WEIGHBRIDGE).append(" VARCHAR,").append(" ")
		.append(COL_LIECENCENO).append(" VARCHAR").append(",").append(" ")
		.append(COL_SLIPNO).append(" VARCHAR").append(",").append(" ")
		.append(COL_WEIGHMNTDATE).append(" VARCHAR").append(",").append(" ")
		.append(COL_VEHICLENO).append(" VARCHAR").append(",")
		.append(COL_DRIVERNAME).append(" VARCHAR").append(",")
		.append(COL_NOOFBAGS).append(" VARCHAR").append(",")
		.append(COL_GROSSWT).append(" VARCHAR").append(",")
		.append(COL_TAREWT).append(" VARCHAR").append(",")
		.append(COL_NETWT).append(" VARCHAR").append(",")
		.append(COL_CLIENTNETWT).append(" VARCHAR").append(",")
		.append(COL_CLIENTBAGS).append(" VARCHAR").append(",")
		.append(COL_STACKNO).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}
}
