/*
 * Names the CommWhMap table, which pairs a CommCode with a WHCode, and builds its statement; with
 * no key, the same pair can be stored twice.
 */
package com.app.nbhc.datalayer;

public class TblCommWhMap {

	public static final String TABLE_NAME = "CommWhMap";

	public static final String COL_COMCODE = "CommCode";
	public static final String COL_WHCODE = "WHCode";

	public static String create() {
		return "CREATE TABLE " + TABLE_NAME + "(" +
				COL_COMCODE + " " + "VARCHAR "+ ", "+
				COL_WHCODE + " " + "VARCHAR" +
				")";
	}
}
