/*
 * Names the table of WHIR field rows and its columns and builds the SQLite statement that creates
 * it from those constants.
 */
package com.app.nbhc.datalayer;

public class TblWHIRFeilds 
{
	public static final String TABLE_NAME = "WHIRFeilds";
	public static final String COLUMN_WHIRFEILDID = "WHIRFeildID";
	public static final String COLUMN_PARENTID = "ParentID";
	public static final String COLUMN_FEILDNAME = "FeildName";
	public static final String COLUMN_DEPTH = "Depth";
	public static final String COLUMN_FEILDTYPE = "FeildType";
	public static final String COLUMN_SORTPOSITION = "SortPosition";
	public static final String COLUMN_TOTALSUBCATS = "totalSubCats";
	public static final String COLUMN_TOOLTIP = "toolTip";
	public static final String COLUMN_ISMANDATORY = "isMandatory";
	public static final String COLUMN_ISACTIVE = "isActive";
	public static final String COLUMN_PAGENO = "pageNo";
	public static final String COLUMN_VALUE = "value";


	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		// WHIRFeildID is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of the
		// rowid, so an insert that leaves it out gets the next free id. ParentID, Depth,
		// SortPosition, totalSubCats, isMandatory, isActive and pageNo are INTEGER, so numbers
		// stored there compare and sort numerically; the other columns, including value, hold
		// text.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COLUMN_WHIRFEILDID).append(" INTEGER PRIMARY KEY,").append(" ")
		.append(COLUMN_PARENTID).append(" INTEGER,").append(" ")
		.append(COLUMN_FEILDNAME).append(" VARCHAR,").append(" ")
		.append(COLUMN_DEPTH).append(" INTEGER,")
		.append(COLUMN_FEILDTYPE).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_SORTPOSITION).append(" INTEGER").append(",").append(" ")
		.append(COLUMN_TOTALSUBCATS).append(" INTEGER").append(",").append(" ")
		.append(COLUMN_TOOLTIP).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_ISMANDATORY).append(" INTEGER").append(",")
		.append(COLUMN_ISACTIVE).append(" INTEGER").append(",").append(" ")
		.append(COLUMN_PAGENO).append(" INTEGER").append(",").append(" ")
		.append(COLUMN_VALUE).append(" VARCHAR")
		.append(")");
		return builder.toString();
	}
}
