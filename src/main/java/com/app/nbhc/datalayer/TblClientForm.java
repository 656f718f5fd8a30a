/*
 * Names the ClientForm table and its seven columns and builds the statement that creates it, keyed
 * on AutoID.
 */
package com.app.nbhc.datalayer;

/**
 * Holds Client Form Details
 */
public class TblClientForm {
	// Table name
	public static final String TABLE_NAME = "ClientForm";
	// Table columns
	public static final String COL_CLIENTFORMID = "FormID";
	public static final String COL_CLIENT_AUTOID = "AutoID";
	public static final String COL_FORM_JSON = "JsonObj";
	public static final String COL_FORM_STATUS = "FormStatus";
	public static final String COL_FORMDATE = "FormDate";
	public static final String COL_DOCIMAGESJSON = "DocImagesJson";
	public static final String COL_FORM_MSG = "FormMsg";

	// Table create statement
	public static String create() {

		// The created table puts AutoID first as the primary key and FormID second with no
		// constraint, so several rows may share one FormID. The column order differs from the
		// order of the fields, and any read by position must follow this string, not the fields.
		StringBuilder createTableBld = new StringBuilder();
		createTableBld.append("CREATE TABLE ");
		createTableBld.append(TABLE_NAME);
		createTableBld.append("(");
		createTableBld.append(COL_CLIENT_AUTOID).append(' ').append("VARCHAR")
				.append(' ').append("PRIMARY KEY");
		createTableBld.append(", ");
		createTableBld.append(COL_CLIENTFORMID).append(' ').append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_FORMDATE).append(' ').append("VARCHAR");
		createTableBld.append(", ");
		createTableBld.append(COL_FORM_JSON).append(' ').append("VARCHAR");
		createTableBld.append(',');
		createTableBld.append(COL_FORM_STATUS).append(' ').append("VARCHAR");
		createTableBld.append(", ").append(COL_DOCIMAGESJSON).append(' ')
				.append("VARCHAR");
		createTableBld.append(", ").append(COL_FORM_MSG).append(' ')
				.append("VARCHAR");
		createTableBld.append(")");
		return createTableBld.toString();
	}
}
