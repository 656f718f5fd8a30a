/*
 * Returns the CREATE TABLE SQL for TXN_Inward, seven columns with no key that hold case, enquiry
 * and godown identifiers and GUIDs as text, plus a bag total.
 */
package com.app.nbhc.datalayer;

public class TblInward {

    public static final String TABLE_NAME = "TXN_Inward";

    public static final String COLUMN_NAME = "InwardName";
    public static final String COLUMN_CASEID = "CaseId";
    public static final String COLUMN_INWARDGUID = "InwardGUID";
    public static final String COLUMN_TOTALBAG = "TotalBags";
    public static final String COLUMN_GODDOWNID = "GodownID";
    public static final String COLUMN_GODOWNGUID = "GodownGUID";
    public static final String COLUMN_ENQUIRY_CODE = "EnquiryCode";

    public static String create()
    {
        // TotalBags is the only INTEGER column, so bag counts compare and sum as numbers. CaseId
        // comes first here, unlike the constant order.
        return "CREATE TABLE "+TABLE_NAME + "(" + TblInward.COLUMN_CASEID + " VARCHAR, "
                + COLUMN_NAME + " VARCHAR, "
                + COLUMN_INWARDGUID + " VARCHAR, "
                + COLUMN_ENQUIRY_CODE + " VARCHAR, "
                + COLUMN_GODDOWNID + " VARCHAR, "
                + COLUMN_GODOWNGUID + " VARCHAR, "
                + COLUMN_TOTALBAG + " INTEGER)";
    }
}
