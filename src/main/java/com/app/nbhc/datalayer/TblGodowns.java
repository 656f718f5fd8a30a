/*
 * Names the TXN_Godowns table and returns SQL that creates it with six text columns and no key, or
 * that adds IsWhirNotRequired to a table lacking it.
 */
package com.app.nbhc.datalayer;

public class TblGodowns {

    public static final String TABLE_NAME = "TXN_Godowns";

    public static final String COLUMN_NAME = "GodownName";
    public static final String COLUMN_CASEID = "CaseId";
    public static final String COLUMN_GODDOWNID = "GodownID";
    public static final String COLUMN_GODOWNGUID = "GodownGUID";
    public static final String COLUMN_ENQUIRY_CODE = "EnquiryCode";

    /**
     * Stored as VARCHAR, so the flag is kept as text rather than a number. update() fills rows
     * that existed before the column with an empty string.
     */
    public static final String COLUMN_ISWHIRNOTREQ = "IsWhirNotRequired";

    public static String create()
    {
        return "CREATE TABLE "+TABLE_NAME + "(" + TblGodowns.COLUMN_CASEID + " VARCHAR, "
                + COLUMN_NAME + " VARCHAR, "
                + COLUMN_GODDOWNID + " VARCHAR, "
                + COLUMN_GODOWNGUID + " VARCHAR, "
                + COLUMN_ENQUIRY_CODE + " VARCHAR,"
                + COLUMN_ISWHIRNOTREQ + " VARCHAR)";
    }

    public static String update()
    {
        return "ALTER TABLE "+TABLE_NAME + " ADD COLUMN "+ COLUMN_ISWHIRNOTREQ + " VARCHAR DEFAULT '';";
    }
}
