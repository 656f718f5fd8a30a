/*
 * Names the Tbl_CommParam table and builds its statement with two VARCHAR columns, ParamId and
 * ParamName, and no key, so repeated ids are not rejected.
 */
package com.app.nbhc.datalayer;

public class TblCommParams {

	public static final String TABLE_NAME = "Tbl_CommParam";

	public static final String COLUMN_PARAMID = "ParamId";
	public static final String COLUMN_PARAMNAME = "ParamName";

	// Table create statement
	public static String create() {
		return "CREATE TABLE "
				+ TABLE_NAME + "("
				+ COLUMN_PARAMID + " "
				+ "VARCHAR" + ", "
				+ COLUMN_PARAMNAME + " "
				+ "VARCHAR" + ")";
	}
}
