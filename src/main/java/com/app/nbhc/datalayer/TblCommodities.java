/*
 * Names the Tbl_Commodities table and its four columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

public class TblCommodities {

	public static final String TABLE_NAME = "Tbl_Commodities";

	public static final String COLUMN_UNIID = "UniqueId";

	public static final String COLUMN_PARAMID = "ParamId";
	public static final String COLUMN_STATENAME = "StateName";
	public static final String COLUMN_COMMODITYNAME = "CommodityName";

	// Table create statement
	public static String create() {
		// UniqueId has no UNIQUE or PRIMARY KEY constraint, so the table itself does not reject
		// repeated values; the columns are created in the order of the fields.
		return "CREATE TABLE "
				+ TABLE_NAME + "("
				+ COLUMN_UNIID + " "
				+ "VARCHAR" + ", "

				+ COLUMN_PARAMID + " "
				+ "VARCHAR" + ", "
				+ COLUMN_STATENAME + " "
				+ "VARCHAR" + ", "
				+ COLUMN_COMMODITYNAME + " "
				+ "VARCHAR" + ")";
	}
}
