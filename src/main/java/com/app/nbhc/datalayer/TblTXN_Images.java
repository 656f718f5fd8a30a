/*
 * Names the image table and its columns and builds the SQLite statement that creates it, so other
 * code can refer to these columns through the constants.
 */
package com.app.nbhc.datalayer;

public class TblTXN_Images 
{
	public static final String TABLE_NAME = "TXN_Images";
	public static final String COLUMN_IMGGUID = "IMGGUID";
	public static final String COLUMN_GUID = "GUID";
	public static final String COLUMN_IMGPATH = "IMGPATH";
	public static final String COLUMN_SYNCSTATUS = "SyncStatus";
	public static final String COLUMN_ASSESSMENTTYPE = "AssessmentType";
	public static final String COLUMN_CAPTURETIME="CaptureTime";
	public static String create()
	{
		StringBuilder  builder = new StringBuilder();
		// IMGGUID is the primary key, so each image id can be stored only once, while GUID is not
		// unique and many image rows can share one GUID.
		builder.append("CREATE TABLE").append(" ").append(TABLE_NAME).append("(")
		.append(COLUMN_IMGGUID).append(" VARCHAR PRIMARY KEY,").append(" ")
		.append(COLUMN_GUID).append(" VARCHAR,").append(" ")
		.append(COLUMN_IMGPATH).append(" VARCHAR,").append(" ")
		.append(COLUMN_SYNCSTATUS).append(" INTEGER,").append(COLUMN_ASSESSMENTTYPE).append(" VARCHAR").append(",").append(" ")
		.append(COLUMN_CAPTURETIME).append(" VARCHAR").append(" ")
		.append(")");
		return builder.toString();
	}
}
