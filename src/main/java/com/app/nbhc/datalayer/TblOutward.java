/*
 * Returns the CREATE TABLE SQL for TXN_Outward. Its seven columns match TXN_Inward's, except that
 * OutwardName and OutwardGUID take the place of the inward name and GUID.
 */
package com.app.nbhc.datalayer;

public class TblOutward {

    public static final String TABLE_NAME = "TXN_Outward";

    public static final String COLUMN_NAME = "OutwardName";
    public static final String COLUMN_CASEID = "CaseId";
    public static final String COLUMN_OUTWARDGUID = "OutwardGUID";
    public static final String COLUMN_TOTALBAG = "TotalBags";
    public static final String COLUMN_GODDOWNID = "GodownID";
    public static final String COLUMN_GODOWNGUID = "GodownGUID";
    public static final String COLUMN_ENQUIRY_CODE = "EnquiryCode";

    public static String create()
    {
        // No primary key is declared, so duplicate OutwardGUID values are accepted. TotalBags is
        // the only INTEGER column, and CaseId is placed first.
        return "CREATE TABLE "+TABLE_NAME + "(" + TblOutward.COLUMN_CASEID + " VARCHAR, "
                + COLUMN_NAME + " VARCHAR, "
                + COLUMN_OUTWARDGUID + " VARCHAR, "
                + COLUMN_ENQUIRY_CODE + " VARCHAR, "
                + COLUMN_GODDOWNID + " VARCHAR, "
                + COLUMN_GODOWNGUID + " VARCHAR, "
                + COLUMN_TOTALBAG + " INTEGER)";
    }
}
