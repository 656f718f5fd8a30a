/*
 * Names the CadImages table and its eight columns and builds the statement that creates it.
 */
package com.app.nbhc.datalayer;

public class TblCadImages {
	
	// Table name
	public static final String TABLE_NAME = "CadImages";

	// Table columns
	public static final String COL_CDDNO = "CddNo";
	public static final String COL_WHCODE = "WHCode";
	public static final String COL_CLIENTCODE = "ClientCode";
	public static final String COL_FILETYPE = "FileType";
	public static final String COL_IMAGENAME = "ImgName";
	public static final String COL_IMGGUID = "ImgGuId";
	public static final String COL_IMGPATH = "ImagePath";
	public static final String COL_UPLOADSTATUS = "UploadStatus";	
	
	// Table create statement
	public static String create() {
		// ImgGuId is the primary key. CddNo, WHCode and ClientCode carry no constraint, so many
		// images can share one of them, and UploadStatus is text like every other column.
		return "CREATE TABLE " + TABLE_NAME + "("
				+ COL_CDDNO + " " + "VARCHAR"
				+ "," + COL_WHCODE + " " + "VARCHAR"
				+ "," + COL_CLIENTCODE + " " + "VARCHAR"
				+ "," + COL_FILETYPE + " " + "VARCHAR"
				+ "," + COL_IMAGENAME + " " + "VARCHAR"
				+ "," + COL_IMGGUID + " " + "VARCHAR" + " " + "PRIMARY KEY"
				+ "," + COL_IMGPATH + " " + "VARCHAR"
				+ "," + COL_UPLOADSTATUS + " " + "VARCHAR"
				+ ")";
	}

}
