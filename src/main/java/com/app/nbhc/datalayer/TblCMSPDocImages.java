/*
 * Names the CMSPImages table and its twelve columns and builds the statement that creates it,
 * keyed on ImgGuId.
 */
package com.app.nbhc.datalayer;

public class TblCMSPDocImages {
	
	// Table name
	public static final String TABLE_NAME = "CMSPImages";

	// Table columns
	public static final String COL_CDDNO = "CddNo";
	public static final String COL_CASEID = "CaseId";
	public static final String COL_FILETYPE = "FileType";
	public static final String COL_IMAGENAME = "ImgName";
	public static final String COL_IMGGUID = "ImgGuId";
	public static final String COL_IMGPATH = "ImagePath";
	public static final String COL_CASETYPE = "CaseType";
	public static final String COL_DOCIMAGESJSON = "DocImagesJson";
	public static final String COL_UPLOADSTATUS = "UploadStatus";
	public static final String COL_UUID = "UUID";
	public static final String COL_ASSESMNTTYPE = "AssesmentType";
	public static final String COL_CAPTURETIME = "CaptureTime";

	// Table create statement
	public static String create() {
		// ImgGuId is the only key, so a second row with the same value violates the constraint,
		// while CddNo, CaseId and UUID may repeat across rows. The string has no IF NOT EXISTS and
		// fails if the table already exists.
		return "CREATE TABLE " + TABLE_NAME + "("
				+ COL_CDDNO + " " + "VARCHAR"
				+ "," + COL_CASEID + " " + "VARCHAR"
				+ "," + COL_FILETYPE + " " + "VARCHAR"
				+ "," + COL_IMAGENAME + " " + "VARCHAR"
				+ "," + COL_IMGGUID + " " + "VARCHAR" + " " + "PRIMARY KEY"
				+ "," + COL_IMGPATH + " " + "VARCHAR"
				+ "," + COL_CASETYPE + " " + "VARCHAR"
				+ "," + COL_DOCIMAGESJSON + " " + "VARCHAR"
				+ "," + COL_UPLOADSTATUS + " " + "VARCHAR"
				+ "," + COL_UUID + " " + "VARCHAR"
				+ "," + COL_ASSESMNTTYPE + " " + "VARCHAR"
				+ "," + COL_CAPTURETIME + " " + "VARCHAR"
				+ ")";
	}

}
