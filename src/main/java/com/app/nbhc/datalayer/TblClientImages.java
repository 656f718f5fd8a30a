/*
 * Names the ClientImages table and its eight columns and builds the statement that creates it,
 * keyed on ImgGuId.
 */
package com.app.nbhc.datalayer;

/**
 * Client images Table Class
 */
public class TblClientImages {
	// Table name
	public static final String TABLE_NAME = "ClientImages";

	// Table columns
	public static final String COL_AUTOID = "AutoId";
	public static final String COL_FILETYPE = "FileType";
	public static final String COL_IMAGENAME = "ImgName";
	public static final String COL_IMGGUID = "ImgGuId";
	public static final String COL_IMGPATH = "ImagePath";
	public static final String COL_FILENAME = "FileName";
	public static final String COL_USERCODE = "UserCode";
	public static final String COL_UPLOADSTATUS = "UploadStatus";

	// Table create statement
	public static String create() {

		StringBuilder createTableBld = new StringBuilder();
		createTableBld.append("CREATE TABLE ");
		createTableBld.append(TABLE_NAME);
		createTableBld.append("(");
		// AutoId comes first but is not a key; ImgGuId is the primary key, so the same AutoId or
		// UserCode may appear on many images while each GUID appears once.
		createTableBld.append(COL_AUTOID).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_FILETYPE).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_IMAGENAME).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_IMGGUID).append(' ').append("VARCHAR")
				.append(' ').append("PRIMARY KEY");
		createTableBld.append(',');
		createTableBld.append(COL_IMGPATH).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_FILENAME).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_USERCODE).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_UPLOADSTATUS).append(' ').append("VARCHAR");
		createTableBld.append(")");
		// The result reads "CREATE TABLE ClientImages(AutoId VARCHAR,FileType
		// VARCHAR,...,UploadStatus VARCHAR)" with no space after the commas and no IF NOT EXISTS,
		// so it fails if the table already exists.
		return createTableBld.toString();
	}
}
